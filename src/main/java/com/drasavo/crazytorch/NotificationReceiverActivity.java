/*
 * Receives the four broadcasts from the control notification built in MiWidget.createNotification.
 * It acts on the torch through MiWidget's shared static camera and the home flash key in
 * SP_WIDGET. ON and OFF store the new home state and open or release the camera, CLOSE also
 * cancels notification 0, and OPEN starts MainActivity. No widget is redrawn here, so the home
 * widget shows the stored state at its next update.
 */
package com.drasavo.crazytorch;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.Toast;

public class NotificationReceiverActivity extends BroadcastReceiver {
	  
   protected static final String NOTIFICATION_UPDATE_FLASH = "notification_estado_flash";
   
   @Override
   public void onReceive(Context context, Intent intent) {
	   
	   SharedPreferences preferences = context.getSharedPreferences(MiWidget.SP_WIDGET, Context.MODE_PRIVATE);
	   // Read once at the start. A missing key reads as "error", which ON and OFF each treat as
	   // the opposite state.
	   String state = preferences.getString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "error");
	   
	   // Stores OFF whatever was there, shuts the torch the same way OFF does, and then removes
	   // the notification posted under id 0.
	   if ("com.drasavo.crazytorch.NOTIFICATION_CLOSE".equals(intent.getAction())) {
		    
		   SharedPreferences.Editor editor = preferences.edit();
		   editor.putString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF");
		   editor.commit();
		   
		   try {
			   MiWidget.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
			   MiWidget.camara.setParameters(MiWidget.parametros);
			   MiWidget.camara.stopPreview();
			   MiWidget.camara.release();
			   MiWidget.camara = null;
		   } catch (Exception e) {
			   if (MiWidget.camara != null) MiWidget.camara.release();
			   MiWidget.camara = null;
		   }
		   try {
			   NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			   nm.cancel(0);
		   } catch (Exception e) { }
	   }
	   else if ("com.drasavo.crazytorch.NOTIFICATION_OPEN".equals(intent.getAction())) {
		   try {
			   Intent newIntent = new Intent(context, MainActivity.class);
			   // A receiver context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
			   // start the activity from it.
			   newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   context.startActivity(newIntent);
		   } catch (Exception e) {
			   Toast.makeText(context.getApplicationContext(), "ERROR OPEN "+e, Toast.LENGTH_SHORT).show();
		   }
		}
	   else if ("com.drasavo.crazytorch.NOTIFICATION_ON".equals(intent.getAction())) {
		   
		   // "error" and OFF become ON. A stored ON, or any other value, is left unwritten, yet
		   // the torch still opens below when no camera is held.
		   if (state.equals("error")) {
			   SharedPreferences.Editor editor = preferences.edit();
			   editor.putString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_ON");
			   editor.commit();   
		   }
		   else if (state.equals("HOME_FLASH_OFF")) {
			   
			   SharedPreferences.Editor editor = preferences.edit();
			   editor.putString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_ON");
			   editor.commit();
		   }
		   
		   if (MiWidget.camara == null) {
				try {
					// CAMERA VARIABLES
					MiWidget.camara = Camera.open();
					MiWidget.parametros = MiWidget.camara.getParameters();
					MiWidget.parametros.setFlashMode(Parameters.FLASH_MODE_TORCH);
					MiWidget.camara.setParameters(MiWidget.parametros);
					MiWidget.camara.startPreview();
					// FIN CAMERA VARIABLES		
				} catch (Exception e ) {
					Toast.makeText(context.getApplicationContext(), "Cam error: "+ MiWidget.camara, Toast.LENGTH_SHORT).show();
					// An opened camera that refuses the torch is released, so a later ON tries again.
					if (MiWidget.camara != null) MiWidget.camara.release();
					MiWidget.camara = null;
				}
		   }
		}
	  else if ("com.drasavo.crazytorch.NOTIFICATION_OFF".equals(intent.getAction())) {
		   
		   // Mirrors ON: "error" and ON become OFF, and the camera is released below whatever was
		   // stored.
		   if (state.equals("error")) {
			   SharedPreferences.Editor editor = preferences.edit();
			   editor.putString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF");
			   editor.commit();   
		   }
		   else if (state.equals("HOME_FLASH_ON")) {
			   
			   SharedPreferences.Editor editor = preferences.edit();
			   editor.putString(MiWidget.WIDGET_UPDATE_HOME_FLASH, "HOME_FLASH_OFF");
			   editor.commit();
		   }
		   
		   // With no camera open the exception is caught, so OFF repeated does nothing. A held camera
		   // that fails to turn off is released all the same.
		   try {
			   MiWidget.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
			   MiWidget.camara.setParameters(MiWidget.parametros);
			   MiWidget.camara.stopPreview();
			   MiWidget.camara.release();
			   MiWidget.camara = null;
		   } catch (Exception e) {
			   if (MiWidget.camara != null) MiWidget.camara.release();
			   MiWidget.camara = null;
		   }
		   
		}
	  
	  
   }
}
