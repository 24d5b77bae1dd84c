/*
 * Tests the photo album reached from the Me tab. One list shows the user's habits; picking a habit
 * opens a grid of its records with a pager on top. The tests cover loading past the first page of
 * records, moving between the grid and the pager, deleting selected records with the server
 * checked afterwards, the list footer, pressing back while loading, a missing habit id, and
 * deleting every record. `grid` reads the grid from the album screen and can return null until
 * that screen has added it, which is why the waits check for null first.
 */
package cn.beltabex.habitgo.act.album;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.start;
import static cn.beltabex.habitgo.AppDriver.page;
import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;

/** Job 54: the photo album from the Me tab: habits, a habit's records in a grid and a pager, deleting some. */
public class AlbumTest extends ServerTestBase {

    @Test
    public void albumShowsAllRecordsOfAHabitAndDeletesSome() {
        int uid = storeUser("13800000020", "pw1020");
        // The two returned ids tell the habits apart: `older` gets one record and `newer` gets 25.
        int older = server.addHabit(uid, 1, 7, 1);
        int newer = server.addHabit(uid, 2, 7, 0);
        ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + older, "notes", "早睡了"));
        // 25 records are more than the first page of 20, so the album has to fetch a second page.
        for (int i = 1; i <= 25; i++) {
            ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + newer, "notes", "note " + i));
        }
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_person_home);
        runUntil(() -> home.findViewById(R.id.ll_alarm_person_home) != null);
        click(home, R.id.ll_alarm_person_home);
        Activity time = followNext(home);
        assertEquals(AlbumTimeActivity.class, time.getClass());
        ListView habits = (ListView) time.findViewById(R.id.lv_record_album_time);
        // Two habits plus one footer row.
        assertTrue(runUntil(() -> habits.getAdapter().getCount() == 2 + 1));
        runUntil(() -> shownTexts(time).contains("自己刷牙"));
        assertTrue(shownTexts(time).contains("早睡早起"));
        // A running habit shows its planned end, today plus 7 days as MM-dd, then a newline and
        // the end label.
        assertTrue("a running habit's planned end",
                shownTexts(time).contains(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("MM-dd")) + "\n结束"));

        // Row 0 is the habit created last; the extra check below confirms it is `newer`.
        habits.performItemClick(null, 0, 0);
        Activity album = followNext(time);
        assertEquals(newer, album.getIntent().getIntExtra("userHabitId", -1));
        assertTrue("all 25 records, past the first page of 20",
                runUntil(() -> grid(album) != null && grid(album).getAdapter().getCount() == 25));
        // The container must hold exactly the grid and the pager; adding them twice would give 4
        // children.
        assertEquals("grid and pager added once", 2, ((ViewGroup) album.findViewById(R.id.fl_fragment)).getChildCount());

        // Cell 24 is the last one, and it shows "25/25" with "note 1", so the grid lists records
        // newest first.
        grid(album).performItemClick(null, 24, 24);
        ViewPager pager = (ViewPager) album.findViewById(R.id.vp_recrod_gou);
        assertTrue(runUntil(() -> pager.isShown() && pager.getCurrentItem() == 24 && page(pager) != null));
        assertEquals("25/25", text(page(pager), R.id.tv_position_album_recrod_vp_item));
        TextView note = (TextView) page(pager).findViewById(R.id.tv_note_whole_album_recrod_vp_item);
        assertEquals("note 1", note.getText().toString());
        // The note's background must equal one of the five text_bg colours; the loop ORs a match
        // into `known`.
        int colour = ((ColorDrawable) note.getBackground()).getColor();
        boolean known = false;
        for (int c : new int[] { R.color.text_bg_1, R.color.text_bg_2, R.color.text_bg_3, R.color.text_bg_4,
                R.color.text_bg_5 }) {
            known |= album.getResources().getColor(c) == colour;
        }
        assertTrue("a text_bg colour", known);
        click(album, R.id.tv_back_recrod_gou);
        assertTrue(runUntil(() -> grid(album).isShown()));

        // In edit mode, deleting with nothing selected only shows a toast.
        click(album, R.id.tv_edit_album_recore_edite);
        click(album, R.id.iv_delete_album_recore_edite);
        assertEquals("请选择一条记录再做操作", ShadowToast.getTextOfLatestToast());
        // Selects the two newest records, "note 25" and "note 24", so 23 remain both in the grid
        // and on the server.
        grid(album).performItemClick(null, 0, 0);
        grid(album).performItemClick(null, 1, 1);
        click(album, R.id.iv_delete_album_recore_edite);
        assertTrue(runUntil(() -> grid(album).getAdapter().getCount() == 23));
        JsonObject left = ok(ask(uid, "user/habit/record/query.json", "userHabitId", "" + newer)).getAsJsonObject("pageInfo");
        assertEquals(23, left.get("total").getAsInt());
        String notes = left.getAsJsonArray("list").toString();
        assertTrue(notes.contains("note 23") && !notes.contains("note 24"));

        // After the delete, the pager must be rebuilt from the shortened list, so its first page
        // reads "1/23" with "note 23".
        grid(album).performItemClick(null, 0, 0);
        assertTrue(runUntil(() -> album.findViewById(R.id.vp_recrod_gou).isShown()));
        ViewPager after = (ViewPager) album.findViewById(R.id.vp_recrod_gou);
        assertTrue(runUntil(() -> page(after) != null));
        assertEquals("1/23", text(page(after), R.id.tv_position_album_recrod_vp_item));
        assertEquals("note 23", text(page(after), R.id.tv_note_whole_album_recrod_vp_item));
    }

    @Test
    public void habitsLoadOnceAndTheFooterOpensNothing() {
        int uid = storeUser("13800000022", "pw1022");
        server.addHabit(uid, 1, 7, 0);
        server.addHabit(uid, 2, 7, 0);
        Activity home = openMe();
        click(home, R.id.ll_alarm_person_home);
        // Opening with two flicks must not load the habits twice; the wait and idle below let any
        // duplicate page arrive before counting.
        AlbumTimeActivity time = (AlbumTimeActivity) openFlickingTwice(home, R.id.lv_record_album_time);
        ListView habits = (ListView) time.findViewById(R.id.lv_record_album_time);
        assertTrue(runUntil(() -> habits.getAdapter().getCount() >= 2 + 1));
        idle(1000);
        assertEquals("each habit once", 2 + 1, habits.getAdapter().getCount());

        // At the end the list says so, and a tap there opens nothing.
        time.onScrollStateChanged(habits, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        habits.setSelection(2);
        idle(100);
        assertTrue(shownTexts(time).contains("没有更多了"));
        // Child views are indexed from the first visible row, so the footer's position is offset
        // by it.
        tap(habits, habits.getChildAt(2 - habits.getFirstVisiblePosition()));
        assertNull("the footer opens nothing", nextStarted(time));
    }

    @Test
    public void backWhileRecordsLoadClosesTheAlbum() {
        int uid = storeUser("13800000023", "pw1023");
        int habit = server.addHabit(uid, 1, 7, 0);
        ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + habit, "notes", "早睡了"));
        Activity home = openMe();
        click(home, R.id.ll_alarm_person_home);
        Activity time = followNext(home);
        ListView habits = (ListView) time.findViewById(R.id.lv_record_album_time);
        assertTrue(runUntil(() -> habits.getAdapter().getCount() == 1 + 1));
        habits.performItemClick(null, 0, 0);
        // Holding the server's lock keeps the records reply from arriving, so back is pressed
        // while the album is still loading.
        synchronized (server) { // the server is busy: the records have not come yet
            Activity album = follow(nextStarted(time));
            album.onBackPressed();
            assertTrue(album.isFinishing());
        }
    }

    /** The Me tab, from the start. */
    private Activity openMe() {
        // Waits until the Me tab's album row exists before anyone clicks it.
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_person_home);
        runUntil(() -> home.findViewById(R.id.ll_alarm_person_home) != null);
        return home;
    }

    @Test
    public void withoutAHabitTheAlbumSaysTheParameterIsWrong() {
        storeUser("13800000021", "pw1021");
        // Started without a "userHabitId" extra, the album shows an error toast and finishes at
        // once.
        AlbumRecordActivity album = start(AlbumRecordActivity.class, new Intent());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
    }

    @Test
    public void deletingEveryRecordLeavesNothingToEdit() {
        int uid = storeUser("13800000022", "pw1022");
        int habit = server.addHabit(uid, 1, 7, 0);
        ok(ask(uid, "user/habit/record/add.json", "userHabitId", "" + habit, "notes", "早睡了"));
        // Opened directly with the habit id, skipping the habit list.
        AlbumRecordActivity album = start(AlbumRecordActivity.class, new Intent().putExtra("userHabitId", habit));
        assertTrue(runUntil(() -> grid(album) != null && grid(album).getAdapter().getCount() == 1));

        click(album, R.id.tv_edit_album_recore_edite);
        grid(album).performItemClick(null, 0, 0);
        click(album, R.id.iv_delete_album_recore_edite);
        // Removing the only record shows the empty image and hides the edit button.
        assertTrue(runUntil(() -> album.findViewById(R.id.iv_empty_recore_edite).isShown()));
        assertFalse("nothing left to edit", album.findViewById(R.id.tv_edit_album_recore_edite).isShown());
    }

    /**
     * Can be null before the album screen has added its grid.
     */
    private static GridView grid(Activity album) {
        return (GridView) album.findViewById(R.id.gv_record__edit);
    }
}
