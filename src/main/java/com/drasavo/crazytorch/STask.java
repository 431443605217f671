/*
 * Blinks MainActivity.home_rl between black and white on a background thread for as long as
 * MainActivity.bt_home_screen stays true. MainActivity.bt_option_screen picks the pattern: 0
 * alternates using progresoOnScreen and progresoOffScreen as sleep times, 1 keeps showing white,
 * and any other value plays dot-dot-dot, dash-dash-dash, dot-dot-dot with fixed timings.
 * doInBackground sets aux and calls publishProgress, and onProgressUpdate reads aux on the UI
 * thread to choose the colour. Once the loop ends, onPostExecute makes the background transparent.
 */
package com.drasavo.crazytorch;

import android.graphics.Color;
import android.os.AsyncTask;

class STask extends AsyncTask<Void, Integer, Long> {
	/**
	 * Millisecond sleeps for the pattern mode: each dot and short gap lasts 200, each dash and
	 * medium gap 500, and the long gap 1000.
	 */
	private long dot = 200, dash = 500, short_gap = 200, medium_gap = 500, long_gap = 1000;
	/**
	 * Colour flag shared across threads: 1 shows white, 0 shows black.
	 */
	private int aux = 0;
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Long doInBackground(Void... params) {
		try {
			// The flag is checked again on each pass, and before each letter group in pattern
			// mode, so clearing it stops the blinking after the current sleep.
			while (MainActivity.bt_home_screen) {
				if (MainActivity.bt_option_screen == 0) {
		        	// With an on time of 300 and an off time of 700, the first pass shows white
		        	// for 300 ms and the next shows black for 700 ms.
		        	if(aux==1){
		        		aux = 0;
		            	publishProgress(MainActivity.progresoOffScreen);
		        		Thread.sleep(MainActivity.progresoOffScreen);
		        	} else {
		        		aux = 1;
		            	publishProgress(MainActivity.progresoOnScreen);
		        		Thread.sleep(MainActivity.progresoOnScreen);
		        	}
		        } else if (MainActivity.bt_option_screen == 1) {
	        		aux = 1;
	            	publishProgress(1000);
	        		Thread.sleep(500);
		        } else {
		        	
		        	// . . .
		        	if(MainActivity.bt_home_screen){ aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(medium_gap); }
		        		        	// _ _ _
		        	if(MainActivity.bt_home_screen){ aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dash);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dash);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dash);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(medium_gap); }
		        		        	// . . .
		        	if(MainActivity.bt_home_screen){ aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(short_gap);  aux = 1; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(dot);  aux = 0; publishProgress(MainActivity.progresoOnScreen);Thread.sleep(long_gap); }
		        	
		        }
			}
		} catch (Exception e) {
		}
		// Any exception, such as an interrupted sleep, leaves the loop and still returns 0.
		return Long.valueOf(0);
	}

	@Override
	protected void onProgressUpdate(Integer... progressop) {
		try {
			if (MainActivity.bt_home_screen) {
				if (aux == 0) {
					MainActivity.home_rl
							.setBackgroundColor(Color.BLACK);
				} else {
					MainActivity.home_rl.setBackgroundColor(Color.WHITE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		try {
			MainActivity.home_rl
					.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {
		}
	}
}
