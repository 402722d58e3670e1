/*
 * A list adapter that shows one text row per string, with a marker image visible only on the row
 * at the selected position. The constructor copies the given strings and takes the starting
 * position. showCurrentSeat moves the marker and asks the list to redraw. getView inflates a row
 * only when none is recycled, and looks its two views up again on every call.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;

import java.util.ArrayList;

/**
 * 选择座位等级
 *
 */
public class SelectInternationalSeatAdapter extends BaseAdapter {

	private Context context;
	// 当前点击的位置
	private int currentSelected;
	// 显示的数据
	private ArrayList<String> data;
	
	/**
	 * 构造方法
	 * 
	 * @param context  上下文
	 * @param currentSelected 当前选择的位置
	 * @param data 显示的数据
	 */
	public SelectInternationalSeatAdapter(Context context, int currentSelected ,
			ArrayList<String> data) {

		this.context = context;
		this.currentSelected = currentSelected;
		if (data != null) {
			// The rows use a new list, so later changes to the caller's list do not change what is
			// shown.
			this.data = new ArrayList<String>();
			this.data.clear();
			this.data.addAll(data);
		}
	}

	/**
	 * 显示当前选中的项
	 * */
	public void showCurrentSeat(int currentselected) {
		// There is no range check; a value outside 0 to count-1 shows no marker on any row.
		currentSelected = currentselected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_international_ticket_seat_select, null);
		}

		TextView tv_seat_type = (TextView) convertView
				.findViewById(R.id.tv_seat_type);
		ImageView iv_current_selected = (ImageView) convertView
				.findViewById(R.id.iv_current_selected);

		// Both branches are needed because a recycled row keeps the visibility it had for its
		// previous position.
		if (position == currentSelected) {
			iv_current_selected.setVisibility(View.VISIBLE);
		} else {
			iv_current_selected.setVisibility(View.GONE);
		}

		tv_seat_type.setText(data.get(position));
		return convertView;
	}
}
