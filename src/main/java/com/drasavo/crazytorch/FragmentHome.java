/*
 * Drives a home screen with three panels (screen, flash and vibrator), each with a power toggle, a
 * mode button that cycles STROBE, TORCH and SOS, and a knob that sets a frequency in Hz. All
 * shared state lives in static fields of MainActivity: onCreateView publishes the text views,
 * knobs and layouts there, and the listeners read and write flags such as bt_home_*, bt_option_*,
 * value* and the progreso* periods. Knob moves turn a frequency into a period in milliseconds.
 * Power toggles start STask or FTask on the thread pool, or start and cancel vibration directly.
 * onPause saves the on flags into sw_home_* and clears them, and onResume restores them, redraws
 * every label, re-seeds the knobs, applies the torch defaults and sizes the panels, so
 * onCreateView must have run first.
 */
package com.drasavo.crazytorch;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.lib_knobgrad.Knob;

public class FragmentHome extends Fragment {

	/**
	 * Size in pixels that the three control sections share. It is set only in onResume when
	 * MainActivity.frameMeasured is set.
	 */
	private int height;
	/**
	 * The three power buttons flip between green ON and red OFF labels, and the three option
	 * buttons cycle a mode from 0 to 2. These fields are only read inside this fragment's
	 * listeners and onResume.
	 */
	Button bt_home_power_screen;
	Button bt_home_power_flash; 
	Button bt_home_power_vibrator; 
	Button bt_home_option_screen;
	Button bt_home_option_flash; 
	Button bt_home_option_vibrator; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself, and attaching it here too would add it twice.
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		
		//Obtengo los botones
		bt_home_power_screen = (Button) rootView.findViewById(R.id.buttonSCREEN_POWER);
		bt_home_power_flash = (Button) rootView.findViewById(R.id.buttonFLASH_POWER);
		bt_home_power_vibrator = (Button) rootView.findViewById(R.id.buttonVIBRATOR_POWER);
		bt_home_option_screen = (Button) rootView.findViewById(R.id.buttonSCREEN_OPTION);
		bt_home_option_flash = (Button) rootView.findViewById(R.id.buttonFLASH_OPTION);
		bt_home_option_vibrator = (Button) rootView.findViewById(R.id.buttonVIBRATOR_OPTION);

		//Obtengo los textView
		MainActivity.txtSCREEN = (TextView) rootView.findViewById(R.id.textViewSCREEN);
		MainActivity.txtFLASH = (TextView) rootView.findViewById(R.id.textViewFLASH);
		MainActivity.txtVIBRATOR = (TextView) rootView.findViewById(R.id.textViewVIBRATOR);
		
		//Obtengo los knobs
		MainActivity.knobSCREEN = (Knob) rootView.findViewById(R.id.knobSCREEN);
		MainActivity.knobFLASH = (Knob) rootView.findViewById(R.id.knobFLASH);
		MainActivity.knobVIBRATOR = (Knob) rootView.findViewById(R.id.knobVIBRATOR);
		
		//Obtengo los LinearLayout
		MainActivity.l1 = (LinearLayout)rootView.findViewById(R.id.linearLayoutSCREEN);
        MainActivity.l2 = (LinearLayout)rootView.findViewById(R.id.linearLayoutFLASH);
        MainActivity.l3 = (LinearLayout)rootView.findViewById(R.id.linearLayoutVIBRATOR);
        
        //Obtengo el RelativeLayout
        MainActivity.home_rl = (RelativeLayout)rootView.findViewById(R.id.relative_home);
        MainActivity.r1 = (RelativeLayout)rootView.findViewById(R.id.relative_home_sup);
        MainActivity.r2 = (RelativeLayout)rootView.findViewById(R.id.relative_home_cen);
        MainActivity.r3 = (RelativeLayout)rootView.findViewById(R.id.relative_home_inf);
		                
        //Configuro el Knob SCREEN
        MainActivity.knobSCREEN.setKnobListener(new Knob.KnobListener() {
             @Override
             public void onKnobChangedComplete(int n) { }
             @Override
             public void onKnobChanged(int n) {
            	 // A value of 0 is raised to 1 so the period stays finite. Without it, 1/(float)0
            	 // is Infinity, and the int cast of Infinity*1000 gives Integer.MAX_VALUE.
            	 if(n==0){n=1;}
            	 //Recalculo en tiempos
	         	   MainActivity.progresoOnScreen = (int) ((1/(float)n)*1000.0);
	               MainActivity.progresoOffScreen = (int) ((1/(float)n)*1000.0);
	               MainActivity.txtSCREEN.setText(String.valueOf(n) + "Hz" + "\n" + MainActivity.progresoOnScreen + "mS");
	               // The clamped value is stored, so onResume later restores the knob to at least
	               // 1.
	               MainActivity.valueSCREEN = n;
             }
        });
		
