/*
 * Flattens several adapters into one list, with each section taking a block of its row count plus
 * one. The first position of each block is the header, and locate maps a flat position back to a
 * section and row. Headers and rows are two view types, and headers are disabled.
 */
package com.welrimex.library.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrimex.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each section's header, drawn in the given colour and not clickable, before its rows.
 */
public class BlankSeparatedListAdapter extends BaseAdapter {

	private final Context context;
	private final Integer colorId;
	/**
	 * headers and sections are parallel lists that addSection keeps aligned, so index i in one
	 * matches index i in the other.
	 */
	private final List<String> headers = new ArrayList<String>();
	private final List<Adapter> sections = new ArrayList<Adapter>();

	public BlankSeparatedListAdapter(Context context, Integer colorId) {
		this.context = context;
		this.colorId = colorId;
	}

	public void addSection(Adapter adapter, String header) {
		headers.add(header);
		sections.add(adapter);
	}

	/**
	 * The section of the position and the row within it, -1 for its header.
	 */
	private int[] locate(int position) {
		int section = 0;
		// Whole blocks are skipped until the position falls inside one. For example, with sections
		// of 3 and 2 rows, position 5 skips 4 and leaves 1 in section 1, giving row 0, while
		// position 4 gives section 1's header. A position past the last block makes sections.get
		// throw.
		while (position > sections.get(section).getCount()) {
			position -= sections.get(section).getCount() + 1;
			++section;
		}
		return new int[] {section, position - 1};
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections) {
			// The extra one counts the section's header.
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] location = locate(position);
		return (location[1] < 0 ? headers.get(location[0]) : sections.get(location[0]).getItem(location[1]));
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the flat position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Because the two types are separate, the convertView passed for a header is always an
		// earlier header view, which keeps the TextView cast valid.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (locate(position)[1] < 0 ? 0 : 1);
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for headers makes them unclickable. areAllItemsEnabled returns false so
		// that ListView consults this method.
		return locate(position)[1] >= 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] location = locate(position);
		if (location[1] >= 0) {
			// Rows are drawn by their own section adapter, using the row index within that
			// section.
			return sections.get(location[0]).getView(location[1], convertView, parent);
		}
		TextView header = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.blank_drawer_header, parent, false));
		header.setText(headers.get(location[0]));
		// colorId is a colour resource id, resolved on every header draw.
		header.setTextColor(context.getResources().getColor(colorId));
		return header;
	}
}
