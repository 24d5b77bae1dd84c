/*
 * Walks from Home's add button through the custom habit's name screen, icon grid and three-step
 * settings pager, then checks Home and the habit the server stored. Two habits are seeded first,
 * so the new one makes a third card. The failed and retried save follows the same steps as
 * addsTwoPresetHabits, and habitIn from AddHabitTest finds the habit in the server's reply.
 */
package cn.beltabex.habitgo.act.habigo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.page;
import static cn.beltabex.habitgo.act.habigo.AddHabitTest.habitIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;

/** Job 21: a custom habit, from Home's Gou tab through the app's screens. */
public class CustomHabitTest extends ServerTestBase {

    /** Job 21: a named custom habit with a served icon, days, alarm and both pads joins the two habits the user had. */
    @Test
    public void createsCustomHabit() throws Exception {
        int me = storeUser("13800000001", "secret1");
        // The user already has two habits, so after the custom one Home's indicator should read
        // 1/3.
        server.addHabit(me, 1, 7, 0);
        server.addHabit(me, 5, 7, 0);
        HomeoverActivity start = startAtHome();
        click(start, R.id.iv_add_habit_home);
        Activity hot = followNext(start);
        click(hot, R.id.tv_coustom_habigo);
        Activity name = followNext(hot);
        EditText input = (EditText) name.findViewById(R.id.ed_name_habigo_custom);
        // A name of only spaces is refused: the toast is checked at once and no activity is
        // started.
        input.setText("   ");
        click(name, R.id.tv_finished_habigo_custom);
        assertEquals("大侠，请先给习惯取一个响亮的名字~", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(name));
        input.setText("自己穿衣服");
        click(name, R.id.tv_finished_habigo_custom);

        Activity icons = followNext(name);
        GridView grid = (GridView) icons.findViewById(R.id.gv_ico_custom_habigo);
        // The grid holds 20 icons; the item at zero-based position 2 is tapped, and the check
        // below expects icon/custom_3.png, one above that position.
        assertTrue(runUntil(() -> grid.getAdapter().getCount() == 20));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity set = followNext(icons);
        assertEquals(HabigoSetCustomActivity.class, set.getClass());
        ViewPager steps = (ViewPager) set.findViewById(R.id.vp_set_habigo_custom);

        clickIn(steps, R.id.iv_plus_habigo_set); // 28 → 21 days
        clickIn(steps, R.id.tv_back_habigo_set);
        // In this pager the back link moves forward a step: days at 0, alarm at 1, pads at 2.
        assertEquals(1, steps.getCurrentItem());
        tap(page(steps).findViewById(R.id.switch_set_cloclk_set));
        clickIn(steps, R.id.tv_back_habigo_set);
        assertEquals(2, steps.getCurrentItem());
        // Both pads are long-pressed on the last step, and 3000 ms pass before 完成 is tapped.
        page(steps).findViewById(R.id.iv_finger_big_press_habigo_set).performLongClick();
        page(steps).findViewById(R.id.iv_finger_small_press_habigo_set).performLongClick();
        idle(3000);
        server.cut("user/habit/item/custom.json", true); // a save that gets no answer says so; 完成 sends it again
        clickIn(steps, R.id.tv_finish_habigo_cunstom);
        assertTrue(runUntil(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast())));
        server.cut("user/habit/item/custom.json", false);
        clickIn(steps, R.id.tv_finish_habigo_cunstom);
        Activity home = followNext(set);
        assertEquals(HomeoverActivity.class, home.getClass());
        assertTrue("three cards", runUntil(() -> shownTexts(home).contains("1/3")));

        JsonObject custom = habitIn(ask(me, "user/habit/query.json", "agreeStatus", "0", "pageSize", "100"),
                "自己穿衣服");
        assertNotNull("the server holds no habit 自己穿衣服", custom);
        assertEquals("icon/custom_3.png", custom.get("icon").getAsString());
        JsonObject agreement = custom.getAsJsonObject("userAgreementInfo");
        assertEquals(21, agreement.get("howDays").getAsInt());
        assertEquals("1", agreement.get("isAlarmClock").getAsString());
        assertEquals("stamped with both pads", "1", agreement.get("isStamp").getAsString());
    }

    // ---- helpers ----

    private static void clickIn(ViewPager pager, int id) {
        // The id is looked up only inside the view that page(pager) returns, so the same id on
        // another step is never hit; a 300 ms idle follows.
        page(pager).findViewById(id).performClick();
        idle(300);
    }
}
