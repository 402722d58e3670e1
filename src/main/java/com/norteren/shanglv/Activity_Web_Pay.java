/*
 * Payment page that reuses the plain web layout. It reads its title from "activity_title" and its
 * address from "zhifu_url", and the loaded page does the paying.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 支付页面：标题 activity_title，网页打开支付地址 zhifu_url（由服务器的支付页面完成支付）
 */
public class Activity_Web_Pay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as Activity_Web, so the same title_tv, back_imgbtn and web_view ids are
		// looked up below.
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("activity_title"));
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra keys differ from Activity_Web's "title" and "url", so callers must put these
		// two names on the intent.
		Activity_Web.load((WebView) findViewById(R.id.web_view), getIntent().getStringExtra("zhifu_url"));
	}
}
