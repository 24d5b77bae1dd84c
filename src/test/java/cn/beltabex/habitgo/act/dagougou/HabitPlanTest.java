/*
 * Drives the habit settings screen that is reached from a habit card on Home: changing the plan's
 * length, its public flag and its daily reminder, and deleting the habit. openSettings turns the
 * card round by tapping the pet view, then opens the screen from the setting icon. backHome hands
 * the Intent that settings starts to the Home that is already running, by calling its onNewIntent.
 * Saved values are checked on the server through myHabits. The static
 * GouHomeFragment.habitParamCache is cleared before every test, so no test can see settings saved
 * by an earlier one.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.tap;
import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.comeBack;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.act.dagougou.CheckInTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.fragment.gougou.GouHomeFragment;

/** Jobs 13 and 14: changing a habit's plan on its settings screen, and giving the habit up. */
public class HabitPlanTest extends ServerTestBase {

	@Before
	public void forgetEarlierSettings() {
		// The cache is static and so outlives each test's Activities; without clearing it, a plan
		// saved in changeThePlan could show up on a later test's screen.
		GouHomeFragment.habitParamCache.clear();
	}

	@Test
	public void changeThePlan() throws Exception {
		int me = storeUser("13800000011", "123456");
		int habit = server.addHabit(me, 1, 21, 2);
		HomeoverActivity home = startAtHome();
		Activity settings = openSettings(home, "早睡早起");
		// The starting plan from addHabit: 21 days, public.
		assertTrue(shownTexts(settings).containsAll(List.of("21", "公开")));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_alarm_setting_gou).getVisibility());

		// Page 0: seven more days; 28 is the most, so plus goes away.
		click(settings, R.id.ll_data_setting_gou);
		idle(1000);
		// 21 + 7 = 28, which is the upper limit, so the plus button becomes INVISIBLE.
		click(settings, R.id.iv_plus_set_gou);
		assertTrue(shownTexts(settings).contains("28天"));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.iv_plus_set_gou).getVisibility());
		// Commit on a sub-page only returns to the main settings page; the commit at the end of
		// this test, made from the main page, is the one that saves and finishes.
		click(settings, R.id.tv_commit_setting_gou);
		idle(1000);
		// tap is used because the switch reacts to touches; it turns public into not public.
		tap(settings.findViewById(R.id.switch_open_setting_set));
		assertTrue(shownTexts(settings).containsAll(List.of("28", "不公开")));

		// Page 2: the reminder on at 7:30.
		click(settings, R.id.iv_alarm_setting_gou);
		idle(1000);
		// Turns the reminder on. In the clock, child 0 takes the hour and child 2 the minute.
		tap(settings.findViewById(R.id.switch_set_cloclk_set));
		ViewGroup clock = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.rl_clock_contain)).getChildAt(0);
		((NumberPicker) clock.getChildAt(0)).setValue(7);
		((NumberPicker) clock.getChildAt(2)).setValue(30);
		click(settings, R.id.tv_commit_setting_gou);
		idle(1000);
		assertTrue(shownTexts(settings).contains("7:30"));
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Exactly one alarm, repeating every day, whose trigger time formats as 07:30 in local
		// time.
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
		assertEquals("07:30", new SimpleDateFormat("HH:mm").format(new Date(alarms.get(0).getTriggerAtMs())));
		// It rings with a reminder, before Home reloads.
		shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms.get(0));
		idle(100);
		// Firing that alarm posts exactly one notification.
		assertEquals(1, shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		// Commit from the main page saves the plan to the server and closes the screen.
		click(settings, R.id.tv_commit_setting_gou);
		assertTrue(runUntil(settings::isFinishing));
		JsonObject saved = myHabits(me).get(0).getAsJsonObject();
		assertEquals(habit, saved.get("id").getAsInt());
		// The flags come back as strings: isPublic "0" after the toggle and isAlarmClock "1".
		assertEquals("0", saved.get("isPublic").getAsString());
		JsonObject agreement = saved.getAsJsonObject("userAgreementInfo");
		assertEquals(28, agreement.get("howDays").getAsInt());
		assertEquals("1", agreement.get("isAlarmClock").getAsString());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(agreement.get("alarmClockTime").getAsLong());
		// Only the minute of the day is compared, 7 * 60 + 30 = 450, so the date inside
		// alarmClockTime does not matter.
		assertEquals(7 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

		// Opened again before Home reloads, the screen shows the saved plan.
		settings = openSettings(home, "早睡早起");
		assertTrue(shownTexts(settings).containsAll(List.of("28", "不公开", "闹钟已开启", "7:30")));
	}

	@Test
	public void planShorterThanTheDaysGoneIsRefused() throws Exception {
		int me = storeUser("13800000012", "123456");
		// A 14-day plan with 9 days gone: minus takes it down to 7, which is both the lower limit
		// and less than the 9 days already gone.
		server.addHabit(me, 1, 14, 9);
		HomeoverActivity home = startAtHome();
		Activity settings = openSettings(home, "早睡早起");
		click(settings, R.id.ll_data_setting_gou);
		idle(1000);
		click(settings, R.id.iv_minus_set_gou);
		assertEquals("7 is the least", View.INVISIBLE, settings.findViewById(R.id.iv_minus_set_gou).getVisibility());
		click(settings, R.id.tv_commit_setting_gou);
		idle(1000);
		// The second commit tries to save from the main page and is refused with a toast. The
		// screen stays open and the server still holds 14.
		click(settings, R.id.tv_commit_setting_gou);
		assertTrue(runUntil(() -> "不能小于当前天数".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(settings.isFinishing());
		assertEquals(14, myHabits(me).get(0).getAsJsonObject().getAsJsonObject("userAgreementInfo").get("howDays").getAsInt());
	}

	@Test
	public void giveUpAHabit() throws Exception {
		int me = storeUser("13800000013", "123456");
		server.addHabit(me, 1, 21, 2);
		// A second habit, so Home still has a habit left after the first one is deleted, and the
		// remaining one can be checked by name.
		server.addHabit(me, 2, 21, 0);
		HomeoverActivity home = startAtHome();
		Activity settings = openSettings(home, "早睡早起");

		// Asked first; "cancel" keeps the habit.
		click(settings, R.id.iv_delete_setting_gou);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The confirm dialog names the habit about to be deleted.
		assertTrue(((android.widget.TextView) ask.findViewById(R.id.dialog_message)).getText().toString().contains("早睡早起"));
		ask.findViewById(R.id.bt_cancel_dialgo).performClick();
		assertFalse(ask.isShowing());
		idle(1000);
		// After cancel, both habits are still on the server.
		assertEquals(2, myHabits(me).size());

		click(settings, R.id.iv_delete_setting_gou);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_detele_dialgo).performClick();
		// The deletion closes settings and sends the Intent back to the running Home.
		backHome(home, settings);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Home reloads with only the second habit left.
		assertTrue(runUntil(() -> shownTexts(home).contains("1/1")));
		assertFalse(shownTexts(home).contains("早睡早起"));
		JsonArray left = myHabits(me);
		assertEquals(1, left.size());
		assertEquals("自己刷牙", left.get(0).getAsJsonObject().get("habitName").getAsString());
	}

	/** Back from the settings screen, the card shows camera and note again, and a tap on the pet turns it round once more. */
	@Test
	public void cardTurnsBackAfterTheSettings() throws Exception {
		int me = storeUser("13800000014", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		Activity settings = openSettings(home, "早睡早起");
		// Back on Home the card has to show its front again: camera fully visible and setting icon
		// at alpha 0.
		comeBack(home, settings);
		idle(2000);
		View card = card(home, "早睡早起");
		assertEquals(1f, card.findViewById(R.id.iv_camera_dagougou).getAlpha(), 0.01f);
		assertEquals(0f, card.findViewById(R.id.iv_setting_dagougou).getAlpha(), 0.01f);

		// Another tap on the pet turns the card round again, reversing the two alphas.
		card.findViewById(R.id.iv_habigo_show_view).performClick();
		idle(2000);
		assertEquals(0f, card.findViewById(R.id.iv_camera_dagougou).getAlpha(), 0.01f);
		assertEquals(1f, card.findViewById(R.id.iv_setting_dagougou).getAlpha(), 0.01f);
	}

	/** Turns the card round to its setting icon and opens the settings screen. */
	public static Activity openSettings(HomeoverActivity home, String habit) {
		// The setting icon sits at alpha 0 until the card is turned, so idle(2000) lets the turn
		// finish before the icon is clicked.
		View card = card(home, habit);
		card.findViewById(R.id.iv_habigo_show_view).performClick();
		idle(2000);
		card.findViewById(R.id.iv_setting_dagougou).performClick();
		// followNext builds the Activity that Home just started.
		Activity settings = followNext(home);
		idle(1000);
		return settings;
	}

	/** Follows the settings screen back to Home, which is single-task: the running Home gets the Intent. */
	public static void backHome(HomeoverActivity home, Activity settings) {
		// Waits until settings is finishing, then checks that the Intent it started names
		// HomeoverActivity.
		assertTrue(runUntil(settings::isFinishing));
		Intent intent = nextStarted(settings);
		assertEquals(HomeoverActivity.class.getName(), intent.getComponent().getClassName());
		// onNewIntent is protected, so the test calls it on the running Home through
		// ReflectionHelpers instead of starting a second Home.
		ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, intent));
	}

	/** A finger tap, for views that read touches rather than clicks. */
	private JsonArray myHabits(int me) {
		// Reads the list of the first page of the user's habit query with agreeStatus 0; the tests
		// read index 0 as the only habit, or the first one.
		return ask(me, "user/habit/query.json", "agreeStatus", "0").getAsJsonObject("pageInfo").getAsJsonArray("list");
	}
}