        //Configuro el Knob FLASH
        MainActivity.knobFLASH.setKnobListener(new Knob.KnobListener() {
             @Override
             public void onKnobChangedComplete(int n) { }
             @Override
             public void onKnobChanged(int n) {
            	 // Same clamping and period formula as the screen knob. The flash task is not
            	 // touched here, so the new period is only whatever the running task reads from
            	 // these statics.
            	 if(n==0){n=1;}
            	//Recalculo en tiempos
  	         	 MainActivity.progresoOnFlash = (int) ((1/(float)n)*1000.0);
  	         	 MainActivity.progresoOffFlash = (int) ((1/(float)n)*1000.0);
  	     		 MainActivity.txtFLASH.setText(String.valueOf(n) + "Hz" + "\n" + MainActivity.progresoOnFlash + "mS");
  	     		 MainActivity.valueFLASH = n;
             }
        });
        
        //Configuro el Knob VIBRATOR
        MainActivity.knobVIBRATOR.setKnobListener(new Knob.KnobListener() {
             @Override
             public void onKnobChangedComplete(int n) { }
             @Override
             public void onKnobChanged(int n) {
            	if(n==0){n=1;}
          		//Recalculo en tiempos
          		MainActivity.progresoOnVibrator = (int)((1/(float)n)*1000.0);
          		MainActivity.progresoOffVibrator = (int)((1/(float)n)*1000.0);
          		MainActivity.txtVIBRATOR.setText(String.valueOf(n) + "Hz" + "\n" + MainActivity.progresoOnVibrator + "mS");
          		MainActivity.valueVIBRATOR = n;
          		// Android pattern layout: wait 0 ms, vibrate progresoOnVibrator ms, pause
          		// progresoOffVibrator ms. Passing repeat index 0 to vibrate loops the whole
          		// pattern.
          		MainActivity.vibrator_pattern = new long[]{ 0, MainActivity.progresoOnVibrator, MainActivity.progresoOffVibrator};
          		// Vibration is restarted only while the vibrator is on. Mode 0 picks up the new
          		// knob pattern, and cancel runs first so the new pattern replaces the running one.
          		// Mode 1 restarts with vibrator_patternCont, which does not depend on the knob.
          		// Mode 2 keeps the running SOS pattern.
          		if(MainActivity.bt_home_vibrator){
          			if(MainActivity.bt_option_vibrator == 0){
            			try{
            				if(MainActivity.bt_home_vibrator){
                				MainActivity.vibrator_service.cancel();
                				MainActivity.vibrator_service.vibrate(MainActivity.vibrator_pattern, 0);
                			}
            			}catch(Exception e){}
            		}else if (MainActivity.bt_option_vibrator==1){
            			try{MainActivity.vibrator_service.cancel();MainActivity.vibrator_service.vibrate(MainActivity.vibrator_patternCont, 0);}catch(Exception e){}
            		}
          		}
             }
        });
		
