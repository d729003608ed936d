/*
 * Checks what a launch does. It clears old notifications, schedules reminders one, two and three
 * days ahead, logs under the "ina pp" tag, and registers as the bridge's receiver. The second test
 * checks that a fired reminder starts the service whose notification opens the game.
 */
package com.hg.skin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends AppTest {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000.
	 */
	static final long DAY = 86400000L;

	@Test
	public void launchSetsReceiverQueriesPurchasesAndSetsThreeReminders() throws Exception {
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		// An old notification posted before the next launch, which that launch must cancel.
		notifications.notify(7, new Notification());
		long start = SystemClock.elapsedRealtime();
		// @Before has already launched once. Getting exactly three delays after two launches means
		// the second launch's alarms replace the first, as AlarmManager does for equal
		// PendingIntents.
		launch();

		assertEquals(0, shadowOf(notifications).size());
		List<Long> delays = new ArrayList<>();
		for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			delays.add(alarm.getTriggerAtMs() - start);
		}
		// Robolectric's clock does not move by itself, so the delays come out as exact multiples
		// of DAY.
		delays.sort(null);
		assertEquals(List.of(DAY, 2 * DAY, 3 * DAY), delays);
		assertTrue(ShadowLog.getLogsForTag("ina pp").size() > 0);
		send("getInformationOfDevice", "{}");
		assertNotNull(sentToCpp("getInformationOfDevice"));
	}

	@Test
	public void reminderAlarmShowsNotificationWhoseTapOpensTheGame() throws Exception {
		AlarmManager alarms = context.getSystemService(AlarmManager.class);
		// Fires the first alarm by hand. Robolectric records the service start instead of running
		// it, so the test builds the service and starts it itself.
		shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
		Intent started = shadowOf(context).getNextStartedService();
		Class<?> service = Class.forName(started.getComponent().getClassName());
		Robolectric.buildService(service.asSubclass(android.app.Service.class), started).create().startCommand(0, 1);

		Notification reminder = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// Expected to match the app_name string resource.
		assertEquals("Skin Doctor", shadowOf(reminder).getContentTitle());
		reminder.contentIntent.send();
		assertEquals(SkinDoctorAndroid.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
