/*
 * Shows a seven-key screen where holding a key publishes that key's duration and a zero option
 * code through static fields of MainActivity, and releasing it publishes option code 3. Each key
 * has a text box whose number, confirmed with Enter, becomes that key's duration. onCreateView
 * sizes the keys and wires the listeners. onStart locks the screen to landscape, resets the shared
 * flags and starts a new FTask if the old one is not running. onPause requests the user's
 * orientation again when the flag set in onStart says the screen was landscape.
 */
package com.drasavo.crazytorch;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class FragmentPiano extends Fragment {

	private int orient;

	/**
	 * Key n works with duration MainActivity.tn and text box edn, so K3 uses t3 and ed3.
	 */
	ImageButton K1, K2, K3, K4, K5, K6, K7;

	EditText ed1, ed2, ed3, ed4, ed5, ed6, ed7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflamos la vista con el layout manual piano
		View rootView = inflater.inflate(R.layout.fragment_piano, container,
				false);

		// The key containers are stored in static fields of MainActivity, so every inflation
		// replaces what an earlier view put there.
		MainActivity.rlK1 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key1);
		MainActivity.rlK2 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key2);
		MainActivity.rlK3 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key3);
		MainActivity.rlK4 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key4);
		MainActivity.rlK5 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key5);
		MainActivity.rlK6 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key6);
		MainActivity.rlK7 = (RelativeLayout) rootView
				.findViewById(R.id.rl_key7);

		// Buttons
		K1 = (ImageButton) rootView.findViewById(R.id.imageButton1);
		K2 = (ImageButton) rootView.findViewById(R.id.imageButton2);
		K3 = (ImageButton) rootView.findViewById(R.id.imageButton3);
		K4 = (ImageButton) rootView.findViewById(R.id.imageButton4);
		K5 = (ImageButton) rootView.findViewById(R.id.imageButton5);
		K6 = (ImageButton) rootView.findViewById(R.id.imageButton6);
		K7 = (ImageButton) rootView.findViewById(R.id.imageButton7);

		// EdiText
		ed1 = (EditText) rootView.findViewById(R.id.editText1);
		ed2 = (EditText) rootView.findViewById(R.id.editText2);
		ed3 = (EditText) rootView.findViewById(R.id.editText3);
		ed4 = (EditText) rootView.findViewById(R.id.editText4);
		ed5 = (EditText) rootView.findViewById(R.id.editText5);
		ed6 = (EditText) rootView.findViewById(R.id.editText6);
		ed7 = (EditText) rootView.findViewById(R.id.editText7);

		// Dimension del layout del piano
		if (MainActivity.frameMeasured) {
			// en landscape
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				// In landscape the key row spans heightPiano, so each of the seven containers gets
				// a seventh of it. For example, 1400 gives 200 px each, and 1000 gives 142 px each
				// with 6 px left over from the integer division.
				MainActivity.rlK1.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK2.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK3.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK4.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK5.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK6.getLayoutParams().width = MainActivity.heightPiano / 7;
				MainActivity.rlK7.getLayoutParams().width = MainActivity.heightPiano / 7;

			} else {

				// Otherwise widthPiano is split the same way, with the same integer truncation.
				MainActivity.rlK1.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK2.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK3.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK4.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK5.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK6.getLayoutParams().width = MainActivity.widthPiano / 7;
				MainActivity.rlK7.getLayoutParams().width = MainActivity.widthPiano / 7;

			}

		}

		// While a finger is down or moving on the key, this key's duration goes into both
		// progresoOnPiano and progresoOffPiano and the option code goes to 0. Any other action,
		// such as UP or CANCEL, sets the code to 3, which the surrounding comments call flash off.
		K1.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {
					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {

						// inic sets piano to true and the option code to 3, but the check below
						// then sets the code to 0 in the same event, so the result of a touch is
						// piano on and code 0.
						if (!MainActivity.piano)
							inic();

						// The values only change when they differ, so MOVE events on the same key
						// rewrite nothing. Touching K1 after K4 switches both fields from t4 to
						// t1.
						if (MainActivity.progresoOnPiano != MainActivity.t1) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t1;
						}

						if (MainActivity.bt_option_piano != 0) {

							MainActivity.bt_option_piano = 0;
						}

					} else {// Desactivamos el flash

						// Lifting the finger leaves progresoOnPiano at this key's duration and
						// changes only the option code.
						MainActivity.bt_option_piano = 3;

					}

				} catch (Exception e) {

				}
				// Returning true consumes ACTION_DOWN, so the later MOVE and UP events of the
				// gesture come to this listener and the button's own click handling never runs.
				return true;
			}
		});

		// Works like K1's listener, using t2.
		K2.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {
					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t2) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t2;
						}

						if (MainActivity.bt_option_piano != 0)
							MainActivity.bt_option_piano = 0;

					} else
						MainActivity.bt_option_piano = 3;

				} catch (Exception e) {

				}
				return true;
			}

		});

		// Works like K1's listener, using t3.
		K3.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {

					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t3) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t3;
						}

						if (MainActivity.bt_option_piano != 0)

							MainActivity.bt_option_piano = 0;

					} else {// Desactivamos el flash
						MainActivity.bt_option_piano = 3;
					}
				} catch (Exception e) {

				}
				return true;
			}

		});
		// Works like K1's listener, using t4.
		K4.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {

					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t4) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t4;
						}

						if (MainActivity.bt_option_piano != 0)

							MainActivity.bt_option_piano = 0;

					} else {// Desactivamos el flash
						MainActivity.bt_option_piano = 3;
					}
				} catch (Exception e) {

				}
				return true;
			}

		});

		// Works like K1's listener, using t5.
		K5.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {

					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t5) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t5;
						}

						if (MainActivity.bt_option_piano != 0)

							MainActivity.bt_option_piano = 0;

					} else {// Desactivamos el flash
						MainActivity.bt_option_piano = 3;
					}
				} catch (Exception e) {

				}
				return true;
			}

		});

		// Works like K1's listener, using t6.
		K6.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {

					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t6) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t6;
						}

						if (MainActivity.bt_option_piano != 0)

							MainActivity.bt_option_piano = 0;

					} else {// Desactivamos el flash
						MainActivity.bt_option_piano = 3;
					}
				} catch (Exception e) {

				}
				return true;
			}

		});

		// Works like K1's listener, using t7.
		K7.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {// Activamos el
																// Flash
				try {

					if ((event.getAction() == MotionEvent.ACTION_MOVE)
							|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
						if (!MainActivity.piano)
							inic();

						if (MainActivity.progresoOnPiano != MainActivity.t7) {
							MainActivity.progresoOnPiano = MainActivity.progresoOffPiano = MainActivity.t7;
						}

						if (MainActivity.bt_option_piano != 0)

							MainActivity.bt_option_piano = 0;

					} else {// Desactivamos el flash
						MainActivity.bt_option_piano = 3;
					}
				} catch (Exception e) {

				}
				return true;
			}

		});
		// Listener de la caja de text del piano

		ed1.setOnKeyListener(new OnKeyListener() {
			// Only the release of Enter is acted on. The text becomes t1, which the K1 listener
			// reads on its next touch.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// For example, "250" sets t1 to 250. An empty box, letters, or a value beyond
					// the int range throws, shows the toast and leaves t1 unchanged. The hint
					// still shows the old value until onStart runs again.
					try {
						// Perform action on key press
						MainActivity.t1 = Integer.parseInt(ed1
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					// The keyboard is hidden whether or not the parse succeeded.
					ocultarTeclado();
					// Consuming Enter keeps the EditText from handling the key itself.
					return true;
				}
				// All other keys pass through to normal text editing.
				return false;
			}
		});

		// Same as ed1's listener, storing into t2.
		ed2.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t2 = Integer.parseInt(ed2
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});

		// Same as ed1's listener, storing into t3.
		ed3.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t3 = Integer.parseInt(ed3
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});

		// Same as ed1's listener, storing into t4.
		ed4.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t4 = Integer.parseInt(ed4
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});

		// Same as ed1's listener, storing into t5.
		ed5.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t5 = Integer.parseInt(ed5
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});

		// Same as ed1's listener, storing into t6.
		ed6.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t6 = Integer.parseInt(ed6
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});
		// Same as ed1's listener, storing into t7.
		ed7.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					try {
						// Perform action on key press
						MainActivity.t7 = Integer.parseInt(ed7
								.getText().toString());
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.morseCode_error,
								Toast.LENGTH_SHORT).show();
					}
					ocultarTeclado();
					return true;
				}
				return false;
			}
		});

		return rootView;
	}

	/**
	 * Hides the soft keyboard using the window token of the focused view. If no view has focus, or
	 * the fragment is detached, the exception is caught and nothing happens.
	 */
	private void ocultarTeclado() {
		try {
			InputMethodManager in = (InputMethodManager) getActivity()
					.getSystemService(Service.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * Called from a touch listener when piano is false, so the first touch after onPause turns the
	 * piano back on.
	 */
	private void inic() {

		MainActivity.piano = true;
		MainActivity.bt_option_piano = 3;

	}

	/**
	 * Runs each time the fragment becomes visible. The current orientation is recorded before
	 * landscape is requested, so onPause can tell whether this start happened in landscape.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onStart() {
		super.onStart();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			MainActivity.piano_landscape = true;
		} else {
			MainActivity.piano_landscape = false;
		}

		// Reports a screen view named PIANO to Google Analytics through the shared tracker.
		MainActivity.easyTracker = EasyTracker
				.getInstance(MainActivity.contexto);
		MainActivity.easyTracker.set("&cd", "PIANO");
		MainActivity.easyTracker.send(MapBuilder.createAppView().build());

		// Orientacion Horizontal
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// Flash apagado
		MainActivity.bt_option_piano = 3;
		// restart the piano flash
		MainActivity.piano = true;
		// An AsyncTask can be executed only once, so a FINISHED task is replaced with a new FTask.
		// A PENDING one is also replaced, while a RUNNING one is left alone. If flash is null, the
		// exception is caught and no task starts.
		try {
			if (MainActivity.flash.getStatus() == AsyncTask.Status.FINISHED
					|| MainActivity.flash.getStatus() == AsyncTask.Status.PENDING) {// si la
																// tarea de
																// manejo
																// el pito
																// esta
																// terminada
																// o
																// pendiente
																// crear y
																// ejecutar
				// task
				MainActivity.flash = new FTask();
				// The thread pool executor lets this task run alongside other AsyncTasks instead
				// of waiting behind them on the serial executor.
				MainActivity.flash.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			}

		} catch (Exception e) {

		}
		// Each hint shows the current duration, for example "300ms", and appears while the box is
		// empty.
		ed1.setHint(Integer.toString(MainActivity.t1) + "ms");
		ed2.setHint(Integer.toString(MainActivity.t2) + "ms");
		ed3.setHint(Integer.toString(MainActivity.t3) + "ms");
		ed4.setHint(Integer.toString(MainActivity.t4) + "ms");
		ed5.setHint(Integer.toString(MainActivity.t5) + "ms");
		ed6.setHint(Integer.toString(MainActivity.t6) + "ms");
		ed7.setHint(Integer.toString(MainActivity.t7) + "ms");

	}

	/**
	 * Uses the flag from onStart. After a landscape start it turns the piano off and clears the
	 * flag. After a portrait start it only sets the flag to true, and the next onStart overwrites
	 * that value.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (MainActivity.piano_landscape) {
			// Orientacion Vertical

			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The two requests run in order, so SCREEN_ORIENTATION_USER is the one left in effect.
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_USER);
			// Desactivamos el piano

			MainActivity.piano = false;

			MainActivity.piano_landscape = false;

		} else {
			// The piano flag stays true in this branch, so the shared state keeps the piano
			// active.
			MainActivity.piano_landscape = true;
		}

	}

}
