package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PartyTest.SleepingSystemClock.class)
public class PartyTest {

	/** SystemClock.sleep sleeps as on a phone, so that Ears listens at its own pace. */
	@Implements(SystemClock.class)
	public static class SleepingSystemClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@After
	public void tearDown() {
		App.reset();
	}

	@Test
	public void microphoneFlipsThePanelAndLeavingStopsIt() {
		MainActivity activity = App.launch().get();
		App.open(activity, 8);
		assertTrue(MainActivity.listening);
		assertNotNull(MainActivity.mRecorder);
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(MainActivity.mRecorder).getAudioSource());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(MainActivity.mRecorder).getState());
		View panel = activity.findViewById(R.id.relativeLayout_party);
		App.waitFor(() -> App.background(panel) == Color.WHITE);
		App.waitFor(() -> App.background(panel) == Color.BLACK);
		assertTrue(App.text(activity, R.id.txtLabel).endsWith(" dB"));

		App.open(activity, 1);
		App.waitFor(() -> MainActivity.mRecorder == null);
	}
}
