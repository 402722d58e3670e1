/*
 * Shows one train ticket order. The request goes through the base class with action
 * trainorderdetail, and showOrder fills the text views and adds one row per passenger.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.InlandOrderDetailPsginfo;
import com.norteren.shanglv.data.TrainOrderData;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 火车票订单详情：订单号、状态、车次、车站与时间、金额、乘客
 */
public class TrainOrderDetailActivity extends OrderDetailBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryOrder(R.layout.activity_train_order_detail, "trainorderdetail", new TrainOrderData());
	}

	@Override
	protected void showOrder(BaseData data) {
		// getD is read before the success check because a failed reply carries its message in the
		// same object.
		TrainOrderData.TrainOrder order = ((TrainOrderData) data).getD();
		if (!data.isSuccess()) {
			CustomToast.createToast().showToast(this, order.getMsg());
			return;
		}
		setText(R.id.tv_order_no, order.getOrderID());
		setText(R.id.tv_order_status, order.getStatus());
		setText(R.id.tv_train_no, order.getTrainNo());
		setText(R.id.tv_start_station, order.getSCity());
		setText(R.id.tv_end_station, order.getECity());
		// The start shows date and time, while the end shows only ETime.
		setText(R.id.tv_start_time, order.getSDate() + " " + order.getSTime());
		setText(R.id.tv_end_time, order.getETime());
		setText(R.id.tv_amount, "￥" + order.getAmount());
		setText(R.id.tv_order_date, order.getOrderdate());
		LinearLayout ll_passenger = (LinearLayout) findViewById(R.id.ll_passenger);
		// Cleared first so a repeated call doesn't duplicate passenger rows.
		ll_passenger.removeAllViews();
		for (InlandOrderDetailPsginfo psg : order.getPassengers()) {
			// Each row is a TextView inflated from the passenger-row layout, showing the name and
			// card number.
			TextView row = (TextView) View.inflate(this, R.layout.item_inland_orderdetail_psg, null);
			row.setText(psg.getPsgName() + "  " + psg.getCardNo());
			ll_passenger.addView(row);
		}
	}
}
