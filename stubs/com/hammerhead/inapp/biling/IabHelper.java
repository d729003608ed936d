// Stand-in for the Play billing client: setup succeeds, nothing is owned, a purchase answers unpaid.
package com.hammerhead.inapp.biling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * Keeps neither argument, so no purchase signature is ever checked; IabHelper stores the key
	 * to verify purchases.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Succeeds at once on the caller's thread; IabHelper binds the billing service first.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(0, "Consumed " + purchase.getSku()));
	}

	/** No store answers here: the flow in flight ends as if the buyer cancelled. */
	public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		this.requestCode = requestCode;
		purchaseListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
			}
		});
	}

	/** Answers whether the result was for the purchase in flight; that purchase ends unpaid. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		listener.onIabPurchaseFinished(new IabResult(-1005, "Not paid."), null);
		return true;
	}
}
