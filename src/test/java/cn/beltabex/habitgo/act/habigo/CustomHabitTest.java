package cn.beltabex.habitgo.act.habigo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.net.api.BaseApi;

/** Job 21: a custom habit, from Home's Gou tab through the app's screens. */
public class CustomHabitTest extends ServerTestBase {

    /** Job 21: a named custom habit with a served icon, days, alarm and both pads joins the two habits the user had. */
    @Test
    public void createsCustomHabit() throws Exception {
        int me = storeUser("13800000001", "secret1");
        server.addHabit(me, 1, 7, 0);
        server.addHabit(me, 5, 7, 0);
        HomeoverActivity start = startAtHome();
        click(start, R.id.iv_add_habit_home);
        Activity hot = followNext(start);
        click(hot, R.id.tv_coustom_habigo);
        Activity name = followNext(hot);
        EditText input = (EditText) name.findViewById(R.id.ed_name_habigo_custom);
        input.setText("   ");
        click(name, R.id.tv_finished_habigo_custom);
        assertEquals("大侠，请先给习惯取一个响亮的名字~", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(name));
        input.setText("自己穿衣服");
        click(name, R.id.tv_finished_habigo_custom);

        Activity icons = followNext(name);
        GridView grid = (GridView) icons.findViewById(R.id.gv_ico_custom_habigo);
        assertTrue(runUntil(() -> grid.getAdapter().getCount() == 20));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity set = followNext(icons);
        assertEquals(HabigoSetCustomActivity.class, set.getClass());
        ViewPager steps = (ViewPager) set.findViewById(R.id.vp_set_habigo_custom);

        clickIn(steps, R.id.iv_plus_habigo_set); // 28 → 21 days
        clickIn(steps, R.id.tv_back_habigo_set);
        assertEquals(1, steps.getCurrentItem());
        tap(current(steps).findViewById(R.id.switch_set_cloclk_set));
        clickIn(steps, R.id.tv_back_habigo_set);
        assertEquals(2, steps.getCurrentItem());
        current(steps).findViewById(R.id.iv_finger_big_press_habigo_set).performLongClick();
        current(steps).findViewById(R.id.iv_finger_small_press_habigo_set).performLongClick();
        idle(3000);
        clickIn(steps, R.id.tv_finish_habigo_cunstom);
        Activity home = followNext(set);
        assertEquals(HomeoverActivity.class, home.getClass());
        assertTrue("three cards", runUntil(() -> shownTexts(home).contains("1/3")));

        JsonObject custom = habitOf(me, "自己穿衣服");
        assertEquals("icon/custom_3.png", custom.get("icon").getAsString());
        JsonObject agreement = custom.getAsJsonObject("userAgreementInfo");
        assertEquals(21, agreement.get("howDays").getAsInt());
        assertEquals("1", agreement.get("isAlarmClock").getAsString());
        assertEquals("stamped with both pads", "1", agreement.get("isStamp").getAsString());
    }

    // ---- helpers ----

    /** A finger tap, for views that read touches rather than clicks. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(300);
    }

    /** The view of the pager's current page, a fragment. */
    private static View current(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void clickIn(ViewPager pager, int id) {
        current(pager).findViewById(id).performClick();
        idle(300);
    }

    /** The user's active habit of the name as the server holds it (user/habit/query.json in a session of the user). */
    private JsonObject habitOf(int userId, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BaseApi.baseUrl + "/habitgo/interfaces/user/habit/query.json")
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "JSESSIONID=" + server.openSession(userId));
        c.getOutputStream().write("agreeStatus=0&pageSize=100".getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            for (JsonElement habit : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("pageInfo").getAsJsonArray("list")) {
                if (name.equals(habit.getAsJsonObject().get("habitName").getAsString())) {
                    return habit.getAsJsonObject();
                }
            }
            throw new AssertionError("the server holds no habit " + name);
        }
    }
}
