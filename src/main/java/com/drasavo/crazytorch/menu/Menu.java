package com.drasavo.crazytorch.menu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.drasavo.crazytorch.R;

/**
 * Settings screen opened from the options menu. Its checkboxes (res/xml/menu.xml) save to the
 * default preferences file, com.drasavo.crazytorch_preferences, which MainActivity reads at start.
 */
public class Menu extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.menu);
	}
}
