/*
 * Shows the party screen: it publishes its layout container to MainActivity.party_rl and keeps a
 * static handle on its label. Each resume reports the screen view to Google Analytics, sets
 * MainActivity.listening and starts a new Ears task; onPause sets party_pause and clears
 * listening.
 */
package com.drasavo.crazytorch;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class FragmentParty extends Fragment {
	
	/**
	 * Static, so it can be reached through the class without an instance; each onCreateView
	 * replaces it with the new view's TextView.
	 */
	protected static TextView decibelsTx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_party,
				container, false);
		
		MainActivity.party_rl=(RelativeLayout)rootView.findViewById(R.id.relativeLayout_party); 
		decibelsTx=(TextView)rootView.findViewById(R.id.txtLabel);
		
		return rootView;
	}

	@Override
 	public void onResume() {
 		super.onResume();
 		
 		//// Tracker
 		MainActivity.easyTracker = EasyTracker.getInstance(MainActivity.contexto);
 		MainActivity.easyTracker.set("&cd","PARTY");
 		MainActivity.easyTracker.send(MapBuilder.createAppView().build());
 		//////
 		
 		if(MainActivity.party_pause){
 			MainActivity.party_pause=false;
 		}
 		
 		// listening is set before the task starts and cleared in onPause. Each resume needs a new
 		// Ears because an AsyncTask runs only once.
 		MainActivity.listening = true;
		new Ears().execute();
 	}
 	
	//OnPause
	@Override
 	public void onPause()
 	{
 		super.onPause();
 		MainActivity.party_pause=true;
 		MainActivity.listening = false;
 	}

}
