/*
 * Drives the camera flash from a background loop while MainActivity.switch_flash stays true.
 * MainActivity.flashMode picks the mode: 0 blinks on a timer, 1 stays lit, 2 repeats three short,
 * three long, three short flashes. The loop only sets aux and calls publishProgress.
 * onProgressUpdate then runs on the UI thread and sets torch or off from aux. Camera and
 * parameters live in static MainActivity fields that onPreExecute opens only if still null.
 */
package com.drasavo.crazytorch;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.widget.Toast;

class T_FTask extends AsyncTask<Void, Integer, Long> {
	
	/**
	 * Step lengths in milliseconds for mode 2; dot and dash are lit steps, the gaps are dark.
	 */
	private long dot = 200;
	private long dash = 500;
	private long short_gap = 200;
	private long medium_gap = 500;
	private long long_gap = 1000;
	
	/**
	 * 1 while the light should be on, 0 while off; written by the loop and read by
	 * onProgressUpdate.
	 */
	private int aux = 0;
	private int time = 0;
	
	@Override
    protected void onPreExecute() {
		 // A camera already held in MainActivity is reused as is; on failure the toast shows that
		 // field, which may still be null.
		 try {
				if(MainActivity.camara == null){
		        	MainActivity.camara = Camera.open();
		        	MainActivity.parametros = MainActivity.camara.getParameters();
		        	MainActivity.camara.startPreview();
		        }
		      } catch (Exception e) {         
		        Toast.makeText(MainActivity.contexto, "Cam error: "+MainActivity.camara, Toast.LENGTH_SHORT).show();     
		      }
	}

	@Override
    protected Long doInBackground(Void... params) {

		 // An exception inside the loop is swallowed, ending it, and the method still returns 0.
		 try {
			 
			 while(MainActivity.switch_flash == true) {
				 if(MainActivity.flashMode == 0) {
					// aux == 1 means the last step was lit, so this one goes dark. Example: on
					// 300, off 700 and strobe unchecked give 300 ms lit then 700 ms dark; with
					// strobe checked both halves last 300.
					if(aux == 1) {
						
						if(!MainActivity.checkBox_flash_strobe) {
							time = MainActivity.progresoOffFlash;
						} else {
							time = MainActivity.progresoOnFlash;
						}
						aux = 0;
						publishProgress(time);
					} else {
						time = MainActivity.progresoOnFlash;
						aux = 1;
						publishProgress(time);
					}
					Thread.sleep(time);
				 } else if(MainActivity.flashMode == 1) {
					 // Republishing every 500 ms keeps the light on and polls the switch twice a
					 // second.
					 aux = 1;
					 publishProgress(1000);
					 Thread.sleep(500);
				 } else if(MainActivity.flashMode == 2) {
					 // Each group checks the switch first, so turning it off stops the pattern
					 // after the current group. Groups last 2000, 2400 and 2000 ms, 6400 ms per
					 // cycle.
					 if(MainActivity.switch_flash == true){
				    	
						aux = 1;
						publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(long_gap);
				    	
					}
			    	if(MainActivity.switch_flash == true){
				    	
						aux = 1;
						publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(medium_gap);
				    	
					}
			    	if(MainActivity.switch_flash == true){	
				    	aux = 1;
						publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnFlash);
				    	Thread.sleep(long_gap);
					}
				 }
			 }

        } catch (Exception e) {}
  
        return (long) 0;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    	try {
    		// Updates still queued after the switch goes off are ignored, so they cannot relight
    		// the torch.
    		if(MainActivity.switch_flash == true){
    			if(aux == 0) {
    				MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
    	        	MainActivity.camara.setParameters(MainActivity.parametros);
    			} else {
    				MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_TORCH);
                	MainActivity.camara.setParameters(MainActivity.parametros);
    			}
    		}
        } catch (Exception e) {}
    }

    @Override
    protected void onPostExecute(Long result) {
    	try {
			// Leaves the flash off whatever the last step was.
			MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
        	MainActivity.camara.setParameters(MainActivity.parametros);
    	} catch (Exception e) {}
    }
    

	
}
