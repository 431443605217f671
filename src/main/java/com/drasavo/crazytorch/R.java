package com.drasavo.crazytorch;

public final class R {
    public static final class array {
        public static final int nav_drawer_icons = 2131361797;
        public static final int nav_drawer_items = 2131361796;
        public static final int spinner_flash_mode = 2131361792;
        public static final int spinner_screen_color = 2131361793;
        public static final int spinner_screen_mode = 2131361794;
        public static final int spinner_touch_color = 2131361795;
    }

    public static final class attr {
        public static final int gradType = 2130771969;
        public static final int titleText = 2130771968;
    }

    public static final class bool {
        public static final int ga_appVersion = 2131230721;
        public static final int ga_autoActivityTracking = 2131230720;
        public static final int ga_reportUncaughtExceptions = 2131230722;
    }

    public static final class color {
        public static final int counter_text_bg = 2131296260;
        public static final int counter_text_color = 2131296261;
        public static final int list_background = 2131296257;
        public static final int list_background_pressed = 2131296258;
        public static final int list_divider = 2131296259;
        public static final int list_item_title = 2131296256;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int padding_large = 2131034116;
        public static final int padding_medium = 2131034115;
        public static final int padding_small = 2131034114;
        public static final int widget_margin = 2131034117;
    }

    public static final class drawable {
        public static final int carbon_2 = 2130837504;
        public static final int cfwoffok = 2130837505;
        public static final int cfwonok = 2130837506;
        public static final int comingsoonfinal = 2130837507;
        public static final int counter_bg = 2130837508;
        public static final int cruz = 2130837509;

        public static final int flashlight_off = 2130837510;
        public static final int flashlight_off_normal = 2130837511;
        public static final int flashlight_off_pressed = 2130837512;
        public static final int flashlight_on = 2130837513;
        public static final int flashlight_on_normal = 2130837514;
        public static final int flashlight_on_pressed = 2130837515;

        public static final int foto1 = 2130837516;
        public static final int foto1_mini = 2130837517;
        public static final int foto2 = 2130837518;
        public static final int foto2_mini = 2130837519;
        public static final int foto3 = 2130837520;
        public static final int foto3_mini = 2130837521;
        public static final int grad_0 = 2130837522;
        public static final int grad_1 = 2130837523;
        public static final int grad_2 = 2130837524;
        public static final int grad_3 = 2130837525;
        public static final int grad_4 = 2130837526;
        public static final int grad_5 = 2130837527;
        public static final int ic_communities = 2130837528;
        public static final int ic_drawer = 2130837529;
        public static final int ic_home = 2130837530;
        public static final int ic_launcher = 2130837531;
        public static final int ic_notify_clear = 2130837532;
        public static final int ic_notify_clear_normal = 2130837533;
        public static final int ic_notify_clear_pressed = 2130837534;
        public static final int ic_pages = 2130837535;
        public static final int ic_people = 2130837536;
        public static final int ic_photos = 2130837537;
        public static final int ic_whats_hot = 2130837538;
        public static final int icon_test_off = 2130837539;
        public static final int icon_test_on = 2130837540;
        public static final int knob_0 = 2130837541;
        public static final int knob_1 = 2130837542;
        public static final int knob_2 = 2130837543;
        public static final int knob_3 = 2130837544;
        public static final int knob_4 = 2130837545;
        public static final int knob_5 = 2130837546;
        public static final int knob_6 = 2130837547;
        public static final int knob_7 = 2130837548;
        public static final int list_item_bg_normal = 2130837549;
        public static final int list_item_bg_pressed = 2130837550;
        public static final int list_selector = 2130837551;
        public static final int maximize = 2130837552;
        
        public static final int pianokey1 = 2130837553;
        public static final int pianokey2 = 2130837554;
        public static final int pianokey3 = 2130837555;
        public static final int pianokey4 = 2130837556;
        public static final int pianokey5 = 2130837557;
        public static final int pianokey6 = 2130837558;
        public static final int pianokey7 = 2130837559;

        
        public static final int rotoron = 2130837560;
        public static final int stator = 2130837561;
    }

