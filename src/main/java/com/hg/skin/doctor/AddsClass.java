/*
 * Wraps four ad networks behind one object, each with its own initialize, load and show calls.
 * initializeAdmobInterstitial must run before loadAdmobInterstitial or showAdmobInterstitial,
 * because both use the interstitial it creates. The banner is created on the first calladmob and
 * afterwards only switched between visible and gone. onStop and onDestroy pass the activity's
 * lifecycle on to Chartboost and release the banner.
 */
package com.hg.skin.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.HeyZap;
import com.leadbolt.sdk.LeadBolt;

/** The game's ads: the AdMob banner and the interstitials of each network. */
public class AddsClass {

	Context context;
	Activity activity;
	AdView adView;
	InterstitialAd interstitial;

	public AddsClass(Context context, Activity activity, boolean testAds) {
		this.context = context;
		this.activity = activity;
	}

	public void initializeChartBoast() {
		Chartboost.start(activity);
	}

	public void loadChartBoast() {
		Chartboost.cacheInterstitial();
	}

	public void showChartBoast() {
		Chartboost.showInterstitial();
	}

	public void initializeAdmobInterstitial() {
		interstitial = new InterstitialAd(activity);
	}

	public void loadAdmobInterstitial() {
		interstitial.loadAd();
	}

	public void showAdmobInterstitial() {
		// Does nothing while no ad has loaded, so a show that comes before loading finishes shows
		// nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * The first call builds the banner at 320 x 50 dp scaled by density (960 x 150 px at density
	 * 3.0), or at full width, pinned to the top or bottom and centred. Later calls reuse that
	 * view, so atTop and fullWidth only count on the first call.
	 */
	public void calladmob(boolean atTop, boolean fullWidth) {
		if (adView == null) {
			float dp = context.getResources().getDisplayMetrics().density;
			adView = new AdView(activity);
			// addContentView lays the banner over the game's existing view instead of resizing it.
			activity.addContentView(adView, new FrameLayout.LayoutParams(
					fullWidth ? FrameLayout.LayoutParams.MATCH_PARENT : (int) (320 * dp), (int) (50 * dp),
					(atTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL));
			adView.loadAd();
		}
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAdmob() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public void initilaizeLeadBolt() {
		LeadBolt.start(activity);
	}

	public void showLeadBoltIntersitial() {
		LeadBolt.show("interstitial");
	}

	/**
	 * Shows a "direct deal" ad at once; it does not call LeadBolt.start.
	 */
	public void initializeLeadBoltWithDirectDeal() {
		LeadBolt.show("direct deal");
	}

	public void showLeadBoltDiaog() {
		LeadBolt.show("dialog");
	}

	public void callHeyzApp() {
		HeyZap.showInterstitial(activity);
	}

	public void onStop() {
		Chartboost.onStop(activity);
	}

	public void onDestroy() {
		Chartboost.onDestroy(activity);
		// adView stays null until the first calladmob, so this check covers an activity that never
		// showed a banner.
		if (adView != null) {
			adView.destroy();
		}
	}
}
