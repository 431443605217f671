/*
 * Drives a torch widget for the home screen and a lock screen widget with screen, flash and
 * vibrator toggles, and posts a control notification. Button taps come back to this provider as
 * broadcasts. onReceive flips the matching ON/OFF string in the SP_WIDGET preferences and calls
 * update(), which redraws the tapped widget and applies the state to the hardware. onUpdate first
 * stores OFF for any missing state, then does the same redraw. One static camera and its
 * parameters are shared by both widgets and the notification receiver, so the widget off paths
 * check the other widget's stored flash state before releasing it.
 */
package com.drasavo.crazytorch;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

public class MiWidget extends AppWidgetProvider {

	// WIDGET VARIABLES
	protected static final String WIDGET_HOME_BUTTON="com.drasavo.crazytorch.BUTTON";
	/**
	 * Broadcast actions for the three lock screen buttons. update() puts each one on the matching
	 * button's PendingIntent, and onReceive dispatches on them.
	 */
	protected static final String WIDGET_LOCK_BUTTON_SCREEN_POWER="com.drasavo.crazytorch.BUTTON_SCREEN_POWER";
	protected static final String WIDGET_LOCK_BUTTON_FLASH_POWER="com.drasavo.crazytorch.BUTTON_FLASH_POWER";
	protected static final String WIDGET_LOCK_BUTTON_VIBRATOR_POWER="com.drasavo.crazytorch.BUTTON_VIBRATOR_POWER";
	protected static final String WIDGET_LOCK_BUTTON_SCREEN_OPTION="com.drasavo.crazytorch.BUTTON_SCREEN_OPTION";
	protected static final String WIDGET_LOCK_BUTTON_FLASH_OPTION="com.drasavo.crazytorch.BUTTON_FLASH_OPTION";
	protected static final String WIDGET_LOCK_BUTTON_VIBRATOR_OPTION="com.drasavo.crazytorch.BUTTON_VIBRATOR_OPTION";	

	/**
	 * Settings file that createNotification reads for the notification option. It is separate from
	 * SP_WIDGET, which holds the widget states.
	 */
	protected static final String PREFS_NAME = "com.drasavo.crazytorch_preferences";

	/**
	 * Preference keys for the four stored states. Each value is a string such as HOME_FLASH_ON or
	 * LOCK_VIBRATOR_OFF, and a missing key reads as the default "error" everywhere in this file.
	 */
	protected static final String WIDGET_UPDATE_HOME_FLASH = "widget_estado_home_flash";
	protected static final String WIDGET_UPDATE_LOCK_SCREEN = "widget_estado_lock_screen";
	protected static final String WIDGET_UPDATE_LOCK_FLASH = "widget_estado_lock_flash";
	protected static final String WIDGET_UPDATE_LOCK_VIBRATOR = "widget_estado_lock_vibrator";
	/**
	 * Preferences file that holds the states above. NotificationReceiverActivity also reads and
	 * writes the home flash key in it.
	 */
	protected static final String SP_WIDGET = "com.drasavo.crazytorch_widgetUpdate";

	// CAMERA VARIABLES
	protected static Camera camara = null;
	/**
	 * Parameters of the open camera, set together with it when the torch opens, so the off paths
	 * can apply FLASH_MODE_OFF without querying again. Both fields are static, so every provider
	 * instance and the notification receiver see the same camera.
	 */
	protected static Parameters parametros;

	//	PATRON DE LA VIBRACION Y SUS VARIABLES
	private long[] vibratorPattern = { 0, 100 };
	/**
	 * Static so that the OFF path of a later broadcast, handled by a new provider instance, can
	 * cancel a vibration that an earlier instance started.
	 */
	private static Vibrator vibratorService;


