/*
 * Runs the app under Robolectric against the local test server and checks habit reminders. Two
 * habits get an alarm through user/agree/update.json. Opening home must schedule one daily
 * RTC_WAKEUP alarm per habit, and firing one must post a notification that opens SharpActivity
 * with the habit's name. After one habit is deleted from its settings screen, its alarm fires once
 * more, shows nothing and is gone, while the other still notifies.
 */
package cn.beltabex.habitgo.broadcast;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.act.dagougou.HabitPlanTest.backHome;
import static cn.beltabex.habitgo.act.dagougou.HabitPlanTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 15: a daily reminder per habit with the alarm on, which goes once the habit is given up. */
public class ReminderTest extends ServerTestBase {

	@Test
	public void givenUpHabitsReminderGoes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		int me = storeUser("13800000021", "123456");
		// Item 1 is the seeded 早睡早起 and item 2 is 自己刷牙, which is why those texts are expected
		// below. clampDays keeps 21, since it is a multiple of 7 within 7 to 28.
		int early = server.addHabit(me, 1, 21, 2);
		int teeth = server.addHabit(me, 2, 21, 0);
		// The server stores the whole datetime, and its date lies in the past, so the trigger
		// check below passes only if the reminder is set by time of day.
		ask(me, "user/agree/update.json", "id", "" + early, "isAlarmClock", "1", "alarmClockTime", "2020-01-01 07:00:00");
		ask(me, "user/agree/update.json", "id", "" + teeth, "isAlarmClock", "1", "alarmClockTime", "2020-01-01 20:00:00");

		HomeoverActivity home = startAtHome();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Polls rather than checking once, because both alarms may not exist yet when the activity
		// has started.
		assertTrue(runUntil(() -> alarms.getScheduledAlarms().size() == 2));
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			assertTrue("next time of day still ahead", alarm.getTriggerAtMs() > System.currentTimeMillis());
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(manager);
		// Picks the alarm by the habitId extra, so nothing depends on the order of
		// getScheduledAlarms.
		alarms.fireAlarm(alarmOf(alarms, early));
		idle(100);
		Notification note = notes.getNotification(1);
		assertEquals("打勾勾", shadowOf(note).getContentTitle());
		assertEquals("早睡早起", shadowOf(note).getContentText());
		assertEquals(SharpActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

		Activity settings = openSettings(home, "早睡早起");
		click(settings, R.id.iv_delete_setting_gou);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_detele_dialgo).performClick();
		backHome(home, settings);
		assertTrue(runUntil(() -> String.valueOf(teeth).equals(PreferenceStore.loadString(app, "alarm", "habitId", null))));

		// The given-up habit's alarm rings once more, shows nothing and is cancelled.
		manager.cancelAll();
		alarms.fireAlarm(alarmOf(alarms, early));
		idle(100);
		assertEquals(0, notes.size());
		List<ScheduledAlarm> left = alarms.getScheduledAlarms();
		assertEquals(1, left.size());
		alarms.fireAlarm(left.get(0));
		idle(100);
		assertEquals("自己刷牙", shadowOf(notes.getNotification(1)).getContentText());
	}

	/**
	 * Server ids start at 1, so the default -1 never matches. Failing with an AssertionError names
	 * the missing habit in the test report.
	 */
	private static ScheduledAlarm alarmOf(ShadowAlarmManager alarms, int habit) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("habitId", -1) == habit) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for habit " + habit);
	}
}
