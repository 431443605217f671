package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensScreenPanelWithDrawerAndAsksForLandscape() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.drasavo.crazytorch");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentScreen);
		assertEquals("SCREEN", activity.getActionBar().getTitle().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		assertEquals(10, drawer.getAdapter().getCount());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		TextView row0Counter = (TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.counter);
		assertEquals("1", row0Counter.getText().toString());
	}
}
