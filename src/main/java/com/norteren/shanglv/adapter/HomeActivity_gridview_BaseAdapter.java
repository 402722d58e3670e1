/*
 * Grid adapter that puts each cell's image resource and name into an item_home_grid view, reusing
 * recycled views.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.HomeGridCell;

import java.util.ArrayList;

/**
 * 首页九宫格
 */
public class HomeActivity_gridview_BaseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HomeGridCell> cells;

	public HomeActivity_gridview_BaseAdapter(Context context, ArrayList<HomeGridCell> cells) {
		this.context = context;
		this.cells = cells;
	}

	/**
	 * Stores the caller's list itself, not a copy, so the caller's later changes appear at the
	 * next redraw.
	 */
	public void Refresh(ArrayList<HomeGridCell> cells) {
		this.cells = cells;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// cells must not be null, or every call here throws.
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to reuse; both the image and the text are set again
		// every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
		}
		HomeGridCell cell = cells.get(position);
		((ImageView) convertView.findViewById(R.id.home_grid_iv)).setImageResource(cell.getImgRes());
		((TextView) convertView.findViewById(R.id.home_grid_tv)).setText(cell.getName());
		return convertView;
	}
}
