// Stand-in for the Google Mobile Ads service, which is not served here: no ad is ever loaded,
// so isLoaded() answers false and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// This is always false here. The real one is true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
