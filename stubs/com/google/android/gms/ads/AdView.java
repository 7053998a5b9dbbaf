// Stand-in for the Google Mobile Ads service, which is not served here: the banner is an empty
// view that the layout inflates, and no ad is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This is empty here. The real loadAd requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
