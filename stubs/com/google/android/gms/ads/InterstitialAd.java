// Stand-in for AdMob's interstitial: a plain dialog that names the network.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Loaded at once; AdMob's loadAd loads asynchronously.
	 */
	public void loadAd() {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		new AlertDialog.Builder(context).setTitle("AdMob").setMessage("Ad").show();
	}
}
