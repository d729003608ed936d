/*
 * Checks the purchase handler with two stores. The billing stub always ends unpaid; PaidStore
 * records the SKU it is asked for and answers paid at once. A paid result is expected to send
 * updateCoins to C++, an unpaid one to show an error toast, and with no active network no purchase
 * flow may start.
 */
package com.hg.skin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hammerhead.inapp.biling.IabHelper;
import com.hammerhead.inapp.biling.IabResult;
import com.hammerhead.inapp.biling.Purchase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTest {

	/** A store that answers paid: only the tests have one. */
	static class PaidStore extends IabHelper {
		String sku;

		PaidStore() {
			// The stub's constructor ignores both arguments, so null and an empty key are enough
			// here.
			super(null, "");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
				String payload) {
			this.sku = sku;
			// Answers on the calling thread before launchPurchaseFlow returns; the IabResult stub
			// counts response 0 as success.
			listener.onIabPurchaseFinished(new IabResult(0, "Paid."), new Purchase(sku));
		}
	}

	@Test
	public void purchaseMapsTheOldKeyAndPaidSendsUpdateCoins() throws Exception {
		PaidStore store = new PaidStore();
		app.mHelper = store;
		send("inAppSipPurchase", "{\"inappkey\":\"com.HBG.SkinDoctor.UnlockAll\"}");
		// The old mixed-case key maps to this lower-case SKU, while other keys pass through
		// unchanged, as the second send shows.
		assertEquals("com.hg.skin.doctor.unlockall", store.sku);
		// The app sends updateCoins with no parameters, which the bridge stub logs as "null".
		assertEquals("null", sentToCpp("updateCoins"));
		send("inAppSipPurchase", "{\"inappkey\":\"coins.pack\"}");
		assertEquals("coins.pack", store.sku);
	}

	@Test
	public void unpaidEndsInErrorToastAndNoNetworkStartsNoPurchase() throws Exception {
		// Called directly instead of through send, so the looper is not idled and the stub's
		// posted cancel has not run yet. The onActivityResult call below is what ends the flow,
		// with -1005 "Not paid.".
		app.inAppSipPurchase(new JSONObject("{\"inappkey\":\"coins.pack\"}"));
		app.onActivityResult(SkinDoctorAndroid.RC_REQUEST, Activity.RESULT_OK, null);
		assertEquals("Error: Error purchasing: IabResult: Not paid.", ShadowToast.getTextOfLatestToast());
		// The posted cancel now finds no purchase in flight and returns false, so no second toast
		// appears.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(sentToCpp("updateCoins"));

		PaidStore store = new PaidStore();
		app.mHelper = store;
		// With no active network the app must show the toast and never reach launchPurchaseFlow,
		// so sku stays null.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		send("inAppSipPurchase", "{\"inappkey\":\"coins.pack\"}");
		assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(store.sku);
	}
}
