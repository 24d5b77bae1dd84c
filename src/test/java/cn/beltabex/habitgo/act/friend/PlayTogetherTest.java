/*
 * Checks inviting a friend to play one of one's own habits, starting from the friend list's
 * play-together button. The flow is to choose the habit on the play-together screen, confirm it,
 * type a message and send. An empty message sends nothing: after a second's idle the server still
 * holds no invitation for pal. A typed message creates an unread message of infoType 1 for pal,
 * carrying the habit's name and the text.
 */
package cn.beltabex.habitgo.act.friend;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;

/** Job 40: inviting a friend to play one of one's own habits together. */
public class PlayTogetherTest extends ServerTestBase {

    @Test
    public void invitingAFriendToAHabitSendsAnInvitationButNotAnEmptyOne() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        // My only habit, shown as 每天阅读, so the habit grid has exactly one item.
        server.addHabit(me, 5, 21, 0);

        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        click(home, R.id.tv_album_friend_home);
        Activity list = followNext(home);
        ListView rows = (ListView) list.findViewById(R.id.lv_list_friend);
        assertTrue(runUntil(() -> rows.getChildCount() > 1));
        rows.getChildAt(0).findViewById(R.id.tv_play_together_friend_list_item).performClick();
        Activity play = followNext(list);
        assertEquals(FriendPlayTogetherActivity.class, play.getClass());

        AdapterView<?> habits = (AdapterView<?>) play.findViewById(R.id.gv_choice_habit_friend);
        assertTrue(runUntil(() -> habits.getChildCount() == 1));
        View confirm = play.findViewById(R.id.tv_confirm_init_friend);
        assertFalse(confirm.isShown());
        habits.performItemClick(habits.getChildAt(0), 0, 0);
        assertTrue(confirm.isShown());
        confirm.performClick();
        assertTrue(runUntil(() -> play.findViewById(R.id.ed_msg_chat).isShown()));

        // Sending with an empty box must reach nothing on the server; the wait gives a wrongly
        // sent request time to land.
        click(play, R.id.tv_chat_wall);
        idle(1000);
        assertEquals(0, invitations(pal).size());
        ((EditText) play.findViewById(R.id.ed_msg_chat)).setText("一起读书吧");
        click(play, R.id.tv_chat_wall);
        assertTrue(runUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject invitation = invitations(pal).get(0).getAsJsonObject();
        // infoType 1 marks a habit invitation; a friend request is handled with infoType 0 in
        // FriendRequestTest.
        assertEquals(1, invitation.get("infoType").getAsInt());
        assertEquals("每天阅读", invitation.get("habitName").getAsString());
        assertEquals("一起读书吧", invitation.get("infoDes").getAsString());
    }

    // ---- helpers ----

    private JsonArray invitations(int user) {
        // infoStatus 0 asks for the user's unread messages only.
        return askOk(user, "social/infometion/query.json", "infoStatus", "0").getAsJsonObject("pageInfo")
                .getAsJsonArray("list");
    }

}
