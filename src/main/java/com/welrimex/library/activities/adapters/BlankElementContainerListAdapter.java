/*
 * An ArrayAdapter that draws each BlankElementContainer as a horizontal row of equal-width
 * TextViews, one per text, built entirely in code.
 */
package com.welrimex.library.activities.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrimex.library.activities.adapters.objects.BlankElementContainer;

import java.util.List;

/**
 * One column a text; a row without object is a header, drawn in bold.
 */
public class BlankElementContainerListAdapter extends ArrayAdapter<BlankElementContainer> {

	public BlankElementContainerListAdapter(Context context, List<BlankElementContainer> list) {
		// The layout resource is 0 because getView builds every view itself and never inflates
		// one.
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlankElementContainer elementContainer = getItem(position);
		// convertView is not reused, so every call builds new views.
		LinearLayout row = new LinearLayout(getContext());
		for (String text : elementContainer.texts) {
			TextView textView = new TextView(getContext());
			textView.setText(text);
			textView.setTypeface(null, elementContainer.object == null ? Typeface.BOLD : Typeface.NORMAL);
			// Width 0 with weight 1 splits the row evenly, so a row of 10 texts gives each text a
			// tenth of the width.
			row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