    public static final class id {
    	public static final int lock_buttonSCREEN_OPTION = 2131492986;
    	public static final int lock_buttonSCREEN_POWER = 2131492987;
    	public static final int lock_relative_home_sup = 2131492985;
    	public static final int lock_relative_home_inf = 2131492991;
    	public static final int lock_relative_home_cen = 2131492988;
    	public static final int lock_relative_home = 2131492984;
    	public static final int textView1 = 2131492982;
    	public static final int lock_buttonVIBRATOR_POWER = 2131492993;
    	public static final int lock_buttonFLASH_POWER = 2131492990;
    	public static final int lock_buttonVIBRATOR_OPTION = 2131492992;
    	public static final int lock_buttonFLASH_OPTION = 2131492989;
    	
    	public static final int textView_vibrator = 2131492981;
    	public static final int textView_screen = 2131492979;
    	public static final int textView_flash = 2131492978;
    	
    	public static final int imageButton_flash = 2131492977;
    	
    	public static final int spinner_colorTouch = 2131492975;
    	public static final int ImageView03= 2131492892;
    	
    	public static final int imageButton_vibrator = 2131492980;
    	public static final int imageButton_screen = 2131492976;
    	public static final int relativeLayout_tocuh = 2131492974;
    	public static final int seekBar_screenIntensity = 2131492972;
    	public static final int txtView_ScreenIntensity = 2131492973;
    	
    	public static final int chkBox_LockScreen = 2131492971;
    	//toogle_screen
    	public static final int relativeLayScreen = 2131492954;
    	public static final int scrollView_screen = 2131492957;
    	public static final int chkBox_screen_synchronize = 2131492960;
    	public static final int spinner_modeScreen = 2131492959;
    	public static final int spinner_colorScreenOn = 2131492961;
    	public static final int txtView_tiempoActualOnScreen = 2131492962;

    	public static final int seekBar_screen_ON = 2131492963;
    	public static final int edTxt_screen_tiempoMinOn = 2131492964;
    	public static final int edTxt_screen_tiempoMaxOn = 2131492965;

    	public static final int spinner_colorScreenOff = 2131492966;
    	public static final int txtView_tiempoActualOffScreen = 2131492967;

    	public static final int seekBar_screen_OFF = 2131492968;
    	public static final int edTxt_screen_tiempoMinOff = 2131492969;
    	public static final int edTxt_screen_tiempoMaxOff = 2131492970;
    	
    	public static final int relativeLayout_party = 2131492930;
    	public static final int imageView02= 2131492924;
    	
    	public static final int txtLabel = 2131492931;
    	public static final int rl_key1 = 2131492932;
    	public static final int editText1 = 2131492933;
    	public static final int imageButton1 = 2131492934;
    	
    	public static final int rl_key2 = 2131492935;
    	public static final int editText2 = 2131492936;
    	public static final int imageButton2 = 2131492937;
    	
    	public static final int rl_key3 = 2131492938;
    	public static final int editText3 = 2131492939;
    	public static final int imageButton3 = 2131492940;

    	public static final int rl_key4 = 2131492941;
    	public static final int editText4 = 2131492942;
    	public static final int imageButton4 = 2131492943;

    	public static final int rl_key5 = 2131492944;
    	public static final int editText5 = 2131492945;
    	public static final int imageButton5 = 2131492946;

    	public static final int rl_key6 = 2131492947;
    	public static final int editText6 = 2131492948;
    	public static final int imageButton6 = 2131492949;

    	public static final int rl_key7 = 2131492950;
    	public static final int editText7 = 2131492951;
    	public static final int imageButton7 = 2131492952;
    	
    	
    	public static final int seekBar_MorseCodeBrigthness = 2131492929;
    	public static final int txtView_MorseCodeBrigthness = 2131492928;
    	public static final int imageView03 = 2131492927;
    	
    	public static final int spinner_colorMorse = 2131492921;
    	public static final int txtView_morseCodeRepeat = 2131492923;
    	public static final int morseCode_checkBoxRepeat = 2131492922;
    	public static final int morseCode_checkBoxVibrator = 2131492920;
    	public static final int morseCode_checkBoxScreen = 2131492918;
    	public static final int morseCode_checkBoxFlash = 2131492919;
    	public static final int imBt_morse_fullScreen = 2131492915;
    	public static final int scrollView_morse = 2131492916;
    	public static final int relativeLayMorseCode = 2131492913;
    	public static final int switch_morseCode = 2131492914;
    	public static final int relative_morseCode = 2131492912;
    	public static final int RelativeLayout_morse = 2131492917;
    	public static final int edTxt_morse = 2131492925;
    	public static final int bt_refreshMorse = 2131492926;

