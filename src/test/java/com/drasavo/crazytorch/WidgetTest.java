/*
 * Checks MiWidget through Robolectric's widget host. The home-screen widget's button switches the
 * torch on and off and swaps its image. A widget whose options name the keyguard category shows
 * screen, flash and vibrator buttons, whose labels, colours and effects toggle independently. With
 * two home widgets, tapping one turns on that one, and removing the lock widget stops the
 * vibration it started. Flash state is read from MiWidget.camara, and App.reset runs both before
 * and after each test.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private Application context;
	private AppWidgetManager manager;
	private ShadowAppWidgetManager host;

	@Before
	public void setUp() {
		// Resetting here as well means every test starts from cleared static state, whatever ran
		// before it.
		App.reset();
		context = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(context);
		host = shadowOf(manager);
	}

	@After
	public void tearDown() {
		App.reset();
	}

	private static int image(View view) {
		return shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
	}

	private String flashMode() {
		// A null camara counts as off, because turning the torch off sets it to null, as the first
		// test asserts.
		return MiWidget.camara == null ? "off" : MiWidget.camara.getParameters().getFlashMode();
	}

	@Test
	public void homeScreenButtonTogglesTheTorchAndItsImage() {
		int id = host.createWidget(MiWidget.class, R.layout.widget_homescreen);
		// Idling lets the widget's first update run before its image is read.
		App.idle();
		assertEquals(R.drawable.cfwoffok, image(host.getViewFor(id).findViewById(R.id.imageButton1)));

		host.getViewFor(id).findViewById(R.id.imageButton1).performClick();
		App.idle();
		assertEquals(R.drawable.cfwonok, image(host.getViewFor(id).findViewById(R.id.imageButton1)));
		assertEquals("torch", flashMode());

		host.getViewFor(id).findViewById(R.id.imageButton1).performClick();
		App.idle();
		assertEquals(R.drawable.cfwoffok, image(host.getViewFor(id).findViewById(R.id.imageButton1)));
		// Turning the torch off releases camara to null rather than only setting the mode to off.
		assertNull(MiWidget.camara);
	}

	@Test
	public void lockScreenButtonsToggleScreenTorchAndVibratorEachOnItsOwn() {
		int id = lockWidget();
		assertEquals("SCREEN \nOFF", label(id, R.id.lock_buttonSCREEN_POWER));

		host.getViewFor(id).findViewById(R.id.lock_buttonSCREEN_POWER).performClick();
		App.idle();
		assertEquals("SCREEN \nON", label(id, R.id.lock_buttonSCREEN_POWER));
		// Screen on turns the label green and the layout white, while the flash stays off.
		assertEquals(Color.GREEN, ((TextView) host.getViewFor(id).findViewById(R.id.lock_buttonSCREEN_POWER)).getCurrentTextColor());
		assertEquals(Color.WHITE, App.background(host.getViewFor(id).findViewById(R.id.lock_relative_home)));
		assertEquals("off", flashMode());

		host.getViewFor(id).findViewById(R.id.lock_buttonFLASH_POWER).performClick();
		App.idle();
		assertEquals("FLASH \nON", label(id, R.id.lock_buttonFLASH_POWER));
		assertEquals("torch", flashMode());
		// Switching on the flash leaves the screen button as it was.
		assertEquals("SCREEN \nON", label(id, R.id.lock_buttonSCREEN_POWER));

		host.getViewFor(id).findViewById(R.id.lock_buttonVIBRATOR_POWER).performClick();
		App.idle();
		assertEquals("VIBRATOR \nON", label(id, R.id.lock_buttonVIBRATOR_POWER));
		assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		host.getViewFor(id).findViewById(R.id.lock_buttonSCREEN_POWER).performClick();
		App.idle();
		assertEquals("SCREEN \nOFF", label(id, R.id.lock_buttonSCREEN_POWER));
		// Screen off turns the label red and leaves the flash and the vibrator running.
		assertEquals(Color.RED, ((TextView) host.getViewFor(id).findViewById(R.id.lock_buttonSCREEN_POWER)).getCurrentTextColor());
		assertEquals("torch", flashMode());
		assertEquals("VIBRATOR \nON", label(id, R.id.lock_buttonVIBRATOR_POWER));
	}

	/** Removes a widget as the host does, with the broadcast that it sends. */
	private void remove(int id) {
		host.getAppWidgetProviderFor(id).onReceive(context,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// Idling lets any work posted by onReceive finish before the caller checks the vibrator.
		App.idle();
	}

	/**
	 * The keyguard category is put into the options before onUpdate is called again, so that
	 * update runs with the category already set.
	 */
	private int lockWidget() {
		int id = host.createWidget(MiWidget.class, R.layout.widget_lockscreen);
		Bundle keyguard = new Bundle();
		keyguard.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
		manager.updateAppWidgetOptions(id, keyguard);
		host.getAppWidgetProviderFor(id).onUpdate(context, manager, new int[] { id });
		App.idle();
		return id;
	}

	@Test
	public void eachOfTwoHomeWidgetsTogglesItself() {
		int first = host.createWidget(MiWidget.class, R.layout.widget_homescreen);
		// A second home widget exists but is never tapped; only the first must turn on.
		host.createWidget(MiWidget.class, R.layout.widget_homescreen);
		App.idle();
		host.getViewFor(first).findViewById(R.id.imageButton1).performClick();
		App.idle();
		assertEquals(R.drawable.cfwonok, image(host.getViewFor(first).findViewById(R.id.imageButton1)));
		assertEquals("torch", flashMode());
	}

	@Test
	public void removingTheLockScreenWidgetStopsItsVibrator() {
		int lock = lockWidget();
		host.getViewFor(lock).findViewById(R.id.lock_buttonVIBRATOR_POWER).performClick();
		App.idle();
		remove(lock);
		// Removing the lock widget must stop the vibration that its button started.
		assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	/**
	 * Reads a button's label from the host's current view for the widget, so the text reflects the
	 * latest update.
	 */
	private String label(int id, int button) {
		return ((TextView) host.getViewFor(id).findViewById(button)).getText().toString();
	}
}
