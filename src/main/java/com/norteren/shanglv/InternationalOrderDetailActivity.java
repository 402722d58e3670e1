package com.norteren.shanglv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.data.InternationalOrderDetail;
import com.norteren.shanglv.data.InternationalOrderDetailData;
import com.norteren.shanglv.data.InternationalTicketFlightDetailsData;
import com.norteren.shanglv.data.InternationnalOrderPsgData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 国际机票订单详情：订单号、状态、金额、行程、各航段与乘客（extra ORDERRECEIPT 为订单号）
 */
public class InternationalOrderDetailActivity extends BaseActivity {
	private static final int ORDER_DETAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_order_detail);
		((TextView) findViewById(R.id.title_tv)).setText("订单详情");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String str = "{\"orderid\":\"" + getIntent().getStringExtra("ORDERRECEIPT") + "\",\"userid\":\""
				+ getUserManager().getUserid() + "\"}";
		String url = HttpContance.getInstance().getBaseurl("intflightorderdetail") + "str=" + str + "&sign="
				+ getUserManager().getSign("intflightorderdetail", str);
		new HttpResults(this, handler, true, "正在查询订单，请稍候...").getData(url, 1,
				new InternationalOrderDetailData(), null, ORDER_DETAIL);
	}

	private void addRow(LinearLayout parent, String text) {
		TextView row = (TextView) View.inflate(this, R.layout.item_inland_orderdetail_psg, null);
		row.setText(text);
		parent.addView(row);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != ORDER_DETAIL) {
				return;
			}
			InternationalOrderDetailData data = (InternationalOrderDetailData) msg.obj;
			InternationalOrderDetail order = data.getD();
			if (!data.isSuccess()) {
				CustomToast.createToast().showToast(InternationalOrderDetailActivity.this, order.getMsg());
				return;
			}
			((TextView) findViewById(R.id.tv_order_no)).setText(order.getOrderid());
			((TextView) findViewById(R.id.tv_order_status)).setText(order.getStatus());
			((TextView) findViewById(R.id.tv_amount)).setText("￥" + order.getAmount());
			((TextView) findViewById(R.id.tv_order_date)).setText(order.getOrderdate());
			((TextView) findViewById(R.id.tv_city)).setText(order.getStartcityname() + "-" + order.getTocityname()
					+ "  " + order.getFlighttype() + "  " + order.getCabin());
			LinearLayout ll_flight = (LinearLayout) findViewById(R.id.ll_flight);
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
				addRow(ll_passenger, psg.getCustomName() + "  " + psg.getCardType() + psg.getCusCardNo() + ticket
						+ ("0".equals(psg.getInsurance()) ? "" : "  航意险" + psg.getInsurance() + "份"));
			}
		}
	};
}
