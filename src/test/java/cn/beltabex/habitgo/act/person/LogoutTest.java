/*
 * Logs in, keeps the app's session id, and checks the server's answer to home's main/info call
 * under that cookie. That answer is the success code before logging out through Me, avatar and
 * settings, and the lost-session code after. The raw request is sent here directly, so the app's
 * own request and re-login handling stay out of the check.
 */
package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.net.api.BaseApi;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

/** Job 7: Me ▸ avatar ▸ settings ▸ log out ends the session on the server and returns to the login screen. */
public class LogoutTest extends ServerTestBase {

    @Test
    public void logoutEndsSessionAndReturnsToLogin() throws Exception {
        storeUser("13800000021", "secret21");
        HomeoverActivity home = startAtHome();
        // The same session string is reused after logout, so the second call shows whether the
        // server ended that session.
        String session = HttpRequestHelper.getSessionId(home);
        // The quotes make it match the code as a JSON string value rather than digits elsewhere in
        // the reply.
        assertTrue(homeInfoAs(session).contains("\"000000\""));

        click(home, R.id.rb_person_home);
        idle(500);
        click(home, R.id.iv_head_person_home);
        Activity settings = followNext(home);
        assertEquals(PersonSetActivity.class, settings.getClass());
        click(settings, R.id.tv_login_out_home_person_set);
        assertEquals(LoginActivity.class, followNext(settings).getClass());
        assertTrue(homeInfoAs(session).contains("\"000007\""));
    }

    /** Home's first call with the given session cookie, as the server answers it. */
    private static String homeInfoAs(String session) throws Exception {
        // A plain POST carrying only the session cookie. The reply body is read whole as UTF-8,
        // and the try block closes the stream.
        HttpURLConnection c = (HttpURLConnection) new URL(BaseApi.baseUrl + "/habitgo/interfaces/main/info/query.json")
                .openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "JSESSIONID=" + session);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
