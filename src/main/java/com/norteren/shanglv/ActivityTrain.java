package com.norteren.shanglv;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 火车票
 */
public class ActivityTrain extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		((TextView) findViewById(R.id.title_tv)).setText("火车票");
	}
}
