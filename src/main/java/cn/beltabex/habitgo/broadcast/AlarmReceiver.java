/*
 * Handles an alarm broadcast for one habit. It reads the habitId extra and checks it against the
 * comma-separated ids saved under the alarm preferences. On a match it posts a reminder
 * notification that opens SharpActivity; otherwise it cancels that habit's pending alarm. The
 * preference string is the only record of which habits still want alarms.
 */
package cn.beltabex.habitgo.broadcast;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * desc:定闹钟
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String alarmBroadcastTag = "alarm_broad";

	@Override
	public void onReceive(Context context, Intent intent) {
		int habitId = intent.getIntExtra("habitId", -1);
		// A missing extra gives -1, and then nothing happens; if no ids are stored at all, nothing
		// is shown and the alarm is not cancelled either.
		if (habitId != -1) {
			String[] loadAlarmHabitIds = loadAlarmHabitIds(context);
			if (loadAlarmHabitIds != null) {
				if (isHabitScheduled(habitId, loadAlarmHabitIds)) {
					showReminderNotification(context, intent);
				} else {
					// 该习惯已不再定闹钟，取消对应的闹钟
					AlarmManager alarmMgr = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					// PendingIntent matching ignores extras, so a bare intent with request code
					// habitId identifies the same pending alarm as one built with that code and
					// this receiver.
					PendingIntent pi = PendingIntent.getBroadcast(context,
							habitId, new Intent(context, AlarmReceiver.class),
							PendingIntent.FLAG_UPDATE_CURRENT);
					alarmMgr.cancel(pi);
				}
			}
		}

	}

	private boolean isHabitScheduled(int habitId, String[] loadAlarmHabitIds) {
		boolean isHabit = false;
		for (String id : loadAlarmHabitIds) {
			// Exact string comparison: with "3,17" stored, habit 7 does not match, and a stored "
			// 7" with a space would not match either.
			if (TextUtils.equals(habitId + "", id)) {
				isHabit = true;
				break;
			}
		}
		return isHabit;
	}

	private String[] loadAlarmHabitIds(Context context) {
		String allAlarmHabitIds = PreferenceStore.loadString(context,
				"alarm", "habitId", null);
		String[] ids = null;
		if (!TextUtils.isEmpty(allAlarmHabitIds)) {
			ids = allAlarmHabitIds.split(",");
		}
		return ids;
	}

	private void showReminderNotification(Context context, Intent intent) {
		String habitName = null;
		if (intent != null) {
			habitName = intent.getStringExtra("habitname");
		}

		Intent notificationIntent = new Intent(context, SharpActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent pInent = PendingIntent.getActivity(context, 1,
				notificationIntent, 0);
		Log.d("alarm", habitName + "id" + getResultCode());
		Notification notification = new NotificationCompat.Builder(context).setAutoCancel(true).setTicker("打勾勾")
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle("打勾勾").setContentText(habitName)
				.setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
				.setContentIntent(pInent).build();
		// The fixed notification id 1 makes each reminder replace any earlier one still showing.
		notificationManager.notify(1, notification);

	}

}
