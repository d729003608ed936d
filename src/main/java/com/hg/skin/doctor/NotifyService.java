/*
 * Runs once for each start. It makes sure the "reminder" channel exists, posts a notification
 * whose tap launches SkinDoctorAndroid, and then stops itself without asking to be restarted.
 */
package com.hg.skin.doctor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started by the reminder alarms: shows a notification whose tap opens the game. */
public class NotifyService extends Service {

	/**
	 * The service can only be started; returning null means it cannot be bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Creating a channel that already exists with the same id adds no duplicate, so this can
		// run on every start.
		nMgr.createNotificationChannel(new NotificationChannel("reminder", getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));

		Intent game = new Intent(this, SkinDoctorAndroid.class);
		// With request code 0 and the same intent, every reminder reuses one PendingIntent;
		// FLAG_IMMUTABLE stops its sender from changing the intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, game, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, "reminder").setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name)).setContentText("Come back and play!")
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		// Post-increment gives ids 1, 2, 3 and so on, so a new reminder is added beside the
		// earlier one instead of replacing it.
		nMgr.notify(ApplicationController.Notification_id++, notification);

		// stopSelf(startId) stops the service only if no newer start has arrived, and
		// START_NOT_STICKY keeps the system from recreating it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
