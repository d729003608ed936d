// Stand-in for LeadBolt's ads: a plain dialog that names the network and the ad's kind.
package com.leadbolt.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class LeadBolt {

	private static Activity host;

	public static void start(Activity activity) {
		host = activity;
	}

	public static void show(String kind) {
		new AlertDialog.Builder(host).setTitle("LeadBolt").setMessage(kind).show();
	}
}
