/*
 * Drives the growth record screen reached from the Me tab and checks each outcome both on screen
 * and on the test server. openGrowRecord seeds one finished and one active habit and records the
 * user id and finished habit id in the fields, so it must run before habits() or finishedHabit()
 * read them back through ask. openFirst opens the single listed record. The tests then work the
 * public switch, the retrain button, a rotated screen and the paging of a longer list.
 */
package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.AppDriver.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.fragment.person.GrowRecordListFragment;
import cn.beltabex.habitgo.view.SlideSwitch;

/** Job 55: the growth record from the Me tab: finished habits, their wall, the public switch, training again. */
public class GrowRecordTest extends ServerTestBase {

    /**
     * Set by openGrowRecord or by the paging test; habits() queries the server as this user.
     */
    private int uid;
    /**
     * Id of the finished habit, needed to change its public state on the server without going
     * through the screen.
     */
    private int finished;

    /** A finished habit (its 7 days over) and an active one; opens the growth record from the Me tab. */
    private GrowRecordActivity openGrowRecord() {
        uid = storeUser("13800000030", "pw1030");
        finished = server.addHabit(uid, 5, 7, 7);
        server.addHabit(uid, 1, 7, 0);
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_person_home);
        // The Me tab's rows are not there at once after the tab is clicked, so this waits for the
        // growth record row before clicking it.
        runUntil(() -> home.findViewById(R.id.ll_habit_list_person_home) != null);
        click(home, R.id.ll_habit_list_person_home);
        return (GrowRecordActivity) followNext(home);
    }

    private static void openFirst(GrowRecordActivity grow) {
        ListView list = (ListView) grow.findViewById(R.id.lv_record_album_time);
        // Only the finished habit is listed; the active one seeded beside it must not appear, so
        // the count has to reach exactly 1.
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        // The detail counts as open once its habit name view is shown.
        runUntil(() -> grow.findViewById(R.id.tv_habit_name_grow_record).isShown());
    }

    @Test
    public void finishedHabitIsMadePublicAndTrainedAgain() {
        GrowRecordActivity grow = openGrowRecord();
        openFirst(grow);
        assertEquals("每天阅读", text(grow, R.id.tv_habit_name_grow_record));
        // The wall holds one cell per day of the finished habit's 7 days.
        assertEquals(7, ((GridView) grow.findViewById(R.id.gv_wall_grow_record)).getAdapter().getCount());
        SlideSwitch open = (SlideSwitch) grow.findViewById(R.id.switch_open_grow_record);
        assertTrue("public, as the server keeps it", open.getState());

        // One tap turns the public switch off. Leaving the detail with back is what sends the
        // change, so the server is polled for isPublic "0" only after that click.
        tap(open);
        click(grow, R.id.tv_back_grow_record);
        assertTrue(runUntil(() -> "0".equals(finishedHabit().get("isPublic").getAsString())));
        assertTrue(grow.findViewById(R.id.lv_record_album_time).isShown());

        openFirst(grow);
        // Reopening the same record shows the switch still off, so the list kept the changed
        // state.
        assertFalse("the list keeps the new state", open.getState());
        click(grow, R.id.tv_continue_peeson_record);
        assertTrue("a new active habit of the same item",
                runUntil(() -> habits("0").toString().contains("\"habitItemId\":5")));
        // The original active habit plus the one started by retraining.
        assertEquals(2, habits("0").size());
    }

    @Test
    public void turnedPhoneShowsOneList() {
        // turn hands back the activity recreated for the new orientation, so every later lookup
        // uses it.
        GrowRecordActivity grow = (GrowRecordActivity) turn(openGrowRecord());
        ViewGroup box = (ViewGroup) grow.findViewById(R.id.fl_contain_grow_record);
        assertTrue(runUntil(() -> ((ListView) grow.findViewById(R.id.lv_record_album_time)).getAdapter().getCount() == 1));
        // In this orientation one container holds both the list and the detail, which stays hidden
        // until a record is opened.
        assertEquals("the list and the hidden detail", 2, box.getChildCount());
        openFirst(grow);
        assertEquals("每天阅读", text(grow, R.id.tv_habit_name_grow_record));
        assertFalse(grow.findViewById(R.id.lv_record_album_time).isShown());
    }

    @Test
    public void publicStateIsSentOnlyWhenTheSwitchEndsChanged() {
        GrowRecordActivity grow = openGrowRecord();
        openFirst(grow);
        // Made private elsewhere meanwhile: a needless send of the screen's "1" would undo it.
        ok(ask(uid, "social/habit/public.json", "userHabitId", String.valueOf(finished), "isPublic", "0"));
        SlideSwitch open = (SlideSwitch) grow.findViewById(R.id.switch_open_grow_record);
        // Starting public, the first tap turns it off and the second turns it back on, so the
        // switch ends where it began and nothing should be sent. The wait then gives any send time
        // to land before the server is read.
        tap(open);
        tap(open);
        click(grow, R.id.tv_back_grow_record);
        idle(2000);
        assertEquals("0", finishedHabit().get("isPublic").getAsString());
    }

    /** Nine finished habits: the list comes to rest at its end twice before the second page answers, which lists once. */
    @Test
    public void secondPageIsListedOnceWhenTheListRestsTwiceAtItsEnd() {
        uid = storeUser("13800000031", "pw1031");
        for (int i = 0; i < 9; i++) {
            server.addHabit(uid, 5, 7, 7);
        }
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_person_home);
        runUntil(() -> home.findViewById(R.id.ll_habit_list_person_home) != null);
        click(home, R.id.ll_habit_list_person_home);
        GrowRecordActivity grow = (GrowRecordActivity) followNext(home);
        ListView list = (ListView) grow.findViewById(R.id.lv_record_album_time);
        // The first page lists 8 of the 9 habits; the ninth comes only from the second page.
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 8));
        GrowRecordListFragment records = (GrowRecordListFragment) grow.getSupportFragmentManager().findFragmentByTag("list");
        // Selecting the last row puts the list at its end, and the two direct idle calls act out
        // two rests there before the second page answers.
        list.setSelection(7);
        idle(200);
        records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(runUntil(() -> list.getAdapter().getCount() >= 9));
        // After the count reaches 9, this wait lets any second answer arrive; the count must still
        // be 9, with the ninth habit listed once.
        idle(2000);
        assertEquals(9, list.getAdapter().getCount());
    }

    /**
     * habits("0") is what the retrain check reads as active, and habits("1") is what finishedHabit
     * reads.
     */
    private JsonArray habits(String agreeStatus) {
        return ok(ask(uid, "user/habit/query.json", "agreeStatus", agreeStatus)).getAsJsonObject("pageInfo").getAsJsonArray("list");
    }

    private JsonObject finishedHabit() {
        return habits("1").get(0).getAsJsonObject();
    }

    /** The reply, which must tell of success. */}
