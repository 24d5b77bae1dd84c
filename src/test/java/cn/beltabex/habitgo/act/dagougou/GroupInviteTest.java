/*
 * Checks the invite screen that the card's group icon opens while anna's habit has no group:
 * tapping a friend's invite shows a message panel, a typed message invites that friend and creates
 * the group, an empty one sends nothing, and the search box filters the friend list by name.
 * friendsOfAnna fills the anna, habit and bert fields of GroupScene without joining anyone, so
 * openGroup lands on the invite screen instead of a group.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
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
import android.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 23: inviting friends into a habit group. */
public class GroupInviteTest extends GroupScene {

    /** Without a group the icon invites; a typed message to a friend makes the group and marks him invited. */
    @Test
    public void inviteFriendIntoGroup() {
        friendsOfAnna("bert");
        Activity invite = openGroup();
        assertEquals(GouInviteActivity.class, invite.getClass());
        // The friends' rows, each with 一起玩, show once the list has loaded.
        assertTrue(runUntil(() -> shownTexts(invite).contains("一起玩")));
        View panel = invite.findViewById(R.id.fragment_bootm_edit);
        assertFalse(panel.isShown());
        inviteRow(invite, 0);
        // The message panel stays hidden until a friend's invite is tapped.
        assertTrue(panel.isShown());
        ((EditText) invite.findViewById(R.id.ed_msg_chat)).setText("play with me");
        click(invite, R.id.tv_chat_wall);
        // The row turns to 已邀请 once the server has taken the invite.
        assertTrue(runUntil(() -> shownTexts(invite).contains("已邀请")));
        // bert's newest unread message is the invite, with infoType 1 and the typed text.
        JsonObject msg = newestMessage(bert);
        assertEquals(1, msg.get("infoType").getAsInt());
        assertEquals("play with me", msg.get("infoDes").getAsString());
        // The group id in the invite equals the one the device saved under the habit's id, which
        // is how the group came to exist.
        assertEquals(msg.get("habitGroupId").getAsString(), PreferenceStore.loadGroupId("" + habit, invite));
    }

    /** An empty message is not sent, and the search box filters the friends by name until it is cleared. */
    @Test
    public void inviteSendsNoEmptyMessageAndSearchFilters() {
        // carl is the last name given, so his id is returned; bert keeps the first.
        int carl = friendsOfAnna("bert", "carl");
        Activity invite = openGroup();
        ListView friends = (ListView) invite.findViewById(R.id.lv_friend_invite_gou);
        assertTrue(runUntil(() -> friends.getCount() == 2));
        inviteRow(invite, 0);
        click(invite, R.id.tv_chat_wall);
        idle(1000);
        // Neither friend has any message at all, so the empty send reached no one.
        assertEquals(0, askOk(carl, "social/infometion/query.json").getAsJsonObject("pageInfo").get("total").getAsInt());
        assertEquals(0, askOk(bert, "social/infometion/query.json").getAsJsonObject("pageInfo").get("total").getAsInt());

        SearchView search = (SearchView) invite.findViewById(R.id.sv_search_gou_invite);
        // Submitting "car" leaves only carl's row.
        search.setQuery("car", true);
        idle(100);
        assertEquals(1, friends.getCount());
        assertTrue(shownTexts(invite).contains("carl"));
        // Clearing the query brings both friends back.
        search.setQuery("", false);
        idle(100);
        assertEquals(2, friends.getCount());
    }

    /** anna with a habit and no group, and her friends; returns the last friend's id. */
    private int friendsOfAnna(String... names) {
        anna = storeUser("anna", "pw1234");
        habit = server.addHabit(anna, 1, 21, 0);
        int friend = 0;
        for (String name : names) {
            friend = server.registerUser(name, "pw1234", name);
            server.makeFriends(anna, friend);
            // bert starts at 0 in each new test instance, so only the first friend's id is kept in
            // it.
            bert = bert == 0 ? friend : bert;
        }
        return friend;
    }

    private static void inviteRow(Activity invite, int position) {
        ListView friends = (ListView) invite.findViewById(R.id.lv_friend_invite_gou);
        // getChildAt counts the rows on screen, so the position must be a row that is shown.
        friends.getChildAt(position).findViewById(R.id.tv_invite__invite_item).performClick();
        idle(100);
    }
}
