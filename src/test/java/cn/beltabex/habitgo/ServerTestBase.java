package cn.beltabex.habitgo;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;

import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.net.api.BaseApi;
import cn.beltabex.habitgo.server.BackendServer;
import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * Base of the tests that run the app against the backend replacement: a fresh server on the port of
 * BaseApi.baseUrl for each test, and every sound playable (Robolectric's media player needs to be told).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(URI.create(BaseApi.baseUrl).getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void stopServer() {
        server.stop();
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

    /** Starts the app as the stored user: the splash logs in and Home opens. */
    protected HomeoverActivity startAtHome() {
        Activity home = AppDriver.followNext(AppDriver.start(SharpActivity.class, new Intent()));
        AppDriver.idle(1000);
        return (HomeoverActivity) home;
    }
}
