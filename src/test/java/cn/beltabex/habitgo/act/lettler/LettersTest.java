/*
 * Checks Home's Letter tab against the test server's system letters: the unread count on Home's
 * notice, the list rows, opening a row into the letter's web page, the empty hint, and the list
 * shown again after a walk of the tabs. Each test stores a user, starts at Home and opens the tab
 * with click.
 */
package cn.beltabex.habitgo.act.lettler;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.lettler.SysPush;

/** Job 45: the Letter tab lists the system letters, clears its red dot, and a row opens the letter's page; no letters, a hint. */
public class LettersTest extends ServerTestBase {

	@Test
	public void readLetterFromLetterTab() {
		storeUser("13800000001", "pw1234");
		HomeoverActivity home = startAtHome();
		RadioButton letterTab = (RadioButton) home.findViewById(R.id.rb_letter_home);
		assertTrue("unread letters show the dot", runUntil(() -> home.getNotice() != null));
		// Before the tab is opened, the notice reports 3 unread system letters.
		assertEquals(3, home.getNotice().getSysPushCount());

		click(home, R.id.rb_letter_home);
		// Checked right after the click, without waiting: opening the tab sets the count to 0.
		assertEquals(0, home.getNotice().getSysPushCount());
		ListView list = (ListView) home.findViewById(R.id.lv_lettler_list);
		assertTrue(runUntil(() -> list.getAdapter().getCount() >= 3));
		SysPush newest = (SysPush) list.getAdapter().getItem(0);
		// Row 0 is the newest letter, 家长须知.
		assertEquals("家长须知", newest.getTitle());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = nextStarted(home);
		assertEquals(LettlerDeltialActivity.class.getName(), open.getComponent().getClassName());
		LettlerDeltialActivity letter = (LettlerDeltialActivity) follow(open);
		WebView page = (WebView) letter.findViewById(R.id.wv_lettler_deltial);
		// The web view must load exactly the row's url.
		assertEquals(newest.getUrl(), shadowOf(page).getLastLoadedUrl());
		click(letter, R.id.tv_back_lettler_deltial);
		// The back link finishes the letter's activity.
		assertTrue(letter.isFinishing());
	}

	@Test
	public void noLettersShowsTheEmptyHint() {
		// The letters are cleared before the user is stored and Home is started.
		server.clearLetters();
		storeUser("13800000001", "pw1234");
		HomeoverActivity home = startAtHome();
		// The result is not asserted; this only waits for the notice before the tab is opened.
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_letter_home);
		assertTrue(runUntil(() -> shownTexts(home).contains("暂无消息")));
	}

	/** The tab's view is remade after a walk to a far tab: the letters are listed again. */
	@Test
	public void lettersAreListedAgainAfterAWalkOfTheTabs() {
		storeUser("13800000001", "pw1234");
		HomeoverActivity home = startAtHome();
		click(home, R.id.rb_letter_home);
		// The server serves four letters here; after the Gou tab and back, the list is read again
		// from the remade view.
		assertTrue(runUntil(() -> ((ListView) home.findViewById(R.id.lv_lettler_list)).getAdapter().getCount() == 4));
		click(home, R.id.rb_gou_home);
		idle(1000);
		click(home, R.id.rb_letter_home);
		ListView list = (ListView) home.findViewById(R.id.lv_lettler_list);
		assertTrue(runUntil(() -> list.getAdapter().getCount() == 4));
		assertEquals("家长须知", ((SysPush) list.getAdapter().getItem(0)).getTitle());
	}
}
