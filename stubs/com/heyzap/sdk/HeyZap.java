// Stand-in for HeyZap's interstitials: a plain dialog that names the network.
package com.heyzap.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class HeyZap {

	public static void showInterstitial(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("HeyZap").setMessage("Ad").show();
	}
}
