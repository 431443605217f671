package com.drasavo.crazytorch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app as the launcher does and drives it as a user would. */
final class App {

	private App() {
	}

	/**
	 * The app keeps its state in statics, which outlive one test: they go back to their first
	 * values, and the background tasks are let finish once their flags are cleared.
	 */
	static void reset() {
		MainActivity.bt_home_screen = MainActivity.bt_home_flash = MainActivity.switch_screen = false;
		MainActivity.switch_flash = MainActivity.switch_morseCode = MainActivity.chkBox_morseCodeRepeat = false;
		MainActivity.piano = MainActivity.listening = false;
		waitFor(() -> !running(MainActivity.screen) && !running(MainActivity.flash) && !running(MainActivity.screen_tab)
				&& !running(MainActivity.flash_tab) && !running(MainActivity.morseCode_tab));
		MainActivity.frameMeasured = false;
		MainActivity.redisplayPosition = 0;
		MainActivity.camara = null;
		MainActivity.bt_home_vibrator = false;
		MainActivity.sw_home_screen = MainActivity.sw_home_flash = MainActivity.sw_home_vibrator = false;
		MainActivity.home_pause = false;
		MainActivity.bt_option_screen = MainActivity.bt_option_flash = MainActivity.bt_option_vibrator = 0;
		MainActivity.valueSCREEN = MainActivity.valueFLASH = MainActivity.valueVIBRATOR = 10;
		MainActivity.sw_screen = MainActivity.screen_pause = false;
		MainActivity.im_screen_fullScreen = MainActivity.sw_screen_fullScreen = false;
		MainActivity.checkBox_screen_strobe = MainActivity.checkBox_flash_strobe = false;
		MainActivity.sw_flash = MainActivity.flash_pause = false;
		MainActivity.progressOnScreen = MainActivity.progressOffScreen = 25;
		MainActivity.progressOnFlash = MainActivity.progressOffFlash = 25;
		MainActivity.screenMode = MainActivity.flashMode = 0;
		MainActivity.screenColorOn = 0;
		MainActivity.screenColorOff = 10;
		MainActivity.sw_morseCode = MainActivity.morseCode_pause = false;
		MainActivity.im_morseCode_fullScreen = MainActivity.sw_morseCode_fullScreen = false;
		MainActivity.chkBox_morseCodeScreen = MainActivity.chkBox_morseCodeFlash = MainActivity.chkBox_morseCodeVibrator = false;
		MainActivity.t1 = 400;
		MainActivity.piano_landscape = false;
		MainActivity.mRecorder = null;
		MiWidget.camara = null;
	}

	/** Starts MainActivity from the launcher intent; it opens the Screen panel and asks for landscape. */
	static ActivityController<MainActivity> start() {
		reset();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.drasavo.crazytorch");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		idle();
		return controller;
	}

	/** Answers the request for landscape as a phone does: it turns, then follows the app back to portrait. */
	static void turn(ActivityController<? extends Activity> controller) {
		for (String qualifiers : new String[] { "+land", "+port" }) {
			RuntimeEnvironment.setQualifiers(qualifiers);
			controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
			idle();
		}
	}

	private static boolean running(AsyncTask<?, ?, ?> task) {
		return task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/** Starts the app and turns the phone: Home is showing. */
	static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = start();
		turn(controller);
		return controller;
	}

	/**
	 * A pause without a stop, as when another window partly covers the app: it pauses, waits
	 * until the background work has wound down, and resumes.
	 */
	static void pauseAndResume(ActivityController<? extends Activity> controller, BooleanSupplier woundDown) {
		controller.pause();
		waitFor(woundDown);
		controller.resume();
		idle();
	}

	/** Taps a row of the navigation drawer. */
	static void open(MainActivity activity, int row) {
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Lets the background tasks run, handling their updates, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < deadline) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in 5 s");
	}

	/** Checks, while the background tasks run on, that the condition keeps holding for 300 ms. */
	static void stays(BooleanSupplier condition) {
		long until = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < until) {
			idle();
			assertTrue(condition.getAsBoolean());
		}
	}

	/** Types into a field and presses Enter. */
	static void enter(EditText field, String text) {
		field.setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The flash mode the app last set on the camera that MainActivity holds. */
	static String flashMode() {
		return MainActivity.camara == null ? null : MainActivity.camara.getParameters().getFlashMode();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int background(View view) {
		ColorDrawable drawable = (ColorDrawable) view.getBackground();
		return drawable == null ? Color.TRANSPARENT : drawable.getColor();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
