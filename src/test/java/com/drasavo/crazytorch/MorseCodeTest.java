/*
 * Tests of the Morse Code panel, drawer row 5. Text entered with Enter is stored lowercased in
 * MainActivity.palabra, and the switch plays it through whichever of torch, screen and vibrator
 * are checked, showing a toast for each character. A run ends on its own at the end of the text or
 * on an unknown character, and also when Repeat is unchecked or the switch is pressed. App.reset
 * stops leftover tasks after each test.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MorseCodeTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openMorseCodePanel() {
		controller = App.launch();
		activity = controller.get();
		App.open(activity, 5);
	}

	@After
	public void tearDown() {
		App.reset();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}


	/**
	 * The switch's checked state marks a run, because the app unchecks it when a run ends by
	 * itself.
	 */
	private boolean running() {
		return ((Switch) view(R.id.switch_morseCode)).isChecked();
	}

	@Test
	public void textPlaysThroughTorchScreenAndVibratorAndEndsByItself() {
		assertEquals("MORSE CODE", activity.getActionBar().getTitle().toString());
		App.enter((EditText) view(R.id.edTxt_morse), "Et");
		assertEquals("et", MainActivity.palabra);
		view(R.id.morseCode_checkBoxFlash).performClick();
		view(R.id.morseCode_checkBoxScreen).performClick();
		view(R.id.morseCode_checkBoxVibrator).performClick();

		view(R.id.switch_morseCode).performClick();
		// The first letter, e, is a single dot in Morse code: while it shows, the torch is lit and
		// the scroll view is white.
		App.waitFor(() -> "torch".equals(App.flashMode()) && App.background(view(R.id.scrollView_morse)) == Color.WHITE);
		assertEquals("e", ShadowToast.getTextOfLatestToast());
		// The vibrator buzzes with the light, for the mark's length, and is still in the gaps.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// The vibrator is started for 200 ms on the dot of e, then for 500 ms on the dash of t.
		assertEquals(200, vibrator.getMilliseconds());
		App.waitFor(() -> "off".equals(App.flashMode()) && App.background(view(R.id.relative_morseCode)) == Color.BLACK);
		assertFalse(vibrator.isVibrating());
		App.waitFor(() -> "t".equals(ShadowToast.getTextOfLatestToast()));
		App.waitFor(() -> vibrator.getMilliseconds() == 500);

		App.waitFor(() -> !running());
		assertFalse(MainActivity.switch_morseCode);
		assertEquals("off", App.flashMode());
		assertEquals(Color.TRANSPARENT, App.background(view(R.id.scrollView_morse)));
	}

	@Test
	public void refreshStoresUpperCaseAsLowerCaseAndAnUnknownCharacterEndsTheRun() {
		((EditText) view(R.id.edTxt_morse)).setText("E");
		// The refresh button stores the text lowercased, as Enter does.
		view(R.id.bt_refreshMorse).performClick();
		assertEquals("e", MainActivity.palabra);

		App.enter((EditText) view(R.id.edTxt_morse), "?e");
		view(R.id.morseCode_checkBoxFlash).performClick();
		view(R.id.switch_morseCode).performClick();
		App.waitFor(() -> !running());
		// An unknown leading '?' ends the run before any character is shown, so no toast appears
		// and the torch stays off.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("off", App.flashMode());
	}

	@Test
	public void repeatPlaysTheTextAgainWhileChecked() {
		App.enter((EditText) view(R.id.edTxt_morse), "e");
		view(R.id.morseCode_checkBoxRepeat).performClick();
		assertEquals(activity.getString(R.string.morseCode_repeatON), App.text(activity, R.id.txtView_morseCodeRepeat));

		view(R.id.switch_morseCode).performClick();
		// Two toasts for a one-letter text show that the text was played a second time.
		App.waitFor(() -> ShadowToast.shownToastCount() >= 2);
		assertTrue(running());

		((CheckBox) view(R.id.morseCode_checkBoxRepeat)).performClick();
		// Unchecking Repeat ends the run, and the switch unchecks to show it.
		App.waitFor(() -> !running());

		// With the box still checked, the switch ends the run too.
		((CheckBox) view(R.id.morseCode_checkBoxRepeat)).performClick();
		view(R.id.switch_morseCode).performClick();
		App.waitFor(() -> MainActivity.morseCode_tab.getStatus() == AsyncTask.Status.RUNNING);
		view(R.id.switch_morseCode).performClick();
		App.waitFor(() -> MainActivity.morseCode_tab.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void aPauseWithoutStopPlaysOnWhenResumed() {
		App.enter((EditText) view(R.id.edTxt_morse), "e");
		view(R.id.morseCode_checkBoxRepeat).performClick();
		view(R.id.morseCode_checkBoxFlash).performClick();
		view(R.id.switch_morseCode).performClick();
		App.waitFor(() -> "torch".equals(App.flashMode()));

		// The task is let finish during the pause; after resume the switch and switch_morseCode
		// are still on and the torch lights again.
		App.pauseAndResume(controller, () -> MainActivity.morseCode_tab.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(running());
		assertTrue(MainActivity.switch_morseCode);
		App.waitFor(() -> "torch".equals(App.flashMode()));
	}
}