	/**
	 * Chooses a layout for each id from the widget's host category, stores OFF for any missing
	 * state, and redraws through update(). Because update() applies the state to the hardware, a
	 * stored ON with no camera open, for example after the process restarts, lights the torch
	 * again here.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final int N = appWidgetIds.length;

		for (int i=0; i<N; i++) {

			// LOCKSCREEN WIDGET PART

			int appWidgetId = appWidgetIds[i];
			int type_of_layout = R.layout.widget_homescreen;
			//Vemos el layout que nos devuelve
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// Keyguard hosts report WIDGET_CATEGORY_KEYGUARD. A missing option gives -1, which
				// matches no category, so that widget is drawn as a home widget. Before Jelly Bean
				// every widget stays on the home layout.
				boolean keyguard = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY ,-1) == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;
				if(keyguard){
					type_of_layout = R.layout.widget_lockscreen;
				}
				else{
					type_of_layout = R.layout.widget_homescreen;
				}
			}
			// FIN LOCKSCREEN PART
			if(type_of_layout==R.layout.widget_homescreen){
				// UPDATE HOME WIDGET
				SharedPreferences uPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

				// On a first run there is no entry. "error" is replaced by HOME_FLASH_OFF both in
				// storage and in the local state, so update() draws the off image.
				String state = uPref.getString(WIDGET_UPDATE_HOME_FLASH, "error");
				if(state.equals("error")){
					SharedPreferences.Editor editor = uPref.edit();
					editor.putString(WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF");
					editor.commit();
					state = "HOME_FLASH_OFF";
				}
				update(context, appWidgetManager, state, type_of_layout, appWidgetId); 
				// FIN UPDATE HOME WIDGET
			}
			else{
				if(type_of_layout==R.layout.widget_lockscreen){
					// UPDATE LOCKSCREEN WIDGET
					//UPDATE SCREEN
					SharedPreferences ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

					// The screen and flash states are only stored here. The lock branch of
					// update() reads all three keys back from storage and does not use the state
					// argument, so only the vibrator result reaches it in lstate.
					String lstate=ulPref.getString(WIDGET_UPDATE_LOCK_SCREEN, "error");
					if(lstate.equals("error")){
						SharedPreferences.Editor lsEditor = ulPref.edit();
						lsEditor.putString(WIDGET_UPDATE_LOCK_SCREEN, "LOCK_SCREEN_OFF");
						lsEditor.commit();
					}
					//FIN UPDATE SCREEN

					//UPDATE FLASHLIGHT
					ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

					lstate=ulPref.getString(WIDGET_UPDATE_LOCK_FLASH, "error");
					if(lstate.equals("error")){
						SharedPreferences.Editor lfEditor = ulPref.edit();
						lfEditor.putString(WIDGET_UPDATE_LOCK_FLASH, "LOCK_FLASH_OFF");
						lfEditor.commit();
					}
					//FIN UPDATE FLASHLIGHT


					//UPDATE VIBRATOR
					ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

					lstate=ulPref.getString(WIDGET_UPDATE_LOCK_VIBRATOR, "error");
					if(lstate.equals("error")){
						SharedPreferences.Editor lfEditor = ulPref.edit();
						lfEditor.putString(WIDGET_UPDATE_LOCK_VIBRATOR, "LOCK_VIBRATOR_OFF");
						lfEditor.commit();
						lstate = "LOCK_VIBRATOR_OFF";
					}
					//FIN UPDATE VIBRATOR
					update(context, appWidgetManager, lstate, type_of_layout, appWidgetId); 

					// FIN UPDATE LOCKSCREEN WIDGET
				}
			}
		}
	}

	/**
	 * Handles the button broadcasts built in update(), each of which carries the widget id as an
	 * extra. Only the tapped widget id is redrawn, although every widget of the same kind shares
	 * the state key. Intents without extras, or without a valid id, get no handling here beyond
	 * the superclass call.
	 */
	@Override
	public void onReceive(Context context, Intent intent){

		// AppWidgetProvider dispatches the standard widget broadcasts, such as update and delete,
		// to onUpdate and onDeleted. The custom button actions pass through it to the checks
		// below.
		super.onReceive(context, intent);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		Bundle extras = intent.getExtras(); 

		if (extras != null) {
			// The default marks an intent that carries no single widget id.
			Integer id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (id != AppWidgetManager.INVALID_APPWIDGET_ID){

				if (WIDGET_HOME_BUTTON.equals(intent.getAction())) {

					// UPDATE HOME WIDGET
					SharedPreferences uPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

					String state = uPref.getString(WIDGET_UPDATE_HOME_FLASH, "error");
					// The state passed to update(): ON becomes OFF and OFF becomes ON. Any other
					// stored value, including no entry, is left unwritten and drawn as OFF.
					String newState = "HOME_FLASH_OFF";
					if(state.equals("HOME_FLASH_ON")){
						SharedPreferences.Editor editor = uPref.edit();
						editor.putString(WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF");
						editor.commit();
						newState = "HOME_FLASH_OFF";
					}
					else{
						if(state.equals("HOME_FLASH_OFF")){
							SharedPreferences.Editor editor = uPref.edit();
							editor.putString(WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_ON");
							editor.commit();
							newState = "HOME_FLASH_ON";
						}
					}
					update(context, appWidgetManager, newState, R.layout.widget_homescreen, id);

					// FIN UPDATE HOME WIDGET
				}
				else{
					// Same toggle as the home button, on the lock screen key. Because update()
					// draws the lock widget from storage, newState only matters through what was
					// written. A missing key stays missing and leaves the screen button unstyled.
					if (WIDGET_LOCK_BUTTON_SCREEN_POWER.equals(intent.getAction())) {

						// UPDATE LOCKSCREEN POWER WIDGET
						SharedPreferences ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

						String state = ulPref.getString(WIDGET_UPDATE_LOCK_SCREEN, "error");
						String newState = "LOCK_SCREEN_OFF";
						if(state.equals("LOCK_SCREEN_ON")){
							SharedPreferences.Editor editor = ulPref.edit();
							editor.putString(WIDGET_UPDATE_LOCK_SCREEN, "LOCK_SCREEN_OFF");
							editor.commit();
							newState = "LOCK_SCREEN_OFF";
						}
						else{
							if(state.equals("LOCK_SCREEN_OFF")){
								SharedPreferences.Editor editor = ulPref.edit();
								editor.putString(WIDGET_UPDATE_LOCK_SCREEN, "LOCK_SCREEN_ON");
								editor.commit();
								newState = "LOCK_SCREEN_ON";
							}
						}
						update(context, appWidgetManager, newState, R.layout.widget_lockscreen, id);
						// FIN UPDATE LOCKSCREEN POWER WIDGET
					}
					else{
						// Turning the lock flash ON opens the torch in update() only when no
						// camera is held. A camera already opened by the home widget or the
						// notification is reused.
						if (WIDGET_LOCK_BUTTON_FLASH_POWER.equals(intent.getAction())) {
							// UPDATE LOCKSCREEN FLASH WIDGET
							SharedPreferences ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

							String state = ulPref.getString(WIDGET_UPDATE_LOCK_FLASH, "error");
							String newState = "LOCK_FLASH_OFF";
							if(state.equals("LOCK_FLASH_ON")){
								SharedPreferences.Editor editor = ulPref.edit();
								editor.putString(WIDGET_UPDATE_LOCK_FLASH, "LOCK_FLASH_OFF");
								editor.commit();
								newState = "LOCK_FLASH_OFF";
							}
							else{
								if(state.equals("LOCK_FLASH_OFF")){
									SharedPreferences.Editor editor = ulPref.edit();
									editor.putString(WIDGET_UPDATE_LOCK_FLASH, "LOCK_FLASH_ON");
									editor.commit();
									newState = "LOCK_FLASH_ON";
								}
							}
							update(context, appWidgetManager, newState, R.layout.widget_lockscreen, id);
							// FIN UPDATE LOCKSCREEN FLASH WIDGET
						}
						else{
							// Each redraw that reads ON fetches the vibrator service again and
							// restarts the repeating pattern.
							if (WIDGET_LOCK_BUTTON_VIBRATOR_POWER.equals(intent.getAction())) {
								// UPDATE LOCKSCREEN VIBRATOR WIDGET
								SharedPreferences ulPref =  context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE);

								String state = ulPref.getString(WIDGET_UPDATE_LOCK_VIBRATOR, "error");
								String newState = "LOCK_VIBRATOR_OFF";
								if(state.equals("LOCK_VIBRATOR_ON")){
									SharedPreferences.Editor editor = ulPref.edit();
									editor.putString(WIDGET_UPDATE_LOCK_VIBRATOR, "LOCK_VIBRATOR_OFF");
									editor.commit();
									newState = "LOCK_VIBRATOR_OFF";
								}
								else{
									if(state.equals("LOCK_VIBRATOR_OFF")){
										SharedPreferences.Editor editor = ulPref.edit();
										editor.putString(WIDGET_UPDATE_LOCK_VIBRATOR, "LOCK_VIBRATOR_ON");
										editor.commit();
										newState = "LOCK_VIBRATOR_ON";
									}
								}
								update(context, appWidgetManager, newState, R.layout.widget_lockscreen, id);
								// FIN UPDATE LOCKSCREEN VIBRATOR WIDGET
							}

						}
					}
				}
			}
			else{

				super.onReceive(context, intent);
			}



		}
	}


	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		// Removing any widget turns the torch and the lock screen vibrator off and releases the
		// camera, even if other widgets remain, and stores them as OFF. When no camera is open the
		// exception is caught and the fields are left unchanged.
		try {
			parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
			camara.setParameters(parametros);
			camara.release();
			camara = null;
		} catch (Exception e) {
			// Releasing here frees a camera whose parameters could not be set, so a later open can
			// claim it.
			if (camara != null) camara.release();
			camara = null;
		}
		try {
			vibratorService.cancel();
		} catch (Exception e) { }
		// The lock screen key is not reset, so a lock widget added later starts with the screen
		// state stored before.
		context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).edit().putString(WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF")
				.putString(WIDGET_UPDATE_LOCK_FLASH, "LOCK_FLASH_OFF").putString(WIDGET_UPDATE_LOCK_VIBRATOR, "LOCK_VIBRATOR_OFF").commit();
	}

