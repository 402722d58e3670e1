/*
 * Loads one international ticket order and fills the detail layout, with one row per flight
 * segment and one per passenger. onCreate gives queryOrder in the base class the layout, the
 * action name and an empty InternationalOrderDetailData, and the reply arrives in showOrder.
 * addRow inflates a passenger-row layout as a TextView and appends it, and it is used for both
 * segments and passengers.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.InternationalOrderDetail;
import com.norteren.shanglv.data.InternationalOrderDetailData;
import com.norteren.shanglv.data.InternationalTicketFlightDetailsData;
import com.norteren.shanglv.data.InternationnalOrderPsgData;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 国际机票订单详情：订单号、状态、金额、行程、各航段与乘客（extra ORDERRECEIPT 为订单号）
 */
public class InternationalOrderDetailActivity extends OrderDetailBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryOrder(R.layout.activity_international_order_detail, "intflightorderdetail",
				new InternationalOrderDetailData());
	}

	private void addRow(LinearLayout parent, String text) {
		TextView row = (TextView) View.inflate(this, R.layout.item_inland_orderdetail_psg, null);
		row.setText(text);
		parent.addView(row);
	}

	@Override
	protected void showOrder(BaseData data) {
		// getD is read before the success check because a failed reply carries its message in the
		// same object.
		InternationalOrderDetail order = ((InternationalOrderDetailData) data).getD();
		if (!data.isSuccess()) {
			CustomToast.createToast().showToast(this, order.getMsg());
			return;
		}
		setText(R.id.tv_order_no, order.getOrderid());
		setText(R.id.tv_order_status, order.getStatus());
		setText(R.id.tv_amount, "￥" + order.getAmount());
		setText(R.id.tv_order_date, order.getOrderdate());
		setText(R.id.tv_city, order.getStartcityname() + "-" + order.getTocityname() + "  " + order.getFlighttype()
				+ "  " + order.getCabin());
		LinearLayout ll_flight = (LinearLayout) findViewById(R.id.ll_flight);
		// Clearing the containers first keeps rows from doubling if showOrder runs again.
		ll_flight.removeAllViews();
		for (InternationalTicketFlightDetailsData f : order.getFlights()) {
			addRow(ll_flight, f.getAirlineName() + " " + f.getFlightNo() + "\n" + f.getDepartDate() + " "
					+ f.getdCityName() + f.getdPortName() + " - " + f.getArrivelDate() + " " + f.getaCityName()
					+ f.getaPortName());
		}
		LinearLayout ll_passenger = (LinearLayout) findViewById(R.id.ll_passenger);
		ll_passenger.removeAllViews();
		for (InternationnalOrderPsgData psg : order.getPassengers()) {
			String ticket = TextUtils.isEmpty(psg.getTicketNo()) ? "" : "  票号" + psg.getTicketNo();
			// An insurance value of "0" adds nothing; any other value, for example "2", adds
			// 航意险2份. The ticket part is empty when there is no ticket number.
			addRow(ll_passenger, psg.getCustomName() + "  " + psg.getCardType() + psg.getCusCardNo() + ticket
					+ ("0".equals(psg.getInsurance()) ? "" : "  航意险" + psg.getInsurance() + "份"));
		}
	}
}
