/*
 * Plays MainActivity.palabra as Morse code on the flash, the vibrator and three background views,
 * each output enabled by its own checkbox. doInBackground looks each character up in detectarLetra
 * to get an array of step lengths. It walks that array, flipping aux and sleeping for each step.
 * onProgressUpdate, on the UI thread, turns the chosen outputs on or off from aux and toasts each
 * new character once, using flag and letterIndex. onPostExecute turns everything off and, if the
 * word ended by itself, unchecks the Morse switch.
 */
package com.drasavo.crazytorch;

import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.widget.Toast;

class T_MCTask extends AsyncTask<Void, Integer, Long> {
	
	/**
	 * Field initializers run in textual order, so these lengths must stay above the letter arrays
	 * that copy them; moved below, the arrays would fill with zeros.
	 */
	private long dot = 200;
	private long dash = 500;
	private long short_gap = 200;
	private long medium_gap = 500;
	private long long_gap = 1000;
	/**
	 * Length of the current step; onProgressUpdate passes it to vibrate on lit steps.
	 */
	private long time;
	
	/**
	 * Shared with onProgressUpdate, which reads it to toast the current character.
	 */
	private int letterIndex = 0;
	private int stepIndex;
	/**
	 * Starts at 0, so the first step of a run is lit.
	 */
	private int aux = 0;
	private int color;
	/**
	 * Set when a new character starts and cleared once onProgressUpdate has shown it, so each
	 * character is toasted once.
	 */
	private boolean flag = false;
	
	/**
	 * Each array alternates lit mark and dark gap, starting with a mark and ending with
	 * medium_gap. Its even length returns aux to 0 after each character, so the next one starts
	 * lit. Example: morseA is 200 on, 200 off, 500 on, 500 off.
	 */
	private long[] letra;
	private long[] morseA = {dot,short_gap,dash,medium_gap};	//A
	private long[] morseB = {dash,short_gap,dot,short_gap,dot,short_gap,dot,medium_gap};	//B
	private long[] morseC = {dash,short_gap,dot,short_gap,dash,short_gap,dot,medium_gap};	//C
	private long[] morseD = {dash,short_gap,dot,short_gap,dot,medium_gap};	//D
	private long[] morseE = {dot,medium_gap};	//E
	private long[] morseF = {dot,short_gap,dot,short_gap,dash,short_gap,dot,medium_gap}; //F
	private long[] morseG = {dash,short_gap,dash,short_gap,dot,medium_gap}; //G
	private long[] morseH = {dot,short_gap,dot,short_gap,dot,short_gap,dot,medium_gap}; //H
	private long[] morseI = {dot,short_gap,dot,medium_gap}; //I
	private long[] morseJ = {dot,short_gap,dash,short_gap,dash,short_gap,dash,medium_gap}; //J
	private long[] morseK = {dash,short_gap,dot,short_gap,dash,medium_gap}; //K
	private long[] morseL = {dot,short_gap,dash,short_gap,dot,short_gap,dot,medium_gap}; //L
	private long[] morseM = {dash,short_gap,dash,medium_gap}; //M
	private long[] morseN = {dash,short_gap,dot,medium_gap}; //N
	private long[] morseO = {dash,short_gap,dash,short_gap,dash,medium_gap}; //O
	private long[] morseP = {dot,short_gap,dash,short_gap,dash,short_gap,dot,medium_gap}; //P
	private long[] morseQ = {dash,short_gap,dash,short_gap,dot,short_gap,dash,medium_gap}; //Q
	private long[] morseR = {dot,short_gap,dash,short_gap,dot,medium_gap};//R
	private long[] morseS = {dot,short_gap,dot,short_gap,dot,medium_gap}; //S
	private long[] morseT = {dash,medium_gap}; //T
	private long[] morseU = {dot,short_gap,dot,short_gap,dash,medium_gap}; //U
	private long[] morseV = {dot,short_gap,dot,short_gap,dot,short_gap,dash,medium_gap}; //V
	private long[] morseW = {dot,short_gap,dash,short_gap,dash,medium_gap}; //W
	private long[] morseX = {dash,short_gap,dot,short_gap,dot,short_gap,dash,medium_gap}; //X
	private long[] morseY = {dash,short_gap,dot,short_gap,dash,short_gap,dash,medium_gap}; //Y
	private long[] morseZ = {dash,short_gap,dash,short_gap,dot,short_gap,dot,medium_gap}; //Z
	
