/*
 * Drives a habit's records from the Gou tab of Home: the paged record viewer, the record grid used
 * to jump and to delete, and the list of who praised a record. openRecords moves Home's habit
 * pager to a position and taps the record icon to open GouRecrodActivity, which has one pager page
 * per record. openEdit opens GouRecordEditActivity from there. arrange fills the shared uid, older
 * and newer fields with a fixture, and the tests check the server through ask and ok.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.AppDriver.page;
import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.beltabex.habitgo.AppDriver;
import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.act.HomeoverActivity;

/** Jobs 16–18: a habit's records from the Gou tab, deleting them, and who praised one. */
public class RecordsTest extends ServerTestBase {

    /**
     * The full text has to come back unchanged in the popup shown by the more-note button.
     */
    private static final String LONG_NOTE = "今天自己把牙刷得干干净净，还帮妹妹挤好了牙膏，妈妈夸我长大了，真开心呀";

    private int uid;
    private int older;
    private int newer;

    /** Two habits with check-ins: the older one a photo with a long note, the newer (shown first) 25 notes. */
    private void arrange() {
        // The fields are set only here. noRecordsShowsTheEmptyPictureAndNoPraiseOpensNoList sets
        // uid itself and uses no fixture.
        uid = storeUser("13800000010", "pw1010");
        older = server.addHabit(uid, 1, 7, 1);
        newer = server.addHabit(uid, 2, 7, 0);
        // The picture is sent as pictureUrlFile, which is why this record's page shows a photo
        // view.
        ok(askWithPicture(uid, "user/habit/record/add.json", "pictureUrlFile", "userHabitId", "" + older,
                "notes", LONG_NOTE));
        // Notes 1 to 25 are added in order. The viewer lists them newest first, so page 1 is "note
        // 25" and page 25 is "note 1".
        for (int i = 1; i <= 25; i++) {
            ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + newer, "notes", "note " + i));
        }
    }

    @Test
    public void recordsOfAHabitArePagedThroughToTheLast() {
        arrange();
        HomeoverActivity home = startAtHome();
        // Position 0 of the habit pager is the newer habit with the 25 notes.
        GouRecrodActivity records = openRecords(home, 0);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_recrod_gou);
        assertTrue("all 25 records, past the first page of 20", runUntil(() -> pager.getAdapter().getCount() == 25));
        assertEquals(View.GONE, records.findViewById(R.id.iv_empty_record).getVisibility());
        assertEquals("1/25", text(page(pager), R.id.tv_position_recrod_vp_item));
        assertEquals("note 25", text(page(pager), R.id.tv_note_whole_recrod_vp_item));
        // Every record was made during the test run, so its date is today's date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(page(pager), R.id.tv_date_year_recrod_vp_item));
        // Index 24 is the last of the 25 pages.
        pager.setCurrentItem(24);
        runUntil(() -> page(pager) != null);
        assertEquals("25/25", text(page(pager), R.id.tv_position_recrod_vp_item));
        assertEquals("note 1", text(page(pager), R.id.tv_note_whole_recrod_vp_item));

        // Position 1 is the older habit with its single photo record.
        GouRecrodActivity photo = openRecords(home, 1);
        ViewPager photoPager = (ViewPager) photo.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> photoPager.getAdapter().getCount() == 1);
        View item = page(photoPager);
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_photo_recrod_vp_item).getVisibility());
        assertEquals("0", text(item, R.id.tv_thumb_count_img_wall_group_gv_item));
        item.findViewById(R.id.iv_more_note_recrod_vp_item).performClick();
        // The popup's content view is read through the application shadow's latest popup window.
        TextView popup = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(LONG_NOTE, popup.getText().toString());
    }

    @Test
    public void selectedRecordsAreDeleted() {
        arrange();
        GouRecrodActivity records = openRecords(startAtHome(), 0);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> pager.getAdapter().getCount() == 25);

        // Outside edit mode a tap jumps the record pager to that record.
        GouRecordEditActivity edit = openEdit(records);
        // Cell 22 outside edit mode closes the grid and turns the pager to page 22.
        tapCell(edit, 22);
        assertTrue(edit.isFinishing());
        assertEquals(22, pager.getCurrentItem());

        edit = openEdit(records);
        // Edit mode is entered first; delete with nothing selected only gives the toast.
        click(edit, R.id.tv_edit_recore_edite);
        click(edit, R.id.iv_delete_recore_edite);
        assertEquals("请选择一条记录再做操作", ShadowToast.getTextOfLatestToast());
        // Cells 0 and 2 are "note 25" and "note 23". Deleting them leaves 23 records, among them
        // "note 24".
        tapCell(edit, 0);
        tapCell(edit, 2);
        click(edit, R.id.iv_delete_recore_edite);
        GridView grid = (GridView) edit.findViewById(R.id.gv_record__edit);
        assertTrue(runUntil(() -> grid.getAdapter().getCount() == 23));
        JsonObject left = ok(ask(uid, "user/habit/record/query.json", "userHabitId", "" + newer)).getAsJsonObject("pageInfo");
        assertEquals(left.toString(), 23, left.get("total").getAsInt());
        String notes = left.getAsJsonArray("list").toString();
        assertTrue(notes, notes.contains("note 24") && !notes.contains("note 25"));
        // Records remain, so the edit button stays visible; the test that deletes every record
        // expects the opposite.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_edit_recore_edite).getVisibility());

        // Back from the grid starts HomeModuleActivity with TYPE 1; the default of -1 makes a
        // missing extra fail.
        click(edit, R.id.tv_back_recore_edite);
        Intent home = nextStarted(edit);
        assertEquals(HomeModuleActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("TYPE", -1));
    }

    @Test
    public void praisersOfARecordArePagedOnScroll() {
        arrange();
        int recordId = ok(ask(uid, "user/habit/record/query.json", "userHabitId", "" + older)).getAsJsonObject("pageInfo")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // 31 praisers: one more than the first page of 30, so the second page holds exactly one.
        for (int i = 0; i < 31; i++) {
            // The phone numbers end in 1000 to 1030, so each fan gets a distinct account.
            int fan = server.registerUser("1390000" + (1000 + i), "pw", "fan" + i);
            ok(ask(fan, "social/habit/praise.json", "praiseUserId", "" + fan, "byPraiseUserId", "" + uid,
                    "habitRecordId", "" + recordId, "praiseMsg", "棒"));
        }
        GouRecrodActivity records = openRecords(startAtHome(), 1);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> pager.getAdapter().getCount() == 1);
        assertEquals("31", text(page(pager), R.id.tv_thumb_count_img_wall_group_gv_item));
        page(pager).findViewById(R.id.ll_thumb_group_rerode).performClick();
        Activity thumbs = followNext(records);
        assertEquals(GouThumbActivity.class, thumbs.getClass());
        ListView list = (ListView) thumbs.findViewById(R.id.lv_thumb_gou);
        // 30 praisers plus one extra row, the footer.
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 30 + 1));
        assertEquals("31", AppDriver.text(thumbs, R.id.tv_count_thumb_gou));

        // A device opens the list at its top (Robolectric may keep the selected footer in view).
        list.setSelection(0);
        idle(100);
        // Builds an upward drag by hand, from y 300 through 200 to 100 over 20 ms, so the list
        // sees touches and can reach its end.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 100, 0));
        assertTrue("the second page once the fling stops at the end", runUntil(() -> list.getAdapter().getCount() > 30 + 1));
        idle(1000);
        // 31 + 1 after another second: the second page is loaded only once, so no praiser appears
        // twice.
        assertEquals("each praiser once", 31 + 1, list.getAdapter().getCount());
    }

    @Test
    public void deletingEveryRecordLeavesNoEditButton() {
        arrange();
        GouRecrodActivity records = openRecords(startAtHome(), 1);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> pager.getAdapter().getCount() == 1);
        GouRecordEditActivity edit = openEdit(records);
        click(edit, R.id.tv_edit_recore_edite);
        // The only record of that habit is selected and deleted.
        tapCell(edit, 0);
        click(edit, R.id.iv_delete_recore_edite);
        // With nothing left, the empty text shows and the edit button is GONE.
        assertTrue(runUntil(() -> edit.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, edit.findViewById(R.id.tv_edit_recore_edite).getVisibility());
    }

    @Test
    public void praisersLoadOnceAndTheListSaysWhenItEnds() {
        arrange();
        int recordId = ok(ask(uid, "user/habit/record/query.json", "userHabitId", "" + older)).getAsJsonObject("pageInfo")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // 3 praisers: fewer than one page, so no further page should ever load.
        for (int i = 0; i < 3; i++) {
            int fan = server.registerUser("1390000" + (1000 + i), "pw", "fan" + i);
            ok(ask(fan, "social/habit/praise.json", "praiseUserId", "" + fan, "byPraiseUserId", "" + uid,
                    "habitRecordId", "" + recordId, "praiseMsg", "棒"));
        }
        GouRecrodActivity records = openRecords(startAtHome(), 1);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> pager.getAdapter().getCount() == 1 && page(pager) != null);
        page(pager).findViewById(R.id.ll_thumb_group_rerode).performClick();
        Activity thumbs = openFlickingTwice(records, R.id.lv_thumb_gou);
        ListView list = (ListView) thumbs.findViewById(R.id.lv_thumb_gou);
        assertTrue(runUntil(() -> list.getAdapter().getCount() >= 3 + 1));
        idle(1000);
        // 3 + 1 after a second's idle: the three praisers and the footer, with no row repeated.
        assertEquals("each praiser once", 3 + 1, list.getAdapter().getCount());
        // Index 3 is the footer; selecting it brings the list's end text into view.
        list.setSelection(3);
        idle(100);
        assertTrue(shownTexts(thumbs).contains("没有更多了"));
    }

    @Test
    public void noRecordsShowsTheEmptyPictureAndNoPraiseOpensNoList() {
        uid = storeUser("13800000011", "pw1011");
        int habit = server.addHabit(uid, 3, 7, 0);
        HomeoverActivity home = startAtHome();
        GouRecrodActivity records = openRecords(home, 0);
        // A habit without records shows the empty picture, and the pager is GONE.
        assertTrue(runUntil(() -> records.findViewById(R.id.iv_empty_record).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, records.findViewById(R.id.vp_recrod_gou).getVisibility());

        // After one record is added the screen is opened again. Tapping praise with no praises
        // gives a toast and starts no screen.
        ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + habit, "notes", "刷牙了"));
        GouRecrodActivity again = openRecords(home, 0);
        ViewPager pager = (ViewPager) again.findViewById(R.id.vp_recrod_gou);
        runUntil(() -> pager.getAdapter().getCount() == 1 && page(pager) != null);
        page(pager).findViewById(R.id.ll_thumb_group_rerode).performClick();
        assertEquals("没有人给你点赞哦~是不是你的小伙伴太少啦", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(again));
    }

    // ---- helpers ----

    /** Shows the habit at that place of the Gou tab and taps its record icon. */
    private GouRecrodActivity openRecords(HomeoverActivity home, int position) {
        // Waits until the habit pager has an item at position, moves to it, waits for that page's
        // view and taps its record icon.
        ViewPager habits = (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
        runUntil(() -> habits.getAdapter() != null && habits.getAdapter().getCount() > position);
        habits.setCurrentItem(position);
        runUntil(() -> page(habits) != null);
        page(habits).findViewById(R.id.iv_record_dagougou).performClick();
        return (GouRecrodActivity) followNext(home);
    }

    private GouRecordEditActivity openEdit(GouRecrodActivity records) {
        // Opens the record grid from the viewer's edit link and follows the screen it starts.
        click(records, R.id.tv_edit_record_gou);
        return (GouRecordEditActivity) followNext(records);
    }

    private static void tapCell(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_record__edit);
        // No child view is passed, so cells that are not laid out, such as 22 of 25, can be tapped
        // too. This works only as long as the grid's item handler reads the position and not the
        // view.
        grid.performItemClick(null, position, position);
    }

    /** The view of the pager's current page, or null before it is made. */}
