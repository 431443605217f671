/*
 * Tests of the ongoing notification the app posts at launch, and of the MiWidget torch it shares
 * with the home screen widget. Buttons are pressed by applying the notification's RemoteViews to a
 * scratch FrameLayout. Results are read from MiWidget.camara and from the HOME_FLASH state saved
 * in MiWidget's shared preferences. A shadow camera that can refuse parameters checks that a
 * failed torch is let go.
 */
package com.drasavo.crazytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/** A camera that, while refusing is set, takes no parameters, as one without a torch. */
	@Implements(Camera.class)
	public static class RefusingCamera extends ShadowCamera {
		/**
		 * Static, because Robolectric creates the shadow itself; the test flips it between
		 * presses.
		 */
		static boolean refusing;

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			if (refusing) {
				throw new RuntimeException("setParameters failed");
			}
			super.setParameters(parameters);
		}
	}

	private Application context;
	private NotificationManager notifications;

	@Before
	public void startTheApp() {
		App.launch();
		context = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		App.reset();
	}

	/** Presses one of the notification's buttons, as the notification bar shows them. */
	private void press(int button) {
		Notification notification = shadowOf(notifications).getNotification(0);
		// apply inflates a fresh view from the RemoteViews each time, and a click on that view
		// triggers the button's action.
		View bar = notification.contentView.apply(context, new FrameLayout(context));
		bar.findViewById(button).performClick();
		App.idle();
	}

	private String homeState() {
		// "error" comes back when no state was saved, which keeps an unsaved state apart from both
		// real values.
		return context.getSharedPreferences(MiWidget.SP_WIDGET, 0).getString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "error");
	}

	@Test
	public void onOffOpenAndCloseButtonsDriveTheTorchAndTheApp() {
		Notification notification = shadowOf(notifications).getNotification(0);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// imageButton2 lights the torch, and imageButton3 puts it out, letting go of the camera
		// and saving the off state.
		press(R.id.imageButton2);
		assertEquals("torch", MiWidget.camara.getParameters().getFlashMode());
		assertEquals("HOME_FLASH_ON", homeState());
		press(R.id.imageButton3);
		assertNull(MiWidget.camara);
		assertEquals("HOME_FLASH_OFF", homeState());

		// Earlier starts are cleared, so the next started activity is the one imageButton1
		// launches.
		shadowOf(context).clearNextStartedActivities();
		press(R.id.imageButton1);
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		press(R.id.imageButton2);
		// imageButton4 lets go of a lit torch and removes the notification.
		press(R.id.imageButton4);
		assertNull(MiWidget.camara);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	@Config(shadows = RefusingCamera.class)
	public void aCameraThatRefusesTheTorchIsLetGoAndTriedAgain() {
		RefusingCamera.refusing = true;
		press(R.id.imageButton2);
		// A refused setParameters leaves no camera held, so the second press can get the camera
		// again and succeed.
		assertNull(MiWidget.camara);
		RefusingCamera.refusing = false;
		press(R.id.imageButton2);
		assertEquals("torch", MiWidget.camara.getParameters().getFlashMode());
	}

	@Test
	public void torchLitFromTheNotificationIsPutOutByTheHomeWidget() {
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
		int id = host.createWidget(MiWidget.class, R.layout.widget_homescreen);
		App.idle();

		press(R.id.imageButton2);
		assertEquals("torch", MiWidget.camara.getParameters().getFlashMode());

		// The widget's button puts out a torch lit from the notification because both go through
		// MiWidget.camara, and the widget then redraws with its off icon.
		host.getViewFor(id).findViewById(R.id.imageButton1).performClick();
		App.idle();
		assertNull(MiWidget.camara);
		ImageButton button = (ImageButton) host.getViewFor(id).findViewById(R.id.imageButton1);
		assertEquals(R.drawable.cfwoffok, shadowOf(button.getDrawable()).getCreatedFromResId());
	}
}
