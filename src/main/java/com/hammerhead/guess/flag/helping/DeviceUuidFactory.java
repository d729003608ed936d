/*
 * Gathers device facts for reports. The constructor either reads the UUID kept under "device_id"
 * in the private "device_id" preferences or creates and saves one, so every later instance and
 * launch returns the same value. The other getters read the platform's build fields, the display
 * density and the clock each time they are called.
 */
package com.hammerhead.guess.flag.helping;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** Facts about the device; its UUID is made once and kept in the app's settings. */
public class DeviceUuidFactory {

	private final String uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		String id = prefs.getString("device_id", null);
		// The key is absent only on the first run, or after the app's data is cleared. commit()
		// writes synchronously, so the new id is stored before the constructor returns.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("device_id", id).commit();
		}
		uuid = id;
	}

	public String getDeviceUuid() {
		return uuid;
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getDeviceVersionName() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * DENSITY_HIGH is 240 dpi, so a 320 dpi xhdpi screen gives true and a 160 dpi mdpi screen
	 * gives false.
	 */
	public boolean isRatina(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
	}

	public String getCurentDate() {
		// The fixed locale keeps the digits Western whatever the device language; the date is
		// taken in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
