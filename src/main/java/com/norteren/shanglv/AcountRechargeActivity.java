package com.norteren.shanglv;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 商旅钱包
 */
public class AcountRechargeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		((TextView) findViewById(R.id.title_tv)).setText("商旅钱包");
	}
}
