/*
 * List adapter for hotel orders. It copies the given order list, binds the id, check-in date,
 * hotel, room and amount into cached row views, and colors the status text by looking it up in
 * four fixed status-word lists.
 */
package com.norteren.shanglv.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.OrderHotelBeen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderHotelBeen> data;
	private ViewHolder viewHolder = null;
	private Context context;
	//需补款  暂不能出票 不能出票  改签  不能出票(退款中) 不能出票(已退款) 不能取消 充值失败 未付款
	private List<String> red = Arrays.asList("需补款  暂不能出票 不能出票  改签  不能出票(退款中) 不能出票(已退款) 不能取消 充值失败 未付款".split(" +"));
	//确认提交 后续支付 新订单  出票成功  退款成功 已受理  已入住  已确认 待入住 待出票 草稿单 充值成功 部分成功
	private List<String> green = Arrays.asList("确认提交 后续支付 新订单  出票成功  退款成功 已受理  已入住  已确认 待入住 待出票 草稿单 充值成功 部分成功".split(" +"));
	//出票中 退款中 取消中 已离店 待处理 待处理 已撤单 充值中
	private List<String> blue = Arrays.asList("出票中 退款中 取消中 已离店 待处理 待处理 已撤单 充值中".split(" +"));
	//已取消 退票  已退款
	private List<String> gray = Arrays.asList("已取消 退票  已退款".split(" +"));
	
	public HotelListAdapter(Context context, List<OrderHotelBeen> lists) {
		this.inflater = LayoutInflater.from(context);
		this.data = new ArrayList<OrderHotelBeen>();
		if (lists!=null) {
			data.addAll(lists);
		}
		this.context = context;
	}
	
	/**
	 * A null list is ignored and the current rows stay as they are.
	 */
	public void refresh(List<OrderHotelBeen> lists) {
		if (lists!=null) {
			data.clear();
			data.addAll(lists);
			notifyDataSetChanged();
		}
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_orderlist_hotel, null);
				viewHolder = new ViewHolder();
				viewHolder.orderId_tv = (TextView) convertView.findViewById(R.id.orderId_tv);
				viewHolder.hotel_name_tv = (TextView) convertView.findViewById(R.id.hotel_name_tv);
				viewHolder.bed_tv = (TextView) convertView.findViewById(R.id.bed_tv);
				viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
				viewHolder.ruzhu_date_tv = (TextView) convertView.findViewById(R.id.ruzhu_date_tv);
				viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
				// The holder rides in the tag, so recycled rows reuse the views they found when
				// first inflated.
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
	
			viewHolder.orderId_tv.setText(data.get(position).getOrderID());
			viewHolder.ruzhu_date_tv.setText(data.get(position).getInDate());
			viewHolder.hotel_name_tv.setText(data.get(position).getHotelName());
			viewHolder.bed_tv.setText(data.get(position).getRoomName());
			viewHolder.price_tv.setText("￥"+data.get(position).getOrderAmount());
			// The status is shown as raw text, and the same string drives the color chosen below.
			viewHolder.state_tv.setText(data.get(position).getOrderStatus());
			
			// The lists are checked in the order red, green, blue, gray, and the first match wins.
			// Any status in none of them falls back to state_blue, the same color as the blue
			// list.
			if (red.contains(data.get(position).getOrderStatus())) {
				viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.red));
			}else if(green.contains(data.get(position).getOrderStatus())) {
				viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.green));
			}else if(blue.contains(data.get(position).getOrderStatus())) {
				viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
			}else if (gray.contains(data.get(position).getOrderStatus())){
				viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.gray));
			}else{
				viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
			}
		} catch (Exception e) {
			// A failure while binding is printed, and the row is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}
	
	class ViewHolder{
		private TextView orderId_tv;     //订单号
		private TextView hotel_name_tv;  //酒店名称
		private TextView bed_tv;         //房型
		private TextView price_tv;    //价格
		private TextView ruzhu_date_tv;   //入住日期
		private TextView state_tv;  //状态
		
	}

}
