/*
 * Exercises the panel opened with index 3, which strobes the screen between two chosen colours.
 * The tests cover the colour spinners and the switch, a mode spinner whose second entry holds the
 * on colour, the seek bars and max-time fields that set the on and off times, a lock checkbox that
 * disables the off controls and adds a frequency to the on-time label, a brightness seek bar, and
 * a full-screen button whose state must survive leaving the panel and a pause. Each test starts
 * from openScreenPanel and relies on App.reset to clear MainActivity's static fields.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	/**
	 * The controller is kept so the full-screen test can pause and resume the activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openScreenPanel() {
		controller = App.launch();
		activity = controller.get();
		App.open(activity, 3);
	}

	@After
	public void tearDown() {
		App.reset();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}


	@Test
	public void switchStrobesThePanelInTheChosenColours() {
		((Spinner) view(R.id.spinner_colorScreenOn)).setSelection(1); // red
		((Spinner) view(R.id.spinner_colorScreenOff)).setSelection(2); // blue
		// Spinner selections reach their listeners through the main looper, so the looper is idled
		// before the switch is used.
		App.idle();
		View panel = view(R.id.scrollView_screen);

		view(R.id.switch_screen).performClick();
		assertTrue(((Switch) view(R.id.switch_screen)).isChecked());
		// Both scrollView_screen and relative_screen must turn red, the on colour, before blue,
		// the off colour, is awaited.
		App.waitFor(() -> App.background(panel) == Color.RED && App.background(view(R.id.relative_screen)) == Color.RED);
		App.waitFor(() -> App.background(panel) == Color.BLUE);

		view(R.id.switch_screen).performClick();
		// Switching off leaves the panel transparent instead of on either strobe colour.
		App.waitFor(() -> App.background(panel) == Color.TRANSPARENT);
	}

	@Test
	public void torchModeStaysInTheOnColour() {
		((Spinner) view(R.id.spinner_modeScreen)).setSelection(1);
		App.idle();
		View panel = view(R.id.relativeLayScreen);
		view(R.id.switch_screen).performClick();
		// Once the panel is white it must stay white, which fails if it is still strobing.
		App.waitFor(() -> App.background(panel) == Color.WHITE);
		App.stays(() -> App.background(panel) == Color.WHITE);
	}

	@Test
	public void seekBarsScaleTheMaxTimeWithAFiveMillisecondFloor() {
		// The expected figures, 125 at start and 300 for progress 60 on the off bar, both fit a
		// 500 ms maximum scaled by progress out of 100.
		assertEquals("Time on: 125 mS", App.text(activity, R.id.txtView_tiempoActualOnScreen));
		((SeekBar) view(R.id.seekBar_screen_ON)).setProgress(0);
		// Progress 0 would give 0 ms, but 5 is both shown and stored in progresoOnScreen.
		assertEquals("Time on: 5 mS", App.text(activity, R.id.txtView_tiempoActualOnScreen));
		assertEquals(5, MainActivity.progresoOnScreen);
		((SeekBar) view(R.id.seekBar_screen_OFF)).setProgress(60);
		assertEquals("Time off: 300 mS", App.text(activity, R.id.txtView_tiempoActualOffScreen));
	}

	@Test
	public void maxFieldAppliesOnEnterAndRejectsText() {
		// Raising the maximum to 1000 doubles the on time at the same progress, from 125 to 250.
		App.enter((EditText) view(R.id.edTxt_screen_tiempoMaxOn), "1000");
		assertEquals("Time on: 250 mS", App.text(activity, R.id.txtView_tiempoActualOnScreen));

		// "fast" is refused with time_screen_error, and progresoOnScreen keeps 250.
		App.enter((EditText) view(R.id.edTxt_screen_tiempoMaxOn), "fast");
		assertEquals(activity.getString(R.string.time_screen_error), ShadowToast.getTextOfLatestToast());
		assertEquals(250, MainActivity.progresoOnScreen);
		((SeekBar) view(R.id.seekBar_screen_ON)).setProgress(50);
		// Progress 50 of the 1000 ms maximum gives 500, which shows that the refused text left the
		// maximum at 1000.
		assertEquals("Time on: 500 mS", App.text(activity, R.id.txtView_tiempoActualOnScreen));
	}

	@Test
	public void lockMakesTheOnTimeRuleBothAndShowsHertz() {
		((CheckBox) view(R.id.chkBox_LockScreen)).performClick();
		assertFalse(view(R.id.seekBar_screen_OFF).isEnabled());
		assertFalse(view(R.id.edTxt_screen_tiempoMaxOff).isEnabled());
		// With the lock on, the label adds a frequency: 1000 / 125 ms = 8 Hz.
		assertEquals("Time on: 125 mS -- 8 Hz", App.text(activity, R.id.txtView_tiempoActualOnScreen));

		((CheckBox) view(R.id.chkBox_LockScreen)).performClick();
		// Unlocking enables the off controls again and removes the Hz part of the label.
		assertTrue(view(R.id.seekBar_screen_OFF).isEnabled());
		assertEquals("Time on: 125 mS", App.text(activity, R.id.txtView_tiempoActualOnScreen));
	}

	@Test
	public void brightnessSeekBarSetsTheWindowWithAOnePercentFloor() {
		((SeekBar) view(R.id.seekBar_screenIntensity)).setProgress(50);
		// Progress 50 maps to a window brightness of 0.5.
		assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		((SeekBar) view(R.id.seekBar_screenIntensity)).setProgress(0);
		// Progress 0 is raised to 0.01 rather than 0, and the label reads 1%.
		assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals("Brightness: 1%", App.text(activity, R.id.txtView_ScreenIntensity));
	}

	@Test
	public void fullScreenHidesTheControlsAndComesBackAfterAPause() {
		view(R.id.imBt_screen_fullScreen).performClick();
		assertEquals(View.INVISIBLE, view(R.id.scrollView_screen).getVisibility());
		assertFalse(activity.getActionBar().isShowing());
		view(R.id.imBt_screen_fullScreen).performClick();
		// The looper is idled before the controls and the action bar are checked as back.
		App.idle();
		assertEquals(View.VISIBLE, view(R.id.scrollView_screen).getVisibility());
		assertTrue(activity.getActionBar().isShowing());

		// Full screen and the switch are both turned on, then the activity moves to panel 1, where
		// the action bar returns and switch_screen reads false while away.
		view(R.id.imBt_screen_fullScreen).performClick();
		view(R.id.switch_screen).performClick();
		App.open(activity, 1);
		assertTrue(activity.getActionBar().isShowing());
		assertFalse(MainActivity.switch_screen);

		// Reopening panel 3 restores the switch and full screen, and strobing resumes.
		App.open(activity, 3);
		assertTrue(((Switch) view(R.id.switch_screen)).isChecked());
		assertEquals(View.INVISIBLE, view(R.id.scrollView_screen).getVisibility());
		assertFalse(activity.getActionBar().isShowing());
		App.waitFor(() -> App.background(view(R.id.scrollView_screen)) == Color.WHITE);

		// The pause must finish screen_tab before the resume; afterwards the switch, full screen
		// and strobing all come back.
		App.pauseAndResume(controller, () -> MainActivity.screen_tab.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(MainActivity.switch_screen);
		assertFalse(activity.getActionBar().isShowing());
		App.waitFor(() -> App.background(view(R.id.scrollView_screen)) == Color.WHITE);
	}
}
