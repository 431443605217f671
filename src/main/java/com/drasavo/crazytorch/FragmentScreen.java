/*
 * Drives the settings screen for a screen-based light: seek bars and text fields set the on and
 * off times in milliseconds, spinners pick the mode and colors, a seek bar sets brightness, and
 * controls toggle running, lock and full screen. Apart from the two maximum times, the listeners
 * write every setting into static fields of MainActivity, and onResume reads them back to rebuild
 * the controls. The on switch and onResume start a T_STask on the thread pool when none is active.
 * onPause and onResume pass the running and full-screen flags back and forth through the sw_
 * fields. Most user actions also send an analytics event.
 */
package com.drasavo.crazytorch;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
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

public class FragmentScreen extends Fragment {

	private Switch switch_screen;
	private EditText edTxt_screen_tiempoMaxOn, edTxt_screen_tiempoMinOn, edTxt_screen_tiempoMaxOff, edTxt_screen_tiempoMinOff;
	private TextView txtView_tiempoActualOnScreen, txtView_tiempoActualOffScreen, txtView_screenBrightness;
	private CheckBox chkBox_screen, chk_screen_lock;
	private SeekBar seek_screen_on, seek_screen_off, seek_screenBrigthness;
	private Spinner spinner_modeScreen, spinner_colorScreenOn, spinner_colorScreenOff;
	private ImageView im_screen_fullScreen;

	
	/**
	 * Upper bounds in milliseconds that convertir scales slider positions against, treating the
	 * position as a percentage. They are instance fields, so a re-created fragment starts again at
	 * 500 even though MainActivity keeps the slider positions.
	 */
	int tiempoMaxOnScreen = 500, tiempoMinOnScreen = 5, tiempoMaxOffScreen = 500, tiempoMinOffScreen = 5;

