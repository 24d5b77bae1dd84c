/*
 * Drives the hot-habit screen, the four-tab preset habit choice and the days, alarm and finger-pad
 * steps, then checks both the screens and what the test server stored. Each test stores a user,
 * starts at Home and moves forward with followNext; openHotHabits, openChoice and openTabs are the
 * shared path. Lookups go through find, which searches only shown views, so a view hidden on the
 * current step counts as absent and shown returns null for it. habitOf queries the server
 * afterwards, and habitIn is package-visible so CustomHabitTest reads replies the same way.
 */
package cn.beltabex.habitgo.act.habigo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.turn;
import static cn.beltabex.habitgo.AppDriver.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.Predicate;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;

/** Jobs 19 and 20: hot habits and preset habits, added from Home's Gou tab through the app's screens. */
public class AddHabitTest extends ServerTestBase {

    /** Job 19: the hot habits turn by themselves; tapping one opens the habit choice on that habit's type. */
    @Test
    public void hotHabitsOpenTheirType() {
        storeUser("13800000001", "secret1");
        Activity hot = openHotHabits();
        ViewPager pager = (ViewPager) hot.findViewById(R.id.vp_introduce_habigo_home);
        // The pager's adapter is checked before any page text, because hotPage and the assertions
        // below read the pager's views.
        assertTrue(runUntil(() -> pager.getAdapter() != null));
        assertTrue(shownTexts(hot).contains("早睡早起"));
        // Nothing is tapped before this, so the move to item 1 has to come from the screen itself;
        // hotPage(pager, 1) then looks up HOT[1].
        assertTrue("turns to the next hot habit", runUntil(() -> pager.getCurrentItem() == 1));
        hotPage(pager, 1).performClick();
        Intent next = nextStarted(hot);
        // The tapped page is HOT[1], 每天阅读, and the started screen gets type id 2; the check below
        // expects tab index 1, 学习习惯, to be open for it.
        assertEquals(2, next.getIntExtra("habitTypeId", 0));

        // Called by its full name because follow is not statically imported here.
        Activity add = cn.beltabex.habitgo.AppDriver.follow(next);
        ViewPager tabs = openTabs(add);
        assertEquals("学习习惯 is the open tab", 1, tabs.getCurrentItem());
        assertTrue(shownTexts(add).containsAll(java.util.Arrays.asList("生活习惯", "学习习惯", "礼仪习惯", "运动习惯")));
    }

    @Test
    public void turnedPhoneShowsTheHotHabitsOnce() {
        storeUser("13800000001", "secret1");
        // The activity that turn returns is the one checked; its container must hold exactly one
        // child, so the recreated screen must not add its hot-habit view a second time.
        Activity hot = turn(openHotHabits());
        assertTrue(runUntil(() -> shownTexts(hot).contains("早睡早起")));
        assertEquals(1, ((ViewGroup) hot.findViewById(R.id.fl_contain_habit_home)).getChildCount());
    }

    /** Job 19's check: with no hot habits the screen goes straight on to the habit choice, on the first type. */
    @Test
    public void noHotHabitsGoStraightToChoice() {
        storeUser("13800000001", "secret1");
        // With the server's hot list emptied, the screen opened from Home must itself start the
        // choice screen, which opens on tab 0.
        server.clearHotHabits();
        Activity add = followNext(openHotHabits());
        assertEquals(HabitAddActivity.class, add.getClass());
        assertEquals(0, openTabs(add).getCurrentItem());
    }

    /** Job 20: two preset habits from two tabs, each with its own days and alarm, sealed with both finger pads. */
    @Test
    public void addsTwoPresetHabits() throws Exception {
        int me = storeUser("13800000001", "secret1");
        Activity add = openChoice();
        ViewPager tabs = openTabs(add);

        pickHabit(add, tabs, "自己刷牙");
        assertTrue(shownTexts(add).contains("28天"));
        clickShown(add, R.id.iv_plus_habigo_set); // 28 → 21 days
        // The back link on the days step leads on to the alarm step, where the switch is turned on
        // and the wheels set to 7:30 before the second back closes the settings.
        clickShown(add, R.id.tv_back_habigo_set);
        tap(shown(add, R.id.switch_set_cloclk_set));
        setTime(add, 7, 30);
        clickShown(add, R.id.tv_back_habigo_set);
        // Once a habit is chosen, the choice screen's back link reads 选完了 instead of 返回, which
        // presetChoiceRules checks from the other side.
        assertEquals("选完了", text(add, R.id.tv_back_habigo_choice));

        tab(add, "学习习惯").performClick();
        // The idle lets the tab switch settle before pickHabit reads the grid from page(tabs).
        idle(300);
        pickHabit(add, tabs, "每天阅读");
        clickShown(add, R.id.iv_minus_habigo_set); // 21 → 28 days
        clickShown(add, R.id.tv_back_habigo_set);
        tap(shown(add, R.id.switch_set_cloclk_set)); // the alarm off again
        clickShown(add, R.id.tv_back_habigo_set);

        // With 选完了 the back link goes on to the pad step; pressBothPads must run before 完成 is
        // tapped.
        clickShown(add, R.id.tv_back_habigo_choice);
        pressBothPads(add);
        server.cut("user/habit/item/add.json", true); // a save that gets no answer says so; 完成 sends it again
        clickShown(add, R.id.tv_finish_habigo_cunstom);
        // The failed save only shows a toast and the screen stays, so the second tap on 完成 is the
        // one that leads to Home.
        assertTrue(runUntil(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast())));
        server.cut("user/habit/item/add.json", false);
        clickShown(add, R.id.tv_finish_habigo_cunstom);
        Activity home = followNext(add);
        assertEquals(HomeoverActivity.class, home.getClass());
        // Home's indicator reads 1/2, one card for each new habit.
        assertTrue(runUntil(() -> shownTexts(home).contains("1/2")));

