/*
 * Checks that the settings screen changes what MainActivity applies when it next starts. The first
 * launch shows one notification and keeps the screen on. The settings menu item then starts Menu,
 * where four rows are tapped, and the first activity is destroyed. A new launch must not keep the
 * screen on and must post no notification, but it must be full screen with the screen torch lit
 * from the start.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.drasavo.crazytorch.menu.Menu;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void tearDown() {
		App.reset();
	}

	/** Taps a row of the settings list (0, 4 and 7 are the category titles). */
	private static void tap(Menu settings, int row) {
		// The row's view is built through the adapter and passed with row as both the position and
		// the id.
		ListView list = settings.getListView();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void checkboxesChangeWhatTheNextStartApplies() {
		ActivityController<MainActivity> first = App.launch();
		MainActivity activity = first.get();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// By default the first launch posts exactly one notification.
		assertEquals(1, shadowOf(notifications).size());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Menu.class.getName(), intent.getComponent().getClassName());
		// Menu is built from the very intent MainActivity started, so it runs as the app would
		// open it.
		Menu settings = Robolectric.buildActivity(Menu.class, intent).setup().get();
		tap(settings, 1); // screen torch at start
		tap(settings, 5); // full screen
		tap(settings, 6); // keep the screen on
		tap(settings, 9); // notification
		// The first launch's notification is cleared, so the count after the restart shows only
		// what the new launch posts.
		notifications.cancelAll();
		// The first activity is torn down before the relaunch, so only the new one applies the
		// changed choices.
		first.pause().stop().destroy();

		MainActivity restarted = App.launch().get();
		int flags = restarted.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(0, shadowOf(notifications).size());
		// The home buttons show the screen torch on in torch mode, and the home layout turns
		// white.
		assertEquals("SCREEN\nON", App.text(restarted, R.id.buttonSCREEN_POWER));
		assertEquals("TORCH", App.text(restarted, R.id.buttonSCREEN_OPTION));
		App.waitFor(() -> App.background(restarted.findViewById(R.id.relative_home)) == Color.WHITE);
	}
}
