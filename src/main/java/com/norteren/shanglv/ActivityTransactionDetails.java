/*
 * Shows one transaction passed as the serializable Details extra: id, time, type, amount and
 * balance (each with a yuan suffix), and remark. The extra must be present, because its getters
 * are called directly.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.been.TransationDetailData;

/**
 * 交易详情：一条交易记录（Details）的各项
 */
public class ActivityTransactionDetails extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_details);
		((TextView) findViewById(R.id.title_tv)).setText("交易详情");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TransationDetailData data = (TransationDetailData) getIntent().getSerializableExtra("Details");
		((TextView) findViewById(R.id.tv_tradeid)).setText(data.getTradeid());
		((TextView) findViewById(R.id.tv_tradetime)).setText(data.getTradetime());
		((TextView) findViewById(R.id.tv_tradetype)).setText(data.getTradetype());
		((TextView) findViewById(R.id.tv_amount)).setText(data.getAmount() + "元");
		((TextView) findViewById(R.id.tv_balance)).setText(data.getBalance() + "元");
		((TextView) findViewById(R.id.tv_remark)).setText(data.getRemark());
	}
}
