/*
 * Lists the fare policies on the booking page, one row per PolicyBeen, numbering them from 1 and
 * showing rate, time windows, sale price and remark. Rows reuse inflated views through a holder
 * kept in the view's tag. Any exception while binding is printed, and the view is still returned,
 * possibly only partly filled.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.PolicyBeen;

import java.util.List;

/**
 * 机票预订页面的选择政策adapter
 * 
 * 
 */
public class ActivityInlandAirlineticketBookingZhengceAdapter extends
		BaseAdapter {
	private List<PolicyBeen> list;
	/**
	 * Holds the holder of the row currently being bound and is overwritten on every getView call,
	 * so it is not per-row state.
	 */
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater;
	private Context context;

	public ActivityInlandAirlineticketBookingZhengceAdapter(Context context,
			List<PolicyBeen> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_policy_expandable, null);
				viewHolder.policy_name_tv = (TextView) convertView
						.findViewById(R.id.policy_name_tv);
				viewHolder.fandian_tv = (TextView) convertView
						.findViewById(R.id.fandian_tv);
				viewHolder.time_section_tv = (TextView) convertView
						.findViewById(R.id.time_section_tv);
				viewHolder.price_tv = (TextView) convertView
						.findViewById(R.id.price_tv);
				viewHolder.shuoming_tv = (TextView) convertView
						.findViewById(R.id.shuoming_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The label is 1-based: position 0 shows as policy 1.
			viewHolder.policy_name_tv.setText("政策" + (position + 1));
			viewHolder.fandian_tv.setText(list.get(position).getUserrate()
					+ "%");
			// Each comma becomes a line break and all spaces are removed, so "08:00-12:00,
			// 14:00-18:00" shows as two lines.
			viewHolder.time_section_tv.setText(list.get(position).getWtime()
					.replace(",", "\r\n").replace(" ", ""));// 此处只是时间段
			viewHolder.price_tv.setText("￥" + list.get(position).getSale());
			viewHolder.shuoming_tv.setText(list.get(position).getRemark());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		private TextView policy_name_tv;
		private TextView fandian_tv;
		private TextView time_section_tv;
		private TextView price_tv;
		private TextView shuoming_tv;
	}
}
