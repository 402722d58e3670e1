/*
 * Shows a web page under a title bar whose text comes from the "title" extra and whose back button
 * finishes the activity. The address in the "url" extra is opened through load, which the ad and
 * pay screens call as well.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页：标题栏（返回、标题 title）与加载 url 的网页
 */
public class Activity_Web extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load((WebView) findViewById(R.id.web_view), getIntent().getStringExtra("url"));
	}

	/**
	 * 在网页控件中打开H5页面，页面内的链接也在其中打开
	 */
	static void load(WebView webView, String url) {
		// JavaScript is turned on before loading so that H5 pages which build or act through
		// scripts work.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links the page follows inside this WebView rather than
		// handing them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
