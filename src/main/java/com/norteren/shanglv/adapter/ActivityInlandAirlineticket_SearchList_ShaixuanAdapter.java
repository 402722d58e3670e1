/*
 * Shows a pickable list of airline filter options. The given flights are copied into an internal
 * list, and a "no limit" entry with an empty value is placed at index 0. One index is selected at
 * a time: setSelectedId stores it and refreshes the list, and getCompanyName reads the name at
 * that index. Row 0 gets the title color and the others gray, and only the selected row shows its
 * check image.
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
import com.norteren.shanglv.been.InlandAirlineTicketFlight;

import java.util.ArrayList;
import java.util.List;

public class ActivityInlandAirlineticket_SearchList_ShaixuanAdapter extends
		BaseAdapter {

	private List<InlandAirlineTicketFlight> list = new ArrayList<InlandAirlineTicketFlight>();
	private Context context;
	private LayoutInflater inflater;
	private ViewHolder viewHolder = null;
	/**
	 * Defaults to 0, the no-limit entry, so getCompanyName returns that entry until a choice is
	 * made.
	 */
	private int selected = 0;

	public ActivityInlandAirlineticket_SearchList_ShaixuanAdapter(
			Context context,
			List<InlandAirlineTicketFlight> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Copying means later changes to the caller's list do not reach this adapter.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			this.list.add(list.get(i));
		}
		InlandAirlineTicketFlight inlandAirlineTicketFlight = new InlandAirlineTicketFlight();
		inlandAirlineTicketFlight.setValue("");
		inlandAirlineTicketFlight.setName("不限");
		// Inserting at 0 shifts every flight down by one, so the caller's index i appears at
		// position i + 1.
		this.list.add(0, inlandAirlineTicketFlight);
	}
	public void setSelectedId(int selected){
		this.selected = selected;
		this.notifyDataSetChanged();
	}
	public String getCompanyName(){
		return list.get(selected).getName();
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
				convertView = inflater.inflate(R.layout.item_inlandticket_shaixuan_flightcompany, null);
				viewHolder.companyName = (TextView) convertView
						.findViewById(R.id.companyname_tv);
				viewHolder.company_image = (ImageView) convertView
						.findViewById(R.id.company_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if(position == 0){
				viewHolder.companyName.setTextColor(context.getResources().getColor(R.color.main_title_color));
			}else{
				viewHolder.companyName.setTextColor(context.getResources().getColor(R.color.gray_333333));
			}
			
			viewHolder.companyName.setText(""
					+ list.get(position).getName());
			// Hidden first so that a recycled row from the previously selected position does not
			// keep its check image.
			viewHolder.company_image.setVisibility(View.GONE);
			if (position == selected) {
				viewHolder.company_image.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView companyName;
		private ImageView company_image;
	}
}
