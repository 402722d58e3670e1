/*
 * Shows the confirmation screen for a submitted international order, filling in the order number,
 * amount and a start–end city route marked one-way or round-trip, all read from the launching
 * Intent. The view-detail button opens the detail screen for the order ID and closes this one.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class InternationalOrderSuccessActivity extends BaseActivity{
	private String orderID,totalPrice;
	@ViewInject(R.id.tv_order_number)
	private TextView tv_order_number;
	@ViewInject(R.id.tv_order_money)
	private TextView tv_order_money;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	public final int GET_ORDER_DETAIL=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_order_success);
		// Injection must follow setContentView and precede init, because init writes to the
		// injected TextViews.
		ViewUtils.inject(this);
		init();
	}
	@OnClick({R.id.btn_check_order_detail,R.id.iv_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_order_detail:
			Intent intent = new Intent(InternationalOrderSuccessActivity.this,InternationalOrderDetailActivity.class);
			// The detail screen receives the order ID under the key "ORDERRECEIPT", not "orderID".
			intent.putExtra("ORDERRECEIPT", orderID);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}
	private void init() {
		tv_title.setText("提交成功");
		orderID = getIntent().getStringExtra("orderID");
		tv_order_number.setText("订单号:" + orderID);
		// The caller must supply this extra, since it is dereferenced below without a null check.
		InternationnalInActivitiesData data = (InternationnalInActivitiesData) getIntent().getSerializableExtra(
				"InternationnalInActivitiesData");
		String goStartCtity = data.getGoStartCtity();
		String goEndCtity = data.getGoEndCity();
		SingleOrDouble siSingleOrDouble = data.getSingleOrDouble();
		// Any value other than singleWay, including null, gets the round-trip label.
		if (siSingleOrDouble == SingleOrDouble.singleWay){
			tv_city.setText((goStartCtity + "-" + goEndCtity) + "  单程");
		}else{
			tv_city.setText(goStartCtity+"-"+goEndCtity+"  往返");
		}
		
		totalPrice = getIntent().getStringExtra("totalPrice");
		tv_order_money.setText("订单金额:￥"+totalPrice);
	}
}
