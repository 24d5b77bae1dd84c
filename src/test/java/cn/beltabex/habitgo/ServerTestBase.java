package cn.beltabex.habitgo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        // As on a phone once touched: lists open at their top.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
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

    /**
     * What the server answers the user (0: no session) on the path, over its own HTTP interface, as the app would
     * ask it; form holds name, value pairs. It arranges a scene another user made, or reads what the server holds.
     */
    protected JsonObject ask(int user, String path, String... form) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        return send(user, path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The reply, once its code says the request succeeded. */
    protected static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), "000000", reply.get("code").getAsString());
        return reply;
    }

    /** As ask, for a request that must succeed. */
    protected JsonObject askOk(int user, String path, String... form) {
        return ok(ask(user, path, form));
    }

    /** As ask, with a small JPEG uploaded as the file parameter, as the camera screens send a picture. */
    protected JsonObject askWithPicture(int user, String path, String fileParam, String... form) {
        String boundary = "----habitgo";
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(form[i])
                    .append("\"\r\n\r\n").append(form[i + 1]).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileParam)
                .append("\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
        body.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        body.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(user, path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private JsonObject send(int user, String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/habitgo/interfaces/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            if (user != 0) {
                c.setRequestProperty("Cookie", "JSESSIONID=" + server.openSession(user));
            }
            c.getOutputStream().write(body);
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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

    /**
     * Opens the list screen that from started while the server is busy, so its first page has not come, and
     * lets the person flick the list (listId) twice meanwhile. The screen is the list's scroll listener.
     */
    protected Activity openFlickingTwice(Activity from, int listId) {
        synchronized (server) {
            Activity screen = AppDriver.follow(AppDriver.nextStarted(from));
            AbsListView list = (AbsListView) screen.findViewById(listId);
            ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return screen;
        }
    }
}
