/*
 * Runs the app's single activity: a navigation drawer whose list positions pick the fragment shown
 * in the frame container, plus many protected static fields that hold shared state (window,
 * camera, vibrator, views, timings, per-tab flags and task objects) for other classes in the
 * package to read and write. onCreate builds the drawer items, the ad banner and the drawer
 * toggle, and shows position 3 on a fresh start. onStart opens the camera if none is held, gets
 * the vibrator, loads seven boolean preferences into the conf_ fields, and applies brightness,
 * keep-screen-on and fullscreen from them. onPause releases the camera and cancels vibration
 * unless conf_work2plane is set, while onDestroy always does. Configuration changes measure the
 * frame container once, then redisplay only positions 1, 7 and 9.
 */
package com.drasavo.crazytorch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavo.crazytorch.adapter.NavDrawerListAdapter;
import com.drasavo.crazytorch.model.NavDrawerItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.lib_knobgrad.Knob;

import java.util.ArrayList;

public class MainActivity extends Activity {
	
	/**
	 * Set to the application context in onCreate and passed to MiWidget.createNotification in
	 * onStart.
	 */
	public static Context contexto;
	
	/**
	 * Assigned in onCreate, but onStart and onStop call EasyTracker.getInstance again instead of
	 * reading this field.
	 */
	protected static EasyTracker easyTracker=null;
	
	/**
	 * Written by displayView and read by onConfigurationChanged to choose which position to show
	 * again.
	 */
	protected static int redisplayPosition = 0;
	
	/**
	 * Static, so it keeps its value when the activity is re-created in the same process; once
	 * true, the measuring pass in onConfigurationChanged is skipped from then on.
	 */
	protected static boolean frameMeasured = false;
	
	protected static int bt_option_piano;
	
	protected static ActionBar actionBar;
	
	protected static Knob knobSCREEN;
	
	protected static Knob knobFLASH;
	
	protected static Knob knobVIBRATOR;
	
	protected static TextView txtSCREEN;
	
	protected static TextView txtFLASH;
	
	protected static TextView txtVIBRATOR;
	
	protected static LinearLayout l1;
	
	protected static LinearLayout l2;
	
	protected static LinearLayout l3;
	
	protected static RelativeLayout r1;
	
	protected static RelativeLayout r2;
	
	protected static RelativeLayout r3;
	
	protected static RelativeLayout rlK1;
	
	protected static RelativeLayout rlK2;
	
	protected static RelativeLayout rlK3;
	
	protected static RelativeLayout rlK4;
	
	protected static RelativeLayout rlK5;
	
	protected static RelativeLayout rlK6;
	
	protected static RelativeLayout rlK7;
	
	protected static RelativeLayout home_rl;
	
	protected static RelativeLayout screen_rl1;
	
	protected static RelativeLayout screen_rl2;
	
	protected static RelativeLayout party_rl;
	
	protected static RelativeLayout morseCode_rl1;
	
	protected static RelativeLayout morseCode_rl2;
	
	protected static ScrollView screen_sv;
	
	protected static ScrollView morseCode_sv;
	
	/**
	 * The defaults on these conf_ flags only last until getConfiguration, which overwrites every
	 * one of them from preferences on each onStart.
	 */
	protected static boolean conf_NotificationBar = false;
	
	protected static boolean conf_brillo100 = true;
	
	protected static boolean conf_keepScreenOn = true;
	
	protected static boolean conf_fullScreen = false;
	
	protected static boolean conf_ScreenTorch = false;
	
	protected static boolean conf_FlashTorch = false;
	
	protected static boolean conf_work2plane = false;
	
	protected static boolean listening;

	/**
	 * lp holds the window attributes and mainWindow the window, both captured in onCreate;
	 * cambiarBrillo writes brightness into lp and applies it back to mainWindow.
	 */
	protected static WindowManager.LayoutParams lp;
	
	protected static Window mainWindow;
	
	/**
	 * Opened in onStart only while null, and released and set back to null in onPause (unless
	 * conf_work2plane) and in onDestroy, so each start after a release opens it afresh.
	 */
	protected static Camera camara = null;

	/**
	 * Fetched right after the camera opens; onPause and onDestroy reuse it to switch the flash
	 * mode off before releasing.
	 */
	protected static Camera.Parameters parametros;

	/**
	 * Looked up in onStart; onPause and onDestroy call cancel on it and ignore any exception, such
	 * as when it is still null.
	 */
	protected static Vibrator vibrator_service;
	
