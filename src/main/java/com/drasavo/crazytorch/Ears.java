/*
 * Turns the microphone level into a black and white flicker on party_rl and a dB readout.
 * onPreExecute starts a MediaRecorder that writes to /dev/null only so getMaxAmplitude can be
 * polled, and opens the shared camera. doInBackground loops while the static listening flag holds,
 * and stop, run from onPostExecute, releases the recorder.
 */
package com.drasavo.crazytorch;

import static com.drasavo.crazytorch.MainActivity.*;

import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import java.io.IOException;

public class Ears extends AsyncTask<Void, Double, Void>{

	private int aux = 0;
	long sleepDuration = 100;
	double amplitude = 0;
	
	@Override
	protected void onPreExecute() {
	   
		if(mRecorder == null) {
	          
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mRecorder.setOutputFile("/dev/null"); 
			try {
				
				mRecorder.prepare();
				mRecorder.start();
			
			} catch (java.lang.IllegalStateException e) {
				
				Toast.makeText(contexto,"ERROR" + e,Toast.LENGTH_LONG).show();         	            
				// Nothing to listen to: the recorder goes and this task ends before it runs.
				mRecorder.release();
				mRecorder = null;
				cancel(true);
			
			} catch (IOException e) {
				
				Toast.makeText(contexto,"ERROR" + e,Toast.LENGTH_LONG).show();
				mRecorder.release();
				mRecorder = null;
				cancel(true);
			}
	       
			// Camera Parameters for Flash.
	        try {
	        	if (camara == null) {
	        		camara = Camera.open();
	        		parametros = camara.getParameters();
	        	}
	        }catch (Exception e){
	        	Toast.makeText(contexto, "ERROR FLASH = " + camara, Toast.LENGTH_SHORT).show();
	        }
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		
			while(listening){
				
				SystemClock.sleep(30);
				// Level in decibels relative to the 16-bit peak of 32768, so it is 0 or below: a
				// peak of 3277 gives about -20 dB.
				amplitude = (20 * Math.log10(mRecorder.getMaxAmplitude() / 32768.0 ));
				// The cast truncates toward zero, so -19.99 dB gives -19 and 190 ms, and -60.5 dB
				// gives 600 ms; a level of 0 gives 0, which the clamp below raises to 10.
				sleepDuration = -10 * (long)(amplitude);
				if(aux == 1){
					aux = 0;
					SystemClock.sleep(10);
				}else{
					aux = 1;
					if(sleepDuration < 10)
						sleepDuration = 10;
					SystemClock.sleep(sleepDuration);
				}
				this.publishProgress(amplitude);
			}
			
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Double... progress){
		if (listening) {
			// Each update follows a sleep, so white comes after the long phase (aux 1) and lasts
			// only about 40 ms, and black then holds through the next long phase.
			if (aux == 0) {
				party_rl.setBackgroundColor(Color.BLACK);
			} else {
				party_rl.setBackgroundColor(Color.WHITE);
			}
	    }
		FragmentParty.decibelsTx.setText(progress[0] + " dB");
	}
	
	@Override
	protected void onPostExecute(Void result){
	   stop();
	}
	public void stop(){
		if(mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
	    	}
	}
}
