/*
 * Runs the dashboard HomeActivity against the backend replacement. The first test seeds a user
 * with two habits, beans, one finished habit and an agreement, reaches the dashboard through
 * startAtHome and the module menu, and checks its figures and first-run guide. It then goes to the
 * letters list and back, and presses back to leave the app. The other two tests clear the letters
 * first and check the empty list. topIcon is shared with HomeModuleTest.
 */
package cn.beltabex.habitgo.act;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.start;
import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.lettler.LettlerListActivity;
import cn.beltabex.habitgo.bean.lettler.SysPush;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 57: the dashboard HomeActivity, its first-run guide, and the letters list it opens. */
public class HomeActivityTest extends ServerTestBase {

    /**
     * The application context builds Intents and reads the preference flags that the screens set.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardFromTheModuleMenuShowsTheUserAndOpensTheLetters() {
        // storeUser saves the account on the device, so the splash in startAtHome logs in by
        // itself.
        int uid = storeUser("13800000153", "pw1153");
        // The returned habit id is what go.json reports on below.
        int done = server.addHabit(uid, 1, 7, 0);
        server.addHabit(uid, 2, 7, 0);
        server.addBeans(uid, 20);
        // Status 1 reports the first habit done. With the 20 beans seeded, the dashboard is
        // expected to show 21, and one habit is left waiting for a check.
        ok(ask(uid, "user/habit/go.json", "userHabitId", "" + done, "status", "1"));
        ok(ask(uid, "user/agreement/add.json", "title", "家庭约定", "content", "每天读书", "agreementTime", "2024-06-01",
                "isStamp", "1"));
        startAtHome();
        HomeModuleActivity module = start(HomeModuleActivity.class,
                new Intent(app, HomeModuleActivity.class).putExtra("TYPE", 1));
        click(module, R.id.iv_home_menu);
        HomeActivity home = (HomeActivity) followNext(module);

        // The honor text only arrives with the server's reply, so this polls instead of reading
        // once. The later assertions rely on that same reply.
        assertTrue(runUntil(() -> text(home, R.id.tv_honor_home).equals("新手")));
        assertEquals("21", text(home, R.id.tv_bean_home));
        assertEquals("1", text(home, R.id.tv_day_home));
        assertEquals("家庭约定", text(home, R.id.tv_titiel_agreemnet_home));
        assertEquals("每天读书", text(home, R.id.tv_content_agreement_home));
        assertEquals("2024-06-01", text(home, R.id.tv_date_agreement_home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_fingerprint_home).getVisibility());
        assertEquals("待检查：1", text(home, R.id.rb_gou_home));
        assertEquals("three unread letters", R.drawable.selector_home_letter_point, topIcon(home, R.id.rb_letter_home));
        assertEquals(R.drawable.selector_home_gou_point, topIcon(home, R.id.rb_gou_home));

        // popupWindow is read directly, and only a first visit sets it.
        PopupWindow guide = home.popupWindow;
        assertTrue("the first-run guide", guide.isShowing());
        assertEquals(R.drawable.guid_home,
                shadowOf(guide.getContentView().findViewById(R.id.rl_guid_pic).getBackground()).getCreatedFromResId());
        // While the guide shows, back must start no screen.
        home.onBackPressed();
        assertNull("back waits for the guide", nextStarted(home));
        guide.getContentView().findViewById(R.id.iv_skip_guid_pop).performClick();
        assertFalse(guide.isShowing());
        // Skipping clears the home-first flag, which is why the dashboard opened later shows no
        // guide.
        assertFalse(PreferenceStore.isHomeFirst(app));

        click(home, R.id.rb_letter_home);
        LettlerListActivity letters = (LettlerListActivity) followNext(home);
        // Opening the letters finishes the dashboard, so going back from the letters has to start
        // a new HomeActivity.
        assertTrue(home.isFinishing());
        ListView list = (ListView) letters.findViewById(R.id.lv_lettler_list);
        // Three letters from the server plus one extra row, the footer; when there are no letters
        // the footer is the only row.
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 3 + 1));
        assertEquals("家长须知", ((SysPush) list.getAdapter().getItem(0)).getTitle());
        assertFalse(shownTexts(letters).contains("暂无消息"));

        click(letters, R.id.tv_back_lettler_list);
        HomeActivity again = (HomeActivity) followNext(letters);
        assertTrue(letters.isFinishing());
        // The new dashboard loads its figures again before the letter icon is compared.
        assertTrue(runUntil(() -> text(again, R.id.tv_honor_home).equals("新手")));
        assertEquals("letters read", R.drawable.selector_home_letter, topIcon(again, R.id.rb_letter_home));
        assertNull("the guide only once", again.popupWindow);

        again.onBackPressed();
        // Back on the dashboard restarts the launcher screen and sets the exit flag, and does not
        // simply close.
        assertEquals(SharpActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(PreferenceStore.isExit(app));
    }

    @Test
    public void withoutLettersTheListSaysSoAndBackReturnsToTheDashboard() {
        // The letters are cleared before the user is stored, so the list's first page comes back
        // empty.
        server.clearLetters();
        storeUser("13800000154", "pw1154");
        startAtHome();
        Activity letters = start(LettlerListActivity.class, new Intent(app, LettlerListActivity.class));
        assertTrue(runUntil(() -> shownTexts(letters).contains("暂无消息")));
        assertEquals("only the footer", 1, ((ListView) letters.findViewById(R.id.lv_lettler_list)).getAdapter().getCount());
        letters.onBackPressed();
        assertEquals(HomeActivity.class, followNext(letters).getClass());
    }

    @Test
    public void tappingTheNoLettersHintOpensNothing() {
        server.clearLetters();
        storeUser("13800000155", "pw1155");
        startAtHome();
        Activity letters = start(LettlerListActivity.class, new Intent(app, LettlerListActivity.class));
        assertTrue(runUntil(() -> shownTexts(letters).contains("暂无消息")));
        // The tap lands near the list's top-left corner, on the hint or footer area. It must start
        // nothing and leave the list open.
        tap(letters.findViewById(R.id.lv_lettler_list));
        assertNull(nextStarted(letters));
        assertFalse(letters.isFinishing());
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom).
     * Robolectric's shadow gives the resource id it was made from, or the call fails if the view
     * has no top icon.
     */
    static int topIcon(Activity activity, int id) {
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The reply, once its code says the request succeeded. */}
