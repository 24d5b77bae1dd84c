/*
 * Seeds habits and beans on the test server, starts at Home and checks the Gou tab's card pager,
 * its n/m indicator, the bean count and the empty picture. The cards helper reads the pager afresh
 * on each call, because a walk of the tabs remakes the tab's view. cardOf finds a card by its name
 * text among the pager's children and fails the test when no card matches.
 */
package cn.beltabex.habitgo.act.habigo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.view.LoadingDialog;

/** Job 9: Home's Gou tab pages through the user's habit cards, or shows its empty picture when there are none. */
public class HabitCardsTest extends ServerTestBase {

    @Test
    public void pagesThroughMyHabitCards() {
        int me = storeUser("13800000001", "secret1");
        server.addHabit(me, 1, 7, 2); // 早睡早起, third day of seven
        server.addHabit(me, 5, 14, 0); // 每天阅读, first day of fourteen
        server.addBeans(me, 30);
        HomeoverActivity home = startAtHome();
        ViewPager cards = (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
        // The indicator reads 1/2 for the first of two cards, and the empty picture must then be
        // gone.
        assertTrue(runUntil(() -> cards.getAdapter().getCount() == 2 && shownTexts(home).contains("1/2")));
        assertEquals(View.GONE, home.findViewById(R.id.iv_empty_gou_home).getVisibility());
        assertTrue("the bean counter", runUntil(() -> "30".equals(text(home, R.id.tv_bean_gou_home))));
        // 待检查 counts both seeded habits.
        assertEquals("待检查：2", text(home, R.id.tv_unckecked_dagougou_home));
        // Each card: the habit's name, the days on its wall and the days to go.
        View first = cardOf(cards, "每天阅读");
        // 每天阅读 was seeded on day 0 of 14, so it shows 1 day done and 14 − 1 = 13 to go.
        assertEquals("1", text(first, R.id.tv_insist_day_habigo_view));
        assertEquals("13", text(first, R.id.tv_remain_day_habigo_view));

        cards.setCurrentItem(1);
        idle(500);
        List<String> texts = shownTexts(home);
        assertTrue(texts.toString(), texts.contains("2/2"));
        View second = cardOf(cards, "早睡早起");
        // 早睡早起 was seeded on day 2 of 7, so it shows 3 days done and 7 − 3 = 4 to go.
        assertEquals("3", text(second, R.id.tv_insist_day_habigo_view));
        assertEquals("4", text(second, R.id.tv_remain_day_habigo_view));
    }

    /** The cards survive a walk of the tabs, which remakes the tab's view, and show each load's habits. */
    @Test
    public void cardsSurviveAWalkOfTheTabs() {
        int me = storeUser("13800000001", "secret1");
        server.addHabit(me, 1, 7, 2);
        server.addHabit(me, 5, 14, 0);
        HomeoverActivity home = startAtHome();
        assertTrue(runUntil(() -> cards(home).getAdapter().getCount() == 2));
        // The walk leaves the Gou tab, comes back, then ends on another tab, so the next tap on
        // Gou has to show a fresh load.
        int[] walk = {R.id.rb_letter_home, R.id.rb_gou_home, R.id.rb_friend_home, R.id.rb_gou_home, R.id.rb_person_home};
        for (int tab : walk) {
            click(home, tab);
            idle(1000);
        }
        server.addHabit(me, 2, 7, 0); // 自己刷牙, added meanwhile
        click(home, R.id.rb_gou_home);
        // The new load must show all three habits, not the two from the first load.
        assertTrue(runUntil(() -> cards(home).getAdapter().getCount() == 3));
        cards(home).setCurrentItem(2);
        idle(500);
        // cardOf fails the test if no child of the pager carries the name.
        cardOf(cards(home), "自己刷牙");
    }

    /** Back to the Gou tab twice before its habits answer: once they have, no loading circle is left on screen. */
    @Test
    public void quickReturnsToTheTabLeaveNoLoadingCircle() {
        int me = storeUser("13800000001", "secret1");
        server.addHabit(me, 1, 7, 2);
        HomeoverActivity home = startAtHome();
        assertTrue(runUntil(() -> cards(home).getAdapter().getCount() == 1));
        // Two quick round trips to another tab, each return to Gou asking for its habits again.
        click(home, R.id.rb_friend_home);
        click(home, R.id.rb_gou_home);
        click(home, R.id.rb_friend_home);
        click(home, R.id.rb_gou_home);
        idle(2000);
        // After 2000 ms no LoadingDialog may still be showing.
        assertTrue(runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
    }

    private static ViewPager cards(HomeoverActivity home) {
        // Looked up on each call, since the tab's view can be remade.
        return (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
    }

    @Test
    public void noHabitsShowTheEmptyPicture() {
        storeUser("13800000001", "secret1");
        HomeoverActivity home = startAtHome();
        View empty = home.findViewById(R.id.iv_empty_gou_home);
        assertTrue(runUntil(() -> empty.getVisibility() == View.VISIBLE));
        // With no habits the indicator text is empty rather than 0/0.
        assertEquals("", text(home, R.id.tv_indicator_dagougou_home));
        assertFalse(shownTexts(home).contains("0/0"));
    }

    private static View cardOf(ViewPager cards, String name) {
        // Only views the pager holds as children are searched.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (name.equals(text(cards.getChildAt(i), R.id.tv_habit_name_gougou_home))) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }
}