    	//flash
    	public static final int linearLayoutFLASH = 2131492907;
    	public static final int textViewFLASH = 2131492911;
    	public static final int buttonFLASH_OPTION = 2131492909;
    	public static final int buttonFLASH_POWER = 2131492910;
    	public static final int knobFLASH = 2131492908;
    	// Fin flash
    	
    	
    	// Toggle boton flash
    	public static final int switch_flash = 2131492877;
    	public static final int relativeLayFlash = 2131492875;
    	public static final int scrollView_flash = 2131492878;
    	public static final int chkBox_flash_synchronize= 2131492881;
    	public static final int chkBox_LockFlash = 2131492891;
    	public static final int txtView_tiempoActualOnFlash = 2131492883;
    	public static final int txtView_tiempoActualOffFlash = 2131492887;
    	public static final int edTxt_flash_tiempoMinOn = 2131492885;
    	public static final int edTxt_flash_tiempoMinOff = 2131492889;
    	public static final int edTxt_flash_tiempoMaxOn = 2131492886;
    	public static final int edTxt_flash_tiempoMaxOff= 2131492890;
    	
    	public static final int seekBar_flash_ON = 2131492884;
    	public static final int seekBar_flash_OFF = 2131492888;
    	public static final int spinner_modeFlash = 2131492880;
    	// Fin toggle boton flash
    	
    	// Slider Menu 
    	public static final int ImageView01 = 2131492882;
    	public static final int imageView1 = 2131492876;
    	public static final int drawer_layout = 2131492866;
    	public static final int frame_container= 2131492867;
    	public static final int list_slidermenu = 2131492870;
    	public static final int icon = 2131492871;
    	public static final int title = 2131492872;
    	public static final int counter = 2131492873;
    	public static final int relative_flash = 2131492874;
    	public static final int action_settings = 2131492994;
    	// Fin slider menu
    	
    	// Home 
    	public static final int IV_Knob = 2131492865;
    	public static final int Layout_BG = 2131492864;
    	
    	public static final int relative_home_cen = 2131492906;
    	
    	public static final int relative_home_sup = 2131492894;

    	public static final int relative_home_inf = 2131492900;
    	
    	public static final int relative_home = 2131492893;
    	public static final int knobVIBRATOR = 2131492902;
    	public static final int buttonVIBRATOR_OPTION = 2131492903;
    	public static final int buttonVIBRATOR_POWER = 2131492904;
    	public static final int linearLayoutVIBRATOR= 2131492901;
    	
    	public static final int textViewVIBRATOR = 2131492905;
    	public static final int knobSCREEN = 2131492896;
    	public static final int buttonSCREEN_OPTION = 2131492897;
    	public static final int buttonSCREEN_POWER = 2131492898;
    	public static final int linearLayoutSCREEN = 2131492895;
    	
    	public static final int textViewSCREEN = 2131492899;
    	
    	// Fin Home
    	
    	// Toggle boton screen
    	public static final int switch_screen = 2131492955;

    	// Fin toggle boton screen

    	// Full-Screen
    	public static final int relative_screen = 2131492953;
    	public static final int imBt_screen_fullScreen = 2131492956;
    	// Fin Full-Screen

    	
    	public static final int banner= 2131492869;
    	public static final int bannerRelativeLayout = 2131492868;

    	public static final int RelativeLayout1 = 2131492983;
		public static final int RelativeLayout_flash= 2131492879;
		public static final int RelativeLayout_screen = 2131492958;

    }

    public static final class layout {
        public static final int activity_knob = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int drawer_list_item = 2130903042;
        public static final int fragment_flash = 2130903043;
        public static final int fragment_home = 2130903044;
        public static final int fragment_morse_code = 2130903045;
        public static final int fragment_party = 2130903046;
        public static final int fragment_piano = 2130903047;
        public static final int fragment_screen = 2130903048;
        public static final int fragment_touch = 2130903049;
        public static final int notification_layout = 2130903050;
        public static final int widget_homescreen = 2130903051;
        public static final int widget_lockscreen = 2130903052;
    }

