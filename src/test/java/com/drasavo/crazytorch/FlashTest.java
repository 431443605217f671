/*
 * Robolectric tests of the Flash panel, which is opened from drawer row 4 after App.launch has
 * shown Home. Each test reads the torch through App.flashMode and the timing labels the panel
 * writes. App.reset clears the app's static state afterwards so the next test starts fresh.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class FlashTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openFlashPanel() {
		controller = App.launch();
		activity = controller.get();
		App.open(activity, 4);
	}

	@After
	public void tearDown() {
		App.reset();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}



	@Test
	public void switchStrobesTheTorchAndOffLeavesItOff() {
		assertEquals("FLASH", activity.getActionBar().getTitle().toString());
		view(R.id.switch_flash).performClick();
		// Three waits in a row see the torch go on, off and on again, which is a strobe rather
		// than a steady light.
		App.waitFor(() -> "torch".equals(App.flashMode()));
		App.waitFor(() -> "off".equals(App.flashMode()));
		App.waitFor(() -> "torch".equals(App.flashMode()));

		// The task is let finish during the pause; after resume the switch is still checked and
		// the torch lights again, so the run restarts from the saved switch state.
		App.pauseAndResume(controller, () -> MainActivity.flash_tab.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(((Switch) view(R.id.switch_flash)).isChecked());
		App.waitFor(() -> "torch".equals(App.flashMode()));

		view(R.id.switch_flash).performClick();
		App.waitFor(() -> MainActivity.flash_tab.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals("off", App.flashMode());
	}

	@Test
	public void torchModeKeepsTheTorchLit() {
		((Spinner) view(R.id.spinner_modeFlash)).setSelection(1);
		// The idle lets the spinner's selection listener, which runs through the looper, store
		// index 1 in flashMode before the switch is pressed.
		App.idle();
		assertEquals(1, MainActivity.flashMode);
		view(R.id.switch_flash).performClick();
		App.waitFor(() -> "torch".equals(App.flashMode()));
		App.stays(() -> "torch".equals(App.flashMode()));
	}

	@Test
	public void timesHaveAFloorAndTheMaxFieldRejectsText() {
		((SeekBar) view(R.id.seekBar_flash_OFF)).setProgress(0);
		assertEquals("Time off: 5 mS", App.text(activity, R.id.txtView_tiempoActualOffFlash));

		// A new maximum does not change the shown time by itself; the next seek bar move uses it,
		// as the 200 mS check below shows.
		App.enter((EditText) view(R.id.edTxt_flash_tiempoMaxOff), "2000");
		assertEquals("Time off: 5 mS", App.text(activity, R.id.txtView_tiempoActualOffFlash));
		((SeekBar) view(R.id.seekBar_flash_OFF)).setProgress(10);
		assertEquals("Time off: 200 mS", App.text(activity, R.id.txtView_tiempoActualOffFlash));

		// An empty maximum is refused with a toast, and the on time keeps its 125 mS.
		App.enter((EditText) view(R.id.edTxt_flash_tiempoMaxOn), "");
		assertEquals(activity.getString(R.string.time_flash_error), ShadowToast.getTextOfLatestToast());
		assertEquals("Time on: 125 mS", App.text(activity, R.id.txtView_tiempoActualOnFlash));
	}

	@Test
	public void lockDisablesTheOffControlsAndAddsHertz() {
		((CheckBox) view(R.id.chkBox_LockFlash)).performClick();
		assertFalse(view(R.id.seekBar_flash_OFF).isEnabled());
		assertFalse(view(R.id.edTxt_flash_tiempoMaxOff).isEnabled());
		assertEquals("Time on: 125 mS -- 8 Hz", App.text(activity, R.id.txtView_tiempoActualOnFlash));

		App.open(activity, 1);
		App.open(activity, 4);
		assertEquals("Time on: 125 mS -- 8 Hz", App.text(activity, R.id.txtView_tiempoActualOnFlash));
		assertFalse(view(R.id.seekBar_flash_OFF).isEnabled());
	}
}
