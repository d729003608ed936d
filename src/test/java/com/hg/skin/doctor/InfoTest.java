/*
 * Checks the app's handlers that are not about ads: the device report sent to C++, session
 * bookkeeping around pause and resume, the rating and store links, the analytics calls, and the
 * back key. deviceInfo() asks for the report and parses the JSON the app sent back. opened() runs
 * pending main-thread work and returns the data URI of the next activity the app started.
 */
package com.hg.skin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class InfoTest extends AppTest {

	JSONObject deviceInfo() throws Exception {
		send("getInformationOfDevice", "{}");
		return new JSONObject(sentToCpp("getInformationOfDevice"));
	}

	String opened() {
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
		// the following one.
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void deviceInfoGoesToCppWithAStableUuid() throws Exception {
		JSONObject info = deviceInfo();
		assertEquals(7, info.length());
		assertEquals("com.hg.skin.doctor", info.getString("PACKAGE_NAME"));
		// UUID.fromString throws on a malformed value, so this checks the format and also that a
		// second report carries the same UUID.
		assertEquals(UUID.fromString(info.getString("UUID")).toString(), deviceInfo().getString("UUID"));
	}

	@Test
	public void sessionTimeAddsUpAndLeavingForAnotherAppMarksHomePressed() throws Exception {
		// 7000 stored plus at least a one-second sleep must come back as a SESSION_LENGTH of 8 or
		// more, so the test treats the stored value as milliseconds and the report as seconds.
		ApplicationController.seSessionLength(context, 7000L);
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("other.app", "other.app.Main");
		// Puts another app's activity at the top of the task list; the pause is expected to read
		// this as the user pressing home.
		shadowOf(context.getSystemService(ActivityManager.class)).setTasks(List.of(other));
		// Sleeps one real second so the session gains at least 1000 ms before the pause.
		Thread.sleep(1000);
		controller.pause();
		assertTrue(ApplicationController.gethomeButtonPressed(context));
		assertTrue(deviceInfo().getLong("SESSION_LENGTH") >= 8);
		controller.resume();
		// Resuming is expected to clear the flag again.
		assertFalse(ApplicationController.gethomeButtonPressed(context));
	}

	@Test
	public void ratingDialogsRateButtonOpensTheStorePage() throws Exception {
		send("showRatingAlert", "{}");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.hg.skin.doctor", opened());
	}

	@Test
	public void moreGamesAndCrossPromotedAppOpenTheirAddresses() throws Exception {
		send("calMoreGame", "{}");
		assertEquals("market://search?q=pub:Example Studio", opened());
		// The appURL value from the JSON is expected to be opened unchanged.
		send("openCrossPromoteApp", "{\"appURL\":\"https://example.com/app\"}");
		assertEquals("https://example.com/app", opened());
	}

	@Test
	public void analyticsLogsTheScreenOnlyWhenNamed() throws Exception {
		send("startFlurry", "{\"screenName\":\"Menu\"}");
		send("startFlurry", "{}");
		send("finishFlurry", "{}");
		List<String> told = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			told.add(item.msg);
		}
		// The startFlurry call without a screenName logs no event, so only one event line appears.
		// The order also shows that location reporting is turned off before the session starts.
		assertEquals(List.of("report location false", "session started", "event Menu", "session ended"), told);
	}

	@Test
	public void backKeyIsLeftToTheGame() {
		// true means the activity consumed the key-down, and the key-up that follows must not
		// finish it.
		assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(app.isFinishing());
	}
}
