// Stand-in for the ad SDK's interstitial ad: no ad is ever loaded, so none is ready or shown.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	/**
	 * The listener is ignored, so none of its callbacks ever run.
	 */
	public void setListener(InterstitialAdListener listener) {
	}

	public void loadAd() {
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
	}
}
