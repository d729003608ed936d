/*
 * Drives the activity's ad handlers by name through the C++ bridge and checks what the stubbed
 * networks put on screen. banner() finds the AdMob strip as the last child of the content view.
 * INTERSTITIALS names each handler, the network whose dialog it should open, and marks the
 * handlers whose dialog must wait. The tests cover showing and hiding the banner, the delayed
 * interstitials, a paid install that shows no ads, and lifecycle calls reaching the ads.
 */
package com.hg.skin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppTest {

	/**
	 * A row with a third entry expects no new dialog right after its send. Every row expects a
	 * dialog titled with its network once five seconds have passed.
	 */
	static final String[][] INTERSTITIALS = { { "callAdmobIntersitial", "AdMob", "later" },
			{ "showCharBoast", "Chartboost", "later" }, { "callChartBoast", "Chartboost", "later" },
			{ "callLeadBoltIntersitial", "LeadBolt" }, { "callLeadBoltDirectDeal", "LeadBolt" },
			{ "callLeadBoltDialog", "LeadBolt" }, { "callExchnager", "HeyZap" }, { "callHeyzApp", "HeyZap" } };

	View banner() {
		ViewGroup window = app.findViewById(android.R.id.content);
		// addContentView appends, so a banner is always the last child; any other view there gives
		// null.
		View last = window.getChildAt(window.getChildCount() - 1);
		return last instanceof AdView ? last : null;
	}

	@Test
	public void bannerShowsInTheGameWindowAndHides() throws Exception {
		send("calladmob", "{}");
		assertEquals(View.VISIBLE, banner().getVisibility());
		send("hideAdmob", "{}");
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void eachInterstitialShowsItsNetworksAdSomeFiveSecondsLater() throws Exception {
		for (String[] ad : INTERSTITIALS) {
			Object before = ShadowAlertDialog.getLatestAlertDialog();
			send(ad[0], "{}");
			// The handler name is the failure message. For a delayed row the latest dialog must
			// still be the one from before the send.
			assertEquals(ad[0], ad.length > 2, before == ShadowAlertDialog.getLatestAlertDialog());
			// Advances the main looper's clock by five seconds, so delayed posts that are due run
			// now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(ad[0], ad[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	@Test
	public void paidAppShowsNoAds() throws Exception {
		// Writes the same "paid" key that getApplicationPaid reads.
		context.getSharedPreferences("settings", 0).edit().putBoolean("paid", true).commit();
		send("calladmob", "{}");
		for (String[] ad : INTERSTITIALS) {
			send(ad[0], "{}");
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(banner());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void stopAndDestroyReachTheAds() throws Exception {
		send("calladmob", "{}");
		send("callChartBoast", "{}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		View banner = banner();
		// Pause and then stop, so onStop reaches Chartboost, whose stub dismisses its dialog. The
		// test also expects the activity to save shouldCallCP as true.
		controller.pause().stop();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(context.getSharedPreferences("settings", 0).getBoolean("shouldCallCP", false));
		controller.destroy();
		// The AdView stub's destroy() removes the view from its parent, and that is what this
		// checks.
		assertNull(banner.getParent());
	}
}
