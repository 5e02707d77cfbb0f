/*
 * Renders each drawer entry as a row with an optional icon, an id, a title and a secondary text,
 * and marks the row whose id equals the selection saved in preferences. The selection is read once
 * when the adapter is built, so a new adapter is needed to show a changed selection. Rows are
 * recycled through a holder kept in the view's tag, so every field and colour is set again on each
 * bind.
 */
package com.welrimex.library.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrimex.library.R;
import com.welrimex.library.activities.adapters.objects.BlankDrawerItem;
import com.welrimex.library.activities.fragments.BlankFragmentDrawer;
import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.commons.BlankPreferences;

import java.util.List;

public class BlankDrawerItemListAdapter extends ArrayAdapter<BlankDrawerItem> {
	private List<BlankDrawerItem> list = null;
	private Context context;
	private int layoutId;
	private int selectedColor;
	/**
	 * Id of the highlighted row, read from preferences under the drawer's key and defaulting to 0
	 * when nothing is stored.
	 */
	private Integer selectedItem;

	public BlankDrawerItemListAdapter(Context context, List<BlankDrawerItem> list, Integer selectedColor) {
		super(context, R.layout.blank_drawer_item, list);

		this.context = context;
		this.layoutId = R.layout.blank_drawer_item;
		this.list = list;
		this.selectedColor = selectedColor;
		this.selectedItem = BlankPreferences.getInt(BlankFragmentDrawer.BLANK_DRAWER_SELECTED_ITEM, 0);
	}
	
	public BlankDrawerItemListAdapter(Context context, List<BlankDrawerItem> list) {
		// Uses the normal background as the selected colour, so selected rows differ only by text
		// colour.
		this(context, list, R.color.app_drawer_background);
	}

	@Override
	public BlankDrawerItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ItemHolder itemHolder = null;

		if (row == null) {
			// The context must be an Activity, because the cast throws otherwise.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutId, parent, false);

			itemHolder = new ItemHolder();
			itemHolder.imageViewIcon = row.findViewById(R.id.blankDrawerItemImageViewIcon);
			itemHolder.textViewId = row.findViewById(R.id.blankDrawerItemTextViewId);
			itemHolder.textViewTitle = row.findViewById(R.id.blankDrawerItemTextViewTitle);
			itemHolder.textViewText = row.findViewById(R.id.blankDrawerItemTextViewText);

			// Storing the holder lets recycled rows skip the findViewById lookups.
			row.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) row.getTag();
		}

		BlankDrawerItem obj = list.get(position);

		// Visibility is set in both branches because a recycled row may still be hidden or visible
		// from the item it showed before.
		if (obj.icon != null) {
			itemHolder.imageViewIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), obj.icon, null));
			itemHolder.imageViewIcon.setVisibility(View.VISIBLE);
		} else {
			itemHolder.imageViewIcon.setVisibility(View.GONE);
		}
		
		itemHolder.textViewId.setText(BlankObj.toString(obj.id));
		itemHolder.textViewTitle.setText(obj.title);
		
		if (obj.text != null) {
			itemHolder.textViewText.setText(obj.text);
		} else {
			// Clearing the text stops a recycled row from showing the previous item's text.
			itemHolder.textViewText.setText("");
		}
		
		// Items with a null id are never highlighted; comparing intValue avoids Integer identity
		// comparison, so a stored 3 matches an item id of 3.
		if (obj.id != null && selectedItem.intValue() == obj.id.intValue()) {
			itemHolder.textViewTitle.setTextColor(context.getResources().getColor(R.color.app_drawer_text_selected));
			itemHolder.textViewText.setTextColor(context.getResources().getColor(R.color.app_drawer_text_selected));
			
			row.setBackgroundResource(selectedColor);
		} else {
			itemHolder.textViewTitle.setTextColor(context.getResources().getColor(R.color.app_drawer_text));
			itemHolder.textViewText.setTextColor(context.getResources().getColor(R.color.app_drawer_text));
			
			// Resetting the background removes any highlight left on a recycled row.
			row.setBackgroundResource(R.color.app_drawer_background);
		}

		return row;
	}

	private static class ItemHolder {
		public TextView textViewId;
		public ImageView imageViewIcon;
		public TextView textViewTitle;
		public TextView textViewText;
	}
}
