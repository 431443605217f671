/*
 * Checks the panel opened with index 9, where holding a key button flashes the camera torch at
 * that key's period. One test holds a key and sees the flash mode go to torch, then off, then
 * torch again; after release the mode must reach off and stay there. The other sets a key's period
 * from its text field and checks that text which is not a number is refused with a toast. Each
 * test starts from the launch in openPiano and ends with App.reset.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

	private MainActivity activity;

	@Before
	public void openPiano() {
		activity = App.launch().get();
		App.open(activity, 9);
	}

	@After
	public void tearDown() {
		App.reset();
	}


	@Test
	public void heldKeyFlashesAtItsPeriodAndReleaseHoldsTheTorchOff() {
		// The panel requests landscape that follows the sensor.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		App.touch(activity.findViewById(R.id.imageButton3), MotionEvent.ACTION_DOWN, 1, 1);
		// Pressing key 3 copies its period t3 into progresoOnPiano.
		assertEquals(MainActivity.t3, MainActivity.progresoOnPiano);
		App.waitFor(() -> "torch".equals(App.flashMode()));
		App.waitFor(() -> "off".equals(App.flashMode()));
		App.waitFor(() -> "torch".equals(App.flashMode()));

		App.touch(activity.findViewById(R.id.imageButton3), MotionEvent.ACTION_UP, 1, 1);
		App.waitFor(() -> "off".equals(App.flashMode()));
		// This check fails if the flashing keeps running after the key is released.
		App.stays(() -> "off".equals(App.flashMode()));
	}

	@Test
	public void keyFieldSetsThePeriodOnEnterAndRejectsText() {
		App.enter((EditText) activity.findViewById(R.id.editText1), "300");
		assertEquals(300, MainActivity.t1);
		// "slow" is not a number, so the toast shows morseCode_error and t1 keeps 300.
		App.enter((EditText) activity.findViewById(R.id.editText1), "slow");
		assertEquals(activity.getString(R.string.morseCode_error), ShadowToast.getTextOfLatestToast());
		assertEquals(300, MainActivity.t1);

		App.touch(activity.findViewById(R.id.imageButton1), MotionEvent.ACTION_DOWN, 1, 1);
		// A press made after the change uses the new period.
		assertEquals(300, MainActivity.progresoOnPiano);
	}
}