	protected static int valueSCREEN = 10;
	
	protected static int valueFLASH = 10;
	
	protected static int valueVIBRATOR = 10;
	
	/**
	 * These four sizes are set once, in the first pass of onConfigurationChanged, from the frame
	 * container's width and height.
	 */
	protected static int widthPiano;
	
	protected static int heightPiano;
	
	protected static int widthHome;
	
	protected static int heightHome;

	protected static boolean caca = false;
	
	protected static boolean home_pause = false;
	
	protected static boolean sw_home_screen = false;
	
	protected static boolean sw_home_flash = false;
	
	protected static boolean sw_home_vibrator = false;
	
	protected static boolean bt_home_screen = false;
	
	protected static boolean bt_home_flash = false;
	
	protected static boolean bt_home_vibrator = false;
	
	protected static int bt_option_screen = 0;
	
	protected static int bt_option_flash = 0;
	
	protected static int bt_option_vibrator = 0;
	
	protected static int progresoOnScreen = 500;
	
	protected static int progresoOffScreen = 500;
	
	protected static int progresoOnFlash = 1000;
	
	protected static int progresoOffFlash = 1000;
	
	protected static int progresoOnVibrator = 500;
	
	protected static int progresoOffVibrator = 500;
	
	protected static String palabra;
	
	protected static long[] vibrator_pattern;
	
	protected static long[] vibrator_patternCont = { 0, 100 };
	
	protected static int dot = 200;  		//Length of a Morse Code "dot" in milliseconds
	protected static int dash = 500;        //Length of a Morse Code "dash" in milliseconds
	protected static int short_gap = 200;   //Length of Gap Between dots/dashes
	protected static int medium_gap = 500;  //Length of Gap Between Letters
	protected static int long_gap = 1000;   //Length of Gap Between Words
	
	/**
	 * The leading 0 is the start delay, and the values then alternate signal and gap: three dots,
	 * three dashes, three dots, then long_gap. With the defaults the total is 6×200 + 3×500 +
	 * 6×200 + 2×500 + 1000 = 5900 ms. The array copies the field values when the class loads, so
	 * later changes to dot or dash do not change it.
	 */
	protected static long[] sos = 
				{0,         //Start immediately
	               dot, short_gap, dot, short_gap, dot, medium_gap,
	               dash, short_gap, dash, short_gap, dash, medium_gap,
	               dot, short_gap, dot, short_gap, dot, 
	               long_gap };
	
	protected static int touchColorOn;
	
	//PESTAÑA FLASH
	
	protected static FTask flash = new FTask();
	protected static STask screen = new STask();
	
	static protected int progressOnFlash = 25;
	static protected int progressOffFlash = 25;
	
	static protected int flashMode = 0;
	
	protected static boolean switch_flash = false;
	
	protected static boolean checkBox_flash_strobe = false;
	
	protected static boolean flash_pause = false;
	
	protected static boolean sw_flash = false;
	
	protected static T_FTask flash_tab = new T_FTask();
	
	//PESTAÑA CRAZYSCREEN
	
	protected static int progresoOnFlashHz;
	
	protected static int progresoOnScreenHz;
	
	static protected int progressOnScreen = 25;
	
	static protected int progressOffScreen = 25;
	
	static protected int screenColorOn = 0;
	
	static protected int screenColorOff = 10;
	
	protected static int screenMode = 0;
	
	static protected int screenSeekBrigthness = 100;
	 
    static protected boolean switch_screen = false;
    
    static protected boolean checkBox_screen_strobe = false;
    
    static protected boolean im_screen_fullScreen = false;
    
    static protected boolean screen_pause = false;
    
    static protected boolean sw_screen = false;
    
    static protected boolean sw_screen_fullScreen = false;
    
    static protected T_STask screen_tab = new T_STask();
  
    //PESTAÑA MORSECODE
    
    static protected boolean switch_morseCode = false;
    
    static protected boolean chkBox_morseCodeScreen = false;
    
    static protected boolean chkBox_morseCodeFlash = false;
    
    static protected boolean chkBox_morseCodeVibrator = false;
    
    static protected boolean chkBox_morseCodeRepeat = false;
    
    static protected boolean morseCode_pause = false;
    
    static protected boolean sw_morseCode = false;
    
    static protected boolean sw_morseCode_fullScreen = false;
    
    static protected boolean im_morseCode_fullScreen = false;
    
    static protected int morseCodeColor = 0;
    
