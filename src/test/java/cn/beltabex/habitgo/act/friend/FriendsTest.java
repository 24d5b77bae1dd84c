/*
 * Covers the home activity's Friend tab and the screens opened from it: the newest notice and the
 * message dot, the paged friend list, a friend's detail with joining that friend's habit group,
 * the detail's fallback to login, and the title screens. Each test seeds the test server, starts
 * at home, and follows each started activity with followNext. dragUp scrolls a list by dispatching
 * real touch events, so paging starts the way a user's drag would start it; FriendRequestTest uses
 * it too. Images are identified through Robolectric's drawable shadow by the resource they were
 * created from.
 */
package cn.beltabex.habitgo.act.friend;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.login.LoginActivity;

/** Jobs 36-38 and 44: the Friend tab and its notices, the friend list, a friend's detail, titles. */
public class FriendsTest extends ServerTestBase {

    @Test
    public void hubShowsLatestNoticesAndTheMessageDot() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        // pal gets 5 beans before sending me the gift box, which the server charges in beans
        // (GiftBoxTest sees 5 become 4).
        server.addBeans(pal, 5);
        askOk(pal, "social/giftbox/give.json", "friendId", "" + me, "giftBoxId", "1", "description", "生日快乐");

        HomeoverActivity home = startAtHome();
        // Waits for home to load its notice before the tab switch, so the tab shows the gift
        // notice.
        assertTrue(runUntil(() -> home.getNotice() != null));
        click(home, R.id.rb_friend_home);
        assertTrue(runUntil(() -> shownTexts(home).contains("小明 送给你一个神秘礼盒")));
        assertTrue(shownTexts(home).containsAll(List.of("发现好友", "通知")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_messag_point).getVisibility());

        click(home, R.id.notice_friend_home);
        Activity notices = followNext(home);
        assertEquals(FriendNoticActivity.class, notices.getClass());
        assertTrue(runUntil(() -> shownTexts(notices).contains("小明 送给你一个神秘礼盒")));

