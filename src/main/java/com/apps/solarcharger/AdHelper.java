/*
 * Loads an interstitial with the ad unit id from string resources and shows it only from the load
 * callback, so a failed load shows nothing.
 */
package com.apps.solarcharger;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quanerio.solarcharger.R;

public class AdHelper {

	public static void showInterstitial(Context context) {
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(R.string.ad_mob_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show is called only once loading succeeds; the stub interstitial logs it under
				// tag Ads.
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
