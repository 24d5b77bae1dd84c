package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;

/** The scene of the group tests: anna, whose habit has a group, and bert, who joined it. */
abstract class GroupScene extends ServerTestBase {

    int anna;
    int bert;
    int habit;
    String groupId;

    /** anna is on the device; bert joins her habit's group, as a friend's detail page does. */
    void inOneGroup() {
        anna = storeUser("anna", "pw1234");
        bert = server.registerUser("bert", "pw1234", "bert");
        habit = server.addHabit(anna, 1, 21, 0);
        askOk(bert, "social/habit/group/join.json", "joinType", "1", "userHabitId", "" + habit);
        groupId = ownHabit(anna).get("habitGroupId").getAsString();
    }

    JsonObject ownHabit(int user) {
        return pageRows(user, "user/habit/query.json", "agreeStatus", "0").get(0).getAsJsonObject();
    }

    /** The newest unread message of the user. */
    JsonObject newestMessage(int user) {
        return pageRows(user, "social/infometion/query.json", "infoStatus", "0").get(0).getAsJsonObject();
    }

    /** From the start, the card's group icon. */
    Activity openGroup() {
        Activity home = startAtHome();
        click(home, R.id.iv_state_habigo_view);
        return followNext(home);
    }


    /** The rows of a paged answer to such a request. */
    JsonArray pageRows(int user, String path, String... params) {
        return askOk(user, path, params).getAsJsonObject("pageInfo").getAsJsonArray("list");
    }

    /** A finger drag down (positive) or up (negative) over the view. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 20 : view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }
}
