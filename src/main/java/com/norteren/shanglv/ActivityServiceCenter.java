/*
 * Shows the server's ServiceCenter H5 page in a WebView, loaded through Activity_Web.load, with
 * the back button hidden.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norteren.shanglv.http.HttpContance;

/**
 * 客服：服务器的客服中心H5页面（底部栏的一页，没有返回）
 */
public class ActivityServiceCenter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title_tv)).setText("客服中心");
		findViewById(R.id.back_imgbtn).setVisibility(View.GONE);
		Activity_Web.load((WebView) findViewById(R.id.web_view),
				HttpContance.getInstance().getH5Url(this, "ServiceCenter"));
	}
}
