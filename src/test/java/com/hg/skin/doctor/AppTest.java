/*
 * Base class for the Robolectric tests. Before each test it finds the launcher activity in the
 * manifest, runs it through to resumed, and keeps the controller for later lifecycle steps. send()
 * imitates a call from C++, and sentToCpp() reads back what the app sent the other way, from the
 * bridge stub's log.
 */
package com.hg.skin.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app from its launcher intent and talks to it as the C++ side does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application context;
	ActivityController<? extends Activity> controller;
	SkinDoctorAndroid app;

	@Before
	public void launch() throws Exception {
		context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, postCreate and resume, and makes the activity visible.
		controller = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
		// The cast fails unless the launcher activity is SkinDoctorAndroid.
		app = (SkinDoctorAndroid) controller.get();
	}

	static void send(String method, String json) throws Exception {
		AndroidNDKHelper.RecieveCppMessage(method, new JSONObject(json));
		// RecieveCppMessage only posts the call, so idling the main looper makes the handler run
		// before send returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the payload of the latest "method payload" log line, or null if the app never sent
	 * that method. A logged "updateCoins null" gives "null".
	 */
	static String sentToCpp(String method) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidNDKHelper")) {
			// The trailing space stops a shorter name from matching a longer one with the same
			// start.
			if (item.msg.startsWith(method + " ")) {
				found = item.msg.substring(method.length() + 1);
			}
		}
		return found;
	}
}
