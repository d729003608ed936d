/*
 * Holds static configuration and reads and writes the app's private "settings" preferences, which
 * other code and the tests reach by the same file name and key strings. Every setter commits
 * synchronously, and every getter gives false or 0 for a key that was never written.
 */
package com.hg.skin.doctor;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's constants and its saved settings. */
public class ApplicationController {

	// The store's licence key and the analytics key are not part of the sources.
	public static String publicKey = "";
	public static String flurryId = "";
	/**
	 * NotifyService increments this for each reminder, so each notification gets its own id. It
	 * lives only in memory and starts again at 1 whenever the process restarts.
	 */
	public static int Notification_id = 1;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static void setShouldCallCP(Context context, boolean value) {
		prefs(context).edit().putBoolean("shouldCallCP", value).commit();
	}

	public static void sethomeButtonPressed(Context context, boolean value) {
		prefs(context).edit().putBoolean("homeButtonPressed", value).commit();
	}

	public static boolean gethomeButtonPressed(Context context) {
		return prefs(context).getBoolean("homeButtonPressed", false);
	}

	/**
	 * The Long is unboxed, so passing null throws NullPointerException.
	 */
	public static void seSessionLength(Context context, Long value) {
		prefs(context).edit().putLong("sessionLength", value).commit();
	}

	public static Long geSessionLength(Context context) {
		return prefs(context).getLong("sessionLength", 0);
	}

	/**
	 * Nothing in this class writes "paid", so it reads false until other code stores it.
	 */
	public static boolean getApplicationPaid(Context context) {
		return prefs(context).getBoolean("paid", false);
	}
}
