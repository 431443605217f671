// Stand-in for the InMobi banner (an ad service that cannot be had here): a view that shows no ad.
package com.inmobi.monetization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMBanner extends View {

	public IMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshInterval(int seconds) {
	}

	public void loadBanner() {
	}
}
