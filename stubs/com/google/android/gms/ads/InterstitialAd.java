// Stand-in for the ads SDK's interstitial: it loads as AdView does and only logs that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd extends AdView {

	public InterstitialAd(Context context) {
		super(context);
	}

	public void show() {
		Log.i("Ads", "Interstitial shown: " + adUnitId);
	}
}
