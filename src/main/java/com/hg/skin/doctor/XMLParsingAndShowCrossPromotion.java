/*
 * Shows a rating prompt over the held activity; its Rate button opens the game's store page, while
 * Later only closes the dialog.
 */
package com.hg.skin.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The game's own dialogs: the rating alert. */
public class XMLParsingAndShowCrossPromotion {

	Activity activity;

	public XMLParsingAndShowCrossPromotion(Activity activity) {
		this.activity = activity;
	}

	public void showRatinfDilog() {
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage("Enjoying the game? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The store link is built from the running package's own name, so it
						// follows the installed app's id.
						Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
						activity.startActivity(new Intent(Intent.ACTION_VIEW, store));
					}
				}).setNegativeButton("Later", null).show();
	}
}
