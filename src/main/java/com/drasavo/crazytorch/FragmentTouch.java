/*
 * Builds a test screen with three hold-to-test buttons: one lights the screen in a chosen colour,
 * one switches the camera flash to torch mode, and one vibrates continuously, each only while a
 * finger is down. Shared state lives in static fields of MainActivity: the camera and its
 * parameters, the vibrator service, the chosen colour index and a pause flag. onCreateView
 * inflates and wires the views, onResume opens a camera if none is held and restores the spinner
 * choice, and onPause turns the flash off. The spinner position is stored as an index that
 * getColor later maps to a colour.
 */
package com.drasavo.crazytorch;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class FragmentTouch extends Fragment
{
	Spinner		spinner_colorTouch;
	ImageButton	bt_screen;
	ImageButton	bt_flash;
	ImageButton	bt_vibrator;
	RelativeLayout	rl_touch;

	/**
	 * Pattern for Vibrator.vibrate is wait 0 ms, then vibrate 100 ms. With repeat index 0 it loops
	 * from the start, giving continuous vibration until cancel() is called.
	 */
	private long[]	vibrator_pattern			= { 0, 100 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
			View rootView = inflater.inflate(R.layout.fragment_touch, container, false);
			bt_screen = (ImageButton) rootView.findViewById(R.id.imageButton_screen);
			bt_flash = (ImageButton) rootView.findViewById(R.id.imageButton_flash);
			bt_vibrator = (ImageButton) rootView.findViewById(R.id.imageButton_vibrator);
			spinner_colorTouch = (Spinner) rootView.findViewById(R.id.spinner_colorTouch);
			rl_touch = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_tocuh);

			// Ajustamos el ancho de los botones segun la orientacion
			if (MainActivity.frameMeasured)
			{
				// Si nos encontramos en modo horizontal...
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					// In landscape each button gets a third of heightPiano, so 900 px gives 300
					// px. When frameMeasured is false, the widths from the layout file are kept.
					bt_screen.getLayoutParams().width = MainActivity.heightPiano / 3;
					bt_flash.getLayoutParams().width = MainActivity.heightPiano / 3;
					bt_vibrator.getLayoutParams().width = MainActivity.heightPiano / 3;

				}
				// Si nos encontramos en modo portrait
				else
				{
					// In portrait each button gets half of widthPiano, so 720 px gives 360 px.
					bt_screen.getLayoutParams().width = MainActivity.widthPiano / 2;
					bt_flash.getLayoutParams().width = MainActivity.widthPiano / 2;
					bt_vibrator.getLayoutParams().width = MainActivity.widthPiano / 2;
				}
			}

			// Items come from the spinner_touch_color array, and their positions are the indices
			// that getColor maps to colours.
			ArrayAdapter<CharSequence> adapter_touch_color = ArrayAdapter.createFromResource(MainActivity.contexto,
					R.array.spinner_touch_color, android.R.layout.simple_spinner_item);
			adapter_touch_color.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_colorTouch.setAdapter(adapter_touch_color);

			bt_screen.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					try
					{
						// Al presionarlo
						if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN))
						{
							// Both DOWN and MOVE repaint, so the colour stays while the finger is
							// held. Any other action, such as UP or CANCEL, restores the off
							// state.
							rl_touch.setBackgroundColor(getColor(MainActivity.touchColorOn));
							bt_screen.setImageResource(R.drawable.icon_test_on);
						}
						// Al sacar el dedo
						else
						{
							// A transparent colour lets the layout's own background show again.
							rl_touch.setBackgroundColor(Color.TRANSPARENT);
							bt_screen.setImageResource(R.drawable.icon_test_off);
						}
					}
					catch (Exception ec)
					{

					}

					// Returning true consumes the touch, so this button keeps receiving the MOVE
					// and UP events of the gesture.
					return true;
				}
			});

			bt_flash.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					try
					{
						// Al presionarlo
						if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN))
						{
							// The shared parameters object is changed and then pushed to the
							// camera. If camara is null, the resulting exception is swallowed by
							// the catch below.
							MainActivity.parametros.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							MainActivity.camara.setParameters(MainActivity.parametros);
							bt_flash.setImageResource(R.drawable.icon_test_on);
						}
						// Al sacar el dedo
						else
						{
							MainActivity.parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							MainActivity.camara.setParameters(MainActivity.parametros);
							bt_flash.setImageResource(R.drawable.icon_test_off);
						}
					}
					catch (Exception e)
					{

					}

					return true;
				}
			});

			bt_vibrator.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					try
					{
						// Al presionarlo
						if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN))
						{
							try
							{
								// Each DOWN and MOVE calls vibrate again, restarting the looping
								// pattern. The inner try keeps a vibrator failure from skipping
								// the icon change below.
								MainActivity.vibrator_service.vibrate(vibrator_pattern, 0);
							}
							catch (Exception edc)
							{

							}

							bt_vibrator.setImageResource(R.drawable.icon_test_on);
						}
						// Al sacar el dedo
						else
						{
							try
							{
								// Stops the looping pattern started on press.
								MainActivity.vibrator_service.cancel();
							}
							catch (Exception edc)
							{

							}

							bt_vibrator.setImageResource(R.drawable.icon_test_off);
						}
					}
					catch (Exception ec)
					{

					}

					return true;
				}
			});

			spinner_colorTouch.setOnItemSelectedListener(new OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					// Guardamos el color elegido
					MainActivity.touchColorOn = pos;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{

				}
			});

			return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		MainActivity.easyTracker = EasyTracker.getInstance(MainActivity.contexto);
		// Sends the screen name "TOUCH" as an app view every time the fragment resumes.
		MainActivity.easyTracker.set("&cd", "TOUCH");
		MainActivity.easyTracker.send(MapBuilder.createAppView().build());

		// Clears the pause flag that onPause sets.
		if (MainActivity.touch_pause)
		{
			MainActivity.touch_pause = false;
		}

		// Icons are reset to off because onPause has switched the flash off.
		bt_screen.setImageResource(R.drawable.icon_test_off);
		bt_flash.setImageResource(R.drawable.icon_test_off);
		bt_vibrator.setImageResource(R.drawable.icon_test_off);

		try
		{
			// Si la camara no esta abierta
			if (MainActivity.camara == null)
			{
				// Nos preparamos para que utilize la camara en cuando se entre en este fragment
				MainActivity.camara = Camera.open();
				// Parameters are read once here and reused by every later flash change. A camera
				// that is already held is reused instead of reopened.
				MainActivity.parametros = MainActivity.camara.getParameters();
				MainActivity.camara.startPreview();
			}
		}
		catch (Exception ec)
		{
			// On failure the toast shows the current value of MainActivity.camara.
			Toast.makeText(MainActivity.contexto, "Cam error: " + MainActivity.camara, Toast.LENGTH_SHORT).show();
		}

		spinner_colorTouch.setSelection(MainActivity.touchColorOn);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Marks the fragment paused; onResume clears the flag.
		MainActivity.touch_pause = true;

		try
		{
			// Si hacemos PAUSE apagmos el FLASH
			MainActivity.parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			// The torch is switched off on pause, but the camera itself is not released here.
			MainActivity.camara.setParameters(MainActivity.parametros);
		}
		catch (Exception edc)
		{

		}
	}

	/**
	 * Maps a spinner index from 0 to 10 to a colour; for example, 1 gives Color.RED. Any other
	 * value matches no case and is returned unchanged as the colour int.
	 */
	private int getColor(int color)
	{
		switch (color)
		{
			case 0:
				color = Color.WHITE;
				break;
			case 1:
				color = Color.RED;
				break;
			case 2:
				color = Color.BLUE;
				break;
			case 3:
				color = Color.GREEN;
				break;
			case 4:
				color = Color.YELLOW;
				break;
			case 5:
				color = Color.MAGENTA;
				break;
			case 6:
				color = Color.CYAN;
				break;
			case 7:
				color = Color.LTGRAY;
				break;
			case 8:
				color = Color.GRAY;
				break;
			case 9:
				color = Color.DKGRAY;
				break;
			case 10:
				color = Color.BLACK;
				break;
		}

		return color;
	}
}