	/**
	 * Empty public constructor, needed so the framework can re-create the fragment; all setup
	 * happens in onCreateView and onResume.
	 */
	public FragmentScreen() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the Fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_screen, container, false);
		
		/*
		 * Activar giroscopio
		 * */
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               // Runs on every layout pass because the listener is never removed; while
               // MainActivity.frameMeasured is false it keeps requesting sensor-driven landscape,
               // and once the flag is set the callback does nothing.
               if(MainActivity.frameMeasured == false){
                  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
               }
               }
        });

		// These layouts go into static fields so code outside this fragment can reach them;
		// screen_sv is also what the full-screen toggle hides.
		MainActivity.screen_rl1 = (RelativeLayout) rootView.findViewById(R.id.relative_screen);
		MainActivity.screen_rl2 = (RelativeLayout) rootView.findViewById(R.id.relativeLayScreen);
		MainActivity.screen_sv = (ScrollView) rootView.findViewById(R.id.scrollView_screen);
		switch_screen = (Switch) rootView.findViewById(R.id.switch_screen);
		im_screen_fullScreen = (ImageView) rootView.findViewById(R.id.imBt_screen_fullScreen);
		spinner_modeScreen = (Spinner) rootView.findViewById(R.id.spinner_modeScreen);
		spinner_colorScreenOn = (Spinner) rootView.findViewById(R.id.spinner_colorScreenOn);
		spinner_colorScreenOff = (Spinner) rootView.findViewById(R.id.spinner_colorScreenOff);
		edTxt_screen_tiempoMaxOn = (EditText) rootView.findViewById(R.id.edTxt_screen_tiempoMaxOn);
		edTxt_screen_tiempoMinOn = (EditText) rootView.findViewById(R.id.edTxt_screen_tiempoMinOn);
		edTxt_screen_tiempoMaxOff = (EditText) rootView.findViewById(R.id.edTxt_screen_tiempoMaxOff);
		edTxt_screen_tiempoMinOff = (EditText) rootView.findViewById(R.id.edTxt_screen_tiempoMinOff);
		txtView_tiempoActualOnScreen = (TextView) rootView.findViewById(R.id.txtView_tiempoActualOnScreen);
		txtView_tiempoActualOffScreen = (TextView) rootView.findViewById(R.id.txtView_tiempoActualOffScreen);
		txtView_screenBrightness = (TextView) rootView.findViewById(R.id.txtView_ScreenIntensity);
		
		chkBox_screen = (CheckBox) rootView.findViewById(R.id.chkBox_screen_synchronize);
		chk_screen_lock = (CheckBox) rootView.findViewById(R.id.chkBox_LockScreen);
		seek_screen_on = (SeekBar) rootView.findViewById(R.id.seekBar_screen_ON);
		seek_screen_off = (SeekBar) rootView.findViewById(R.id.seekBar_screen_OFF);
		seek_screenBrigthness = (SeekBar) rootView.findViewById(R.id.seekBar_screenIntensity);
		
		// Mostrar la lista desplegable de modo con ARRAYADAPTER
		ArrayAdapter<CharSequence> adapter_screen_mode = ArrayAdapter.createFromResource(MainActivity.contexto,
				R.array.spinner_screen_mode, android.R.layout.simple_spinner_item);
		adapter_screen_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Mostrar la lista desplegable de color.
		ArrayAdapter<CharSequence> adapter_screen_color_on = ArrayAdapter.createFromResource(MainActivity.contexto,
				R.array.spinner_screen_color, android.R.layout.simple_spinner_item);
		adapter_screen_color_on.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> adapter_screen_color_off = ArrayAdapter.createFromResource(MainActivity.contexto,
				R.array.spinner_screen_color, android.R.layout.simple_spinner_item);
		adapter_screen_color_off.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		
		// Both minimum fields start disabled; the off minimum field is enabled again only by
		// clearing the lock checkbox.
		edTxt_screen_tiempoMinOff.setEnabled(false);
		edTxt_screen_tiempoMinOn.setEnabled(false);
		
		
		// Agregar los valores del adaptador, a la lista desplegable.
		spinner_modeScreen.setAdapter(adapter_screen_mode);
		spinner_colorScreenOn.setAdapter(adapter_screen_color_on);
		spinner_colorScreenOff.setAdapter(adapter_screen_color_off);

		switch_screen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked already reflects the new state when the click arrives, so this branch
				// means the switch was just turned on.
				if (switch_screen.isChecked()) {
					MainActivity.switch_screen = true;
					try {

						// A new T_STask is made only when the current one has finished or never
						// ran, since an AsyncTask can execute once; a RUNNING task is left alone.
						// If screen_tab is null or execution throws, the empty catch leaves the
						// switch on with no new task.
						if (MainActivity.screen_tab.getStatus() == Status.FINISHED
								|| MainActivity.screen_tab.getStatus() == Status.PENDING) {

							MainActivity.screen_tab = new T_STask();
							// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
							// instead of queueing on the default serial executor.
							MainActivity.screen_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
						}

					} catch (Exception e) {
					}
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "power", "ON", null).build());
				} else {

					// Turning off only clears the shared flag; nothing here cancels screen_tab.
					MainActivity.switch_screen = false;
				}

			}
		});

		edTxt_screen_tiempoMaxOn.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Reacting only to key-up makes one Enter press act once; every other key returns
				// false so the EditText still handles typing.
				if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

					try {
						// Empty or non-numeric text throws NumberFormatException before the
						// assignment, so tiempoMaxOnScreen keeps its old value and the catch shows
						// a toast.
						tiempoMaxOnScreen = Integer.parseInt(edTxt_screen_tiempoMaxOn.getText().toString());

						// Re-applies the new maximum to the slider's last position, kept in
						// progressOnScreen, so the shown time updates without moving the slider.
						// Example: position 40 with a new maximum of 250 gives 40 * 250 / 100 =
						// 100 ms.
						MainActivity.progresoOnScreen = convertir(MainActivity.progressOnScreen, tiempoMaxOnScreen);

						// Times below 5 ms, including a slider at 0 or a negative maximum, are
						// raised to 5, which caps the frequency shown below at 200 Hz.
						if (MainActivity.progresoOnScreen <= 4) {

							MainActivity.progresoOnScreen = 5;

						}
						if (MainActivity.checkBox_screen_strobe) {

							// One period per on time: 1000 / ms, truncated by the int cast; 5 ms
							// gives 200 Hz, 300 ms gives 3 Hz (3.33 truncated).
							MainActivity.progresoOnScreenHz = (int) ((1.0 / MainActivity.progresoOnScreen) * 1000);

							txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
									+ MainActivity.progresoOnScreen + " mS" + " -- " + MainActivity.progresoOnScreenHz
									+ " Hz");

						} else {

							txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
									+ MainActivity.progresoOnScreen + " mS");

						}
					} catch (Exception e) {

						Toast.makeText(getActivity(), R.string.time_screen_error, Toast.LENGTH_SHORT).show();

					}
					// Runs after success and failure alike so the keyboard closes either way;
					// returning true consumes the Enter key.
					ocultarTeclado();

					return true;
				}

				return false;

			}

		});

		edTxt_screen_tiempoMaxOff.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

					try {
						// Same parse and fallback rules as the on field; unlike it, the off time
						// never shows a frequency.
						tiempoMaxOffScreen = Integer.parseInt(edTxt_screen_tiempoMaxOff.getText().toString());

						MainActivity.progresoOffScreen = convertir(MainActivity.progressOffScreen, tiempoMaxOffScreen);
						if (MainActivity.progresoOffScreen <= 4) {

							MainActivity.progresoOffScreen = 5;

						}
						txtView_tiempoActualOffScreen.setText(getString(R.string.time_screen_off)
								+ MainActivity.progresoOffScreen + " mS");

					} catch (Exception e) {

						Toast.makeText(getActivity(), R.string.time_screen_error, Toast.LENGTH_SHORT).show();

					}
					ocultarTeclado();
					return true;
				}

				return false;
			}

		});

		seek_screen_on.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The raw position is stored so a later change of maximum, and onResume, can
				// recompute the time from it.
				MainActivity.progressOnScreen = progress;
				// With the default maximum of 500, position 1 gives 5 ms, position 100 gives 500
				// ms, and position 0 gives 0, raised to 5 below. Integer division truncates:
				// position 3 with a maximum of 100 gives 3, then 5.
				MainActivity.progresoOnScreen = convertir(progress, tiempoMaxOnScreen);

				if (MainActivity.progresoOnScreen <= 4) {

					MainActivity.progresoOnScreen = 5;

				}

				if (MainActivity.checkBox_screen_strobe) {

					// Frequency is shown only while checkBox_screen_strobe is set, and is
					// recomputed on every slider step.
					MainActivity.progresoOnScreenHz = (int) ((1.0 / MainActivity.progresoOnScreen) * 1000);

					txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
							+ MainActivity.progresoOnScreen + " mS" + " -- " + MainActivity.progresoOnScreenHz + " Hz");

				} else {
					txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
							+ MainActivity.progresoOnScreen + " mS");
				}

			}

		});

		seek_screen_off.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Mirrors the on slider without the frequency display.
				MainActivity.progressOffScreen = progress;
				MainActivity.progresoOffScreen = convertir(progress, tiempoMaxOffScreen);

				if (MainActivity.progresoOffScreen <= 4) {

					MainActivity.progresoOffScreen = 5;

				}
				txtView_tiempoActualOffScreen.setText(getString(R.string.time_screen_off)
						+ MainActivity.progresoOffScreen + " mS");

			}

		});
		
		seek_screenBrigthness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			// A position of 0 is stored as 1, so the fraction passed to cambiarBrillo is never
			// below 0.01.
			MainActivity.screenSeekBrigthness = progress < 1 ? 1 : progress;
			txtView_screenBrightness.setText(getString(R.string.screen_brightness) + MainActivity.screenSeekBrigthness + "%" );
			
			// Dividing by 100f gives a float fraction, so 50 becomes 0.5f; integer division would
			// give 0 for every position below 100.
			MainActivity.cambiarBrillo(MainActivity.screenSeekBrigthness/100f, MainActivity.mainWindow, MainActivity.lp);

			}

		});
		
		spinner_colorScreenOn.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the list index is stored; its meaning follows the order of the
				// spinner_screen_color array.
				MainActivity.screenColorOn = position;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});
		
		spinner_colorScreenOff.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				MainActivity.screenColorOff = position;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});

		spinner_modeScreen.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The index follows the spinner_screen_mode array order; the events label
				// positions 0, 1 and 2 as STROBE, TORCH and SOS, and any other position sends no
				// event.
				MainActivity.screenMode = position;
				
				
				if(position == 0){
					
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "mode", "STROBE", null).build());
					
				}else if(position == 1){
					
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "mode", "TORCH", null).build());
					
				}else if(position == 2){
					
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "mode", "SOS", null).build());
					
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		chk_screen_lock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking disables every off-time control and sets checkBox_screen_strobe, which
				// the on slider and on field listeners read to decide whether to show Hz.
				if (chk_screen_lock.isChecked()) {

					seek_screen_off.setEnabled(false);
					edTxt_screen_tiempoMaxOff.setEnabled(false);
					edTxt_screen_tiempoMinOff.setEnabled(false);

					MainActivity.checkBox_screen_strobe = true;

					// Recomputed here because no frequency was kept up to date while the box was
					// unchecked.
					MainActivity.progresoOnScreenHz = (int) ((1.0 / MainActivity.progresoOnScreen) * 1000);

					txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
							+ MainActivity.progresoOnScreen + " mS" + " -- " + MainActivity.progresoOnScreenHz + " Hz");

					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "lock", "OFF", null).build());

				} else {

					// Unchecking re-enables all three off controls, including the off minimum
					// field that onCreateView disabled.
					seek_screen_off.setEnabled(true);
					edTxt_screen_tiempoMaxOff.setEnabled(true);
					edTxt_screen_tiempoMinOff.setEnabled(true);

					MainActivity.checkBox_screen_strobe = false;
					txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on)
							+ MainActivity.progresoOnScreen + " mS");
					
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "strobe_screen", "ON", null).build());
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "lock", "ON", null).build());


				}

			}

		});

		im_screen_fullScreen.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// INVISIBLE hides the settings scroll view but keeps its space in the layout,
				// unlike GONE, and the action bar is hidden with it; the flag is kept in
				// MainActivity so onPause and onResume can undo and restore it.
				if(MainActivity.im_screen_fullScreen){
					
					MainActivity.screen_sv.setVisibility(View.VISIBLE);
					MainActivity.actionBar.show();
					MainActivity.im_screen_fullScreen = false;
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "fullScreen", "OFF", null).build());
					
				}else{
					
					MainActivity.screen_sv.setVisibility(View.INVISIBLE);
					MainActivity.actionBar.hide();
					MainActivity.im_screen_fullScreen = true;
					MainActivity.easyTracker.send(MapBuilder.createEvent("screen", "fullScreen", "ON", null).build());
				}

				
				
			}
		});
		

		return rootView;
	}

	/**
	 * Scales a position treated as a percent of tiempoTotal in integer arithmetic: (60 * 500) /
	 * 100 = 300. Multiplying first keeps precision, since dividing first would give 60 / 100 = 0.
	 * Results below 5 are raised by the callers, not here.
	 */
	private int convertir(int tiempoSeek, int tiempoTotal) {

		return (tiempoSeek * tiempoTotal) / 100;
	}

	/**
	 * Hides the soft keyboard from the focused view's window. getCurrentFocus returns null when
	 * nothing has focus and getActivity returns null once detached; the exception that follows is
	 * swallowed, so the call then does nothing.
	 */
	private void ocultarTeclado() {

		try {

			InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

			in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		ocultarTeclado();
		
		// The tracker is fetched again on each resume, and the &cd screen-name field is set before
		// the app-view hit so that hit is reported as SCREEN.
		MainActivity.easyTracker = EasyTracker.getInstance(MainActivity.contexto);
		MainActivity.easyTracker.set("&cd", "SCREEN");
		
		MainActivity.easyTracker.send(MapBuilder.createAppView().build());
		

		// Undo the handoff made in onPause. The states saved there are restored, then the saved
		// flags and screen_pause are cleared so a later onResume does not apply them again.
		if (MainActivity.screen_pause) {

			if (MainActivity.sw_screen) {
				MainActivity.switch_screen = true;
			}
			if(MainActivity.sw_screen_fullScreen){
				MainActivity.im_screen_fullScreen = true;
			}
			
			MainActivity.sw_screen_fullScreen = false;
			MainActivity.sw_screen = false;
			MainActivity.screen_pause = false;

		}

		// setProgress calls the slider listeners only when the value changes, which recomputes the
		// times; the labels are also set directly below for the case where it does not.
		seek_screen_on.setProgress(MainActivity.progressOnScreen);
		seek_screen_off.setProgress(MainActivity.progressOffScreen);

		// Comes after the pause restore so a switch that was on before onPause starts a task
		// again; setChecked does not fire the click listener, so the task start is repeated here.
		if (MainActivity.switch_screen) {
			switch_screen.setChecked(true);
			try {

				if (MainActivity.screen_tab.getStatus() == Status.FINISHED
						|| MainActivity.screen_tab.getStatus() == Status.PENDING) {

					MainActivity.screen_tab = new T_STask();
					MainActivity.screen_tab.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				}

			} catch (Exception e) {
			}

		} else {
			switch_screen.setChecked(false);
		}

		// The lock state is rebuilt by hand for the same reason: setChecked does not run the lock
		// checkbox's click listener.
		if (MainActivity.checkBox_screen_strobe) {
			chk_screen_lock.setChecked(true);
			seek_screen_off.setEnabled(false);
			edTxt_screen_tiempoMaxOff.setEnabled(false);
			edTxt_screen_tiempoMinOff.setEnabled(false);

			MainActivity.progresoOnScreenHz = (int) ((1.0 / MainActivity.progresoOnScreen) * 1000);
			txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on) + MainActivity.progresoOnScreen
					+ " mS" + " -- " + MainActivity.progresoOnScreenHz + " Hz");

		} else {

			seek_screen_off.setEnabled(true);
			edTxt_screen_tiempoMaxOff.setEnabled(true);
			txtView_tiempoActualOnScreen.setText(getString(R.string.time_screen_on) + MainActivity.progresoOnScreen
					+ " mS");

		}

		txtView_tiempoActualOffScreen.setText(getString(R.string.time_screen_off) + MainActivity.progresoOffScreen
				+ " mS");
		
		// setSelection can fire onItemSelected, so restoring the mode may send a mode analytics
		// event.
		spinner_colorScreenOn.setSelection(MainActivity.screenColorOn);
		spinner_colorScreenOff.setSelection(MainActivity.screenColorOff);
		spinner_modeScreen.setSelection(MainActivity.screenMode);
		
		seek_screenBrigthness.setProgress(MainActivity.screenSeekBrigthness);
		txtView_screenBrightness.setText(getString(R.string.screen_brightness) + MainActivity.screenSeekBrigthness + "%" );

		// Called directly because setProgress above skips the brightness listener when the
		// position is unchanged.
		MainActivity.cambiarBrillo(MainActivity.screenSeekBrigthness/100f, MainActivity.mainWindow, MainActivity.lp);
		
		
		// The flag may have just been restored from sw_screen_fullScreen; this only reapplies the
		// hidden views.
		if(MainActivity.im_screen_fullScreen){
			
			MainActivity.screen_sv.setVisibility(View.INVISIBLE);
			MainActivity.actionBar.hide();

		}
		
		
	}

	@Override
	public void onPause() {
		super.onPause();

		// Running and full-screen states are moved into the sw_ flags. The live flags are cleared
		// while paused, and onResume puts them back.
		MainActivity.screen_pause = true;

		// screen_pause is set above on every pause, so onResume runs its restore block each time
		// even when neither flag was on.
		if (MainActivity.switch_screen) {

			MainActivity.switch_screen = false;
			MainActivity.sw_screen = true;

		}
		
		if(MainActivity.im_screen_fullScreen){
			
			// The scroll view and action bar are shown again so they are not left hidden while
			// this fragment is paused.
			MainActivity.screen_sv.setVisibility(View.VISIBLE);
			MainActivity.actionBar.show();
			MainActivity.im_screen_fullScreen = false;
			MainActivity.sw_screen_fullScreen = true;

		}
		
	}

}
