/*
 * Drives the group screens of a two-member group through the app's own UI and checks them against
 * the test server. Each test first builds the group with inOneGroup, then reaches the overview
 * with openGroup. The member list is reached through openMembers, which clicks the member link and
 * follows the Activity it starts. Results are read in three places: on screen through shownTexts
 * and view visibility, in the Intents the screens start, and on the server through pageRows,
 * ownHabit and newestMessage.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 22, 24 and 25: the group overview, its members, leaving, and befriending a member. */
public class GroupTest extends GroupScene {

    /** Job 22: the overview shows both members and the chat wall; a dot shows what is new and is cleared on open. */
    @Test
    public void overviewShowsMembersAndChat() {
        inOneGroup();
        // anna posts before the overview opens, so the chat pager has exactly one page to load
        // when the screen first fills.
        askOk(anna, "social/vomit/slot/send.json", "habitGroupId", groupId, "content", "hello bert");
        Activity group = openGroup();
        assertEquals(GouGroupActivity.class, group.getClass());
        GridView wall = (GridView) group.findViewById(R.id.gv_img_wall_gou_group);
        // Two tiles, one for each member that inOneGroup leaves in the group; runUntil polls
        // because the wall fills asynchronously.
        assertTrue(runUntil(() -> wall.getCount() == 2));
        ViewPager chat = (ViewPager) group.findViewById(R.id.vp_chat_group_image_wall);
        assertTrue(runUntil(() -> chat.getAdapter().getCount() == 1));
        assertTrue(shownTexts(group).contains("hello bert"));
        // bert is new to anna; her own line is not.
        assertEquals(View.VISIBLE, group.findViewById(R.id.v_point_member).getVisibility());
        assertEquals(View.INVISIBLE, group.findViewById(R.id.v_point_chat).getVisibility());
        click(group, R.id.tv_member_group_gou);
        // Opening the member list hides the member dot and stores a member count of 0 in the group
        // notice kept by PreferenceStore for this group.
        assertEquals(View.GONE, group.findViewById(R.id.v_point_member).getVisibility());
        assertEquals(0, PreferenceStore.loadGroupNotice(groupId, group).getGroupMemberCount());
        // The started Intent is only inspected, not followed, so the member screen is never built
        // in this test.
        assertEquals(GouGroupMemberActivity.class.getName(), nextStarted(group).getComponent().getClassName());
    }

    /** Job 22's rule: the avatar wall asks for the next 30 members only when 30 are shown and it is scrolled to the end. */
    @Test
    public void memberWallPagesAtThirty() {
        inOneGroup();
        // 29 more users join through the same habit, so the group has 31 members: a first page of
        // 30 plus one left over for the second page.
        for (int i = 0; i < 29; i++) {
            int member = server.registerUser("kid" + i, "pw1234", "kid" + i);
            askOk(member, "social/habit/group/join.json", "joinType", "1", "userHabitId", "" + habit);
        }
        Activity group = openGroup();
        GridView wall = (GridView) group.findViewById(R.id.gv_img_wall_gou_group);
        assertTrue(runUntil(() -> wall.getCount() == 30));
        // The drag comes while the wall is still at its top, so no more members may load;
        // idle(1000) gives any wrongly sent request time to arrive and change the count.
        drag(wall, -100);
        idle(1000);
        assertEquals("not at the end", 30, wall.getCount());
        // Selecting tile 29, the last of the 30 loaded, puts the wall at its end, so the next drag
        // is the one that must fetch more.
        wall.setSelection(29);
        idle(100);
        drag(wall, -100);

        // 30 + 1: the second page holds only the 31st member.
        assertTrue(runUntil(() -> wall.getCount() == 31));
    }

    /** Job 24: the member list with the draw count; leaving after the warning clears the group and goes home. */
    @Test
    public void membersAndLeaving() {
        inOneGroup();
        // A free exchange by anna, which the member list is expected to show as her count, the 1次
        // checked below.
        askOk(anna, "biz/goods/exchange.json", "goldBean", "0", "way", "2", "goodsName", "去公园玩", "goodsType", "1");
        // Stored here so that leaving can be checked to remove it: loadGroupId must give null
        // afterwards.
        PreferenceStore.saveGroupId("" + habit, groupId, RuntimeEnvironment.getApplication());
        Activity members = openMembers();
        // Both names, the own-user label on anna's row and the add-friend action on bert's row.
        assertTrue(runUntil(() -> shownTexts(members).containsAll(List.of("1次", "anna", "本人", "bert", "加好友"))));

        click(members, R.id.tv_quit_group_member);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("残忍退出", ((TextView) dialog.findViewById(R.id.bt_detele_dialgo)).getText().toString());
        // The cancel path must start nothing and leave both members in the group.
        dialog.findViewById(R.id.bt_cancel_dialgo).performClick();
        idle(1000);
        assertNull(nextStarted(members));
        assertEquals(2, groupSize());

        click(members, R.id.tv_quit_group_member);
        // Same button, this time confirmed with the dialog's delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_detele_dialgo).performClick();
        assertTrue(runUntil(members::isFinishing));
        Intent home = nextStarted(members);
        assertEquals(HomeModuleActivity.class.getName(), home.getComponent().getClassName());
        // Home is asked for with TYPE 1; getIntExtra falls back to 0 when the extra is missing, so
        // a missing extra fails here.
        assertEquals(1, home.getIntExtra("TYPE", 0));
        assertNull(PreferenceStore.loadGroupId("" + habit, members));
        assertEquals(1, groupSize());
        // The server clears the group flag on anna's own habit once she has left.
        assertEquals(0, ownHabit(anna).get("isHabitGroup").getAsInt());
    }

    /** Job 25: 加好友 on a member who is not a friend asks him, and the row then shows him as a friend. */
    @Test
    public void addMemberAsFriend() {
        inOneGroup();
        Activity members = openMembers();
        assertTrue(runUntil(() -> shownTexts(members).contains("加好友")));
        // Row 1 is bert; the next assertion confirms it before his add-friend button is clicked.
        View row = ((ListView) members.findViewById(R.id.lv_member_group_member)).getChildAt(1);
        assertEquals("bert", ((TextView) row.findViewById(R.id.tv_name_group_rember_item)).getText().toString());
        row.findViewById(R.id.tv_add_friend_group_rember_item).performClick();
        assertTrue(runUntil(() -> shownTexts(members).contains("好友")));
        assertFalse(shownTexts(members).contains("加好友"));
        // The request reaches bert as his newest message: infoType 0, with anna named as the one
        // who sent it.
        JsonObject msg = newestMessage(bert);
        assertEquals(0, msg.get("infoType").getAsInt());
        assertEquals("anna", msg.get("initiatorName").getAsString());
    }

    private int groupSize() {
        // Counted from bert's side, because bert is still a member after anna has left in
        // membersAndLeaving.
        return pageRows(bert, "social/group/member/query.json", "habitGroupId", groupId).size();
    }

    /**
     * Goes through the overview each time, so every caller gets a freshly opened overview and a
     * freshly started member list.
     */
    private Activity openMembers() {
        Activity group = openGroup();
        click(group, R.id.tv_member_group_gou);
        return followNext(group);
    }
}