    public static final class menu {
        public static final int main = 2131427328;
        public static final int notification_receiver = 2131427329;
        public static final int widget_configure = 2131427330;
    }

    public static final class string {
        public static final int Syncronizar_flash = 2131099668;
        public static final int Syncronizar_screen = 2131099655;
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int com_drasavo_crazytorch_MainActivity= 2131099652;

        public static final int com_drasavo_crazytorch_menu_Menu= 2131099653;
        public static final int contentDescription_barra = 2131099690;

        public static final int contentDescription_fullScreenButton = 2131099689;
        public static final int desc_list_item_icon = 2131099688;

        public static final int exmple_morseCode = 2131099686;
        public static final int flash_mode_sos = 2131099675;
        public static final int flash_mode_strobe = 2131099673;
        public static final int flash_mode_torch = 2131099674;
        public static final int ga_trackingId = 2131099651;
        public static final int hello_world = 2131099650;

        public static final int hint_flash_edTxt_max = 2131099672;
        public static final int hint_flash_edTxt_min = 2131099671;
        public static final int hint_screen_edTxt_max = 2131099660;
        public static final int hint_screen_edTxt_min = 2131099659;
        public static final int intensitySeek_screen = 2131099658;
        public static final int menu_pref1 = 2131099692;
        public static final int menu_pref1_chk1 = 2131099696;
        public static final int menu_pref1_chk1a = 2131099695;
        public static final int menu_pref1_chk2 = 2131099700;
        public static final int menu_pref1_chk2a = 2131099699;
        public static final int menu_pref1_chk3 = 2131099702;
        
        
        public static final int menu_pref1_chk3a = 2131099701;
        public static final int menu_pref1_chk4 = 2131099698;
        public static final int menu_pref1_chk4a = 2131099697;
        public static final int menu_pref2 = 2131099693;
        public static final int menu_pref2_chk1 = 2131099704;
        public static final int menu_pref2_chk1a = 2131099703;
        public static final int menu_pref2_chk2 = 2131099706;
        
        
        public static final int menu_pref2_chk2a = 2131099705;
        public static final int menu_pref3 = 2131099694;
        public static final int menu_pref3_chk1 = 2131099708;
        public static final int menu_pref3_chk1a = 2131099707;
        public static final int menu_pref3_chk2 = 2131099710;
        public static final int menu_pref3_chk2a = 2131099709;
        public static final int menu_settings = 2131099691;
        public static final int morseCode_error = 2131099687;
        public static final int morseCode_flash = 2131099682;
        public static final int morseCode_repeatOFF = 2131099684;
        public static final int morseCode_repeatON = 2131099685;
        public static final int morseCode_screen = 2131099681;
        public static final int morseCode_vibrator = 2131099680;
        public static final int note_ledIndicator = 2131099679;
        public static final int refresh_button = 2131099683;
        public static final int screen_brightness = 2131099666;
        public static final int screen_mode_sos = 2131099663;
        public static final int screen_mode_strobe = 2131099661;
        public static final int screen_mode_torch = 2131099662;
        public static final int strobe = 2131099654;
        public static final int timeOff_actualFlash = 2131099669;
        public static final int timeOff_actualScreen = 2131099656;
        public static final int timeOn_actualFlash = 2131099670;
        public static final int timeOn_actualScreen = 2131099657;
        public static final int time_flash_error = 2131099678;
        public static final int time_flash_off = 2131099677;
        public static final int time_flash_on = 2131099676;
        public static final int time_screen_error = 2131099667;
        public static final int time_screen_off = 2131099665;
        public static final int time_screen_on = 2131099664;
        public static final int title_activity_notification_receiver = 2131099713;
        public static final int title_activity_widget_configure = 2131099711;
        public static final int widget_label = 2131099712;
    }


    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class styleable {
        public static final int[] Options = { 0x7f010000, 0x7f010001 };
        public static final int Options_gradType = 1;
        public static final int Options_titleText = 0;
    }

    public static final class xml {
        public static final int menu = 2130968576;
        public static final int miwidget_wprovider = 2130968577;
    }
}
