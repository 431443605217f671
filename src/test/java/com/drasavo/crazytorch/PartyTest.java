/*
 * Drives the panel opened with index 8 and checks that opening it starts a recorder on the
 * microphone, that the panel's background alternates between white and black while the label shows
 * a dB reading, that a pause and resume leaves a new recorder recording, and that opening panel 1
 * ends the recording. A second test makes the microphone fail and expects the error in a toast
 * with no recorder kept. The class-wide clock shadow makes SystemClock.sleep block for real time,
 * and App.reset clears MainActivity's static fields after each test.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PartyTest.SleepingSystemClock.class)
public class PartyTest {

	/** SystemClock.sleep sleeps as on a phone, so that Ears listens at its own pace. */
	@Implements(SystemClock.class)
	public static class SleepingSystemClock extends ShadowPausedSystemClock {
		/**
		 * Replaces the paused clock's sleep, so the calling thread blocks for millis of wall-clock
		 * time.
		 */
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// Catching InterruptedException clears the interrupt flag, so it is set again here
				// for the caller to see; the sleep itself ends early.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** A microphone that can't be had: prepare fails, and start refuses the unprepared recorder. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			// This message is what the busy-microphone test expects to find in the latest toast.
			throw new IllegalStateException("microphone busy");
		}

		@Implementation
		protected void start() {
			throw new IllegalStateException("start called in an invalid state");
		}
	}

	/**
	 * MainActivity keeps listening and mRecorder in static fields, which would carry into the next
	 * test without this reset.
	 */
	@After
	public void tearDown() {
		App.reset();
	}

	@Test
	public void microphoneFlipsThePanelAndLeavingStopsIt() {
		ActivityController<MainActivity> controller = App.launch();
		MainActivity activity = controller.get();
		// Opening this panel sets listening and starts recording at once, with no further step.
		App.open(activity, 8);
		assertTrue(MainActivity.listening);
		assertNotNull(MainActivity.mRecorder);
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(MainActivity.mRecorder).getAudioSource());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(MainActivity.mRecorder).getState());
		View panel = activity.findViewById(R.id.relativeLayout_party);
		// Seeing white and then black shows that the panel alternates rather than holding one
		// colour.
		App.waitFor(() -> App.background(panel) == Color.WHITE);
		App.waitFor(() -> App.background(panel) == Color.BLACK);
		assertTrue(App.text(activity, R.id.txtLabel).endsWith(" dB"));

		// The pause must bring mRecorder to null before the resume; after the resume a new
		// recorder is recording and listening is still true.
		App.pauseAndResume(controller, () -> MainActivity.mRecorder == null);
		assertTrue(MainActivity.listening);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(MainActivity.mRecorder).getState());

		App.open(activity, 1);
		// The recorder reaches null only some time after panel 1 opens, so the test waits here
		// instead of asserting at once.
		App.waitFor(() -> MainActivity.mRecorder == null);
	}

	@Test
	@Config(shadows = BusyMicrophone.class)
	public void aBusyMicrophoneIsToldAndNothingListens() {
		MainActivity activity = App.launch().get();
		App.open(activity, 8);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("microphone busy"));
		// The failed prepare leaves no recorder behind.
		assertNull(MainActivity.mRecorder);
	}
}
