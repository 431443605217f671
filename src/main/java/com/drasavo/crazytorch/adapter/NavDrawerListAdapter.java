/*
 * Supplies the drawer ListView with one row per entry of the list given to the constructor.
 * getView reuses the recycled row when the ListView passes one, otherwise inflates
 * drawer_list_item, and then binds the item at that position.
 */
package com.drasavo.crazytorch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavo.crazytorch.R;
import com.drasavo.crazytorch.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Fills drawer_list_item's icon, title and counter for each NavDrawerItem. Header rows are shown in
 * bold, and the counter only where the item asks for it.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so later changes to the caller's list show up here; getCount and getItem
	 * read it on every call.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays stable only as long as the list keeps its
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the three views, so inflation happens only for a new row;
		// passing false leaves attaching the row to the ListView.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, parent, false);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		NavDrawerItem item = navDrawerItems.get(position);
		imgIcon.setImageResource(item.getIcon());
		txtTitle.setText(item.getTitle());
		txtTitle.setTypeface(null, item.isHeader() ? Typeface.BOLD : Typeface.NORMAL);

		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's counter.
		if (item.getCounterVisibility()) {
			txtCount.setText(item.getCount());
			txtCount.setVisibility(View.VISIBLE);
		} else {
			txtCount.setVisibility(View.GONE);
		}

		return convertView;
	}
}
