/*
 * Full-screen ad page: only a WebView, with no title bar or back button, loading the "url" extra.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 广告网页：只有加载 url 的网页
 */
public class Activity_Web_Frame extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_frame);
		// Shares Activity_Web.load, so the same JavaScript and in-view link rules apply here.
		Activity_Web.load((WebView) findViewById(R.id.web_view), getIntent().getStringExtra("url"));
	}
}
