package com.norteren.shanglv;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 客服
 */
public class ActivityServiceCenter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		((TextView) findViewById(R.id.title_tv)).setText("客服");
	}
}
