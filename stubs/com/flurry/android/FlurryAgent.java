// Stand-in for Flurry's analytics agent: logs what it is told.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void setReportLocation(boolean reportLocation) {
		Log.i("FlurryAgent", "report location " + reportLocation);
	}

	/**
	 * Ignores apiKey, which Flurry's session uses.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started");
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", "event " + eventId);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}
}
