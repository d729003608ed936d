// Stand-in for the EasyNDK bridge between the game's C++ side and its Java activity.
package com.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {

	private static Object receiver;

	public static void SetNDKReciever(Object object) {
		receiver = object;
	}

	/** A message for the C++ side; with no native side here, it is logged. */
	public static void SendMessageWithParameters(String methodName, JSONObject prms) {
		Log.i("AndroidNDKHelper", methodName + " " + prms);
	}

	/** What the C++ side calls: the receiver's method of that name runs on the main thread. */
	public static void RecieveCppMessage(final String methodName, final JSONObject prms) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, prms);
				} catch (NoSuchMethodException e) {
					Log.e("AndroidNDKHelper", "No handler " + methodName);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
