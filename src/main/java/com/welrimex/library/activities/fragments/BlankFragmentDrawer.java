/*
 * Shows a navigation drawer list and turns a tap on an item into a content switch in the host
 * activity. The lists come from the constructor or, when none are given, from built-in credits,
 * creators and contact sections. More than one list becomes a sectioned adapter, and a single list
 * becomes a plain item adapter. A tap persists the item's id as the selected drawer item after a
 * short delay and then asks the activity either to reload its fragments or to reinitialise, so the
 * adapters built next read the new selection.
 */
package com.welrimex.library.activities.fragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrimex.library.R;
import com.welrimex.library.activities.BlankBaseActivity;
import com.welrimex.library.activities.adapters.BlankDrawerItemListAdapter;
import com.welrimex.library.activities.adapters.BlankSeparatedListAdapter;
import com.welrimex.library.activities.adapters.objects.BlankDrawerItem;
import com.welrimex.library.commons.BlankPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlankFragmentDrawer extends BlankFragmentBase {
	
	public static final String BLANK_DRAWER_SELECTED_ITEM = "BLANK_DRAWER_SELECTED_ITEM";
	
	private ListView listView;
	/**
	 * Each inner list is one section; null means the defaults from getDrawerItemList are used.
	 */
	private List<List<BlankDrawerItem>> drawerItemsList;
	private Integer color;
	
	public BlankFragmentDrawer() {
		this.drawerItemsList = null;
	}
	
	public BlankFragmentDrawer(List<BlankDrawerItem> ... drawerItemsArray) {
    	// Arrays.asList gives a fixed-size list backed by the varargs array.
    	this.drawerItemsList = Arrays.asList(drawerItemsArray);
    }
	
	@Override
	@SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent is why the lint warning is suppressed.
        view = (ViewGroup) inflater.inflate(R.layout.blank_fragment_drawer, null);      
        
        listView = view.findViewById(R.id.blankFragmentListView);
        updateListViewDivider(listView);
        
        loadDrawerAdapter();
        
        return view;
    }
	
	public Integer getColor() {
		// Falls back lazily to the title text colour resource when setColor was never called.
		if (color == null) {
			color = R.color.app_content_text_title;
		}
		
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	private void loadDrawerAdapter() {
		// Each section takes its header from the group of its first item, so every inner list must
		// be non-empty; an empty outer list makes the else branch throw at get(0).
		if (getDrawerItemList().size() > 1) {
        	BlankSeparatedListAdapter separatedAdapter = new BlankSeparatedListAdapter(getActivity(), getColor());
        	
        	for (List<BlankDrawerItem> drawerItems : getDrawerItemList()) {
            	BlankDrawerItemListAdapter drawerAdapter = new BlankDrawerItemListAdapter(getActivity(), drawerItems, getColor());
            	
            	separatedAdapter.addSection(drawerAdapter, drawerItems.get(0).group);
			}
        	
        	listView.setAdapter(separatedAdapter);
        } else {
        	listView.setAdapter(new BlankDrawerItemListAdapter(getActivity(), getDrawerItemList().get(0), getColor()));
        }
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		        // Items with a null id, such as all the defaults, are ignored on tap.
		        final BlankDrawerItem drawerItem = (BlankDrawerItem) listView.getItemAtPosition(position);
		        
		        if (drawerItem != null && drawerItem.id != null) {
			        TextView textViewTitle = view.findViewById(R.id.blankDrawerItemTextViewTitle);
			        // Bolding gives immediate feedback before the delayed switch.
			        textViewTitle.setTypeface(null, Typeface.BOLD);
			        
			        TextView textViewText = view.findViewById(R.id.blankDrawerItemTextViewText);
			        textViewText.setTypeface(null, Typeface.BOLD);
			        
			        // Reset happens only if the item asks for it and is not already selected; for
			        // example, a stored 2 and a tapped id of 2 give false, so only initActivity
			        // runs.
			        final boolean resetFragments = (drawerItem.resetFragments && BlankPreferences.getInt(BLANK_DRAWER_SELECTED_ITEM, 0) != drawerItem.id);
			        
			        if (resetFragments) {
			        	getBlankBaseActivity().loadLoadingFragment();
			        }
			        
			        getBlankBaseActivity().closeDrawer();
				    
				    // Wait for the drawer to close before switching content
				    getBlankBaseActivity().getDrawerLayout().postDelayed(new Runnable() {
						public void run() {
							if (listView != null) {
								// Writing the preference here, after the delay, is what the next
								// adapter construction reads as the highlighted row.
								BlankPreferences.setInt(BLANK_DRAWER_SELECTED_ITEM, drawerItem.id);
								
								if (resetFragments) {
									getBlankBaseActivity().loadActivityFragments();
								} else {
									getBlankBaseActivity().initActivity();
								}
							}
						}
					}, 330);
		        }
			}
		});
	}
	
	private List<List<BlankDrawerItem>> getDrawerItemList() {
		if (drawerItemsList == null) {
			List<BlankDrawerItem> credits = new ArrayList<BlankDrawerItem>();
		    // Default items carry null ids, so the click handler does nothing for them.
		    credits.add(new BlankDrawerItem(null, "Credits", getString(R.string.blank_games_name), getString(R.string.blank_games_slogan)));
		    credits.add(new BlankDrawerItem(null, "Credits", "community.example/r/sportsgame", null));
		    
		    List<BlankDrawerItem> creators = new ArrayList<BlankDrawerItem>();
		    creators.add(new BlankDrawerItem(null, R.drawable.user, "Creators", "Alex Sample", null));
		    creators.add(new BlankDrawerItem(null, R.drawable.user, "Creators", "Sam Example", null));
		    
		    List<BlankDrawerItem> contact = new ArrayList<BlankDrawerItem>();
		    contact.add(new BlankDrawerItem(null, R.drawable.company, "Contact", "contact@studio.example", null));
		    contact.add(new BlankDrawerItem(null, R.drawable.twitter, "Contact", "@examplestudio", null));
		    contact.add(new BlankDrawerItem(null, R.drawable.facebook, "Contact", "https://social.example/examplestudio", null));
		    
		    drawerItemsList = new ArrayList<List<BlankDrawerItem>>();
		    drawerItemsList.add(credits);
		    drawerItemsList.add(creators);
		    drawerItemsList.add(contact);
		}
		
		return this.drawerItemsList;
	}
	
	private BlankBaseActivity getBlankBaseActivity() {
		// The host activity must be a BlankBaseActivity, or this cast throws.
		return ((BlankBaseActivity) getActivity());
	}
}
