package com.norteren.shanglv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.adapter.InlandFlightInfoListAdapter;
import com.norteren.shanglv.data.InlandOrderDetailPsginfo;
import com.norteren.shanglv.data.OrderDetail;
import com.norteren.shanglv.data.OrderDetailData;
import com.norteren.shanglv.data.OrderDetailInfo;
import com.norteren.shanglv.defindview.InnerListView;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 国内机票订单详情：订单号、状态、PNR、金额、航班与乘客
 */
public class InlandOrderDetailActivity extends BaseActivity {
	private static final int ORDER_DETAIL = 1;
	private InlandFlightInfoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_order_detail);
		((TextView) findViewById(R.id.title_tv)).setText("订单详情");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new InlandFlightInfoListAdapter(this);
		((InnerListView) findViewById(R.id.lv_flight_info)).setAdapter(adapter);
		String str = "{\"orderID\":\"" + getIntent().getStringExtra("ORDERRECEIPT")
				+ "\",\"siteid\":\"" + getUserManager().getSiteid() + "\"}";
		String url = HttpContance.getInstance().getBaseurl("flightorderdetail") + "str=" + str
				+ "&sign=" + getUserManager().getSign("flightorderdetail", str);
		new HttpResults(this, handler, true, "正在查询订单，请稍候...").getData(url, 1,
				new OrderDetailData(), null, ORDER_DETAIL);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != ORDER_DETAIL) {
				return;
			}
			OrderDetailData data = (OrderDetailData) msg.obj;
			if (!data.isSuccess()) {
				CustomToast.createToast().showToast(InlandOrderDetailActivity.this, data.getD().getMsg());
				return;
			}
			OrderDetail detail = data.getD();
			OrderDetailInfo order = detail.getOrders();
			((TextView) findViewById(R.id.tv_order_no)).setText(order.getOrderID());
			((TextView) findViewById(R.id.tv_order_status)).setText(order.getStatus());
			((TextView) findViewById(R.id.tv_pnr)).setText(order.getPNR());
			((TextView) findViewById(R.id.tv_amount)).setText("￥" + order.getAmount());
			((TextView) findViewById(R.id.tv_order_date)).setText(order.getOrderDate());
			adapter.updateData(detail.getFlights());
			LinearLayout ll_passenger = (LinearLayout) findViewById(R.id.ll_passenger);
			ll_passenger.removeAllViews();
			if (detail.getPsginfo() != null) {
				for (InlandOrderDetailPsginfo psg : detail.getPsginfo()) {
					TextView row = (TextView) View.inflate(InlandOrderDetailActivity.this,
							R.layout.item_inland_orderdetail_psg, null);
					row.setText(psg.getPsgName() + "  " + psg.getCardNo());
					ll_passenger.addView(row);
				}
			}
		}
	};
}
