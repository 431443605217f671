/*
 * Drives the camera flash from a background loop whose timing comes from static MainActivity
 * fields. onPreExecute opens the shared camera and starts its preview if none is open.
 * doInBackground sets aux and calls publishProgress, and onProgressUpdate then switches the torch
 * on or off from aux on the UI thread, so the published number itself is never read. The flash
 * loop runs first and the piano loop only after bt_home_flash goes false; onPostExecute turns the
 * flash off at the end.
 */
package com.drasavo.crazytorch;

import static com.drasavo.crazytorch.MainActivity.*;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Task for Flash
 *
 */

class FTask extends AsyncTask<Void, Integer, Long> {
	private long dot = 200;      // Length of a Morse Code "dot" in milliseconds
    private long dash = 500;     // Length of a Morse Code "dash" in milliseconds
    private long short_gap = 200;    // Length of Gap Between dots/dashes
    private long medium_gap = 500;   // Length of Gap Between Letters
    private long long_gap = 1000;    // Length of Gap Between Words
    /**
     * 1 means torch on and 0 means off; it is written by the background thread and read in
     * onProgressUpdate.
     */
    private int  aux = 0;
	
    @Override
	protected void onPreExecute() {
		try {
			if (camara == null) {
		        camara = Camera.open();
		        parametros = camara.getParameters();
		        camara.startPreview();
		    }
		}catch (Exception e){
			Toast.makeText(contexto,"Cam error: " + camara, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Long doInBackground(Void... p){
		try{
			while (bt_home_flash) {
				// Mode 0 is a strobe: each pass flips aux and holds that state for progresoOnFlash
				// or progresoOffFlash milliseconds.
				if (bt_option_flash == 0){
					if (aux == 1){
						aux = 0;
						publishProgress(progresoOffFlash);
						Thread.sleep(progresoOffFlash);
					} else {
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(progresoOnFlash);
					}
				} else if (bt_option_flash == 1){
					// Mode 1 keeps the torch on, setting it again every 500 ms.
					aux = 1;
					publishProgress(1000);
					Thread.sleep(500);
				} else if (bt_option_flash == 2){
					// Mode 2 sends S, O, S as three dots, three dashes and three dots; the flag is
					// checked before each letter, so clearing it ends the sequence at the next
					// letter.
					if (bt_home_flash) {
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(long_gap);
					}
					if (bt_home_flash) {
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dash);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dash);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dash);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(medium_gap);
					}
					if (bt_home_flash) {
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(short_gap);
						aux = 1;
						publishProgress(progresoOnFlash);
						Thread.sleep(dot);
						aux = 0;
						publishProgress(progresoOnFlash);
						Thread.sleep(long_gap);
					}
				}
			}
			while (piano) {
				if (bt_option_piano == 0) {
					if (aux == 1) {
						aux = 0;
						publishProgress(progresoOffPiano);
						Thread.sleep(progresoOffPiano);
					} else {
						aux = 1;
						publishProgress(progresoOnPiano);
						Thread.sleep(progresoOnPiano);
					}
				} else if (bt_option_piano == 3){
					// Option 3 keeps the flash off, repeating every 100 ms.
					aux = 0;
					publishProgress(1000);
					Thread.sleep(100);
				}
			}
		}catch(Exception e){
		}
		// Any exception, including the InterruptedException raised when the task is cancelled
		// during a sleep, leaves both loops and ends up here.
		return (long) 0;
	}
	@Override
	protected void onProgressUpdate(Integer... progressop){
		try{
			if(bt_home_flash || piano){
				if (aux == 0){
					parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camara.setParameters(parametros);
				}else{
					parametros.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camara.setParameters(parametros);				
				}
			}
		}catch(Exception e){
			
		}
	}
	@Override
	protected void onPostExecute(Long result){
		try{
			// Runs only after doInBackground returns; a null camera from a failed open throws here
			// and is ignored.
			parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camara.setParameters(parametros);
		}catch(Exception y) {
			
		}
	}
}
