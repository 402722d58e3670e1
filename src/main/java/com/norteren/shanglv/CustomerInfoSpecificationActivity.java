/*
 * Static help page explaining how to fill in passenger names, with a fixed title and a back
 * button.
 */
package com.norteren.shanglv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 姓名填写说明：国际机票乘客的英文（拼音）姓名怎样填写
 */
public class CustomerInfoSpecificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info_specification);
		((TextView) findViewById(R.id.title_tv)).setText("姓名填写说明");
		// Extends Activity rather than BaseActivity, so no user data is loaded here.
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