    static protected T_MCTask morseCode_tab = new T_MCTask();
    
    //PESTAÑA PIANO
    
    protected static boolean piano = false;
    
    protected static boolean piano_firstTime = true;
    
    protected static int progresoOnPiano;
    
    protected static int progresoOffPiano;
    
    protected static int t1 = 400;
    
    protected static int t2 = 200;
    
    protected static int t3 = 100;
    
    protected static int t4 = 75;
    
    protected static int t5 = 50;
    
    protected static int t6 = 25;
    
    protected static int t7 = 10;
    
    protected static boolean piano_landscape = false;
    
    protected static boolean touch_pause = false;
    
    protected static boolean party_pause = false;
    
    /**
     * Name of the preferences file getConfiguration reads and writes; it has the
     * package-name-plus-_preferences form the platform uses for default shared preferences.
     */
    protected static final String PREFS_NAME = "com.drasavo.crazytorch_preferences";
    
    protected static MediaRecorder mRecorder = null;
	//Menu
	
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    protected static ActionBarDrawerToggle mDrawerToggle;
 
    // nav drawer title
    private CharSequence mDrawerTitle;
 
    // used to store app title
    private CharSequence mTitle;
 
    // slide menu items
    private String[] navMenuTitles;
    /**
     * Recycled in onCreate right after the icon ids are read, so it must not be read later.
     */
    private TypedArray navMenuIcons;
 