        click(home, R.id.tv_album_message_friend_home);
        assertEquals(FriendMessageActivity.class, followNext(home).getClass());
        // Opening the message screen hides the dot with GONE, unlike the INVISIBLE dot of a user
        // with nothing new.
        assertEquals(View.GONE, home.findViewById(R.id.v_messag_point).getVisibility());
    }

    @Test
    public void loneUserSeesNoDotAndAnEmptyFriendList() {
        storeUser("13800000001", "pw1234");
        HomeoverActivity home = startAtHomeOnFriendTab();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.v_messag_point).getVisibility());
        Activity list = open(home, R.id.tv_album_friend_home);
        assertTrue(runUntil(() -> list.findViewById(R.id.iv_empty_list_friend).isShown()));
        assertEquals(View.GONE, list.findViewById(R.id.lv_list_friend).getVisibility());
    }

    @Test
    public void friendListLoadsTheNextPageWhenScrolledToItsEnd() {
        int me = storeUser("13800000001", "pw1234");
        for (int k = 1; k <= 16; k++) {
            // Sixteen friends: a first page of 15 and a second page of 1, paged the same way as
            // the search results in FriendRequestTest.
            server.makeFriends(me, server.registerUser("139000000" + (10 + k), "pw1234", "伙伴" + k));
        }
        Activity list = open(startAtHomeOnFriendTab(), R.id.tv_album_friend_home);
        ListView rows = (ListView) list.findViewById(R.id.lv_list_friend);
        assertTrue(runUntil(() -> rows.getAdapter().getCount() == 15 + 1)); // a page of 15 and the footer
        for (int k = 0; k < 30 && rows.getLastVisiblePosition() < 15 - 3; k++) {
            dragUp(rows);
        }
        assertTrue(runUntil(() -> rows.getAdapter().getCount() == 16 + 1));
        for (int k = 0; k < 10 && !shownTexts(list).contains("没有更多了"); k++) {
            dragUp(rows);
        }
        assertTrue(shownTexts(list).contains("没有更多了"));
        // The last child is the footer; tapping it must start no activity.
        tap(rows, rows.getChildAt(rows.getChildCount() - 1)); // the footer opens nothing
        assertNull(nextStarted(list));
    }

    @Test
    public void friendDetailShowsPublicHabitJoinsItsGroupAndOpensTheFriendsTitles() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        int habit = server.addHabit(pal, 1, 21, 0);
        // pal's habit gets a go with status 1. The detail then lists it as 早睡早起, and pal's titles
        // show the first level lit.
        askOk(pal, "user/habit/go.json", "userHabitId", "" + habit, "status", "1");

        Activity detail = openFirstFriend(startAtHomeOnFriendTab());
        assertTrue(runUntil(() -> shownTexts(detail).contains("早睡早起")));
        assertTrue(shownTexts(detail).containsAll(List.of("小明", "新手")));
        // Joining the habit group from the detail gives me a habit of the same name with
        // isHabitGroup 1.
        click(detail, R.id.tv_add_friendinfo);
        assertTrue(runUntil(() -> "添加成功，你可以和小伙伴一起快乐的玩耍了".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject mine = habits(me).get(0).getAsJsonObject();
        assertEquals("早睡早起", mine.get("habitName").getAsString());
        assertEquals(1, mine.get("isHabitGroup").getAsInt());

        View level = firstLevel(open(detail, R.id.tv_honnor_fiend_detial));
        assertEquals(R.drawable.honor_1_light, resOf(level, R.id.iv_1_honor_item));
    }

    @Test
    public void friendDetailSendsToLoginWhenItsReloginFails() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        server.addHabit(pal, 1, 21, 0);
        HomeoverActivity home = startAtHomeOnFriendTab();
        // My password is changed on the server after home has started. When the detail screen
        // tries to sign in again it fails, then finishes, shows a toast and starts LoginActivity.
        askOk(me, "user/update.json", "password", "changed");

        Activity detail = openFirstFriend(home);
        assertTrue(runUntil(() -> detail.isFinishing()));
        assertEquals("对不起账户信息获取失败，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void ownTitlesListEveryRuleTypeWithTheLevelsReached() {
        int me = storeUser("13800000001", "pw1234");
        int early = server.addHabit(me, 1, 21, 0);
        // One go on my own habit lights the first level but not the second, as the two image
        // checks below show.
        askOk(me, "user/habit/go.json", "userHabitId", "" + early, "status", "1");

        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_person_home);
        Activity titles = open(home, R.id.ll_honor_person_home);
        View level = firstLevel(titles);
        // Four rule-type tabs. The texts include two rule-type names and the five level names.
        assertEquals(4, ((ListView) titles.findViewById(R.id.lv_tab_title_detial)).getCount());
        assertTrue(shownTexts(titles).containsAll(List.of("生活习惯之星", "学习习惯之星", "新手", "铜星", "银星", "金星", "钻石星")));
        assertEquals(R.drawable.honor_1_light, resOf(level, R.id.iv_1_honor_item));
        assertEquals(R.drawable.honor_2_nomarl, resOf(level, R.id.iv_2_honor_item));
        // A tapped tab brings its rule type's row, below the list's header, to the top.
        ListView tabs = (ListView) titles.findViewById(R.id.lv_tab_title_detial);
        ListView levels = (ListView) titles.findViewById(R.id.lv_detial_honor);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        assertTrue(runUntil(() -> levels.getItemAtPosition(levels.getFirstVisiblePosition()) == tabs.getItemAtPosition(1)));
    }

    // ---- helpers ----

    private HomeoverActivity startAtHomeOnFriendTab() {
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        return home;
    }

    private static Activity open(Activity from, int id) {
        click(from, id);
        return followNext(from);
    }

    private static Activity openFirstFriend(HomeoverActivity home) {
        Activity list = open(home, R.id.tv_album_friend_home);
        ListView rows = (ListView) list.findViewById(R.id.lv_list_friend);
        assertTrue(runUntil(() -> rows.getChildCount() > 1));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = followNext(list);
        assertEquals(FriendInfoDetialActivity.class, detail.getClass());
        return detail;
    }

    /** A finger drags the list up by its height and lets go without a fling. */
    static void dragUp(View list) {
        // The drag starts 5 px above the bottom and makes ten moves, 50 ms apart, up to 5 px from
        // the top. For a height of 400 that is 395 down to 5 in steps of 39 px. The up event comes
        // 1500 ms after the down, long after the last move at 500 ms, so there is no velocity left
        // for a fling.
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() - 5f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, from - (from - 5f) * i / 10, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, x, 5f, 0));
    }

    /** The titles screen, once its levels are shown: the row of the first level. */
    private static View firstLevel(Activity titles) {
        assertEquals(TitleDetialActivity.class, titles.getClass());
        ListView levels = (ListView) titles.findViewById(R.id.lv_detial_honor);
        // Child 0 is the list's header, so more than one child means that the first level row,
        // child 1, is laid out.
        assertTrue(runUntil(() -> levels.getChildCount() > 1));
        return levels.getChildAt(1);
    }

    private static int resOf(View row, int id) {
        // Compares resource ids rather than drawables.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private JsonArray habits(int user) {
        // pageSize 100 brings every habit of the user in a single page.
        return askOk(user, "user/habit/query.json", "agreeStatus", "0", "pageSize", "100")
                .getAsJsonObject("pageInfo").getAsJsonArray("list");
    }

}
