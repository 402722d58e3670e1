package com.norteren.shanglv;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 酒店
 */
public class ActivityHotel extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		((TextView) findViewById(R.id.title_tv)).setText("酒店");
	}
}
