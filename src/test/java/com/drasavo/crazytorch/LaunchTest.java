/*
 * Checks the first moments after the launcher intent. App.start alone leaves the Screen panel open
 * and asks for landscape; App.turn then brings up Home in portrait once the frame has been
 * measured.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void tearDown() {
		App.reset();
	}

	@Test
	public void launcherOpensScreenPanelWithDrawerAndAsksForLandscape() {
		MainActivity activity = App.start().get();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentScreen);
		assertEquals("SCREEN", activity.getActionBar().getTitle().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		assertEquals(10, drawer.getAdapter().getCount());
		// The launch asks for sensor landscape, and App.turn later answers that request.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		// getView with no recycled row inflates a fresh row, so the counter text comes straight
		// from the adapter's binding.
		TextView row0Counter = (TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.counter);
		assertEquals("1", row0Counter.getText().toString());
	}

	@Test
	public void firstTurnMeasuresTheFrameAndShowsHomeInPortrait() {
		ActivityController<MainActivity> controller = App.start();
		MainActivity activity = controller.get();
		App.open(activity, 2); // a header row: the Screen panel stays
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentScreen);

		// Turning to landscape and back lets the app measure heightHome and widthPiano, then
		// switch to Home and hand the orientation back to the user.
		App.turn(controller);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentHome);
		assertEquals("HOME", activity.getActionBar().getTitle().toString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
		assertTrue(MainActivity.heightHome > 0 && MainActivity.widthPiano > 0);
	}
}
