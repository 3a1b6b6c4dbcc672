// Stand-in for the MobileCore ad SDK: no network and no ads. showInterstitial logs one line under
// the tag "MobileCore"; init does nothing.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { INTERSTITIAL }

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
	}

	public static void showInterstitial(Activity activity, Object callback) {
		Log.i("MobileCore", "showInterstitial " + activity.getClass().getSimpleName());
	}
}
