package com.welrimex.library.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.welrimex.library.R;
import com.welrimex.library.activities.fragments.BlankFragmentBase;
import com.welrimex.library.activities.fragments.BlankFragmentDrawer;
import com.welrimex.library.activities.fragments.BlankFragmentLoading;
import com.welrimex.library.commons.BlankPreferences;

/**
 * Activity with the content frame, the activity's drawer at the start side and the studio's
 * credits drawer at the end side.
 */
public abstract class BlankBaseActivity extends Activity {

	public AlertDialog blankAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlankPreferences.setContext(this);
		setContentView(R.layout.blank_base_activity);
		loadActivityFragments();
	}

	/**
	 * The drawer fragment shown at the start side.
	 */
	public abstract BlankFragmentDrawer getDrawerFragment();

	/**
	 * Shows the screen of the drawer item stored under BLANK_DRAWER_SELECTED_ITEM.
	 */
	public abstract void initActivity();

	public DrawerLayout getDrawerLayout() {
		return findViewById(R.id.blankBaseDrawerLayout);
	}

	public void closeDrawer() {
		getDrawerLayout().closeDrawers();
	}

	public void loadLoadingFragment() {
		loadFragment(new BlankFragmentLoading());
	}

	public void loadActivityFragments() {
		getFragmentManager().beginTransaction()
				.replace(R.id.blankBaseStartDrawer, getDrawerFragment())
				.replace(R.id.blankBaseEndDrawer, new BlankFragmentDrawer())
				.commit();
		initActivity();
	}

	public void loadFragment(BlankFragmentBase fragment) {
		getFragmentManager().beginTransaction().replace(R.id.blankBaseContent, fragment).commit();
		setTitle(fragment.title);
	}
}
