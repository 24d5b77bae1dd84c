/*
 * Drives a group member's record screen and the praising of a record. openRecords picks the
 * member's tile on the avatar wall by user id and follows the screen it opens. openRecord taps a
 * cell in the record grid and returns the view of the current page of the pager fragment tagged
 * "recorddetial". praiseWith taps the heart, then the first word in the praise-word list. Results
 * are checked through the page's praise count, the server's praise query, toasts, and the
 * GouThumbActivity Intent the heart starts once a record has been praised.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.group.GroupMemberNews;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.fragment.gougou.GroupRecordPagerFragment;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;

/** Job 27: a group member's records, and praising one. */
public class MemberRecordTest extends GroupScene {

    /** A member's tile opens his records; the heart and a praise word praise one, and then show who praised. */
    @Test
    public void praiseMemberRecord() {
        inOneGroup();
        // addRecord returns the id of row 0 of the user's record query; here that is the only
        // record.
        int record = addRecord(bert, "my first note");
        Activity records = openRecords(bert);
        assertEquals(GroupMemberRecordActivity.class, records.getClass());
        View page = openRecord(records, 0);
        assertEquals("0", praiseCount(page));
        // Starts at "0"; after the praise the count is polled until it reads "1".
        praiseWith(records, page);
        assertTrue(runUntil(() -> "1".equals(praiseCount(page))));
        // The record page stays open after praising.
        assertTrue(page.isShown());
        JsonObject praise = pageRows(bert, "user/habit/record/parise/query.json", "habitRecordId", "" + record).get(0)
                .getAsJsonObject();
        // The server stores the first praise word, with anna as the one who praised.
        assertEquals(Messages.PRAISE_MESSAGES[0], praise.get("praiseMsg").getAsString());
        assertEquals("anna", praise.get("praiseUserName").getAsString());

        // Praised now: the heart shows who praised it.
        page.findViewById(R.id.iv_thumb_record_group_gv_item).performClick();
        Intent thumbs = nextStarted(records);
        assertEquals(GouThumbActivity.class.getName(), thumbs.getComponent().getClassName());
        // The thumbs screen is given the record's id in the recordId extra.
        assertEquals(record, thumbs.getIntExtra("recordId", 0));
        Activity praisers = follow(thumbs);
        assertTrue(runUntil(() -> shownTexts(praisers).contains(Messages.PRAISE_MESSAGES[0])));
    }

    /** A second praise of one record (from another device) is refused with the server's message. */
    @Test
    public void praiseTwiceIsRefused() {
        inOneGroup();
        int record = addRecord(bert, "my first note");
        Activity records = openRecords(bert);
        View page = openRecord(records, 0);
        // anna praises directly on the server, so the open page still shows 0. Her tap through the
        // UI is then a second praise.
        askOk(anna, "social/habit/praise.json", "habitRecordId", "" + record, "praiseMsg", "good");
        praiseWith(records, page);
        // The toast must be the text ResponseCodeUtils maps to code "001014", and the count stays
        // "0".
        assertTrue(runUntil(() -> ResponseCodeUtils.getMessageByCode("001014").equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", praiseCount(page));
    }

    /** On an own record the heart praises nothing: unpraised it only tells so, praised it shows who. */
    @Test
    public void ownRecordShowsPraisers() {
        inOneGroup();
        int praised = addRecord(anna, "praised note");
        addRecord(anna, "lonely note");
        // bert praises anna's first record, the "praised note".
        askOk(bert, "social/habit/praise.json", "habitRecordId", "" + praised, "praiseMsg", "good");
        Activity records = openRecords(anna);
        // Grid position 0 is the later record, "lonely note", so the grid lists the newest first.
        View lonely = openRecord(records, 0);
        // The toast count is taken first, so the check below finds exactly one new toast and no
        // started screen.
        int toasts = ShadowToast.shownToastCount();
        lonely.findViewById(R.id.iv_thumb_record_group_gv_item).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(nextStarted(records));
        // Back returns to the grid so the second record can be opened.
        records.findViewById(R.id.tv_back_recrod_gou).performClick();
        idle(100);
        // Position 1 is the older "praised note", which has bert's single praise.
        View page = openRecord(records, 1);
        assertEquals("1", praiseCount(page));
        page.findViewById(R.id.iv_thumb_record_group_gv_item).performClick();
        assertEquals(GouThumbActivity.class.getName(), nextStarted(records).getComponent().getClassName());
    }

    /** Back while the member's records still load closes the screen. */
    @Test
    public void backWhileRecordsLoadCloses() {
        inOneGroup();
        addRecord(bert, "my first note");
        Activity group = openGroup();
        GridView wall = (GridView) group.findViewById(R.id.gv_img_wall_gou_group);
        assertTrue(runUntil(() -> wall.getCount() == 2));
        // The first tile is tapped without looking up whose it is; any member's records will do
        // here.
        wall.performItemClick(wall.getChildAt(0), 0, 0);
        synchronized (server) { // the server is busy: the records have not come yet
            // The record screen is built and closed inside the block, so back is pressed before
            // its records can arrive.
            Activity records = follow(nextStarted(group));
            records.onBackPressed();
            assertTrue(records.isFinishing());
        }
    }

    private int addRecord(int user, String notes) {
        // The record is added to the user's own habit; row 0 of the record query is then taken as
        // the new record.
        String habitId = ownHabit(user).get("id").getAsString();
        askOk(user, "user/habit/record/add.json", "userHabitId", habitId, "notes", notes);
        return pageRows(user, "user/habit/record/query.json", "userHabitId", habitId).get(0).getAsJsonObject().get("id")
                .getAsInt();
    }

    /** From the group overview, the member's tile on the avatar wall. */
    private Activity openRecords(int member) {
        Activity group = openGroup();
        GridView wall = (GridView) group.findViewById(R.id.gv_img_wall_gou_group);
        assertTrue(runUntil(() -> wall.getCount() == 2));
        // The wall's order is not fixed, so the tile is found by user id; with two tiles, anything
        // other than position 0 must be 1.
        int at = ((GroupMemberNews) wall.getItemAtPosition(0)).getUserId() == member ? 0 : 1;
        wall.performItemClick(wall.getChildAt(at), at, at);
        return followNext(group);
    }

    /** Taps the record in the grid and returns its page. */
    private static View openRecord(Activity records, int position) {
        // Waits until the grid exists and has more than position child views, so the cell to tap
        // has been laid out.
        assertTrue(runUntil(() -> records.findViewById(R.id.gv_record__edit) != null
                && ((GridView) records.findViewById(R.id.gv_record__edit)).getChildCount() > position));
        GridView grid = (GridView) records.findViewById(R.id.gv_record__edit);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(500);
        // "recorddetial" is the tag the record screen gives its pager fragment; the spelling has
        // to match exactly.
        GroupRecordPagerFragment pager = (GroupRecordPagerFragment) ((FragmentActivity) records)
                .getSupportFragmentManager().findFragmentByTag("recorddetial");
        return pager.currentPageFragment().getView();
    }

    /** The heart, then the first praise word. */
    private static void praiseWith(Activity records, View page) {
        page.findViewById(R.id.iv_thumb_record_group_gv_item).performClick();
        idle(100);
        // The heart tap must bring up the praise-word list before a word can be chosen.
        ListView words = (ListView) records.findViewById(R.id.lv_thum_mes);
        assertTrue(words.isShown());
        words.performItemClick(words.getChildAt(0), 0, 0);
    }

    private static String praiseCount(View page) {
        return ((TextView) page.findViewById(R.id.tv_thumb_count_img_wall_group_gv_item)).getText().toString();
    }
}
