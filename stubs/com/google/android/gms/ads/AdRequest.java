// Stand-in for the Google Mobile Ads service, which is not served here: a request that carries
// nothing, since no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