		//ESPACIO + NUMBERS     
	    private long[] space={0,long_gap};
	 	private long[] uno={dot,short_gap,dash,short_gap,dash,short_gap,dash,short_gap,dash,medium_gap}; //1 
		private long[] dos={dot,short_gap,dot,short_gap,dash,short_gap,dash,short_gap,dash,medium_gap}; //2 
		private long[] tres={dot,short_gap,dot,short_gap,dot,short_gap,dash,short_gap,dash,medium_gap}; //3 
		private long[] cuatro={dot,short_gap,dot,short_gap,dot,short_gap,dot,short_gap,dash,medium_gap}; //4 
		private long[] cinco={dot,short_gap,dot,short_gap,dot,short_gap,dot,short_gap,dot,medium_gap}; //5 
		private long[] seis={dash,short_gap,dot,short_gap,dot,short_gap,dot,short_gap,dot,medium_gap}; //6 
		private long[] siete={dash,short_gap,dash,short_gap,dot,short_gap,dot,short_gap,dot,medium_gap}; //7 
		private long[] ocho={dash,short_gap,dash,short_gap,dash,short_gap,dot,short_gap,dot,medium_gap}; //8 
		private long[] nueve={dash,short_gap,dash,short_gap,dash,short_gap,dash,short_gap,dot,medium_gap}; //9 
		private long[] cero={dash,short_gap,dash,short_gap,dash,short_gap,dash,short_gap,dash,medium_gap};//0 
	
	@Override
    protected void onPreExecute() {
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

		 try {
			 // Runs at least once and repeats the whole word while the repeat box stays checked and
			 // the switch stays on.
			 do { //Avance exterior repetir
				 // If the switch is already off, the do-while makes one empty pass and then exits.
				 if(MainActivity.switch_morseCode == true) { //Avance -> comprobar si el modo morse está activado
					 
					 for(letterIndex = 0; letterIndex < MainActivity.palabra.length(); letterIndex++) { //Avance poner letra a letra

						 // Checked once per character; a character already started plays its
						 // remaining steps while onProgressUpdate ignores them.
						 if(MainActivity.switch_morseCode == true) { //Avance letra a letra
							// A character with no case gives null, and letra.length then throws
							// into the outer catch, ending the run.
							letra = detectarLetra(letterIndex); //Enviar letra y recoger la traducción a morse
							flag = true;
						
							// The value passed to publishProgress is ignored because the UI thread
							// reads aux. time holds the length of the step that starts, mark or gap.
							for(stepIndex = 0; stepIndex < letra.length; stepIndex++) { //Avance traducción -> traducir a morse letra
								if(aux == 1) {
									aux = 0;
									time = letra[stepIndex];
									publishProgress(10);
									Thread.sleep(letra[stepIndex]);
						    	} else {
						    		
						    		aux = 1;
						    		time = letra[stepIndex];
						    		publishProgress(10);
						    		Thread.sleep(letra[stepIndex]);
						    	}
							}
						// Added to each character's final medium_gap. Example: 'e' takes 200 lit,
						// then 500 plus 1000 dark, 1700 ms in all.
						Thread.sleep(long_gap);
					 	}
					 } //Avance fin pon letra a letra
				 } //Avance fin -> comprobar si el modo morse está activado
			 } while(MainActivity.chkBox_morseCodeRepeat && MainActivity.switch_morseCode); //Avance fin bucle exterior
        } catch (Exception e) {}
		 
        return (long) 0;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    	try {
    		if(MainActivity.switch_morseCode == true){ //Avance -> comprobar si el modo morse está activado
    			// letterIndex may already have moved on if this update runs late.
    			if(flag){
    				Toast.makeText(MainActivity.contexto,""+MainActivity.palabra.charAt(letterIndex), Toast.LENGTH_SHORT).show();
    				flag = false;
    			}
    			if(aux == 0) { //Cuando se apaga

    				if(MainActivity.chkBox_morseCodeVibrator) {
    					// The vibrator is still during a gap, and vibrates for the mark's length on
    					// the on step.
    					MainActivity.vibrator_service.cancel();
    				}
    				if(MainActivity.chkBox_morseCodeFlash) {
    					MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
    		        	MainActivity.camara.setParameters(MainActivity.parametros);
    				}
    				if(MainActivity.chkBox_morseCodeScreen) {
    					color = Color.BLACK;
        				MainActivity.morseCode_rl1.setBackgroundColor(color);
        				MainActivity.morseCode_rl2.setBackgroundColor(color);
        				MainActivity.morseCode_sv.setBackgroundColor(color);
    				}
    			} else { //Cuando se enciende
    				if(MainActivity.chkBox_morseCodeVibrator) {
    					// Vibrates for the mark's own length: 200 ms for a dot, 500 for a dash, 0
    					// for a space.
    					MainActivity.vibrator_service.vibrate(time);
    				}
    				if(MainActivity.chkBox_morseCodeFlash) {
    					MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    	MainActivity.camara.setParameters(MainActivity.parametros);
    				}
    				if(MainActivity.chkBox_morseCodeScreen) {
    					// getColor turns the stored index into a color value.
    					color = getColor(MainActivity.morseCodeColor);
        				MainActivity.morseCode_rl1.setBackgroundColor(color);
        				MainActivity.morseCode_rl2.setBackgroundColor(color);
        				MainActivity.morseCode_sv.setBackgroundColor(color);
    				}
    			}
    		}//Avance fin -> comprobar si el modo morse está activo
        } catch (Exception e) {}
    }

