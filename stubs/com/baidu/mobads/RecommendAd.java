// Stand-in for the ad SDK's recommended-apps icon: binds nothing to the button and loads nothing.
package com.baidu.mobads;

import android.content.Context;
import android.widget.Button;

public class RecommendAd {
	public interface RecmdEventListener {
		void onIconShow();

		void onIconClick();

		void onIconBindFailed(String errMsg);
	}

	public static class Builder {
		public Builder(Button button, String appId, String adPlaceId) {
		}

		/**
		 * The listener is ignored, so no callback ever fires.
		 */
		public Builder setEventListener(RecmdEventListener listener) {
			return this;
		}

		public RecommendAd build() {
			return new RecommendAd();
		}
	}

	public void load(Context context) {
	}
}
