/*
 * Runs the Morse code screen and keeps its controls in step with static fields on MainActivity,
 * which it shares with a background T_MCTask started on the thread pool. onCreateView inflates the
 * layout, hands three container views to MainActivity, and wires listeners that write each
 * control's value into those fields. onPause clears the running and full-screen flags and records
 * them in sw_morseCode and sw_morseCode_fullScreen, setting morseCode_pause. onResume reads those
 * back, restarts the task if the switch should be on, and pushes the stored values into the
 * widgets. Listeners and onResume also send Google Analytics events through
 * MainActivity.easyTracker.
 */
package com.drasavo.crazytorch;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class FragmentMorseCode extends Fragment {
	
	/**
	 * Static, so the switch's own click listener reads it through the class name; each
	 * onCreateView overwrites it with the newest view's Switch.
	 */
	protected static Switch switch_morseCode;
	private Button button_morseCodeRefresh;
	private EditText edTxt_morseCodeText;
	private ImageView im_morseCode_fullScreen;
	private CheckBox chkBox_morseCodeScreen, chkBox_morseCodeFlash, chkBox_morseCodeVibrator, chkBox_morseCodeRepeat;
	private Spinner spinner_colormorseCode;
	private TextView txtView_morseCodeBrightness,txtView_morseCodeRepeat;
	private SeekBar seek_morseCodeBrigthness;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_morse_code,
				container, false);
		
		// These containers are stored on MainActivity rather than here; the Screen checkbox, the
		// full-screen toggle, onResume and onPause all reach them through those fields.
		MainActivity.morseCode_rl1=(RelativeLayout)rootView.findViewById(R.id.relative_morseCode); 
		MainActivity.morseCode_rl2=(RelativeLayout)rootView.findViewById(R.id.relativeLayMorseCode); 
		MainActivity.morseCode_sv=(ScrollView)rootView.findViewById(R.id.scrollView_morse);
		
		switch_morseCode=(Switch)rootView.findViewById(R.id.switch_morseCode);
		button_morseCodeRefresh=(Button)rootView.findViewById(R.id.bt_refreshMorse);
		im_morseCode_fullScreen=(ImageView)rootView.findViewById(R.id.imBt_morse_fullScreen);
		spinner_colormorseCode=(Spinner)rootView.findViewById(R.id.spinner_colorMorse);
		edTxt_morseCodeText=(EditText)rootView.findViewById(R.id.edTxt_morse);
		txtView_morseCodeRepeat=(TextView)rootView.findViewById(R.id.txtView_morseCodeRepeat);
		txtView_morseCodeBrightness=(TextView)rootView.findViewById(R.id.txtView_MorseCodeBrigthness);
		chkBox_morseCodeScreen=(CheckBox)rootView.findViewById(R.id.morseCode_checkBoxScreen);
		chkBox_morseCodeFlash=(CheckBox)rootView.findViewById(R.id.morseCode_checkBoxFlash);
		chkBox_morseCodeVibrator=(CheckBox)rootView.findViewById(R.id.morseCode_checkBoxVibrator);
		chkBox_morseCodeRepeat=(CheckBox)rootView.findViewById(R.id.morseCode_checkBoxRepeat);
		seek_morseCodeBrigthness=(SeekBar)rootView.findViewById(R.id.seekBar_MorseCodeBrigthness);
	
		// Entries come from the spinner_screen_color array, and the chosen position, not its text,
		// is what gets stored in MainActivity.morseCodeColor.
		ArrayAdapter<CharSequence> adapter_MorseCodeColor = ArrayAdapter.createFromResource(MainActivity.contexto, R.array.spinner_screen_color, android.R.layout.simple_spinner_item);
    	adapter_MorseCodeColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_colormorseCode.setAdapter(adapter_MorseCodeColor);
		
		switch_morseCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (FragmentMorseCode.switch_morseCode.isChecked()){
					// This shared flag is what onPause clears and saves into sw_morseCode, and
					// what onResume restores.
					MainActivity.switch_morseCode=true;
					try {
					// A new task is made only when the old one is FINISHED or PENDING, so a
					// RUNNING task is never started twice; a fresh T_MCTask is needed because one
					// AsyncTask instance can be executed only once. If morseCode_tab is null the
					// call throws, the catch swallows it and no task starts.
					if (MainActivity.morseCode_tab.getStatus()==AsyncTask.Status.FINISHED ||MainActivity.morseCode_tab.getStatus()==AsyncTask.Status.PENDING){
						MainActivity.morseCode_tab=new T_MCTask();
						// THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
						// waiting behind them on the default serial executor.
						MainActivity.morseCode_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
					}}catch(Exception e){}
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","power", "ON", null).build());
				}else{
					// Only the flag is cleared; the running task is neither cancelled nor awaited
					// here.
					MainActivity.switch_morseCode=false;
				}
			}	
		});
		
		
		// Enter on key release commits the text: it is copied into MainActivity.palabra in lower
		// case, so "SOS Help" becomes "sos help", and the keyboard is hidden. Only that key-up
		// event is consumed; every other event returns false and goes on to the EditText.
		edTxt_morseCodeText.setOnKeyListener(new OnKeyListener()  {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-up event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_UP) &&
		            (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          // Perform action on key press
		        	try{
		        		MainActivity.palabra=edTxt_morseCodeText.getText().toString();
		        		MainActivity.palabra=MainActivity.palabra.toLowerCase();
		        	}catch(Exception e){
		        		Toast.makeText(getActivity(), R.string.morseCode_error, Toast.LENGTH_SHORT).show();
		        	}
		    		ocultarTeclado();
		          return true;
		        }
		        return false;
		    }
		});
		
		// Same commit as the Enter key, for a tap on the refresh button.
		button_morseCodeRefresh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
	        		MainActivity.palabra=edTxt_morseCodeText.getText().toString();
	        		MainActivity.palabra=MainActivity.palabra.toLowerCase();
	        	}catch(Exception e){
	        		Toast.makeText(getActivity(), R.string.morseCode_error, Toast.LENGTH_SHORT).show();
	        	}
	    		ocultarTeclado();
			}
		});

		chkBox_morseCodeScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chkBox_morseCodeScreen.isChecked()){
					MainActivity.chkBox_morseCodeScreen=true;
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","mode", "SCREEN", null).build());
				}else{
					// Unchecking clears any background colour left on the three containers; the
					// catch covers containers that are not set.
					MainActivity.chkBox_morseCodeScreen=false;
					try{
						MainActivity.morseCode_rl1.setBackgroundColor(Color.TRANSPARENT);
						MainActivity.morseCode_rl2.setBackgroundColor(Color.TRANSPARENT);
						MainActivity.morseCode_sv.setBackgroundColor(Color.TRANSPARENT);
					}catch(Exception e){}
				}
			}
		});
		
		chkBox_morseCodeFlash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chkBox_morseCodeFlash.isChecked()){
					MainActivity.chkBox_morseCodeFlash=true;
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","mode", "FLASH", null).build());
				}else{
					// Unchecking turns the camera flash off at once through the shared Parameters
					// and Camera; if either is null or the camera call fails, the exception is
					// ignored.
					MainActivity.chkBox_morseCodeFlash=false;
					try{
						MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
						MainActivity.camara.setParameters(MainActivity.parametros);
					}catch(Exception e){}
				}
			}
		});
		
		chkBox_morseCodeVibrator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chkBox_morseCodeVibrator.isChecked()){
					MainActivity.chkBox_morseCodeVibrator=true;
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","mode", "VIBRATOR", null).build());
				}else{
					// Unchecking stops any vibration in progress; a failure there is ignored.
					MainActivity.chkBox_morseCodeVibrator=false;
					try{
						MainActivity.vibrator_service.cancel();
					}catch(Exception e){}
				}
			}
		});
		
		chkBox_morseCodeRepeat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chkBox_morseCodeRepeat.isChecked()){
					MainActivity.chkBox_morseCodeRepeat=true;
					txtView_morseCodeRepeat.setText(getString(R.string.morseCode_repeatON));
					txtView_morseCodeRepeat.setTextColor(Color.GREEN);
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","repeat", "ON", null).build());
				}else{
					// The label is switched to the OFF text in red, matching the green ON text
					// above.
					MainActivity.chkBox_morseCodeRepeat=false;
					txtView_morseCodeRepeat.setText(getString(R.string.morseCode_repeatOFF));
					txtView_morseCodeRepeat.setTextColor(Color.RED);
				}
			}
		});
		
		spinner_colormorseCode.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The spinner position is stored as the color index, and onResume restores the
				// selection from it.
				MainActivity.morseCodeColor=pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}

		});
		
		seek_morseCodeBrigthness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is clamped to at least 1, so 0 becomes 1%. The cast applies before the
				// division, so 45 gives 0.45f rather than integer 0.
				MainActivity.screenSeekBrigthness=(progress<1)? 1:progress;
				txtView_morseCodeBrightness.setText(getString(R.string.screen_brightness)+MainActivity.screenSeekBrigthness+"%");
				MainActivity.cambiarBrillo((float) MainActivity.screenSeekBrigthness/100,MainActivity.mainWindow,MainActivity.lp);
			}
		});
		
		im_morseCode_fullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles full screen: the controls go INVISIBLE, which keeps their layout space,
				// and the action bar hides; the second tap reverses both.
				if (MainActivity.im_morseCode_fullScreen){
					MainActivity.morseCode_sv.setVisibility(View.VISIBLE);
					MainActivity.actionBar.show();
					MainActivity.im_morseCode_fullScreen=false;
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","fullScreen", "OFF", null).build());
				}else{
					MainActivity.morseCode_sv.setVisibility(View.INVISIBLE);
					MainActivity.actionBar.hide();
					MainActivity.im_morseCode_fullScreen=true;
					MainActivity.easyTracker.send(MapBuilder.createEvent("morseCode","fullScreen", "ON", null).build());
				}
			}
		});
		
		return rootView;
	}
	
	/*
	 * ocultarTeclado() : El metodo oculta el teclado virtual
	 */
	private void ocultarTeclado(){
	    try
	    {
	        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // getCurrentFocus() is null when no view has focus; the exception that follows is
	        // swallowed and the keyboard simply stays. HIDE_NOT_ALWAYS leaves a keyboard that was
	        // shown with SHOW_FORCED.
	        in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	    catch(Exception e){}
	}
	
    /**
     * Restores state saved by onPause and then syncs every widget to the MainActivity fields, so
     * the screen matches them whether or not it was paused.
     */
    @Override
 	public void onResume() {
 		super.onResume();
 		
 		////Tracker
 		MainActivity.easyTracker = EasyTracker.getInstance(MainActivity.contexto);
 		// Setting &cd names the screen, so the app view sent next is recorded as MORSE CODE.
 		MainActivity.easyTracker.set("&cd","MORSE CODE");
 		MainActivity.easyTracker.send(MapBuilder.createAppView().build());
 		//////
 		
 		 
 		if(MainActivity.morseCode_pause){
 			// morseCode_pause is true only after onPause, so the saved flags are applied once and
 			// reset. Example: switch on, pause gives switch_morseCode false and sw_morseCode true;
 			// resume sets switch_morseCode true, sw_morseCode false, and the block below restarts
 			// the task.
 			if (MainActivity.sw_morseCode) MainActivity.switch_morseCode=true;
 			if (MainActivity.sw_morseCode_fullScreen) MainActivity.im_morseCode_fullScreen=true;
 			
 			MainActivity.sw_morseCode_fullScreen=false;
 			MainActivity.sw_morseCode=false;
 			MainActivity.morseCode_pause=false;
 		}
 		if (MainActivity.switch_morseCode){
			// setChecked does not fire the OnClickListener, so the task start from the switch
			// listener has to be repeated here.
			switch_morseCode.setChecked(true);
			try {
			if (MainActivity.morseCode_tab.getStatus()==AsyncTask.Status.FINISHED ||MainActivity.morseCode_tab.getStatus()==AsyncTask.Status.PENDING){
				MainActivity.morseCode_tab=new T_MCTask();
				MainActivity.morseCode_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
			}}catch(Exception e){}
	    }else{
	    	switch_morseCode.setChecked(false);
	    }
 		
 		// setChecked calls no click listeners, so restoring these boxes sends no analytics events
 		// and does not switch the flash, vibration or background off.
 		if(MainActivity.chkBox_morseCodeScreen) chkBox_morseCodeScreen.setChecked(true);
 		else chkBox_morseCodeScreen.setChecked(false);
 		 		
 		if(MainActivity.chkBox_morseCodeFlash) chkBox_morseCodeFlash.setChecked(true);
 		else chkBox_morseCodeFlash.setChecked(false);
 		
 		if(MainActivity.chkBox_morseCodeVibrator) chkBox_morseCodeVibrator.setChecked(true);
 		else chkBox_morseCodeVibrator.setChecked(false);
 		
 		if(MainActivity.chkBox_morseCodeRepeat){
 			chkBox_morseCodeRepeat.setChecked(true);
 			txtView_morseCodeRepeat.setText(getString(R.string.morseCode_repeatON));
 		}else{
 			chkBox_morseCodeRepeat.setChecked(false);
 			txtView_morseCodeRepeat.setText(getString(R.string.morseCode_repeatOFF));
 		}
 		
 		// setSelection may trigger onItemSelected, which only writes the same position back.
 		spinner_colormorseCode.setSelection(MainActivity.morseCodeColor);	
 		// setProgress calls onProgressChanged only when the value changes, so the label and
 		// brightness are applied again just below to cover an unchanged value.
 		seek_morseCodeBrigthness.setProgress(MainActivity.screenSeekBrigthness);
 		txtView_morseCodeBrightness.setText(getString(R.string.screen_brightness)+MainActivity.screenSeekBrigthness+"%");
 		MainActivity.cambiarBrillo((float) MainActivity.screenSeekBrigthness/100,MainActivity.mainWindow,MainActivity.lp);	
 		
 		// Full screen is applied again after restoring, since onPause had undone it.
 		if(MainActivity.im_morseCode_fullScreen){
 			MainActivity.morseCode_sv.setVisibility(View.INVISIBLE);
 			MainActivity.actionBar.hide();
 		}
 	}
 	
	//OnPause
	@Override
 	public void onPause()
 	{
 		super.onPause();		// Always call the superclass method first
 		// Tells onResume that the sw_ flags below hold state to restore.
 		MainActivity.morseCode_pause=true;
 		
 		// The running flag is cleared on pause and remembered in sw_morseCode, so onResume can turn
 		// it back on.
 		if (MainActivity.switch_morseCode){
 			MainActivity.switch_morseCode=false;
 			MainActivity.sw_morseCode=true;
 		}
 		
 		// Full screen is undone on pause and remembered in sw_morseCode_fullScreen so onResume can
 		// hide the controls and action bar again.
 		if(MainActivity.im_morseCode_fullScreen){
 			MainActivity.morseCode_sv.setVisibility(View.VISIBLE);
 			MainActivity.actionBar.show();
 			MainActivity.im_morseCode_fullScreen=false;
 			MainActivity.sw_morseCode_fullScreen=true;
 		}
 	}
}
