/*
 * Lists five order categories and opens the shared order list screen for the one tapped. It passes
 * that category's action, and the tapped label as the title.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.order.ActivityOrderList;

/**
 * 订单：五类订单，各打开它的订单列表
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * ids and actions are parallel: the view at index i opens the list with actions[i], so the two
	 * arrays must change together.
	 */
	private int[] ids = { R.id.flight_order_tv, R.id.intflight_order_tv, R.id.train_order_tv, R.id.hotel_order_tv,
			R.id.phone_order_tv };
	private String[] actions = { ActivityOrderList.FLIGHT_ORDERLIST, ActivityOrderList.INTFLIGHT_ORDERLIST,
			ActivityOrderList.TRAIN_ORDERLIST, ActivityOrderList.HOTEL_ORDERLIST, ActivityOrderList.PHONE_ORDERLIST };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ids.length; i++) {
			if (v.getId() == ids[i]) {
				Intent intent = new Intent(this, ActivityOrderList.class);
				intent.putExtra(ActivityOrderList.ACTION_TOKENNAME, actions[i]);
				// The tapped view must be a TextView, since its text becomes the list title.
				intent.putExtra(ActivityOrderList.TITLE_TOKENNAME, ((TextView) v).getText().toString());
				startActivity(intent);
			}
		}
	}
}
