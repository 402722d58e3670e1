/*
 * Domestic flight order detail. The base class is asked to query "flightorderdetail" into an
 * OrderDetailData with this layout, and showOrder fills the order fields, the flight list adapter
 * and one text row per passenger from the result.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.adapter.InlandFlightInfoListAdapter;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.InlandOrderDetailPsginfo;
import com.norteren.shanglv.data.OrderDetail;
import com.norteren.shanglv.data.OrderDetailData;
import com.norteren.shanglv.data.OrderDetailInfo;
import com.norteren.shanglv.defindview.InnerListView;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 国内机票订单详情：订单号、状态、PNR、金额、航班与乘客
 */
public class InlandOrderDetailActivity extends OrderDetailBaseActivity {
	private InlandFlightInfoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryOrder(R.layout.activity_inland_order_detail, "flightorderdetail", new OrderDetailData());
		// showOrder sends flights to this adapter, so it has to exist before a result is shown.
		adapter = new InlandFlightInfoListAdapter(this);
		((InnerListView) findViewById(R.id.lv_flight_info)).setAdapter(adapter);
	}

	@Override
	protected void showOrder(BaseData data) {
		// The detail object is read before the success check because the failure message also
		// comes from it.
		OrderDetail detail = ((OrderDetailData) data).getD();
		// On failure only a toast is shown, and the fields keep whatever they held before.
		if (!data.isSuccess()) {
			CustomToast.createToast().showToast(this, detail.getMsg());
			return;
		}
		OrderDetailInfo order = detail.getOrders();
		setText(R.id.tv_order_no, order.getOrderID());
		setText(R.id.tv_order_status, order.getStatus());
		setText(R.id.tv_pnr, order.getPNR());
		// The amount is shown with a ￥ prefix and no formatting of its own.
		setText(R.id.tv_amount, "￥" + order.getAmount());
		setText(R.id.tv_order_date, order.getOrderDate());
		adapter.updateData(detail.getFlights());
		LinearLayout ll_passenger = (LinearLayout) findViewById(R.id.ll_passenger);
		// Clearing first means a repeated showOrder replaces the passenger rows instead of adding
		// a second set.
		ll_passenger.removeAllViews();
		if (detail.getPsginfo() != null) {
			for (InlandOrderDetailPsginfo psg : detail.getPsginfo()) {
				TextView row = (TextView) View.inflate(this, R.layout.item_inland_orderdetail_psg, null);
				// Each row shows the passenger name and card number separated by two spaces.
				row.setText(psg.getPsgName() + "  " + psg.getCardNo());
				ll_passenger.addView(row);
			}
		}
	}
}