    /**
     * Built in the same order as navMenuTitles, so a list position is also an index into
     * navMenuTitles, which displayView uses for the title.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    
    private IMBanner banner;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before the findViewById calls below, or they return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		contexto = this.getApplicationContext();
		
		easyTracker = EasyTracker.getInstance(this);
		
		lp = getWindow().getAttributes();
		
		mainWindow = this.getWindow();
		
		actionBar = this.getActionBar();
		
		InMobi.initialize(this, "YOUR_INMOBI_APP_ID");
		
		    // populate the layout with app's default settings
		PreferenceManager.setDefaultValues(this, R.xml.menu, false);
		
		// The banner is loaded only after InMobi.initialize above has run.
		banner = (IMBanner)findViewById(R.id.banner);
		banner.setRefreshInterval(30);
		banner.loadBanner();
		
		
		// Both titles start as the activity title; the drawer toggle switches the action bar
		// between mDrawerTitle when open and mTitle when closed.
		mTitle = mDrawerTitle = getTitle();
		 
        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
 
        // nav drawer icons from resources
        navMenuIcons = getResources()
                .obtainTypedArray(R.array.nav_drawer_icons);
 
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
 
        navDrawerItems = new ArrayList<NavDrawerItem>();
 
        // adding nav drawer items to array
        // Home
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1), true, "1", true));
        // Positions 0, 2 and 6 are built with true in both boolean arguments; displayView has no
        // case for them, so tapping one only logs an error and changes nothing.
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1), false, "+", false));
        
        // Flashlights
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1), true, "3", true));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1), false, "+", false));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1), false, "+", false));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcons.getResourceId(5, -1), false, "+", false));
 
        // Party
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], navMenuIcons.getResourceId(6, -1), true, "3", true));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], navMenuIcons.getResourceId(7, -1), false, "+", false));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[8], navMenuIcons.getResourceId(8, -1), false, "+", false));
       
        // Piano
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[9], navMenuIcons.getResourceId(9, -1), false, "+", false));
        
        // Recycle the typed array
        navMenuIcons.recycle();
 
        // Every tap passes its list position straight to displayView.
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
 
        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);
 
        // enabling action bar app icon and behaving it as toggle button
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
 
        // Links the drawer to the action bar home icon; the two overrides swap the title and call
        // invalidateOptionsMenu, which makes onPrepareOptionsMenu hide or show the settings item.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, //nav menu toggle icon
                R.string.app_name, // nav drawer open - description for accessibility
                R.string.app_name // nav drawer close - description for accessibility
        ) {
            @Override
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }
 
            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        // Only on a fresh start; position 3 is FragmentScreen.
        if (savedInstanceState == null) {
            // on first time display the screen view
            displayView(3);
        }
	}
	   
	@Override
	protected void onStart() {
		super.onStart();
		
		try {
		// Each stage has its own catch that shows a toast. If opening fails, camara stays null; if
		// a later step fails, the camera stays held but may lack parameters or a running preview.
		if ( camara == null ) {
			try {
			camara = Camera.open();
			try {
			parametros = camara.getParameters();
			try {
			camara.startPreview();
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "ERROR FLASH (ST)= "+camara, Toast.LENGTH_SHORT).show();
			}
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "ERROR FLASH (ST)= "+camara, Toast.LENGTH_SHORT).show();
			}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "ERROR FLASH (ST)= "+camara, Toast.LENGTH_SHORT).show();
			}
		}
		} catch (Exception e1) {

		}
		
		try {
			// The vibrator is looked up again on every start, since onPause and onDestroy only
			// cancel it.
			vibrator_service = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "ERROR VIBRATOR (ST)= ", Toast.LENGTH_SHORT).show();
		}
		
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    // Must run before the blocks below, because they read the conf_ flags it sets.
	    getConfiguration();
	    
	    // screenSeekBrigthness 100 becomes 100/100.0f = 1.0f, full window brightness, and the
	    // screen seek value is reset to match.
	    if (conf_brillo100) {
	    	screenSeekBrigthness = 100;
	    	cambiarBrillo(screenSeekBrigthness/100.0f, mainWindow, lp);
	    }
		
		if (conf_keepScreenOn) getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		else  getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
		// Window.setFlags only changes bits inside the mask, so with FLAG_FULLSCREEN as the mask
		// this branch clears fullscreen.
		if (conf_fullScreen) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
		
		if (conf_NotificationBar) {
			MiWidget.createNotification(contexto, true);
		}
	}
	
	/**
	 * Each block reads one key with a default, copies it into a conf_ flag and writes the same
	 * value back with a synchronous commit, so a missing key is stored with its default. For
	 * example, on first run with no key, menu_pref1_chk3 reads true, conf_brillo100 becomes true
	 * and true is saved. The defaults are true for brightness, keep-screen-on and notification
	 * bar, and false for the others.
	 */
	private void getConfiguration() {
		
		boolean conf_msj = false;
		
	    SharedPreferences conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref1_chk3), true);
	    if (!conf_msj) conf_brillo100=false;   
	    else if (conf_msj) conf_brillo100=true;
	    SharedPreferences.Editor editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref1_chk3), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref2_chk2), true);
	    if (!conf_msj) conf_keepScreenOn=false;   
	    else if (conf_msj) conf_keepScreenOn=true;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref2_chk2), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref3_chk1), false);
	    if (conf_msj) conf_work2plane=true;   
	    else if (!conf_msj) conf_work2plane=false;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref3_chk1), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref2_chk1), false);
	    if (conf_msj) conf_fullScreen=true;   
	    else if (!conf_msj) conf_fullScreen=false;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref2_chk1), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref1_chk1), false);
	    if (conf_msj) conf_ScreenTorch=true;   
	    else if (!conf_msj) conf_ScreenTorch=false;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref1_chk1), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref1_chk2), false);
	    if (conf_msj) conf_FlashTorch=true;   
	    else if (!conf_msj) conf_FlashTorch=false;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref1_chk2), conf_msj);
	    editor.commit();
	    
	    conf_default = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    conf_msj = conf_default.getBoolean(getString(R.string.menu_pref3_chk2), true);
	    if (!conf_msj) conf_NotificationBar=false;   
	    else if (conf_msj) conf_NotificationBar=true;
	    editor = conf_default.edit();
	    editor.putBoolean(getString(R.string.menu_pref3_chk2), conf_msj);
	    editor.commit();

	}

	@Override
	protected void onPause() {		
		super.onPause();
	
		// When conf_work2plane is set, the camera and vibrator keep running while paused.
		// Otherwise the flash is turned off and the camera released. camara is set to null so that
		// onStart, or the next task or panel that lights the torch, opens it again.
		if (!conf_work2plane) {
		try {
			// Throws if onStart failed to open the camera or get its parameters; the catch below
			// still releases any camera that is held.
			parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camara.setParameters(parametros);
			camara.stopPreview();
			camara.release();
			camara = null;		
		} catch (Exception e) {
			if (camara != null) camara.release();
			camara = null;
		}
		
		try {
		vibrator_service.cancel();
		} catch (Exception e) { }
		}
	}
	
    @Override
    public void onStop() {
        super.onStop();
        // Ends the analytics session begun in onStart.
        EasyTracker.getInstance(this).activityStop(this); 
    }
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		
		// Unlike onPause, this runs whatever conf_work2plane says, so a camera kept through pause
		// is released here.
		try {
			parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camara.setParameters(parametros);
			camara.stopPreview();
			camara.release();
			camara = null;		
		}catch (Exception e) {
			if (camara != null) camara.release();
			camara = null;
		}
		
		try {
		vibrator_service.cancel();
		}catch (Exception e) { }
	}
	
	/**
	 * Takes the window and its params as arguments rather than reading the static fields. Window
	 * brightness runs from 0 to 1, so 1.0f is full brightness.
	 */
	public static void cambiarBrillo(float brightness, Window mainWindow, WindowManager.LayoutParams windowLayoutParams) {
	    windowLayoutParams.screenBrightness = brightness;
	    mainWindow.setAttributes(windowLayoutParams);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the item first, so the home icon opens and closes the drawer
		// before the settings case is checked.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		 
        switch (item.getItemId()) {
		case R.id.action_settings:
		try {
			// Opens the settings activity; a failure to start it is shown as a toast instead of
			// crashing.
			Intent intent = new Intent(this, com.drasavo.crazytorch.menu.Menu.class );
			startActivity(intent);
	   	} catch (Exception e) {
	   		Toast.makeText(getApplicationContext(), "ERROR MENU = "+e, Toast.LENGTH_SHORT).show();
		}
		break;
		default:
		return super.onOptionsItemSelected(item);
        }
        
        return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	    // if navigation drawer is opened, hide the action items
	    boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
	    // Runs after invalidateOptionsMenu from the drawer callbacks, so the settings item hides
	    // while the drawer is open.
	    menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
	    return super.onPrepareOptionsMenu(menu);
	}
	 
    /**
     * Diplaying fragment view for selected nav drawer list item
     * */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        // redisplayPosition is reset first, so afterwards it holds 1, 7 or 9 only when one of those
        // positions was chosen, and 0 otherwise. onConfigurationChanged reads it to decide what
        // to redisplay.
        redisplayPosition=0;
        // Positions map to fragments as 1 Home, 3 Screen, 4 Flash, 5 MorseCode, 7 Touch, 8 Party,
        // 9 Piano; any other position leaves fragment null.
        switch (position) {
        case 1:
            fragment = new FragmentHome();
            redisplayPosition = 1;
            break;
        case 3:
            fragment = new FragmentScreen();
            break;
            
        case 4:
            fragment = new FragmentFlash();
            break;
        case 5:
            fragment = new FragmentMorseCode();
            break;
        case 7:
            fragment = new FragmentTouch();
            redisplayPosition = 7;
            break;
        case 8:
            fragment = new FragmentParty();
           
            break;
        case 9: 
            fragment = new FragmentPiano();
            redisplayPosition = 9;
            break;
        default:
            break;
        }
 
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            // commit schedules the replacement rather than running it at once.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
 
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            // Goes through the overridden setTitle, which stores mTitle so closing the drawer
            // restores this title.
            setTitle(navMenuTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Slide menu item click listener
     * */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // display view for selected nav drawer item
            displayView(position);
        }
    }
    
    @Override
    public void setTitle(CharSequence title) {
        // Keeping mTitle current lets onDrawerClosed restore the title of the fragment shown most
        // recently.
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }
     
    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */
 
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
 
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called instead of a restart only for the changes the activity is declared to handle
        // itself.
        super.onConfigurationChanged(newConfig);
        
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
        
		// frameMeasured is false only on the first configuration change handled by this class. That
		// pass takes the frame size once as widthPiano/heightPiano, forces portrait, takes it again
		// as widthHome/heightHome, and then returns orientation to the user and shows position 1.
		if (!frameMeasured) {
			// getWidth and getHeight give the sizes from the view's last layout pass.
			FrameLayout v = (FrameLayout)findViewById(R.id.frame_container);
			widthPiano = v.getWidth();
			heightPiano = v.getHeight();
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			v = (FrameLayout)findViewById(R.id.frame_container);
			widthHome = v.getWidth();
			heightHome = v.getHeight();

			// Set before displayView so that later changes go to the else branch.
			frameMeasured = true;
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			// Shows FragmentHome, which also sets redisplayPosition to 1.
			displayView(1);
			
		} else {
	        // Only positions 1, 7 and 9 are shown again after a configuration change. For any
	        // other value of redisplayPosition the current fragment is left as it is.
	        if (redisplayPosition==1) displayView(redisplayPosition); else if (redisplayPosition==9) displayView(redisplayPosition); else if (redisplayPosition==7) displayView(redisplayPosition);
		}
    }
}
