package com.norteren.shanglv;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 分销商
 */
public class ActivityClientManage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		((TextView) findViewById(R.id.title_tv)).setText("分销商");
	}
}
