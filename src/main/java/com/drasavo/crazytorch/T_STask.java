/*
 * Flashes three background views in two colors from a background loop while
 * MainActivity.switch_screen stays true. MainActivity.screenMode picks the mode: 0 alternates on a
 * timer, 1 holds the on color, 2 repeats three short, three long, three short flashes. The loop
 * only sets aux and calls publishProgress. onProgressUpdate then paints the views on the UI thread
 * with screenColorOn or screenColorOff, chosen by aux. onPostExecute makes the views transparent
 * again.
 */
package com.drasavo.crazytorch;

import android.graphics.Color;
import android.os.AsyncTask;

class T_STask extends AsyncTask<Void, Integer, Long> {
	
	/**
	 * Step lengths in milliseconds for mode 2; dot and dash use the on color, the gaps the off
	 * color.
	 */
	private long dot = 200;
	private long dash = 500;
	private long short_gap = 200;
	private long medium_gap = 500;
	private long long_gap = 1000;
	
	/**
	 * 1 while the on color should show, 0 for the off color; written by the loop and read by
	 * onProgressUpdate.
	 */
	private int aux = 0;
	private int time;
	private int color;
	
	@Override
    protected void onPreExecute() {}

	@Override
    protected Long doInBackground(Void... params) {

		 // An exception inside the loop is swallowed, ending it, and the method still returns 0.
		 try {
			 
			 while(MainActivity.switch_screen == true) {
				 if(MainActivity.screenMode == 0) {
					// aux == 1 means the last step showed the on color, so this one shows the off
					// color. Example: on 300, off 700 and strobe unchecked give 300 ms on, 700 ms
					// off; with strobe checked both halves last 300.
					if(aux == 1) {
						
						if(!MainActivity.checkBox_screen_strobe) {
							time = MainActivity.progresoOffScreen;
						} else {
							time = MainActivity.progresoOnScreen;
						}
						aux = 0;
						publishProgress(time);
					} else {
						time = MainActivity.progresoOnScreen;
						aux = 1;
						publishProgress(time);
					}
					Thread.sleep(time);
				 } else if(MainActivity.screenMode == 1) {
					 // Repainting the on color every 500 ms keeps it steady and polls the switch
					 // twice a second.
					 aux = 1;
					 publishProgress(1000);
					 Thread.sleep(500);
				 } else if(MainActivity.screenMode == 2) {
					 // Each group checks the switch first, so switching off stops the pattern
					 // after the current group. Unlike the flash task, this group ends with
					 // medium_gap: 1500, 2400 and 2000 ms, 5900 ms per cycle.
					 if(MainActivity.switch_screen == true){
				    	
						aux = 1;
						publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(medium_gap);
				    	
					}
			    	if(MainActivity.switch_screen == true){
				    	
						aux = 1;
						publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dash);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(medium_gap);
				    	
					}
			    	if(MainActivity.switch_screen == true){	
				    	aux = 1;
						publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(short_gap);
				    	
				    	aux = 1;
				    	publishProgress(MainActivity.progresoOnScreen);
				    	Thread.sleep(dot);
				    	
				    	aux = 0;
				    	publishProgress(MainActivity.progresoOnScreen);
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
    		// Updates still queued after the switch goes off are ignored, so they cannot repaint
    		// over the transparent views.
    		if(MainActivity.switch_screen == true){
    			if(aux == 0) {
    				color = getColor(MainActivity.screenColorOff);
    			} else {
    				color = getColor(MainActivity.screenColorOn);
    			}
    			// The same color goes to all three views so the whole area changes at once.
    			MainActivity.screen_rl1.setBackgroundColor(color);
				MainActivity.screen_rl2.setBackgroundColor(color);
				MainActivity.screen_sv.setBackgroundColor(color);

    		}
        } catch (Exception e) {}
    }

    @Override
    protected void onPostExecute(Long result) {
    	try {
    		// Runs on the UI thread once the loop ends and clears whatever color the last step
    		// left.
    		MainActivity.screen_rl1.setBackgroundColor(Color.TRANSPARENT);
			MainActivity.screen_rl2.setBackgroundColor(Color.TRANSPARENT);
			MainActivity.screen_sv.setBackgroundColor(Color.TRANSPARENT);
         } catch (Exception e) {}
    }

    /**
     * Maps a picker index 0 to 10 to a Color constant, for example 1 to Color.RED; any other value
     * is returned unchanged and used as the color itself.
     */
    private int getColor(int color) {
    	switch(color) {
    		case 0: color = Color.WHITE; break;
    		case 1: color = Color.RED; break;
    		case 2: color = Color.BLUE; break;
    		case 3: color = Color.GREEN; break;
    		case 4: color = Color.YELLOW; break;
    		case 5: color = Color.MAGENTA; break;
    		case 6: color = Color.CYAN; break;
    		case 7: color = Color.LTGRAY; break;
    		case 8: color = Color.GRAY; break;
    		case 9: color = Color.DKGRAY; break;
    		case 10: color = Color.BLACK; break;
    	}
    	return color;
    }

	
}