        // The values are read back from the server, not the screen; each days step is 7, as the
        // inline notes 28 → 21 and 21 → 28 show.
        JsonObject brushing = habitOf(me, "自己刷牙").getAsJsonObject("userAgreementInfo");
        assertEquals(21, brushing.get("howDays").getAsInt());
        assertEquals("1", brushing.get("isAlarmClock").getAsString());
        Calendar alarm = Calendar.getInstance();
        // alarmClockTime is epoch milliseconds, and Calendar.getInstance uses the default time
        // zone, so hour and minute are compared as the local time 7:30.
        alarm.setTimeInMillis(brushing.get("alarmClockTime").getAsLong());
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));
        JsonObject reading = habitOf(me, "每天阅读").getAsJsonObject("userAgreementInfo");
        assertEquals(28, reading.get("howDays").getAsInt());
        // isAlarmClock is a string flag: "1" for the habit whose switch was turned on, "0" for the
        // one switched off again.
        assertEquals("0", reading.get("isAlarmClock").getAsString());
    }

    /** Job 20's rules: 返回 on the days page drops the habit, 取消 drops a chosen one, days stop at 7, one pad cannot save. */
    @Test
    public void presetChoiceRules() throws Exception {
        int me = storeUser("13800000001", "secret1");
        Activity add = openChoice();
        ViewPager tabs = openTabs(add);

        pickHabit(add, tabs, "早睡早起");
        // Tapping 完成 on the habit's settings leaves it unchosen: no 取消 mark shows and the back
        // link still reads 返回.
        clickShown(add, R.id.tv_finish_habigo_cunstom);
        assertFalse("dropped: not marked chosen", shownTexts(add).contains("取消"));
        assertEquals("返回", text(add, R.id.tv_back_habigo_choice));

        pickHabit(add, tabs, "早睡早起");
        // Each plus click takes off 7 days, so three clicks go 28 → 21 → 14 → 7.
        for (int i = 0; i < 3; i++) {
            clickShown(add, R.id.iv_plus_habigo_set);
        }
        assertTrue(shownTexts(add).contains("7天"));
        // At 7 days the plus button is no longer shown, so shown returns null for it.
        assertNull("no fewer than 7 days", shown(add, R.id.iv_plus_habigo_set));
        clickShown(add, R.id.tv_back_habigo_set);
        clickShown(add, R.id.tv_back_habigo_set);
        // 取消 on a chosen habit unchooses it, and the back link goes back to 返回.
        clickShown(add, R.id.tv_cancel_habigo_choice_item);
        assertEquals("返回", text(add, R.id.tv_back_habigo_choice));

        pickHabit(add, tabs, "整理房间");
        clickShown(add, R.id.tv_back_habigo_set);
        clickShown(add, R.id.tv_back_habigo_set);
        clickShown(add, R.id.tv_back_habigo_choice);
        // Only the big pad is long-pressed; after 2500 ms the finish button must not be shown and
        // the server must hold no 整理房间.
        shown(add, R.id.iv_finger_big_press_habigo_set).performLongClick();
        idle(2500);
        assertNull("one pad: no 完成 to tap", shown(add, R.id.tv_finish_habigo_cunstom));
        assertNull(habitOf(me, "整理房间"));
    }

    // ---- helpers ----

    /** The served hot habits, in order. */
    private static final String[] HOT = { "早睡早起", "每天阅读", "主动问好", "跳绳" };

    /**
     * Home's add button leads to the hot-habit screen; followNext returns the activity that the
     * click started.
     */
    private Activity openHotHabits() {
        HomeoverActivity home = startAtHome();
        click(home, R.id.iv_add_habit_home);
        return followNext(home);
    }

    /** Home ▸ 加习惯 ▸ the first hot habit ▸ the habit choice. */
    private Activity openChoice() {
        Activity hot = openHotHabits();
        ViewPager pager = (ViewPager) hot.findViewById(R.id.vp_introduce_habigo_home);
        assertTrue(runUntil(() -> pager.getAdapter() != null));
        // Tapping the page of HOT[0] leads on to the choice screen for that habit's type.
        hotPage(pager, 0).performClick();
        return followNext(hot);
    }

    private static ViewPager openTabs(Activity add) {
        ViewPager tabs = (ViewPager) add.findViewById(R.id.vp_choice_ico_habigo);
        // All four type tabs must have pages before use; the idle then lets the open page lay out
        // its grid.
        assertTrue(runUntil(() -> tabs.getAdapter().getCount() == 4));
        idle(300);
        return tabs;
    }

    /**
     * Depth-first, a parent before its children, returning the first match. A view that is not
     * shown is never returned and its children are never searched, because isShown is tested both
     * before the match and in the loop condition; null means there is no shown match.
     */
    private static View find(View root, Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(Activity activity, int id) {
        // The search starts at the window's decor view, so an id used on several pages resolves to
        // the one that is shown.
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    private static void clickShown(Activity activity, int id) {
        View view = shown(activity, id);
        // The resource entry name is the failure message, so a missing view is reported by its id
        // name.
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Each click is followed by a 300 ms idle, so the next lookup sees the screen as it is
        // after the click.
        idle(300);
    }

    /** Turns the shown hour and minute wheels. */
    private static void setTime(Activity activity, int hour, int minute) {
        // The wheels are children 0 and 2 of the container's first child, and child 1 is passed
        // over; setValue sets each picker directly, with no scrolling.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) shown(activity, R.id.rl_clock_contain)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
    }

    private static void pressBothPads(Activity activity) {
        shown(activity, R.id.iv_finger_big_press_habigo_set).performLongClick();
        shown(activity, R.id.iv_finger_small_press_habigo_set).performLongClick();
        // The 3000 ms idle comes after both long presses and before any later step.
        idle(3000);
    }

    /** The view of the page at the position (the hot pager wraps round its pages). */
    private static View hotPage(ViewPager pager, int position) {
        // The position wraps over the four hot names; for example, position 5 gives 5 % 4 = 1,
        // which is 每天阅读. The match is the TextView with that name, and its parent is the page view
        // that takes the click.
        return (View) find(pager, v -> v instanceof TextView
                && HOT[position % HOT.length].equals(((TextView) v).getText().toString())).getParent();
    }

    private static View tab(Activity activity, String title) {
        // Only views under the tab indicator are searched, matched by the tab's title text.
        return find(activity.findViewById(R.id.indicator_tab),
                v -> v instanceof TextView && title.equals(((TextView) v).getText().toString()));
    }

    /** Taps the habit in the grid of the open tab. */
    private static void pickHabit(Activity activity, ViewPager tabs, String name) {
        // The grid comes from the view that page(tabs) returns, so only the open tab's habits can
        // be picked.
        GridView grid = (GridView) page(tabs).findViewById(R.id.gv_choice_ico_habigo_vp_itemp);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by habitName in the adapter's data, and the grid child at the same
            // index is passed as the clicked view.
            if (name.equals(((HabigoChoice4parse.HabitItem) grid.getAdapter().getItem(i)).habitName)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle(300);
                return;
            }
        }
        // A name missing from the open tab fails the test instead of doing nothing.
        throw new AssertionError("no habit " + name + " on the open tab");
    }

    /** The user's active habit of the name as the server holds it (user/habit/query.json in a session of the user). */
    private JsonObject habitOf(int userId, String name) {
        // A pageSize of 100 asks for up to 100 habits, so habitIn looks through a single reply.
        return habitIn(ask(userId, "user/habit/query.json", "agreeStatus", "0", "pageSize", "100"), name);
    }

    /** The habit of the name in the reply of user/habit/query.json, or null. */
    static JsonObject habitIn(JsonObject reply, String name) {
        JsonObject page = reply.getAsJsonObject("pageInfo");
        // A page without a list is treated as empty, so the result is null rather than an
        // exception.
        for (JsonElement habit : page.has("list") ? page.getAsJsonArray("list") : new JsonArray()) {
            // The first habit whose habitName equals the name is returned.
            if (name.equals(habit.getAsJsonObject().get("habitName").getAsString())) {
                return habit.getAsJsonObject();
            }
        }
        return null;
    }
}
