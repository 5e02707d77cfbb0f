/*
 * Base of the content fragments. It holds the title that BlankBaseActivity.loadFragment puts in
 * the action bar, the root view that subclasses assign, and helpers for the ad view and list
 * dividers.
 */
package com.welrimex.library.activities.fragments;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welrimex.library.R;

public class BlankFragmentBase extends Fragment {

	protected ViewGroup view;
	public String title;

	/**
	 * Loads an ad into the page's blankAdView.
	 */
	public void loadAdMob() {
		// view must have been assigned by the subclass and must contain blankAdView.
		AdView adView = view.findViewById(R.id.blankAdView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void updateListViewDivider(ListView listView) {
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.app_drawer_text)));
		// The divider is one pixel high.
		listView.setDividerHeight(1);
	}
}
