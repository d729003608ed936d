// Stand-in for Chartboost's interstitials: a plain dialog that names the network.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class Chartboost {

	private static Activity host;
	private static boolean cached;
	private static AlertDialog shown;

	public static void start(Activity activity) {
		host = activity;
	}

	public static void cacheInterstitial() {
		// Only sets a flag and fetches nothing, whereas Chartboost loads an ad over the network.
		cached = host != null;
	}

	public static void showInterstitial() {
		if (cached) {
			cached = false;
			shown = new AlertDialog.Builder(host).setTitle("Chartboost").setMessage("Ad").show();
		}
	}

	public static void onStop(Activity activity) {
		if (shown != null) {
			shown.dismiss();
		}
	}

	public static void onDestroy(Activity activity) {
		host = null;
		cached = false;
	}
}
