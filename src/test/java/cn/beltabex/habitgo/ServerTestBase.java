package cn.beltabex.habitgo;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.ThreadPoolExecutor;

import com.lidroid.xutils.HttpUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.socialize.controller.UMSocialService;

import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.net.api.BaseApi;
import cn.beltabex.habitgo.server.BackendServer;
import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * Base of the tests that run the app against the backend replacement: a fresh server on the port of
 * BaseApi.baseUrl for each test, every sound playable (Robolectric's media player needs to be told), and no
 * animation, sign-in account or share record left over from another test: the animation library keeps its running
 * animations in static lists, and one that outlives its test (the looper is reset) would freeze every later one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(URI.create(BaseApi.baseUrl).getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void stopServer() throws Exception {
        settleRequests();
        server.stop();
        ValueAnimator.clearAllAnimations();
        UMSocialService.reset();
    }

    /**
     * Lets the app's requests in flight finish and deliver their answers within this test: their callbacks go to
     * the main looper, which the next test would otherwise run them on, against screens that are gone.
     */
    private static void settleRequests() throws Exception {
        GloabApplication app = GloabApplication.getApplication();
        Field field = HttpUtils.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = app == null ? null : (ThreadPoolExecutor) field.get(app.getHttpUtils());
        if (requests != null) {
            AppDriver.runUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
            AppDriver.idle(100);
        }
    }

    /** A user who registered and logged in before: the server knows the account and the device keeps it. Returns the user id. */
    protected int storeUser(String account, String password) {
        int id = server.registerUser(account, password, account);
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setAccount(account);
        user.setPassword(password);
        user.setMyName(account);
        user.setOperation("1");
        PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        return id;
    }

    /** Starts the app as the stored user: the splash logs in, Home opens and has loaded its summary. */
    protected HomeoverActivity startAtHome() {
        HomeoverActivity home = (HomeoverActivity) AppDriver.followNext(AppDriver.start(SharpActivity.class, new Intent()));
        AppDriver.runUntil(() -> home.getNotice() != null);
        AppDriver.idle(1000);
        return home;
    }
}
