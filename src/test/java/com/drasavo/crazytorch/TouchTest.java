/*
 * Checks panel 7, whose three buttons act only while held. The screen button paints the panel in
 * the colour chosen in spinner_colorTouch and swaps its icon. The flash button sets the camera's
 * flash mode to torch and back to off, and this is tried again after a pause and resume. The
 * vibrator button starts a vibration and cancels it on release.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	@After
	public void tearDown() {
		App.reset();
	}

	/**
	 * Reads the drawable resource that a button's image was created from, so the on and off icons
	 * can be told apart.
	 */
	private static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void heldButtonsLightTheScreenAndTorchAndVibrateUntilReleased() {
		ActivityController<MainActivity> controller = App.launch();
		MainActivity activity = controller.get();
		App.open(activity, 7);
		((Spinner) activity.findViewById(R.id.spinner_colorTouch)).setSelection(1);
		// Selection 1 gives red, as the assertion after the press shows; idling lets the spinner's
		// listener run first.
		App.idle();
		ImageButton screen = (ImageButton) activity.findViewById(R.id.imageButton_screen);
		ImageButton flash = (ImageButton) activity.findViewById(R.id.imageButton_flash);
		ImageButton vibrator = (ImageButton) activity.findViewById(R.id.imageButton_vibrator);
		int panel = R.id.relativeLayout_tocuh;

		App.touch(screen, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(Color.RED, App.background(activity.findViewById(panel)));
		assertEquals(R.drawable.icon_test_on, icon(screen));
		App.touch(screen, MotionEvent.ACTION_UP, 1, 1);
		// Release sets the background to 0, the same value as Color.TRANSPARENT.
		assertEquals(0, App.background(activity.findViewById(panel)));
		assertEquals(R.drawable.icon_test_off, icon(screen));

		App.touch(flash, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("torch", MainActivity.camara.getParameters().getFlashMode());
		App.touch(flash, MotionEvent.ACTION_UP, 1, 1);
		assertEquals("off", MainActivity.camara.getParameters().getFlashMode());
		// The condition is always true, so nothing is awaited; the presses that follow check that
		// the flash works again after the resume.
		App.pauseAndResume(controller, () -> true);
		App.touch(flash, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("torch", MainActivity.camara.getParameters().getFlashMode());
		App.touch(flash, MotionEvent.ACTION_UP, 1, 1);

		ShadowVibrator shadowVibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		App.touch(vibrator, MotionEvent.ACTION_DOWN, 1, 1);
		// The pattern {0, 100} means no delay, then 100 ms of vibration.
		assertArrayEquals(new long[] { 0, 100 }, shadowVibrator.getPattern());
		assertEquals(R.drawable.icon_test_on, icon(vibrator));
		App.touch(vibrator, MotionEvent.ACTION_UP, 1, 1);
		// Releasing the button cancels the vibration.
		assertTrue(shadowVibrator.isCancelled());
	}
}
