/*
 * Exercises the friend search, friend requests and the message screen. It drives the real
 * activities under Robolectric against the test server from ServerTestBase. Each test first seeds
 * users, friendships, habits and requests on the server, then starts at the home activity, picks
 * the Friend tab, and moves from screen to screen with open, which clicks and then follows the
 * activity that click started. Results are checked on screen (texts, toasts, list counts) and also
 * on the server, by asking it with askOk and reading a paged answer's rows through pageRows.
 * Replies come later than the clicks, so most checks wait with runUntil.
 */
package cn.beltabex.habitgo.act.friend;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.constants.Messages;

/** Jobs 43 and 41: searching for someone and asking to be friends; accepting requests and invitations. */
public class FriendRequestTest extends ServerTestBase {

    @Test
    public void searchFindsSomeoneAndSendsAFriendRequest() {
        // The app runs as me; pal exists only on the server and is found by the nickname 小明.
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity search = open(home, R.id.tv_add_friend_home);
        assertEquals(FriendAddFriendActivity.class, search.getClass());

        // A search with an empty box is refused with a toast, so the later search is the first one
        // that reaches the server.
        click(search, R.id.iv_search_add_friend);
        assertEquals("请输入好友名称再搜索", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.ed_search_add_friend)).setText("小明");
        click(search, R.id.iv_search_add_friend);
        ListView hits = (ListView) search.findViewById(R.id.lv_friend_add_friend);
        // The add button's text "加好友" appearing means the result rows have been bound.
        assertTrue(runUntil(() -> shownTexts(search).contains("加好友")));
        View row = hits.getChildAt(0);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_name_serach_friend_item)).getText().toString());
        // The chat input stays hidden until a row's add button is pressed.
        assertFalse(search.findViewById(R.id.ed_msg_chat).isShown());
        row.findViewById(R.id.tv_add_serach_friend_item).performClick();
        assertTrue(runUntil(() -> search.findViewById(R.id.ed_msg_chat).isShown()));

        // tv_chat_system shows the preset messages, and picking the first one sends the request at
        // once; the server check at the end confirms that the text sent is
        // Messages.INVITE_MESSAGES[0].
        click(search, R.id.tv_chat_system);
        ListView presets = (ListView) search.findViewById(R.id.lv_chat);
        assertTrue(runUntil(() -> presets.getChildCount() > 0));
        presets.performItemClick(presets.getChildAt(0), 0, 0);
        assertTrue(runUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the request is sent, the row's button reads "已申请".
        assertTrue(runUntil(() -> shownTexts(search).contains("已申请")));
        // On the server the request is an unread (infoStatus 0) message of pal, and its
        // initiatorId is me.
        JsonObject request = pageRows(pal, "social/infometion/query.json", "infoStatus", "0").get(0).getAsJsonObject();
        assertEquals(me, request.get("initiatorId").getAsInt());
        assertEquals(Messages.INVITE_MESSAGES[0], request.get("infoDes").getAsString());
    }

    @Test
    public void aNewSearchDropsTheLastOnesEndNote() {
        storeUser("13800000001", "pw1234");
        // Sixteen users, 伙伴1 to 伙伴16 with phones 13900000011 to 13900000026, all match the search
        // "伙伴", so the results span a page of 15 and a second page of 1.
        for (int k = 1; k <= 16; k++) {
            server.registerUser("139000000" + (10 + k), "pw1234", "伙伴" + k);
        }
        server.registerUser("13800000002", "pw1234", "小明");
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity search = open(home, R.id.tv_add_friend_home);
        ListView hits = (ListView) search.findViewById(R.id.lv_friend_add_friend);
        ((EditText) search.findViewById(R.id.ed_search_add_friend)).setText("伙伴");
        click(search, R.id.iv_search_add_friend);
        assertTrue(runUntil(() -> hits.getAdapter().getCount() == 15 + 1)); // a page of 15 and the footer
        // Drags until the last visible row reaches position 12, three short of the page end, with
        // at most 30 drags; the next check expects page two, which makes the count 16 rows plus
        // the footer.
        for (int k = 0; k < 30 && hits.getLastVisiblePosition() < 15 - 3; k++) {
            FriendsTest.dragUp(hits);
        }
        assertTrue(runUntil(() -> hits.getAdapter().getCount() == 16 + 1));
        // Keeps dragging, at most 10 times, until the footer shows its end note "没有更多了".
        for (int k = 0; k < 10 && !shownTexts(search).contains("没有更多了"); k++) {
            FriendsTest.dragUp(hits);
        }
        assertTrue(shownTexts(search).contains("没有更多了"));

        ((EditText) search.findViewById(R.id.ed_search_add_friend)).setText("小明");
        // A new search must start its list afresh: the previous results' end note must not stay on
        // the new list.
        click(search, R.id.iv_search_add_friend);
        assertTrue(runUntil(() -> shownTexts(search).contains("小明")));
        assertFalse(shownTexts(search).contains("没有更多了"));
    }

    @Test
    public void acceptingARequestAndAnInvitationMakesFriendsAndJoinsTheGroup() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        int buddy = server.registerUser("13800000003", "pw1234", "小红");
        // buddy is already a friend and owns the habit shown as 每天阅读. pal sends a friend request
        // and buddy sends a group invitation for that habit, so the app starts with two unread
        // messages.
        server.makeFriends(me, buddy);
        int reading = server.addHabit(buddy, 5, 21, 0);
        askOk(pal, "social/add/friend/apply.json", "friendId", "" + me, "invitMsg", "我们做好朋友吧！");
        askOk(buddy, "social/habit/group/invit.json", "friendId", "" + me, "userHabitId", "" + reading,
                "invitMsg", "一起读书");

        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity messages = open(home, R.id.tv_album_message_friend_home);
        ListView rows = (ListView) messages.findViewById(R.id.lv_msg_friend);
        // The newest comes first: the invitation, then the request.
        assertTrue(runUntil(() -> shownTexts(messages).contains("小红  邀请您一起培养习惯\"每天阅读\"")));
        assertTrue(shownTexts(messages).contains("一起读书"));
        // Row 0 is the invitation. Accepting it removes it and moves the request up to row 0.
        accept(rows.getChildAt(0));
        assertTrue(runUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(runUntil(() -> shownTexts(messages).contains("小明  想添加您为好友")));
        accept(rows.getChildAt(0));
        // With both messages accepted, the unread tab is empty and shows its empty image.
        assertTrue(runUntil(() -> messages.findViewById(R.id.iv_empty_msg_friend).isShown()));

        JsonArray friends = pageRows(me, "social/friend/query.json");
        // Two friends: buddy from makeFriends and pal from the accepted request.
        assertEquals(2, friends.size());
        // Accepting the invitation gave me my own copy of the habit, marked as a group habit with
        // isHabitGroup 1.
        JsonObject joined = pageRows(me, "user/habit/query.json", "agreeStatus", "0").get(0).getAsJsonObject();
        assertEquals("每天阅读", joined.get("habitName").getAsString());
        assertEquals(1, joined.get("isHabitGroup").getAsInt());

        // The read tab lists both as handled; a handled row accepts nothing.
        click(messages, R.id.rb_do_msg_friend);
        assertTrue(runUntil(() -> shownTexts(messages).contains("一起读书")));
        View handled = rows.getChildAt(0);
        assertEquals("已处理", ((TextView) handled.findViewById(R.id.tv_accept_message_friend_item)).getText().toString());
        assertFalse(handled.findViewById(R.id.tv_accept_message_friend_item).hasOnClickListeners());
        // The toast count is taken before the click, so any toast from a handled row would show up
        // as a difference after the wait.
        int toasts = ShadowToast.shownToastCount();
        accept(handled);
        idle(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** A user who accepted 小明's friend request: it is on the read tab. Returns the user's id. */
    private int userWithARequestRead() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        // The request is accepted on the server, with the id of my first unread message and
        // infoType 0, before the app starts, so it sits on the read tab.
        askOk(pal, "social/add/friend/apply.json", "friendId", "" + me, "invitMsg", "你好");
        askOk(me, "social/Infometion/receive.json", "id",
                pageRows(me, "social/infometion/query.json", "infoStatus", "0").get(0).getAsJsonObject().get("id").getAsString(),
                "infoType", "0");
        return me;
    }

    @Test
    public void aReadTabThatCouldNotLoadLoadsWhenChosenAgain() {
        userWithARequestRead();
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity messages = open(home, R.id.tv_album_message_friend_home);
        // Waits for the unread tab's first load to finish, so that cutting the query path breaks
        // only the read tab's load.
        assertTrue(runUntil(() -> !((FriendMessageActivity) messages).loading));
        // Makes the message query fail; the network-failure toast confirms that the read tab's
        // load hit the cut.
        server.cut("social/infometion/query.json", true);
        click(messages, R.id.rb_do_msg_friend);
        assertTrue(runUntil(() -> "访问网络失败，请检查网络环境".equals(ShadowToast.getTextOfLatestToast())));
        server.cut("social/infometion/query.json", false);
        // Leaving the tab and choosing it again must load the read tab anew, because the failed
        // load left it empty.
        click(messages, R.id.rb_undo_msg_friend);
        click(messages, R.id.rb_do_msg_friend);
        assertTrue(runUntil(() -> shownTexts(messages).contains("小明  想添加您为好友")));
    }

    @Test
    public void aLateReadTabReplyLeavesTheUnreadTabItsOwnRows() {
        // 小明's request is already read; 小红's is sent after it and stays unread.
        int me = userWithARequestRead();
        int buddy = server.registerUser("13800000003", "pw1234", "小红");
        askOk(buddy, "social/add/friend/apply.json", "friendId", "" + me, "invitMsg", "你好");

        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity messages = open(home, R.id.tv_album_message_friend_home);
        assertTrue(runUntil(() -> shownTexts(messages).contains("小红  想添加您为好友")));
        // Back to the unread tab before the read tab's first page has come.
        click(messages, R.id.rb_do_msg_friend);
        click(messages, R.id.rb_undo_msg_friend);
        // The read tab's reply arrives while the unread tab is showing. It must fill readMessages
        // with 小明's row but leave the shown list with 小红's row only.
        idle(1000);
        assertTrue(runUntil(() -> ((FriendMessageActivity) messages).readMessages.size() == 1));
        idle(300);
        assertTrue(shownTexts(messages).contains("小红  想添加您为好友"));
        assertFalse(shownTexts(messages).contains("小明  想添加您为好友"));
    }

    @Test
    public void oneStrokeAtTheEndLoadsTheNextPageOnce() {
        ListView rows = messagesAtTheEndOfTheFirstPage();
        FriendsTest.dragUp(rows);
        // One drag loads page two: 17 messages plus the footer.
        assertTrue(runUntil(() -> rows.getAdapter().getCount() == 17 + 1));
        assertFalse(runUntil(() -> rows.getAdapter().getCount() > 17 + 1)); // page 2 came once
    }

    @Test
    public void twoStrokesBeforeTheReplyLoadTheNextPageOnce() {
        ListView rows = messagesAtTheEndOfTheFirstPage();
        // Both drags happen while this thread holds the server's lock, so page two's reply cannot
        // come between them.
        synchronized (server) { // the server is busy: page 2 has not come yet
            FriendsTest.dragUp(rows);
            FriendsTest.dragUp(rows);
        }
        assertTrue(runUntil(() -> rows.getAdapter().getCount() >= 17 + 1));
        idle(1000);
        // Page two holds 2 rows, so a second copy of it would make the count 20 instead of 18.
        assertEquals("each message once", 17 + 1, rows.getAdapter().getCount());
    }

    /** The message list of a user whom 17 people asked to be friends, shown at the end of its first page of 15. */
    private ListView messagesAtTheEndOfTheFirstPage() {
        int me = storeUser("13800000001", "pw1234");
        // Seventeen users, with phones 13900000011 to 13900000027, each send me a friend request:
        // a first page of 15 and a second page of 2.
        for (int k = 1; k <= 17; k++) {
            int pal = server.registerUser("139000000" + (10 + k), "pw1234", "伙伴" + k);
            askOk(pal, "social/add/friend/apply.json", "friendId", "" + me, "invitMsg", "你好");
        }
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        Activity messages = open(home, R.id.tv_album_message_friend_home);
        ListView rows = (ListView) messages.findViewById(R.id.lv_msg_friend);
        assertTrue(runUntil(() -> rows.getAdapter().getCount() == 15 + 1)); // a page of 15 and the footer
        rows.setSelection(15); // at the end, without a scroll
        // Lets the list lay out at its new position before a test drags it.
        idle(100);
        return rows;
    }

    // ---- helpers ----

    private static Activity open(Activity from, int id) {
        // followNext returns the activity that the click started from the given activity.
        click(from, id);
        return followNext(from);
    }

    private static void accept(View row) {
        row.findViewById(R.id.tv_accept_message_friend_item).performClick();
    }

    /** The rows of a paged answer to such a request. */
    private JsonArray pageRows(int user, String path, String... params) {
        // Paged answers keep their rows under pageInfo.list.
        return askOk(user, path, params).getAsJsonObject("pageInfo").getAsJsonArray("list");
    }

}
