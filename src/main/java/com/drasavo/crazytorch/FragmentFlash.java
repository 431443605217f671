/*
 * Builds the Flash tab and keeps its controls in step with static fields of MainActivity that the
 * flash task reads. Seek bars, and Enter in the max-time boxes, turn a seek position and a maximum
 * into on and off times in milliseconds. The spinner stores the mode index in flashMode, and the
 * lock box sets checkBox_flash_strobe. The switch sets MainActivity.switch_flash and starts a new
 * T_FTask on the thread pool when the last one is not running. onPause clears the switch flag and
 * notes it in sw_flash, and onResume puts it back and redraws every control from the static
 * fields.
 */
package com.drasavo.crazytorch;

import static com.drasavo.crazytorch.MainActivity.*;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class FragmentFlash extends Fragment  {
		
	private Spinner spinner_modeFlash;// Spinner tipo de Flash 
	private Switch switch_flash;// Encendido o apagado del Flash
	private EditText edTxt_flash_tiempoMaxOn, edTxt_flash_tiempoMinOn, edTxt_flash_tiempoMaxOff, edTxt_flash_tiempoMinOff;
	private TextView txtView_tiempoActualOnFlash, txtView_tiempoActualOffFlash;
	private CheckBox chkBox_flash, chk_flash_lock;//Sincronizar Flash con Party, Bloquear Time Off Flash
	private SeekBar seek_flash_on, seek_flash_off; 	
	/**
	 * Maximum times in ms that a seek position is scaled against; 500 means a seek at 100 gives
	 * 500 ms. They live in the fragment, so a retained instance keeps the values typed in.
	 */
	private int tiempoMaxOnFlash = 500;
	private int tiempoMinOnFlash = 5; 
	private int tiempoMaxOffFlash = 500;
	private int tiempoMinOffFlash = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment object survives activity recreation, so fields such as tiempoMaxOnFlash
		// keep their values; the views are still inflated again below.
		setRetainInstance(true);
		View rootView = inflater.inflate(R.layout.fragment_flash, container, false);//fragment layout
		// Elements of Flash Tab 
		switch_flash = (Switch) rootView.findViewById(R.id.switch_flash); //Switch On-Off of Flash
		spinner_modeFlash = (Spinner) rootView.findViewById(R.id.spinner_modeFlash); // Modes of flash: Strobe, SOS, Torch
		
		edTxt_flash_tiempoMaxOn = (EditText) rootView.findViewById(R.id.edTxt_flash_tiempoMaxOn); // Maximum time for On state flash
		edTxt_flash_tiempoMinOn = (EditText) rootView.findViewById(R.id.edTxt_flash_tiempoMinOn); // Minimum time for On state flash
		edTxt_flash_tiempoMaxOff = (EditText) rootView.findViewById(R.id.edTxt_flash_tiempoMaxOff); // Maximum time for Off state flash
		edTxt_flash_tiempoMinOff = (EditText) rootView.findViewById(R.id.edTxt_flash_tiempoMinOff); // Minimum time for Off state flash
		txtView_tiempoActualOnFlash = (TextView) rootView.findViewById(R.id.txtView_tiempoActualOnFlash); // Current time for On state flash
		txtView_tiempoActualOffFlash = (TextView) rootView.findViewById(R.id.txtView_tiempoActualOffFlash); // Current time for Off state flash
		chkBox_flash = (CheckBox) rootView.findViewById(R.id.chkBox_flash_synchronize); //Synchronize Flash with Strobe Party
		chk_flash_lock = (CheckBox) rootView.findViewById(R.id.chkBox_LockFlash); // Lock OFF Time Flash
		seek_flash_on = (SeekBar) rootView.findViewById(R.id.seekBar_flash_ON);  // Seek of On state flash
		seek_flash_off = (SeekBar) rootView.findViewById(R.id.seekBar_flash_OFF);  // Seek of Off state flash

		// Spinner positions are what flashMode stores; the analytics labels below read them as 0
		// strobe, 1 torch and 2 SOS.
		ArrayAdapter<CharSequence> adapter_flash_mode = ArrayAdapter.createFromResource(contexto, R.array.spinner_flash_mode,
				android.R.layout.simple_spinner_item);		
		adapter_flash_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_modeFlash.setAdapter(adapter_flash_mode);
		
		switch_flash.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {	
				if (switch_flash.isChecked()){
					// Qualified because the Switch field of the same name hides the statically
					// imported boolean.
					MainActivity.switch_flash = true;
					try{//Start Flash Task
						// A new task is built only when the current one has FINISHED or is still
						// PENDING, since an AsyncTask can run only once; a RUNNING one is left
						// alone. The thread pool lets it run beside other AsyncTasks instead of
						// waiting in the serial queue, and any exception from the check or the
						// start is ignored.
						if (MainActivity.flash_tab.getStatus() == AsyncTask.Status.FINISHED || MainActivity.flash_tab.getStatus() == AsyncTask.Status.PENDING) {
							MainActivity.flash_tab = new T_FTask();
							MainActivity.flash_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
						}
					}catch(Exception y){
						
					}	
	     		    // Only turning on is reported; the off branch sends no event.
	     		    easyTracker.send(MapBuilder
		     		    .createEvent("flash",     // Event category (required)
		        	        "power",  // Event action (required)
		        	        "ON",   // Event label
		        	        null)            // Event value
		        	       .build()); 					
				}else{
					// Only the flag changes here; no task is cancelled.
					MainActivity.switch_flash = false;
				}
			}
		});
		
		edTxt_flash_tiempoMaxOn.setOnKeyListener(new View.OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean handled = false;
                // Acts once per Enter press, on key up; other keys return false so the EditText
                // still handles them.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                	try {
                		// Empty or non-numeric text makes parseInt throw, so the toast shows and
                		// the stored max and times stay as they were. A negative max parses, gives
                		// a negative time and is raised to 5.
                		tiempoMaxOnFlash = Integer.parseInt(edTxt_flash_tiempoMaxOn.getText().toString());
                		// Rescales the last seek position against the new max: seek 40 with max
                		// 500 gives 40 * 500 / 100 = 200 ms.
                		progresoOnFlash = convertir(progressOnFlash,tiempoMaxOnFlash);
                		// Times of 4 ms or less become 5, so seek 0 still yields 5 ms.
                		if (progresoOnFlash <= 4) {
                			progresoOnFlash = 5;
                		}
                		if (checkBox_flash_strobe){
                        	// Whole cycles per second from the on time, truncated: 300 ms gives 3
                        	// Hz and 7 ms gives 142 Hz.
                        	progresoOnFlashHz = (int)((1.0 / progresoOnFlash) * 1000);		   
                			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS" + " -- " + progresoOnFlashHz + " Hz");
                		}else{
                			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS");
                		}
		            } catch (Exception y) {
		            	Toast.makeText(getActivity(),R.string.time_flash_error, Toast.LENGTH_SHORT).show();
					}
                	// The keyboard is hidden and the key consumed even when parsing failed.
                	ocultarTeclado();
                	handled = true;
                }
                return handled;
            }
        });
		
		edTxt_flash_tiempoMaxOff.setOnKeyListener(new View.OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean handled = false;
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                	try {
                		tiempoMaxOffFlash = Integer.parseInt(edTxt_flash_tiempoMaxOff.getText().toString());
                		// Same rescaling and 5 ms floor as the on time; the off time never gets a
                		// Hz readout.
                		progresoOffFlash = convertir(progressOffFlash,tiempoMaxOffFlash);
                		if (progresoOffFlash <= 4) {
                			progresoOffFlash = 5;
                		}
            			txtView_tiempoActualOffFlash.setText(getString(R.string.time_flash_off) + progresoOffFlash + " mS");
		            } catch (Exception y) {
		            	Toast.makeText(getActivity(),R.string.time_flash_error, Toast.LENGTH_SHORT).show();
					}
                	ocultarTeclado();
                	handled = true;
                }
                return handled;
            }
        });
		
		seek_flash_on.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar sB) { 
			}

			public void onStartTrackingTouch(SeekBar sB) {
			}			
			public void onProgressChanged(SeekBar sB, int progreso, boolean fromUser) {
				// The raw seek position is kept in MainActivity so onResume can restore the slider.
				progressOnFlash = progreso;
				// This also fires when onResume calls setProgress with a new position, so the time
				// is rebuilt there from the current max.
				progresoOnFlash = convertir(progreso, tiempoMaxOnFlash);
				if (progresoOnFlash <= 4) {
        			progresoOnFlash = 5;
        		}
            	if (checkBox_flash_strobe){
                	progresoOnFlashHz = (int)((1.0 / progresoOnFlash) * 1000);		   
        			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS" + " -- " + progresoOnFlashHz + " Hz");
        		}else{
        			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS");
        		}
			}
		});
		
		seek_flash_off.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar sB) { 
			}

			public void onStartTrackingTouch(SeekBar sB) {
			}			
			public void onProgressChanged(SeekBar sB, int progreso, boolean fromUser) {
				progressOffFlash = progreso;
				// Off time in ms: seek 25 with max 500 gives 125 ms, and a result of 4 or less is
				// raised to 5.
				progresoOffFlash = convertir(progreso, tiempoMaxOffFlash);
				if (progresoOffFlash <= 4) {
        			progresoOffFlash = 5;
        		}
				txtView_tiempoActualOffFlash.setText(getString(R.string.time_flash_off) + progresoOffFlash + " mS");
			}
		});
		
		spinner_modeFlash.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The raw position is the mode value; onResume passes it back to setSelection.
                flashMode = position;             
                if(position == 0){
		     		easyTracker.send(MapBuilder
		     		    .createEvent("flash",     // Event category (required)
		        	        "mode",  // Event action (required)
		        	        "STROBE",   // Event label
		        	        null)            // Event value
		        	       .build());
		     	}
		     	else if(position == 1){
		     		easyTracker.send(MapBuilder
		 		     	    .createEvent("flash",     // Event category (required)
		 		        	     "mode",  // Event action (required)
		 		        	     "TORCH",   // Event label
		 		        	     null)            // Event value
		 		        	     .build());
		     	}
		     	else if(position == 2){
		     		easyTracker.send(MapBuilder
		 		     	    .createEvent("flash",     // Event category (required)
		 		        	    "mode",  // Event action (required)
		 		        	    "SOS",   // Event label
		 		        	    null)            // Event value
		 		        	    .build());
		     	}               
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        }); 
		
		chk_flash_lock.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {	
				// Locking disables every off-time control and turns on checkBox_flash_strobe,
				// which adds the Hz figure to the on readout; unlocking enables them and drops it.
				if (chk_flash_lock.isChecked()){
					seek_flash_off.setEnabled(false);
					edTxt_flash_tiempoMaxOff.setEnabled(false);
					edTxt_flash_tiempoMinOff.setEnabled(false);	
	                checkBox_flash_strobe = true;
	                // Computed from whatever progresoOnFlash holds now, e.g. 400 ms gives 2 Hz.
	                progresoOnFlashHz = (int)((1.0 / progresoOnFlash) * 1000);		   
        			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS" + " -- " + progresoOnFlashHz + " Hz");
	     		    easyTracker.send(MapBuilder
		     		    .createEvent("flash",     // Event category (required)
		        	        "lock",  // Event action (required)
		        	        "OFF",   // Event label
		        	        null)            // Event value
		        	       .build()); 					
				}else{
					seek_flash_off.setEnabled(true);
					edTxt_flash_tiempoMaxOff.setEnabled(true);
					edTxt_flash_tiempoMinOff.setEnabled(true);	
	                checkBox_flash_strobe = false;   
	                txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS");
	     		    easyTracker.send(MapBuilder
		     		    .createEvent("flash",     // Event category (required)
		        	        "lock",  // Event action (required)
		        	        "ON",   // Event label
		        	        null)            // Event value
		        	       .build());
				}
			}
		});
				
		return rootView;
	}
	/**
	 * Treats tiempoSeek as a percentage of tiempoTotal with integer maths: 33 and 500 give 16500 /
	 * 100 = 165. The product is formed before dividing, so it has to stay within int range.
	 */
	private int convertir(int tiempoSeek, int tiempoTotal){
		return ((tiempoSeek * tiempoTotal)/100);
	} 
	/**
	 * getActivity can be null once the fragment is detached, and getCurrentFocus is null when
	 * nothing has focus; the resulting exception is swallowed, leaving the keyboard as it was.
	 */
	private void ocultarTeclado(){
		try{
			InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception x){
			
		}
	}
	@Override
	public void onResume() {
		super.onResume();	
		ocultarTeclado(); 
	    // Reports the screen as FLASH each time the tab shows.
	    easyTracker = EasyTracker.getInstance(contexto);
	    easyTracker.set("&cd", "FLASH");
	    easyTracker.send(MapBuilder.createAppView().build());
	    // After a pause, a flash that was on is switched back on, then both markers are cleared so
	    // this restore happens once per pause.
	    if (flash_pause){
    		if (sw_flash){
    			MainActivity.switch_flash = true;
    		}
    		MainActivity.sw_flash = false;
			MainActivity.flash_pause = false;
		}
        // This runs before the task is started, so when setProgress moves a slider the listener
        // has already rebuilt the times.
        seek_flash_on.setProgress(progressOnFlash);
	    seek_flash_off.setProgress(progressOffFlash);
	    if (MainActivity.switch_flash){
			switch_flash.setChecked(true);
			try{//Start Flash Task
				// Same start rule as the switch listener: a running task is kept and a finished or
				// pending one is replaced.
				if (MainActivity.flash_tab.getStatus() == AsyncTask.Status.FINISHED || MainActivity.flash_tab.getStatus() == AsyncTask.Status.PENDING) {
					MainActivity.flash_tab = new T_FTask();
					MainActivity.flash_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				}
			}catch(Exception y){
				
			}				
		}else{
			switch_flash.setChecked(false);
		}
	    // The checkbox and the enabled state of the off controls are set again from
	    // checkBox_flash_strobe every time the tab resumes.
	    if (checkBox_flash_strobe){
        	progresoOnFlashHz = (int)((1.0 / progresoOnFlash) * 1000);		   
			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS" + " -- " + progresoOnFlashHz + " Hz");
        	chk_flash_lock.setChecked(true);
    		seek_flash_off.setEnabled(false);
    		edTxt_flash_tiempoMaxOff.setEnabled(false);
    		edTxt_flash_tiempoMinOff.setEnabled(false);	
		}else{
			txtView_tiempoActualOnFlash.setText(getString(R.string.time_flash_on) + progresoOnFlash + " mS");
			chk_flash_lock.setChecked(false);
    		seek_flash_off.setEnabled(true);
    		edTxt_flash_tiempoMaxOff.setEnabled(true);
    		edTxt_flash_tiempoMinOff.setEnabled(true);	
		}
		// The off readout is redrawn from progresoOffFlash whatever the lock state.
		txtView_tiempoActualOffFlash.setText(getString(R.string.time_flash_off) + progresoOffFlash + " mS");
		// Selects the stored mode; if that changes the selection, onItemSelected runs and stores
		// the same value again.
		spinner_modeFlash.setSelection(MainActivity.flashMode);
	}	
	@Override
	public void onPause() {
		super.onPause(); 
		// Pausing switches the flash off and records in sw_flash that it was on, for onResume to
		// restore.
		MainActivity.flash_pause = true;
		// Only an active flash is recorded; if it was off, sw_flash is left unchanged.
		if (MainActivity.switch_flash){
			MainActivity.switch_flash = false;
			MainActivity.sw_flash = true;
		}		
	}
}
