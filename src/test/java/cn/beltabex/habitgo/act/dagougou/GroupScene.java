package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;

/** The scene of the group tests: anna, whose habit has a group, and bert, who joined it. */
abstract class GroupScene extends ServerTestBase {

    int anna;
    int bert;
    int habit;
    String groupId;

    /** anna is on the device; bert joins her habit's group, as a friend's detail page does. */
    void inOneGroup() {
        anna = storeUser("anna", "pw1234");
        bert = server.registerUser("bert", "pw1234", "bert");
        habit = server.addHabit(anna, 1, 21, 0);
        api(bert, "social/habit/group/join.json", "joinType", "1", "userHabitId", "" + habit);
        groupId = ownHabit(anna).get("habitGroupId").getAsString();
    }

    JsonObject ownHabit(int user) {
        return api(user, "user/habit/query.json", "agreeStatus", "0").getAsJsonObject("pageInfo")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** From the start, the card's group icon. */
    Activity openGroup() {
        Activity home = startAtHome();
        click(home, R.id.iv_state_habigo_view);
        return followNext(home);
    }

    /** A request as the given user, through the server's own API; it must succeed. */
    JsonObject api(int user, String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/habitgo/interfaces/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Cookie", "JSESSIONID=" + server.openSession(user));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseString(
                    new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(path + " " + reply, "000000", reply.get("code").getAsString());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drag down (positive) or up (negative) over the view. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 20 : view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }
}