    @Override
    protected void onPostExecute(Long result) {
    	try {
        	
    		//Linterna apagada y fondo transparente
    		MainActivity.parametros.setFlashMode(Parameters.FLASH_MODE_OFF);
        	MainActivity.camara.setParameters(MainActivity.parametros);
        	color = Color.BLACK;
        	MainActivity.morseCode_rl1.setBackgroundColor(Color.TRANSPARENT);
        	MainActivity.morseCode_rl2.setBackgroundColor(Color.TRANSPARENT);
        	MainActivity.morseCode_sv.setBackgroundColor(Color.TRANSPARENT);
        	
        	//Parar vibrador
        	MainActivity.vibrator_service.cancel();
        	
        	// The switch is still on only if the word ended by itself, without repeat; the flag
        	// and the fragment's switch are cleared so the UI shows it stopped.
        	if(MainActivity.switch_morseCode == true) {
    			MainActivity.switch_morseCode = false;
    			FragmentMorseCode.switch_morseCode.setChecked(false);
        	}
    	} catch (Exception e) {}
    }
    
    //Devuelve la letra de la posición dada traducida a código morse
    private long[] detectarLetra(int position) {
    	
    	// The match is exact, so uppercase letters and any character not listed below fall through
    	// the switch and leave null.
    	char letra = MainActivity.palabra.charAt(position);
    	
    	long[] letra_aux = null;
    	switch(letra) {
    		
    		case 'a': letra_aux = morseA;	break;
    		case 'b': letra_aux = morseB; 	break;
    		case 'c': letra_aux = morseC; 	break;
    		case 'd': letra_aux = morseD; 	break;
    		case 'e': letra_aux = morseE; 	break;
    		case 'f': letra_aux = morseF; 	break;
    		case 'g': letra_aux = morseG; 	break;
    		case 'h': letra_aux = morseH; 	break;
    		case 'i': letra_aux = morseI; 	break;
    		case 'j': letra_aux = morseJ; 	break;
    		case 'k': letra_aux = morseK; 	break;
    		case 'l': letra_aux = morseL; 	break;
    		case 'm': letra_aux = morseM; 	break;
    		case 'n': letra_aux = morseN; 	break;
    		// ñ has no array of its own and plays as n.
    		case 'ñ': letra_aux = morseN; 	break;
    		case 'o': letra_aux = morseO; 	break;
    		case 'p': letra_aux = morseP; 	break;
    		case 'q': letra_aux = morseQ; 	break;
    		case 'r': letra_aux = morseR; 	break;
    		case 's': letra_aux = morseS; 	break;
    		case 't': letra_aux = morseT; 	break;
    		case 'u': letra_aux = morseU; 	break;
    		case 'v': letra_aux = morseV; 	break;
    		case 'w': letra_aux = morseW; 	break;
    		case 'x': letra_aux = morseX; 	break;
    		case 'y': letra_aux = morseY; 	break;
    		case 'z': letra_aux = morseZ; 	break;
    		
    		//Codigo morse espacio + Numbers
    		case ' ': letra_aux = space; 	break;
    		case '1': letra_aux = uno; 		break;
    		case '2': letra_aux = dos; 		break;
    		case '3': letra_aux = tres; 	break;
    		case '4': letra_aux = cuatro; 	break;
    		case '5': letra_aux = cinco; 	break;
    		case '6': letra_aux = seis; 	break;
    		case '7': letra_aux = siete; 	break;
    		case '8': letra_aux = ocho; 	break;
    		case '9': letra_aux = nueve; 	break;
    		case '0': letra_aux = cero; 	break;
    	}

    	return letra_aux;
    }
    
    /**
     * Maps a picker index 0 to 10 to a Color constant, for example 3 to Color.GREEN; any other
     * value is returned unchanged and used as the color itself.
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
