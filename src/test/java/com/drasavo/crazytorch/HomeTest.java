/*
 * Robolectric tests of the Home panel, which shows once App.launch has turned the phone. They
 * cover the three power buttons, the option button that cycles a mode, the vibrator knob, and
 * whether states survive a trip to another panel and a pause. The screen's output is read as the
 * background colour of relative_home, the torch through App.flashMode and the vibrator through
 * Robolectric's ShadowVibrator. App.reset returns MainActivity's statics to their first values
 * after each test.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import com.lib_knobgrad.Knob;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openHome() {
		controller = App.launch();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		App.reset();
	}

	private Button button(int id) {
		return (Button) activity.findViewById(id);
	}

	private int homeColor() {
		// App.background gives TRANSPARENT when the layout has no colour drawable, and that is
		// what the test expects once the screen strobe has stopped.
		return App.background(activity.findViewById(R.id.relative_home));
	}


	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void powerButtonsStrobeScreenAndTorchAndVibrate() {
		assertEquals("HOME", activity.getActionBar().getTitle().toString());
		Button screen = button(R.id.buttonSCREEN_POWER);
		assertEquals("SCREEN\nOFF", screen.getText().toString());

		// The button's label and text colour flip at once, but the strobe runs in a background
		// task, so its colours are waited for rather than asserted.
		screen.performClick();
		assertEquals("SCREEN\nON", screen.getText().toString());
		assertEquals(Color.GREEN, screen.getCurrentTextColor());
		App.waitFor(() -> homeColor() == Color.WHITE);
		App.waitFor(() -> homeColor() == Color.BLACK);
		screen.performClick();
		assertEquals(Color.RED, screen.getCurrentTextColor());
		App.waitFor(() -> homeColor() == Color.TRANSPARENT);

		button(R.id.buttonFLASH_POWER).performClick();
		// App.reset leaves camara null, so this wait also covers the camera being obtained before
		// its flash mode is read.
		App.waitFor(() -> MainActivity.camara != null && "torch".equals(App.flashMode()));
		App.waitFor(() -> "off".equals(App.flashMode()));
		button(R.id.buttonFLASH_POWER).performClick();
		assertEquals("FLASH\nOFF", button(R.id.buttonFLASH_POWER).getText().toString());
		// The torch is sure to be off only once the flash task has finished, so the mode is
		// checked after that.
		App.waitFor(() -> MainActivity.flash.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals("off", App.flashMode());

		button(R.id.buttonVIBRATOR_POWER).performClick();
		assertTrue(vibrator().isVibrating());
		// An Android vibration pattern is a start delay followed by alternating on and off times:
		// here a 0 ms delay, 100 ms on, 100 ms off, matching the 10 Hz start value.
		assertArrayEquals(new long[] { 0, 100, 100 }, vibrator().getPattern());
		button(R.id.buttonVIBRATOR_POWER).performClick();
		assertTrue(vibrator().isCancelled());
	}

	@Test
	public void optionButtonCyclesStrobeTorchSosAndTorchModeStaysWhite() {
		Button option = button(R.id.buttonSCREEN_OPTION);
		assertEquals("STROBE", option.getText().toString());
		option.performClick();
		assertEquals("TORCH", option.getText().toString());
		option.performClick();
		assertEquals("SOS", option.getText().toString());
		option.performClick();
		assertEquals("STROBE", option.getText().toString());
		// A fourth press leaves the mode on TORCH, which shows below as a screen that turns white
		// and stays white.
		option.performClick();

		button(R.id.buttonSCREEN_POWER).performClick();
		App.waitFor(() -> homeColor() == Color.WHITE);
		App.stays(() -> homeColor() == Color.WHITE);
	}

	@Test
	public void vibratorPatternFollowsModeAndRestartsWhenModeChanges() {
		Button option = button(R.id.buttonVIBRATOR_OPTION);
		button(R.id.buttonVIBRATOR_POWER).performClick();
		assertArrayEquals(new long[] { 0, 100, 100 }, vibrator().getPattern());

		option.performClick(); // TORCH: vibrates steadily
		assertArrayEquals(new long[] { 0, 100 }, vibrator().getPattern());
		// A repeat index of 0 loops the pattern from its start until it is cancelled.
		assertEquals(0, vibrator().getRepeat());
		option.performClick(); // SOS
		assertArrayEquals(MainActivity.sos, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());
		option.performClick(); // STROBE again
		assertArrayEquals(new long[] { 0, 100, 100 }, vibrator().getPattern());
	}

	@Test
	public void knobTurnedByTouchSetsRateAndZeroCountsAsOneHertz() {
		Knob knob = (Knob) activity.findViewById(R.id.knobVIBRATOR);
		TextView label = (TextView) activity.findViewById(R.id.textViewVIBRATOR);
		assertEquals("10Hz\n100mS", label.getText().toString());
		float w = knob.getWidth(), h = knob.getHeight();

		// The label and vibrator_pattern both take the new rate at once, 13 Hz with 76 ms on and
		// 76 ms off.
		App.touch(knob, MotionEvent.ACTION_DOWN, w, h / 2); // a quarter turn of 50
		assertEquals("13Hz\n76mS", label.getText().toString());
		assertArrayEquals(new long[] { 0, 76, 76 }, MainActivity.vibrator_pattern);

		App.touch(knob, MotionEvent.ACTION_MOVE, w / 2, 0); // the top: 0
		App.touch(knob, MotionEvent.ACTION_UP, w / 2, 0);
		// A knob value of 0 is shown and stored as 1, which gives a 1000 mS period.
		assertEquals("1Hz\n1000mS", label.getText().toString());
		assertEquals(1, MainActivity.valueVIBRATOR);

		App.open(activity, 3);
		App.open(activity, 1);
		// Reopening Home rebuilds the knob from the stored value.
		assertEquals(1, ((Knob) activity.findViewById(R.id.knobVIBRATOR)).getValue());
		assertEquals("1Hz\n1000mS", App.text(activity, R.id.textViewVIBRATOR));
	}

	@Test
	public void powerStatesComeBackWhenThePanelIsOpenedAgain() {
		button(R.id.buttonSCREEN_POWER).performClick();
		button(R.id.buttonFLASH_POWER).performClick();

		// Opening another panel clears the running flags. Returning to Home shows the buttons ON
		// again and restarts the strobe, so the power states are kept apart from those flags.
		App.open(activity, 3);
		assertFalse(MainActivity.bt_home_screen);
		assertFalse(MainActivity.bt_home_flash);
		App.waitFor(() -> MainActivity.screen.getStatus() == android.os.AsyncTask.Status.FINISHED);

		App.open(activity, 1);
		assertTrue(MainActivity.bt_home_screen);
		assertEquals("SCREEN\nON", button(R.id.buttonSCREEN_POWER).getText().toString());
		assertEquals("FLASH\nON", button(R.id.buttonFLASH_POWER).getText().toString());
		assertEquals("VIBRATOR\nOFF", button(R.id.buttonVIBRATOR_POWER).getText().toString());
		App.waitFor(() -> homeColor() == Color.WHITE);

		App.pauseAndResume(controller, () -> MainActivity.screen.getStatus() == android.os.AsyncTask.Status.FINISHED
				&& MainActivity.flash.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertTrue(MainActivity.bt_home_screen && MainActivity.bt_home_flash);
		App.waitFor(() -> "torch".equals(App.flashMode()));
	}
}
