/*
 * Drives the Home screen against the test server and checks what it shows. The first test stores a
 * user with two habits and 10 beans, ticks one habit through the server, and then checks the
 * summary line, the bean count, the letter tab's dot and the Me tab's title and day count. The
 * second test checks that one back press only shows a toast, and that a second press finishes the
 * screen and kills the process.
 */
package cn.beltabex.habitgo.act;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.act.HomeActivityTest.topIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;

/** Job 8: Home's summary from main/info/query.json, and leaving the app with two backs. */
public class HomeSummaryTest extends ServerTestBase {

	@Test
	public void homeShowsTheSummary() throws Exception {
		int me = storeUser("13800000031", "123456");
		// The returned id is the habit ticked below; the second habit stays unticked.
		int ticked = server.addHabit(me, 1, 21, 0);
		server.addHabit(me, 2, 21, 0);
		server.addBeans(me, 10);
		// The tick is sent before Home starts, so Home's first query already reflects it, and the
		// 10 beans become the 11 checked below.
		ask(me, "user/habit/go.json", "userHabitId", "" + ticked, "status", "1");

		HomeoverActivity home = startAtHome();
		// The summary arrives asynchronously, so the later checks only hold once this wait
		// succeeds.
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));
		assertTrue("beans, one of them for the tick", shownTexts(home).contains("11"));
		assertEquals(R.drawable.selector_home_letter_point, topIcon(home, R.id.rb_letter_home));

		click(home, R.id.rb_person_home);
		// Gives the Me tab time to load its title and day count.
		idle(1000);
		assertEquals("the honour earned by the tick", "新手", text(home, R.id.tv_title_person_home));
		assertEquals("registered today: day 1", "1", text(home, R.id.tv_day_person_home));
		// Opening the letter tab switches its top icon from the dotted selector to the plain one.
		click(home, R.id.rb_letter_home);
		assertEquals("the letter tab's dot goes once it is opened", R.drawable.selector_home_letter,
				topIcon(home, R.id.rb_letter_home));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		storeUser("13800000032", "123456");
		HomeoverActivity home = startAtHome();
		// The first press only warns with a toast and leaves the activity running.
		home.onBackPressed();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Pressed again at once, inside the two-second window, it finishes the activity, and
		// ShadowProcess records the process kill.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