	/**
	 * Builds the RemoteViews for one widget id, wires its click PendingIntents back to this
	 * provider, and pushes the result with updateAppWidget. Along the way it turns the torch or
	 * vibrator on or off to match. The home branch uses the state argument, while the lock branch
	 * reads all three lock keys from SP_WIDGET.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void update(Context context, AppWidgetManager appWidgetManager, 
			String state, int type_of_layout, Integer id) {
		/**
		 * PARTE HOMESCREEN WIDGET
		 * 
		 */	if(type_of_layout == R.layout.widget_homescreen){
			Intent _myIntent=new Intent(context, MiWidget.class);
			_myIntent.setAction(WIDGET_HOME_BUTTON);
			_myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			// The widget id as request code keeps each home widget's intent, and the id in it, apart.
			PendingIntent pendingMyIntent=PendingIntent.getBroadcast(context, id, _myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews views = new RemoteViews(context.getPackageName(), type_of_layout);

			// Every home redraw posts notification 0 again, which replaces any earlier one.
			createNotification(context, false);

			if(state.equals("HOME_FLASH_ON")){

				views.setImageViewResource(R.id.imageButton1, R.drawable.cfwonok);

				// A camera that is already open is left alone, so a second ON, or an ON after the
				// lock widget lit the torch, never calls open() twice.
				if(camara==null){
					try{
						// CAMERA VARIABLES
						camara = Camera.open();
						parametros = camara.getParameters();
						parametros.setFlashMode(Parameters.FLASH_MODE_TORCH);
						camara.setParameters(parametros);
						camara.startPreview();
						// FIN CAMERA VARIABLES		
					} catch (Exception e ) {
						// If open() itself threw, camara is still null and the toast shows that. An
						// opened camera that refuses the torch is released, so a later tap tries again.
						Toast.makeText(context.getApplicationContext(), "Cam error: "+camara, Toast.LENGTH_SHORT).show();
						if (camara != null) camara.release();
						camara = null;
					}
				}
				// updateAppWidget replaces the widget's whole view set, so the click intent has to
				// be attached again on every redraw.
				views.setOnClickPendingIntent(R.id.imageButton1, pendingMyIntent);

			}
			else{

				if(state.equals("HOME_FLASH_OFF"))
				{
					views.setImageViewResource(R.id.imageButton1, R.drawable.cfwoffok);
				
					// With no camera open the first dereference throws and is caught. Turning off
					// a torch that is already off therefore does nothing. A torch that the lock
					// screen widget shows ON stays lit; a camera that fails to turn off is released.
					if(!context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).getString(WIDGET_UPDATE_LOCK_FLASH, "error").equals("LOCK_FLASH_ON")){
						try {
							parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
							camara.setParameters(parametros);
							camara.stopPreview();
							camara.release();
							camara = null;
						} catch (Exception e) {
							if (camara != null) camara.release();
							camara = null;
						}
					}
					views.setOnClickPendingIntent(R.id.imageButton1, pendingMyIntent);

				}
			}
			appWidgetManager.updateAppWidget(id, views);
			// FIN PARTE HOMESCREEN WIDGET
		}
		else{
			/**
			 * PARTE LOCKSCREEN WIDGET
			 * 
			 */
			if(type_of_layout == R.layout.widget_lockscreen){
				//POWER BUTTON SCREEN
				Intent _myIntent_power_screen=new Intent(context, MiWidget.class);
				// The three lock buttons share request code id and differ only in action. Since
				// the action takes part in PendingIntent matching, each button gets its own
				// PendingIntent and FLAG_UPDATE_CURRENT does not overwrite one with another.
				_myIntent_power_screen.setAction(WIDGET_LOCK_BUTTON_SCREEN_POWER);
				_myIntent_power_screen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
				PendingIntent pendingMyIntent_power_screen=PendingIntent.getBroadcast(context, id, _myIntent_power_screen, PendingIntent.FLAG_UPDATE_CURRENT);

				//POWER BUTTON FLASH
				Intent _myIntent_power_flash=new Intent(context, MiWidget.class);
				_myIntent_power_flash.setAction(WIDGET_LOCK_BUTTON_FLASH_POWER);
				_myIntent_power_flash.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
				PendingIntent pendingMyIntent_power_flash=PendingIntent.getBroadcast(context, id, _myIntent_power_flash, PendingIntent.FLAG_UPDATE_CURRENT);

				//POWER BUTTON VIBRATOR
				Intent _myIntent_power_vibrator=new Intent(context, MiWidget.class);
				_myIntent_power_vibrator.setAction(WIDGET_LOCK_BUTTON_VIBRATOR_POWER);
				_myIntent_power_vibrator.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
				PendingIntent pendingMyIntent_power_vibrator=PendingIntent.getBroadcast(context, id, _myIntent_power_vibrator, PendingIntent.FLAG_UPDATE_CURRENT);

				RemoteViews views = new RemoteViews(context.getPackageName(), type_of_layout);

				// A missing screen key matches neither branch and leaves the layout's own text and
				// colours.
				String lstate = context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).getString(WIDGET_UPDATE_LOCK_SCREEN, "error");
				
				// OFF makes the four containers transparent and shows red text; ON paints them
				// white with green text.
				if(lstate.equals("LOCK_SCREEN_OFF")){
					
					views.setTextViewText(R.id.lock_buttonSCREEN_POWER, "SCREEN \nOFF");
					views.setTextColor(R.id.lock_buttonSCREEN_POWER, Color.RED);
					views.setInt(R.id.lock_relative_home_sup, "setBackgroundColor", Color.TRANSPARENT);
					views.setInt(R.id.lock_relative_home_cen, "setBackgroundColor", Color.TRANSPARENT);
					views.setInt(R.id.lock_relative_home_inf, "setBackgroundColor", Color.TRANSPARENT);
					views.setInt(R.id.lock_relative_home, "setBackgroundColor", Color.TRANSPARENT);
				}
				else{
					if(lstate.equals("LOCK_SCREEN_ON")){
						
						views.setTextViewText(R.id.lock_buttonSCREEN_POWER, "SCREEN \nON");
						views.setTextColor(R.id.lock_buttonSCREEN_POWER, Color.GREEN);
						views.setInt(R.id.lock_relative_home_sup, "setBackgroundColor", Color.WHITE);
						views.setInt(R.id.lock_relative_home_cen, "setBackgroundColor", Color.WHITE);
						views.setInt(R.id.lock_relative_home_inf, "setBackgroundColor", Color.WHITE);
						views.setInt(R.id.lock_relative_home, "setBackgroundColor", Color.WHITE);
					}
				}
				//FIN
				
				
				//COMIENZO FLASH
				
				lstate = context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).getString(WIDGET_UPDATE_LOCK_FLASH, "error");
				if(lstate.equals("LOCK_FLASH_OFF"))
				{
					views.setTextViewText(R.id.lock_buttonFLASH_POWER, "FLASH \nOFF");
					views.setTextColor(R.id.lock_buttonFLASH_POWER, Color.RED);
					
					// A torch that the home widget shows ON stays lit.
					if(!context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).getString(WIDGET_UPDATE_HOME_FLASH, "error").equals("HOME_FLASH_ON")){
						// stopPreview() undoes the startPreview() from when the torch opened, and
						// release() follows it so the camera is freed.
						try {
							parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
							camara.setParameters(parametros);
							camara.stopPreview();
							camara.release();
							camara = null;
						} catch (Exception e) {
							if (camara != null) camara.release();
							camara = null;
						}
					}
				}
				else{
					if(lstate.equals("LOCK_FLASH_ON")){
						views.setTextViewText(R.id.lock_buttonFLASH_POWER, "FLASH \nON");
						views.setTextColor(R.id.lock_buttonFLASH_POWER, Color.GREEN);
						
						if(camara==null){
							try{
								// CAMERA VARIABLES
								camara = Camera.open();
								parametros = camara.getParameters();
								parametros.setFlashMode(Parameters.FLASH_MODE_TORCH);
								camara.setParameters(parametros);
								camara.startPreview();
								// FIN CAMERA VARIABLES		
							} catch (Exception e ) {
								Toast.makeText(context.getApplicationContext(), "Cam error: "+camara, Toast.LENGTH_SHORT).show();
								if (camara != null) camara.release();
								camara = null;
							}
						}
					}
				}

				// FIN
				//INICIO VIBRADOR
				
				lstate = context.getSharedPreferences(SP_WIDGET, Context.MODE_PRIVATE).getString(WIDGET_UPDATE_LOCK_VIBRATOR, "error");
				if(lstate.equals("LOCK_VIBRATOR_OFF"))
				{
					views.setTextViewText(R.id.lock_buttonVIBRATOR_POWER, "VIBRATOR \nOFF");
					views.setTextColor(R.id.lock_buttonVIBRATOR_POWER, Color.RED);
					
					// cancel() throws while vibratorService is still null, that is before any ON
					// in this process. The empty catch then makes OFF do nothing.
					try{
						vibratorService.cancel();
					} catch (Exception e) { }
				}
				else{
					if(lstate.equals("LOCK_VIBRATOR_ON")){
						views.setTextViewText(R.id.lock_buttonVIBRATOR_POWER, "VIBRATOR \nON");
						views.setTextColor(R.id.lock_buttonVIBRATOR_POWER, Color.GREEN);
						
						try{
							// With repeat index 0 the pattern {0, 100} waits 0 ms, vibrates 100 ms
							// and loops back to the start. The result is steady vibration until
							// cancel() is called.
							vibratorService = (Vibrator) context.getSystemService (Context.VIBRATOR_SERVICE);
							vibratorService.vibrate(vibratorPattern, 0);
						} catch (Exception e) { }
					}
				}
				views.setOnClickPendingIntent(R.id.lock_buttonSCREEN_POWER, pendingMyIntent_power_screen);
				views.setOnClickPendingIntent(R.id.lock_buttonFLASH_POWER, pendingMyIntent_power_flash);
				views.setOnClickPendingIntent(R.id.lock_buttonVIBRATOR_POWER, pendingMyIntent_power_vibrator);

				appWidgetManager.updateAppWidget(id, views);

				//FIN PARTE LOCKSCREEN WIDGET
			}
		}
	}
	
	/**
	 * Posts notification 0 with a custom layout of four buttons. They broadcast OPEN, ON, OFF and
	 * CLOSE to NotificationReceiverActivity, and a tap on the body opens MainActivity. Reusing id
	 * 0 replaces the previous notification, and the receiver's CLOSE cancels that same id.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void createNotification(Context context, boolean ongoing) {
		try{
			SharedPreferences settingsPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// If the setting is missing the default true makes the notification ongoing. The ongoing
			// argument only survives if this read throws.
			boolean notShow = settingsPref.getBoolean(context.getString(R.string.menu_pref3_chk2), true);
			
			if(notShow){
				ongoing = true;
			}
			else{
				ongoing = false;
			}
		}
		catch(Exception ex){}
		
		 
		  Intent notificationIntent = new Intent(context, MainActivity.class);
		  PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		    notificationIntent,
		    PendingIntent.FLAG_UPDATE_CURRENT);

		  Intent notification_open_Intent = new Intent(context, NotificationReceiverActivity.class);
		  Intent notification_on_Intent = new Intent(context, NotificationReceiverActivity.class);
		  Intent notification_off_Intent = new Intent(context, NotificationReceiverActivity.class);
		  Intent notification_close_Intent = new Intent(context, NotificationReceiverActivity.class);
		  notification_open_Intent.setAction("com.drasavo.crazytorch.NOTIFICATION_OPEN");
		  notification_on_Intent.setAction("com.drasavo.crazytorch.NOTIFICATION_ON");
		  notification_off_Intent.setAction("com.drasavo.crazytorch.NOTIFICATION_OFF");
		  notification_close_Intent.setAction("com.drasavo.crazytorch.NOTIFICATION_CLOSE");
		  
		  // All four broadcasts use request code 0. Their different actions keep
		  // FLAG_UPDATE_CURRENT from making one replace another.
		  PendingIntent contentopenIntent = PendingIntent.getBroadcast(context, 0, notification_open_Intent, 
				  PendingIntent.FLAG_UPDATE_CURRENT);
		  PendingIntent contentonIntent = PendingIntent.getBroadcast(context, 0, notification_on_Intent, 
				  PendingIntent.FLAG_UPDATE_CURRENT);
		  PendingIntent contentoffIntent = PendingIntent.getBroadcast(context, 0, notification_off_Intent, 
				  PendingIntent.FLAG_UPDATE_CURRENT);
		  PendingIntent contentcloseIntent = PendingIntent.getBroadcast(context, 0, notification_close_Intent, 
				  PendingIntent.FLAG_UPDATE_CURRENT);

		 

		  RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
		  
		  contentView.setImageViewResource(R.id.imageButton1, R.drawable.ic_launcher);
		  contentView.setImageViewResource(R.id.imageButton2, R.drawable.flashlight_on);
		  contentView.setImageViewResource(R.id.imageButton3, R.drawable.flashlight_off);
		  contentView.setImageViewResource(R.id.imageButton4, R.drawable.ic_notify_clear);
		  contentView.setTextViewText(R.id.textView1, "Crazy Torch 3"); 

		  Notification notification = new Notification.Builder(context)
		  .setSmallIcon(R.drawable.ic_launcher)
		  .setContentIntent(contentIntent)
		  .setAutoCancel(false).setOngoing(ongoing)
		  .setContent(contentView).build();

		 

		  contentView.setOnClickPendingIntent(R.id.imageButton1, contentopenIntent);
		  contentView.setOnClickPendingIntent(R.id.imageButton2, contentonIntent);
		  contentView.setOnClickPendingIntent(R.id.imageButton3, contentoffIntent);
		  contentView.setOnClickPendingIntent(R.id.imageButton4, contentcloseIntent);

		  notification.contentIntent = contentIntent;
		  NotificationManager  notificationManager =
		    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		  // Id 0 is fixed, so every call updates a single notification instead of adding one.
		  notificationManager.notify(0, notification);

		 }

}
