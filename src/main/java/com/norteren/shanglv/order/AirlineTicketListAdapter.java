/*
 * List adapter for flight-ticket orders. It keeps its own copy of the order list and inflates one
 * row per order, caching views in a ViewHolder stored in the row's tag. It fills in the order
 * fields and shows change and refund buttons only for issued tickets. Those buttons open the
 * change or refund screen with the order id; the pay and cancel handlers do nothing.
 */
package com.norteren.shanglv.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.ActivityInlandAirlineticketRefund;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.InlandChangeActivity;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.OrderList_AirlineTicket;

import java.util.ArrayList;
import java.util.List;

public class AirlineTicketListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderList_AirlineTicket> data;
	/**
	 * This holds the holder of the row currently being bound and is overwritten on every getView,
	 * which hideState relies on, so hideState must run only after it has been assigned.
	 */
	private ViewHolder viewHolder = null;
	private Context context;
	/**
	 * Overwritten for each row bound; it only carries the status between lines inside one getView
	 * call.
	 */
	private String state = "";
	
	public AirlineTicketListAdapter(Context context, List<OrderList_AirlineTicket> lists) {
		this.inflater = LayoutInflater.from(context);
		// The adapter copies the caller's list here, and a null list leaves it empty.
		this.data = new ArrayList<OrderList_AirlineTicket>();
		if (lists!=null) {
			data.addAll(lists);
		}
		this.context = context;
	}
	
	/**
	 * A null list is ignored and the current rows stay as they are.
	 */
	public void refreshListView(List<OrderList_AirlineTicket> lists) {
		if (lists!=null) {
			data.clear();
			data.addAll(lists);
			notifyDataSetChanged();
		}
	}
	
	public void refreshData(List<OrderList_AirlineTicket> lists){
		// Unlike refreshListView, this adopts the caller's list object itself, so later changes
		// the caller makes show up here. The list must not be null, because getCount calls size on
		// it.
		data= lists;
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
		// The row position doubles as the id, so ids are not stable across refreshes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_orderlist_airlineticket, null);
				viewHolder.orderId_tv = (TextView) convertView.findViewById(R.id.orderId_tv);
				viewHolder.startCity_tv = (TextView) convertView.findViewById(R.id.startCity_tv);
				viewHolder.endCity_tv = (TextView) convertView.findViewById(R.id.endCity_tv);
				viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
				viewHolder.startoff_date_tv = (TextView) convertView.findViewById(R.id.startoff_date_tv);
				viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
				//操作按钮
				viewHolder.pay_tv = (TextView) convertView.findViewById(R.id.pay_tv);
				viewHolder.cancle_tv = (TextView) convertView.findViewById(R.id.cancle_tv);
				viewHolder.change_tv = (TextView) convertView.findViewById(R.id.change_tv);
				viewHolder.refund_tv = (TextView) convertView.findViewById(R.id.refund_tv);
				viewHolder.view_line = convertView.findViewById(R.id.view_line);
				// The tag stores the holder so recycled rows skip findViewById.
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows keep the visibility from the order they showed before, so every button
			// and the divider are reset to GONE before this row's status decides what to show.
			hideState();
			// New listeners are attached on each bind so they capture this row's position rather
			// than the recycled row's old one.
			viewHolder.pay_tv.setOnClickListener(new MyClick(position,"支付"));
			viewHolder.cancle_tv.setOnClickListener(new MyClick(position,"取消"));
			viewHolder.change_tv.setOnClickListener(new MyClick(position,"改签"));
			viewHolder.refund_tv.setOnClickListener(new MyClick(position,"退票"));
			
			viewHolder.orderId_tv.setText(data.get(position).getOrderID());
			String startOffDate = data.get(position).getStartOffDate();
			// A value with a space is treated as date plus time and trimmed to the date part by
			// DateUtil.getDate; other values are shown unchanged.
			if(startOffDate.contains(" ")){
				viewHolder.startoff_date_tv.setText(DateUtil.getDate(startOffDate));
			}else{
				viewHolder.startoff_date_tv.setText(startOffDate);
			}
			state = data.get(position).getOrderStatus();
			viewHolder.startCity_tv.setText(data.get(position).getStartCity());
			viewHolder.endCity_tv.setText(" - "+data.get(position).getEndCity());
			viewHolder.price_tv.setText("￥"+data.get(position).getAmount());
			viewHolder.state_tv.setText(state);

			//根据状态显示按钮
			if ("新订单".equals(state)||"已受理".equals(state)) {
				viewHolder.view_line.setVisibility(View.GONE);
			}else if ("已出票".equals(state)) {
				viewHolder.change_tv.setVisibility(View.VISIBLE);
				viewHolder.refund_tv.setVisibility(View.VISIBLE);
				viewHolder.view_line.setVisibility(View.VISIBLE);
			}else if ("已取消".equals(state)) {
				viewHolder.view_line.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while binding is printed, and the row is returned as far as it was
			// filled.
			e.printStackTrace();
		}
		return convertView;
	}
	
	private void hideState(){
		viewHolder.pay_tv.setVisibility(View.GONE);
		viewHolder.cancle_tv.setVisibility(View.GONE);
		viewHolder.change_tv.setVisibility(View.GONE);
		viewHolder.refund_tv.setVisibility(View.GONE);
		viewHolder.view_line.setVisibility(View.GONE);
		
	}
	
	/**
	 * One listener per button, keyed by its label; the label picks the action and the stored
	 * position picks the order.
	 */
	private class MyClick implements View.OnClickListener{

		private int id=0;
		private String name="";
		public MyClick(int position,String name){
			this.id = position;
			this.name = name;
		}
		@Override
		public void onClick(View v) {
			// 支付、取消无操作
			if (name.equals("支付")) {
			}else if (name.equals("取消")) {
			}else if (name.equals("改签")) {
				Intent intent_change = new Intent(context,InlandChangeActivity.class);
				// The order is looked up at click time, so the stored position indexes whatever
				// list the adapter holds when the click happens.
				intent_change.putExtra("orderid", data.get(id).getOrderID());
				context.startActivity(intent_change);
			}else if (name.equals("退票")) {
				Intent intent_Refund = new Intent(context,ActivityInlandAirlineticketRefund.class);
				intent_Refund.putExtra("orderid", data.get(id).getOrderID());
				context.startActivity(intent_Refund);
			}
			
		}
		
	}
	
	/**
	 * Static so it holds no reference to the adapter; the fields are the row's views as found once
	 * at inflate time.
	 */
	static class ViewHolder{
		private TextView orderId_tv;     //订单号
		private TextView startCity_tv;    //始发城市
		private TextView endCity_tv;    //到达城市
		private TextView price_tv;    //价格
		private TextView startoff_date_tv;   //起飞日期
		private TextView state_tv;  //状态
		private TextView pay_tv;  //支付按钮
		private TextView cancle_tv;  //取消
		private TextView change_tv;  //改签
		private TextView refund_tv;  //退票
		View view_line;
		
		
		
	}

}
