/*
 * Hotel order detail screen. The base class loads the layout, queries hotelorderdetail and passes
 * the parsed HotelOrderData to showOrder, which fills the fields or shows the server's message.
 */
package com.norteren.shanglv;

import android.os.Bundle;

import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.HotelOrderData;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 酒店订单详情：订单号、状态、酒店、房型、入离日期、入住人、金额
 */
public class ActivityHotelOrderDetail extends OrderDetailBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryOrder(R.layout.activity_hotel_order_detail, "hotelorderdetail", new HotelOrderData());
	}

	@Override
	protected void showOrder(BaseData data) {
		// The payload is read before the success check because a failed reply carries its message
		// there too.
		HotelOrderData.HotelOrder order = ((HotelOrderData) data).getD();
		if (!data.isSuccess()) {
			CustomToast.createToast().showToast(this, order.getMsg());
			return;
		}
		setText(R.id.tv_order_no, order.getOrderID());
		setText(R.id.tv_order_status, order.getOrderStatus());
		setText(R.id.tv_hotel_name, order.getHotelName());
		setText(R.id.tv_room_name, order.getRoomName());
		setText(R.id.tv_in_date, order.getInDate());
		setText(R.id.tv_out_date, order.getOutDate());
		setText(R.id.tv_guest, order.getGuest());
		// The server's amount is shown with a yuan sign in front.
		setText(R.id.tv_amount, "￥" + order.getOrderAmount());
		setText(R.id.tv_order_date, order.getOrderdate());
	}
}
