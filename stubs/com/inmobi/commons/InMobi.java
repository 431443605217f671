// Stand-in for the InMobi SDK (an ad service that cannot be had here): nothing is initialised.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {

	public static void initialize(Activity activity, String appId) {
		Log.i("InMobi", "initialize (stand-in, no ads)");
	}
}
