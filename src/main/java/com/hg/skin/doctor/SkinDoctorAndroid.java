/*
 * Bridges a Cocos2d-x game to Android services: native code calls the public methods that take a
 * JSONObject by name through AndroidNDKHelper, and results go back to it as messages such as
 * "updateCoins" and "getInformationOfDevice". onCreate registers the activity as that receiver,
 * sets up ad networks, starts the in-app billing helper and schedules three daily reminder alarms.
 * Billing runs as a chain of callbacks: setup, then an inventory query, then purchase or consume
 * listeners that all compare SKUs against the shared inAppKey field. Lifecycle callbacks add up
 * session time and keep preference flags through ApplicationController, which the ad methods check
 * before showing anything.
 */
package com.hg.skin.doctor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easyndk.classes.AndroidNDKHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.hammerhead.guess.flag.helping.DeviceUuidFactory;
import com.hammerhead.inapp.biling.IabHelper;
import com.hammerhead.inapp.biling.IabResult;
import com.hammerhead.inapp.biling.Inventory;
import com.hammerhead.inapp.biling.Purchase;

import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinDoctorAndroid extends Cocos2dxActivity {

	/**
	 * Log tag for the billing result messages in onActivityResult.
	 */
	private static final String TAG = "Dungeons";
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10007;
	RelativeLayout main;
	FrameLayout adLayout;
	FrameLayout inMobiAdLayout;
	AdView adMobAdView;
	Date date;
	Context context;
	Handler delayHandler;
	XMLParsingAndShowCrossPromotion xmlParsing;
	AddsClass adsClass;
	/**
	 * SKU of the purchase in progress; set by inAppSipPurchase and read by every billing listener,
	 * so a new purchase request changes which item the pending callbacks match.
	 */
	private String inAppKey = "";
	Activity activity;
	/**
	 * Sent as the payload of the "updateCoins" message.
	 */
	JSONObject params;

	String messageToShare = "";
	boolean didDirectTapFail = false;

	/**
	 * Keeps the key exactly as native code sent it, before inAppSipPurchase maps it to a store
	 * SKU.
	 */
	String productID = "";
	static {
		System.loadLibrary("game");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before native code sends messages, because it sets this activity as the
		// object whose methods those messages call.
		AndroidNDKHelper.SetNDKReciever(this);

		context = this;
		activity = this;
		xmlParsing = new XMLParsingAndShowCrossPromotion(this);
		adsClass = new AddsClass(context, activity, false);
		adsClass.initializeChartBoast();
		adsClass.initializeAdmobInterstitial();
		adsClass.initilaizeLeadBolt();
		ApplicationController.setShouldCallCP(context, false);
		ApplicationController.sethomeButtonPressed(context, false);

		// The key IabHelper uses to check purchase signatures.
		String base64EncodedPublicKey = ApplicationController.publicKey;

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(context, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}
				// Runs only after setup succeeds, because the inventory query needs a connected
				// billing service.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		doNotificationWork();

	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		// Handles an item left owned from an earlier purchase: it grants coins and then consumes
		// it, and consuming triggers mConsumeFinishedListener, which sends "updateCoins" a second
		// time.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.i("ina pp", "Fail");
			/*
			 * Check for the item we own and check its developer payload. See
			 * verifyDeveloperPayload().
			 */

			Purchase ownedPurchase = inventory.getPurchase(inAppKey);
			if (ownedPurchase != null && verifyDeveloperPayload(ownedPurchase)) {
				AndroidNDKHelper.SendMessageWithParameters("updateCoins", params);
				mHelper.consumeAsync(ownedPurchase, mConsumeFinishedListener);
			}
		}
	};
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Called once the store has consumed an item, so a consumable can be bought again; coins
		// are sent only when the consumed SKU is the one currently in inAppKey.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.i("ina pp", "Fail");
			if (result.isSuccess()) {
				// successfully consumed, so we apply the effects of the item
				if (purchase.getSku().equals(inAppKey)) {
					Log.i("Jordan", "update coin Test Purchase");
					AndroidNDKHelper.SendMessageWithParameters("updateCoins", params);
				}
			}
			else {
				complain("Error while consuming: " + result);
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		// Either sends "updateCoins" directly or consumes the item. If the SKU matches inAppKey,
		// the item is not consumed here; any other SKU goes to consumeAsync and is credited by the
		// consume listener.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				Log.i("Success 2", "Success 2");
				// A failure whose message contains "Item Already Owned" still credits coins before
				// the error toast appears.
				if (result.getMessage().contains("Item Already Owned")) {
					AndroidNDKHelper.SendMessageWithParameters("updateCoins", params);
				}
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				Log.i("Success 22", "Success 22");
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			try {
				if (purchase.getSku().equals(inAppKey)) {
					Log.i("Success  3", "Success  3");
					AndroidNDKHelper.SendMessageWithParameters("updateCoins", null);
				} else {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears all shown notifications and old alarms, then schedules new ones, so each launch
	 * restarts the three-day reminder cycle rather than adding to it.
	 */
	private void doNotificationWork() {
		android.app.NotificationManager nMgr = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();

		android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Request codes 0 to 2 and the same NotifyService intent match the ones callAlarmService
		// uses, so the PendingIntents compare equal and cancel removes those alarms.
		for (int i = 0; i < 3; i++) {
			Intent intent = new Intent(context, NotifyService.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, i, intent, PendingIntent.FLAG_ONE_SHOT);

			alarmManager.cancel(pendingIntent);
		}


		// Resets the shared notification counter before new alarms are set.
		ApplicationController.Notification_id = 1;


		callAlarmService();
	}

	private void callAlarmService() {
		// Schedules one alarm for each of the next three days, each with its own pending intent.

		android.app.AlarmManager[] alarmManager = new android.app.AlarmManager[3];

		long timeToSend = 0;
		// Each alarm needs its own request code, because PendingIntents with the same code and
		// intent would replace each other.
		for (int i = 0; i < 3; i++) {

			Intent intent = new Intent(context, NotifyService.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, i, intent, PendingIntent.FLAG_ONE_SHOT);


			alarmManager[i] = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



			// Delay is (i + 1) days: i = 1 gives 2 × 86,400,000 = 172,800,000 ms after now.
			if (i == 0) {
				timeToSend = android.app.AlarmManager.INTERVAL_DAY;
			} else if (i == 1) {
				timeToSend = 2 * android.app.AlarmManager.INTERVAL_DAY;
			}
			else if (i == 2) {
				timeToSend = 3 * android.app.AlarmManager.INTERVAL_DAY;

			}

			// ELAPSED_REALTIME_WAKEUP counts from boot, with deep sleep included, and wakes the
			// device. The base is elapsedRealtime() to match, so changing the wall clock does not
			// move the alarm.
			alarmManager[i].set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeToSend, pendingIntent);
		}
	}

	/*********************************
	 *******  Call From C++
	 *********************************/
	/* Handler Method */
	public void calMoreGame(JSONObject prms) {
		String url = "market://search?q=pub:Example Studio";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Ad calls are skipped when ApplicationController marks the app as paid.
	 */
	public void showCharBoast(JSONObject prms){
		if(!ApplicationController.getApplicationPaid(context))
		{
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadChartBoast();

			// Handler binds to the looper of the calling thread; the show runs 5000 ms after
			// loading starts, giving the ad time to load.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000);
		}
	}

	/**
	 * Throws no JSONException out: a missing "screenName" is logged, and then neither the session
	 * nor the event starts.
	 */
	public void startFlurry(JSONObject prms) {
		try {
			String activityName = prms.getString("screenName");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this, ApplicationController.flurryId);
			// you can add some log to flurry for analyze
			FlurryAgent.logEvent(activityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void finishFlurry(JSONObject prms) {
		FlurryAgent.onEndSession(this);
	}

	public void showCrossPromotionAlert(JSONObject prms) {
	}

	public void showRatingAlert(JSONObject prms) {
		xmlParsing.showRatinfDilog();
	}

	/**
	 * Expects an "inappkey" string; one specific key is rewritten to a different store SKU before
	 * the purchase flow starts.
	 */
	public void inAppSipPurchase(JSONObject params) {
		try {
			inAppKey = params.getString("inappkey");
			Log.i("Key is ", inAppKey + "");
			productID = inAppKey;
			if (inAppKey.equalsIgnoreCase("com.HBG.SkinDoctor.UnlockAll")) {
				inAppKey = "com.hg.skin.doctor.unlockall";
			}
			Log.i("In App Id ", inAppKey + "   " + productID);
			// Without a network, only a toast is shown and the billing flow is never launched.
			if (isNetConnected()) {
				inAppButtonClick(inAppKey);
			} else
				Toast.makeText(context, "Check internet connection", Toast.LENGTH_LONG).show();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void stopSessionIfapplicationInBackGround(JSONObject params) {
		Log.i("Dungeons", "If App is in backGroud ");
	}

	public void getDeviceInfo(JSONObject params) {
		Log.i("Dungeons", "Device Info ");
	}

	public void downloadXML(JSONObject params) {
		Log.i("Dungeons", "Download XML ");
	}

	public void removeNotificationBatch(JSONObject params) {
		Log.i("Dungeons", "Remove Batch ");
	}

	public void callNotificaton(JSONObject prms) {


		Log.i("Dungeons", "Call Notification");
	}

	/**
	 * Set in onResume and read in onPause; Android always calls onResume before onPause, so the
	 * subtraction never sees null.
	 */
	Long sessionStartTime;
	Long sessionDuration;

	@Override
	public void onResume() {
		super.onResume();
		date = new Date();

		// The flag is set by onPause when another app's activity was on top, so this branch runs
		// only when the user comes back from outside the app, and clears the flag for next time.
		if (ApplicationController.gethomeButtonPressed(context)) {
			ApplicationController.setShouldCallCP(context, false);
			ApplicationController.sethomeButtonPressed(context, false);
			Log.i("Show cross", "Show Cross");
			showCrossPromotionAlert(null);
		}
		sessionStartTime = date.getTime();

	}

	public void onPause() {
		super.onPause();
		date = new Date();
		// Time since the last onResume is added to the stored total: for example, resume at 10,000
		// ms and pause at 70,000 ms adds 60,000 ms.
		sessionDuration = date.getTime() - sessionStartTime;

		Long sessionLength = ApplicationController.geSessionLength(context);
		sessionLength = sessionLength + sessionDuration;
		ApplicationController.seSessionLength(context, sessionLength);


		System.out.println("Today is " + sessionLength + "   " + sessionDuration);
		// Checked in onPause so that onResume can later tell a return from another app apart from
		// an in-app pause.
		if (isApplicationSentToBackground(this) == true)
			ApplicationController.sethomeButtonPressed(context, true);
	}

	@Override
	public void onBackPressed() {
		Log.i("BAck Press", "Back press");
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Log.i("BAck Press", "Back press");
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void calladmob(JSONObject prms) {


		if (!ApplicationController.getApplicationPaid(context)) {
			adsClass.calladmob(false, false);
		}

	}

	/**
	 * Follows the same load-then-show pattern as showCharBoast, with a 5000 ms delay on a Handler.
	 */
	public void callAdmobIntersitial(JSONObject prms) {
		if(!ApplicationController.getApplicationPaid(context))
		{
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadAdmobInterstitial();

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showAdmobInterstitial();
				}
			}, 5000);
		}
	}

	public void callInMobi(JSONObject prms) {}

	public void hideAdmob(JSONObject prms) {
		adsClass.hideAdmob();
	}

	public void callLeadBoltIntersitial(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.showLeadBoltIntersitial();
		}
	}

	public void callLeadBoltDirectDeal(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.initializeLeadBoltWithDirectDeal();
		}
	}

	public void callLeadBoltDialog(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context))
		{
			ApplicationController.setShouldCallCP(context, false);
			adsClass.showLeadBoltDiaog();
		}
	}

	public void callPlayHeaven(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {
			Log.i("Play Heav", "Play Hea");
		}
	}

	public void callRevmobBanner(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {

		}
	}

	public void hideRevmobBanner(JSONObject prms) {

	}

	public void callRevMob(JSONObject prms) {}

	public void hideInMobi(JSONObject prms) {
	}

	public void callRevMobPopUp(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {

		}
	}

	public void callExchnager(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {
			adsClass.callHeyzApp();
		}
	}

	public void callExchnagerOnExit(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {

		}
	}

	public void callChartBoast(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadChartBoast();

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000);
		}
	}

	public void callHeyzApp(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			adsClass.callHeyzApp();
		}
	}

	public void callInMobiInstAdd(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {

		}
	}

	/**
	 * True only when a network is active, available and connected; getActiveNetworkInfo returns
	 * null with no network, and the null check covers that.
	 */
	public boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Non-cancelable dialog whose single button just dismisses it.
	 */
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		inMobiAdLayout = null;
		// Set true on stop and cleared again by onCreate, onDestroy and every ad display, so it is
		// true only while the activity is stopped and no ad has been shown since.
		ApplicationController.setShouldCallCP(context, true);
		Log.d("Stop", "MYonStop is called");
		adsClass.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApplicationController.setShouldCallCP(context, false);
		System.gc();
		inMobiAdLayout = null;
		adsClass.onDestroy();
	}

	// The helper object
	public IabHelper mHelper;

	/**
	 * Every billing error goes here, so it logs the message and shows it to the user in one place.
	 */
	void complain(String message) {
		Log.e("log", "****Error: " + message);
		toastString = "Error: " + message;
		showToast();
	}

	String toastString;

	/**
	 * Reads the toastString field, so complain must set it first; any exception from the toast is
	 * swallowed.
	 */
	private void showToast() {
		try {
			Toast.makeText(context, toastString, 3).show();
		} catch (Exception e) {
		}
	}

	/** Accepts every purchase; the developer payload is not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}

	// Starts the purchase flow for the given SKU
	public void inAppButtonClick(String key) {

		// Launches the store purchase UI; the result comes back through onActivityResult, which
		// hands it to mHelper with RC_REQUEST, and then to mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(activity, key, RC_REQUEST, mPurchaseFinishedListener, "");
		Log.e("Test-Inapp", "ButtonClickCalled         " + key);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Looks only at the top task: if its top activity belongs to another package, the app counts
	 * as backgrounded. An empty list returns false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public void getInformationOfDevice(JSONObject prms) {
		DeviceUuidFactory deviceInfo = new DeviceUuidFactory(context);


		Long sessionMillis = ApplicationController.geSessionLength(context);
		// Integer division drops the remainder: 125,400 ms becomes 125 seconds.
		Long sessionSeconds = sessionMillis / 1000;


		try {

			// accumulate on a fresh object stores each key once, just as put would.
			JSONObject json = new JSONObject();


			json.accumulate("UUID", deviceInfo.getDeviceUuid());
			json.accumulate("DEVICE_NAME", deviceInfo.getDeviceName());
			json.accumulate("VERSION_NAME", deviceInfo.getDeviceVersionName());
			json.accumulate("IS_RATINA", deviceInfo.isRatina(context));
			json.accumulate("CURRENT_DATE", deviceInfo.getCurentDate());
			json.accumulate("SESSION_LENGTH", sessionSeconds);
			json.accumulate("PACKAGE_NAME", context.getPackageName());


			Log.i("Show ", "Show ");

			// Sends the device details back to native code as "getInformationOfDevice".
			AndroidNDKHelper.SendMessageWithParameters("getInformationOfDevice", json);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void openCrossPromoteApp(JSONObject prms) {
		try {
			// Opens whatever URI native code passes in "appURL"; a missing key is logged and
			// nothing is opened.
			String urlToHit = prms.getString("appURL");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToHit));
			context.startActivity(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