     // evento ONCLICK del boton HOME SCREEN POWER
        bt_home_power_screen.setOnClickListener(new View.OnClickListener(){
        	
        	@Override
        	public void onClick(View v){
        		// Turning off only clears the flag and sets the red label. Nothing in this
        		// listener stops a task that is already running.
        		if(MainActivity.bt_home_screen){
        			bt_home_power_screen.setText("SCREEN\nOFF");
    				bt_home_power_screen.setTextColor(Color.RED);
    				MainActivity.bt_home_screen = false;
    			}else{
    				
    				bt_home_power_screen.setText("SCREEN\nON");
    				bt_home_power_screen.setTextColor(Color.GREEN);
    				MainActivity.bt_home_screen = true;
    				
    	        	// creamos una tarea de segundo plano
    	        	try{
    	        		// AsyncTask instances can run only once, so a fresh STask is made when the
    	        		// old one is FINISHED or PENDING, and a RUNNING task is left alone so no
    	        		// second one starts. THREAD_POOL_EXECUTOR lets it run alongside FTask
    	        		// instead of queuing on the serial default. If MainActivity.screen is
    	        		// null, the exception is swallowed and nothing starts.
    	        		if(MainActivity.screen.getStatus() == AsyncTask.Status.FINISHED || MainActivity.screen.getStatus() == AsyncTask.Status.PENDING){
    	        			MainActivity.screen = new STask();
        		        	MainActivity.screen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null);
    	        		}
    		        }catch(Exception e){}
    				// An analytics event is sent only on the turn-on path. Turning off sends
    				// nothing.
    				MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_screen","ON", null).build());
    			}
        	}
        });
     
        // evento ONCLICK del boton HOME FLASH
        bt_home_power_flash.setOnClickListener(new View.OnClickListener(){
        	
        	@Override
        	public void onClick(View v){
        		if(MainActivity.bt_home_flash){
        			bt_home_power_flash.setText("FLASH\nOFF");
        			bt_home_power_flash.setTextColor(Color.RED);
        			MainActivity.bt_home_flash = false;
        		}else{
        			
        			bt_home_power_flash.setText("FLASH\nON");
        			bt_home_power_flash.setTextColor(Color.GREEN);
        			MainActivity.bt_home_flash = true;
        			
        			try{
        				// Same start rule as the screen toggle: a new FTask replaces a finished or
        				// never-started one, and a running task is kept.
        				if(MainActivity.flash.getStatus() == AsyncTask.Status.FINISHED || MainActivity.flash.getStatus() == AsyncTask.Status.PENDING){
        	        		MainActivity.flash = new FTask();
        					MainActivity.flash.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        	        	}
        			}catch(Exception e){}
        			MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_flash","ON", null).build());
        		}
        	}
        });

        // evento ONCLICK del boton HOME VIBRATOR
        bt_home_power_vibrator.setOnClickListener(new View.OnClickListener(){
        	
        	@Override
        	public void onClick(View v){
        		// Unlike screen and flash, turning the vibrator off stops the hardware at once
        		// with cancel.
        		if(MainActivity.bt_home_vibrator){
        			bt_home_power_vibrator.setText("VIBRATOR\nOFF");
        			bt_home_power_vibrator.setTextColor(Color.RED);
        			MainActivity.bt_home_vibrator = false;
    				try{
    					MainActivity.vibrator_service.cancel();
    				}catch(Exception e){}
        		}else{
        			bt_home_power_vibrator.setText("VIBRATOR\nON");
        			bt_home_power_vibrator.setTextColor(Color.GREEN);
        			MainActivity.bt_home_vibrator = true;
	           		// The pattern follows the mode: 0 uses the knob-derived vibrator_pattern, 1
	           		// uses vibrator_patternCont, and any other value uses sos. Each is looped from
	           		// index 0.
	           		if(MainActivity.bt_option_vibrator == 0){
	           			try{MainActivity.vibrator_service.vibrate(MainActivity.vibrator_pattern, 0);}catch(Exception e){}
	        		}else if (MainActivity.bt_option_vibrator==1){
	        				MainActivity.vibrator_service.vibrate(MainActivity.vibrator_patternCont, 0);
	        		}else{
	        			try{MainActivity.vibrator_service.vibrate(MainActivity.sos, 0);}catch(Exception e){}
	        		}
	           		MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_vibrator","ON", null).build());
        		}
        	}
        });     
        
        // evento ONCLICK del boton HOME SCREEN OPTION
        bt_home_option_screen.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		// Mode cycles 0 → 1 → 2 → 0 (STROBE, TORCH, SOS). The label shows the mode just
        		// selected, matching the labels set in onResume.
        		if (MainActivity.bt_option_screen==0){
        			
        			bt_home_option_screen.setText("TORCH");
					MainActivity.bt_option_screen++;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_screen","TORCH", null).build());
					
				}else if (MainActivity.bt_option_screen==1){
					
					bt_home_option_screen.setText("SOS");
					MainActivity.bt_option_screen++;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_screen","SOS", null).build());
					
				}else{
					
					bt_home_option_screen.setText("STROBE");
					MainActivity.bt_option_screen=0;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_screen","STROBE", null).build());
					
				}       		
        	}
        });
     
        // evento ONCLICK del boton HOME FLASH OPTION
        bt_home_option_flash.setOnClickListener(new View.OnClickListener(){
        	
        	@Override
        	public void onClick(View v){

        		// Same 0 → 1 → 2 → 0 cycle and labels as the screen option button. It only changes
        		// the stored mode and does not restart FTask.
        		if (MainActivity.bt_option_flash==0){
        			
        			bt_home_option_flash.setText("TORCH");
					MainActivity.bt_option_flash++;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_flash","TORCH", null).build());
					
				}else if (MainActivity.bt_option_flash==1){
					
					bt_home_option_flash.setText("SOS");
					MainActivity.bt_option_flash++;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_flash","SOS", null).build());
					
				}else{
					
					bt_home_option_flash.setText("STROBE");
					MainActivity.bt_option_flash=0;
					MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_flash","STROBE", null).build());
					
				}        		
        	}
        });

        // evento ONCLICK del boton HOME VIBRATOR OPTION
        bt_home_option_vibrator.setOnClickListener(new View.OnClickListener(){
        	
        	@Override
        	public void onClick(View v){
	       		// Same mode cycle, but when the vibrator is on, each step cancels and restarts
	       		// with the pattern for the new mode (TORCH → patternCont, SOS → sos, STROBE → knob
	       		// pattern). The change takes effect without toggling power.
	       		if (MainActivity.bt_option_vibrator==0){
	       			
						bt_home_option_vibrator.setText("TORCH");
						MainActivity.bt_option_vibrator++;
	            		if(MainActivity.bt_home_vibrator){
	            			try{MainActivity.vibrator_service.cancel();MainActivity.vibrator_service.vibrate(MainActivity.vibrator_patternCont, 0);}catch(Exception e){}
	            		}
	            		MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_vibrator","TORCH", null).build());
				}else if (MainActivity.bt_option_vibrator==1){
						bt_home_option_vibrator.setText("SOS");
						MainActivity.bt_option_vibrator++;
	            		if(MainActivity.bt_home_vibrator){
	            			try{MainActivity.vibrator_service.cancel();MainActivity.vibrator_service.vibrate(MainActivity.sos, 0);}catch(Exception e){}
	            		}
	            		MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_vibrator","SOS", null).build());
				}else{
						bt_home_option_vibrator.setText("STROBE");
						MainActivity.bt_option_vibrator=0;
	            		if(MainActivity.bt_home_vibrator){
	            			try{MainActivity.vibrator_service.cancel();MainActivity.vibrator_service.vibrate(MainActivity.vibrator_pattern, 0);}catch(Exception e){}
	            		}
	            		MainActivity.easyTracker.send(MapBuilder.createEvent("home","power_vibrator","STROBE", null).build());
	       		}        		
        	}
        });
        return rootView;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Send Google Analytics
		MainActivity.easyTracker = EasyTracker.getInstance(MainActivity.contexto);
		MainActivity.easyTracker.set("&cd", "HOME");
		MainActivity.easyTracker.send(MapBuilder.createAppView().build());
		
		
		//Activo un flag de que vengo del Pause para posicionar el ToogleButton en la posicion anterior
		if(MainActivity.home_pause){
			if(MainActivity.sw_home_screen){MainActivity.bt_home_screen = true;}
			if(MainActivity.sw_home_flash){MainActivity.bt_home_flash = true;}
			if(MainActivity.sw_home_vibrator){MainActivity.bt_home_vibrator = true;}
			MainActivity.sw_home_vibrator = false;
			MainActivity.sw_home_flash = false;
			MainActivity.sw_home_screen = false;
			MainActivity.home_pause = false;
		}
		//Le pongo textos a los toggle depende del estado
		//El boton HOME SCREEN
		if(MainActivity.bt_home_screen){
			bt_home_power_screen.setText("SCREEN\nON");
			bt_home_power_screen.setTextColor(Color.GREEN);
        	try{
        		if(MainActivity.screen.getStatus() == AsyncTask.Status.FINISHED || MainActivity.screen.getStatus() == AsyncTask.Status.PENDING){
        			MainActivity.screen = new STask();
    	        	MainActivity.screen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null);
        		}
	        }catch(Exception e){}
		}else{
			bt_home_power_screen.setText("SCREEN\nOFF");
			bt_home_power_screen.setTextColor(Color.RED);
		}
		//El boton HOME FLASH
		if(MainActivity.bt_home_flash){
			bt_home_power_flash.setText("FLASH\nON");
			bt_home_power_flash.setTextColor(Color.GREEN);
  			try{
  				if(MainActivity.flash.getStatus() == AsyncTask.Status.FINISHED || MainActivity.flash.getStatus() == AsyncTask.Status.PENDING){
  	        		MainActivity.flash = new FTask();   
  					MainActivity.flash.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  	        	}
  			}catch(Exception e){}
		}else{
			bt_home_power_flash.setText("FLASH\nOFF");
			bt_home_power_flash.setTextColor(Color.RED);
		}
		//El boton HOME VIBRATOR
		if(MainActivity.bt_home_vibrator){
			bt_home_power_vibrator.setText("VIBRATOR\nON");
			bt_home_power_vibrator.setTextColor(Color.GREEN);
		}else{
			bt_home_power_vibrator.setText("VIBRATOR\nOFF");
			bt_home_power_vibrator.setTextColor(Color.RED);
		}
		//Configuro los botones de modo
		if (MainActivity.bt_option_screen==0){
    			bt_home_option_screen.setText("STROBE");
		}else if (MainActivity.bt_option_screen==1){
    			bt_home_option_screen.setText("TORCH");
		}else{
    			bt_home_option_screen.setText("SOS");
		}
		if (MainActivity.bt_option_flash==0){
				bt_home_option_flash.setText("STROBE");
		}else if (MainActivity.bt_option_flash==1){
				bt_home_option_flash.setText("TORCH");
		}else{
				bt_home_option_flash.setText("SOS");
		}
		if (MainActivity.bt_option_vibrator==0){
				bt_home_option_vibrator.setText("STROBE");
		}else if (MainActivity.bt_option_vibrator==1){
				bt_home_option_vibrator.setText("TORCH");
		}else{
				bt_home_option_vibrator.setText("SOS");
		}
        //Establezco valores en los Knobs
		MainActivity.knobSCREEN.setValue(MainActivity.valueSCREEN);
      	MainActivity.progresoOnScreen = (int) ((1/(float)MainActivity.valueSCREEN)*1000.0);
        MainActivity.progresoOffScreen = (int) ((1/(float)MainActivity.valueSCREEN)*1000.0);
        
        MainActivity.knobFLASH.setValue(MainActivity.valueFLASH);
      	MainActivity.progresoOnFlash = (int) ((1/(float)MainActivity.valueFLASH)*1000.0);
      	MainActivity.progresoOffFlash = (int) ((1/(float)MainActivity.valueFLASH)*1000.0);
        
        MainActivity.knobVIBRATOR.setValue(MainActivity.valueVIBRATOR);
        MainActivity.progresoOnVibrator = (int)((1/(float)MainActivity.valueVIBRATOR)*1000.0);
        MainActivity.progresoOffVibrator = (int)((1/(float)MainActivity.valueVIBRATOR)*1000.0);
        // The vibrator pattern is rebuilt so that later vibrate calls use the restored frequency
        // even if the knob is never touched.
        MainActivity.vibrator_pattern = new long[]{ 0, MainActivity.progresoOnVibrator, MainActivity.progresoOffVibrator};
         
        
      //Pongo valores a los TextViews de los Knobs
      MainActivity.txtSCREEN.setText(String.valueOf(MainActivity.knobSCREEN.getValue()) + "Hz" + "\n" + MainActivity.progresoOnScreen + "mS");
      MainActivity.txtFLASH.setText(String.valueOf(MainActivity.knobFLASH.getValue()) + "Hz" + "\n" + MainActivity.progresoOnFlash + "mS");
      MainActivity.txtVIBRATOR.setText(String.valueOf(MainActivity.knobVIBRATOR.getValue()) + "Hz" + "\n" + MainActivity.progresoOnVibrator + "mS");

      //Config. de Knobs
      MainActivity.knobSCREEN.setKnob(4);
      MainActivity.knobFLASH.setKnob(4);
      MainActivity.knobVIBRATOR.setKnob(4);
      
      // These calls run after setValue on every resume. If 50 is the knob's upper value, the
      // shortest period the listeners produce is 1000/50 = 20 ms.
      MainActivity.knobSCREEN.setMax(50);
      MainActivity.knobFLASH.setMax(50);
      MainActivity.knobVIBRATOR.setMax(50);
      
      //configuracion por defecto
      if(MainActivity.conf_ScreenTorch){
      	bt_home_power_screen.setText("SCREEN\nON");
			bt_home_power_screen.setTextColor(Color.GREEN);
			MainActivity.bt_home_screen = true;
			bt_home_option_screen.setText("TORCH");
			MainActivity.bt_option_screen = 1;
        	try{
        		if(MainActivity.screen.getStatus() == AsyncTask.Status.FINISHED || MainActivity.screen.getStatus() == AsyncTask.Status.PENDING){
        			MainActivity.screen = new STask();
    	        	MainActivity.screen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null);
        		}
	        }catch(Exception e){}
      }
      // Same forced default for the flash: on, mode 1, and FTask started if none is running.
      if(MainActivity.conf_FlashTorch){
      	bt_home_power_flash.setText("FLASH\nON");
			bt_home_power_flash.setTextColor(Color.GREEN);
			MainActivity.bt_home_flash = true;
			bt_home_option_flash.setText("TORCH");
			MainActivity.bt_option_flash = 1;
  			try{
  				if(MainActivity.flash.getStatus() == AsyncTask.Status.FINISHED || MainActivity.flash.getStatus() == AsyncTask.Status.PENDING){
  	        		MainActivity.flash = new FTask();   
  					MainActivity.flash.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  	        	}
  			}catch(Exception e){}
      }
      
      
      // Sizing waits until MainActivity has measured the frame. 50 dp is converted to pixels and
      // taken off heightHome, and each section gets a third. For example, heightHome 1200 at
      // density 2.0 gives 1200 - 100 = 1100, and each section is 1100 / 3 = 366 px.
      if (MainActivity.frameMeasured){
        	Resources r = this.getResources();
          	height = ((MainActivity.heightHome)-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics())));
          	// Both orientation branches apply identical sizes. The width of r1–r3 and both sides
          	// of l1–l3 become the same third, so each knob container is square.
          	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                MainActivity.r1.getLayoutParams().width = height / 3;
               	MainActivity.l1.getLayoutParams().height = height / 3;
               	MainActivity.l1.getLayoutParams().width = height / 3;
               	
               	MainActivity.r2.getLayoutParams().width = height / 3;
               	MainActivity.l2.getLayoutParams().height = height / 3;
               	MainActivity.l2.getLayoutParams().width = height / 3;
                
               	MainActivity.r3.getLayoutParams().width = height / 3;
               	MainActivity.l3.getLayoutParams().height = height / 3;
               	MainActivity.l3.getLayoutParams().width = height / 3;
               	
               	// New LinearLayout.LayoutParams replace the knobs' XML layout params entirely, so
               	// any margins or gravity declared there are dropped.
               	MainActivity.knobSCREEN.setLayoutParams(new LinearLayout.LayoutParams(height / 3 ,height / 3));
               	MainActivity.knobFLASH.setLayoutParams(new LinearLayout.LayoutParams(height / 3 , height / 3));
               	MainActivity.knobVIBRATOR.setLayoutParams(new LinearLayout.LayoutParams(height / 3 , height / 3));
            }else{
            	MainActivity.r1.getLayoutParams().width = height / 3;
               	MainActivity.l1.getLayoutParams().height = height / 3;
               	MainActivity.l1.getLayoutParams().width = height / 3;
               	
               	MainActivity.r2.getLayoutParams().width = height / 3;
               	MainActivity.l2.getLayoutParams().height = height / 3;
               	MainActivity.l2.getLayoutParams().width = height / 3;
                
               	MainActivity.r3.getLayoutParams().width = height / 3;
               	MainActivity.l3.getLayoutParams().height = height / 3;
               	MainActivity.l3.getLayoutParams().width = height / 3;
               	
               	MainActivity.knobSCREEN.setLayoutParams(new LinearLayout.LayoutParams(height / 3 ,height / 3));
               	MainActivity.knobFLASH.setLayoutParams(new LinearLayout.LayoutParams(height / 3 , height / 3));
               	MainActivity.knobVIBRATOR.setLayoutParams(new LinearLayout.LayoutParams(height / 3 , height / 3));
           }
      	  }
	}
	
	@Override
	public void onPause(){
		// home_pause tells the next onResume that the saved sw_home_* flags are valid.
		super.onPause();
		// Flags the pause so onResume knows to restore the saved on/off states.
		MainActivity.home_pause = true;

		// The on-state is kept in sw_home_screen and the live flag is cleared. onResume sets it
		// back only if home_pause is still set.
		if(MainActivity.bt_home_screen){
			MainActivity.sw_home_screen = true;
			MainActivity.bt_home_screen = false;
		}
		
		if(MainActivity.bt_home_flash){
			MainActivity.sw_home_flash = true;
			MainActivity.bt_home_flash = false;
		}
		
		// The flag is cleared but cancel is not called here, so the hardware vibration keeps its
		// current state through the pause.
		if(MainActivity.bt_home_vibrator){
			MainActivity.sw_home_vibrator = true;
			MainActivity.bt_home_vibrator = false;
		}
		
	}
}
