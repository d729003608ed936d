// Stand-in for AdMob's banner: a plain coloured strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void loadAd() {
		setBackgroundColor(0xFF1E88E5);
	}

	/**
	 * Detaches the view here; AdMob's destroy() leaves it in its parent.
	 */
	public void destroy() {
		((ViewGroup) getParent()).removeView(this);
	}
}
