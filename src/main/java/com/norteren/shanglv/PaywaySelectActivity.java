/*
 * Lets the user pick how to pay an amount passed in by intent extras: wallet, Alipay or WeChat.
 * onCreate reads the amount, body, paysystype and, for some types, orderID into fields. The click
 * handler either hands these to PayActivity for WeChat or, through pay, builds a signed server URL
 * opened in Activity_Web_Pay. Either path finishes this screen once the next one starts.
 */
package com.norteren.shanglv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.weixin.Constants;
import com.norteren.shanglv.weixin.PayActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaywaySelectActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String CHONGZHI_AMOUNT = "CHONGZHI_AMOUNT";

	private TextView top_up_amount;
	private RelativeLayout qianbao_rl,zhifubao_rl,weixin_rl;
	private String amount = "0";
	private IWXAPI api;
	/**
	 * -1 is kept when the intent carries no paysystype extra.
	 */
	private int paysystype = -1;// 在线支付的类型
	private String body = "",orderID = "";
	private View payway_line;
	private Context context;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payway);
		context = this;
		intent = getIntent();
		// init must run before the checks below, because it fills paysystype and the views they
		// hide.
		init();
		api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
		// For type 15 the wallet row and its divider are hidden, leaving only the online options.
		if(paysystype == 15){
			qianbao_rl.setVisibility(View.GONE);
			payway_line.setVisibility(View.GONE);
		}
		// For other types orderID stays the empty string, which still goes into the URL and the
		// signature.
		if(paysystype == 1 || paysystype == 2 || paysystype == 14
				|| paysystype == 13){//需要orderID
			orderID = intent.getStringExtra("orderID");
		}
	}

	private void init() {
		findViewById(R.id.back_imgbtn).setOnClickListener(this);
		if (getIntent() != null) {
			amount = getIntent().getExtras().getString(CHONGZHI_AMOUNT);
			paysystype = getIntent().getIntExtra("paysystype",-1);
			body = getIntent().getStringExtra("body");
		}
		top_up_amount = (TextView) findViewById(R.id.top_up_amount);
		top_up_amount.setText(amount + "元");
		qianbao_rl = (RelativeLayout) findViewById(R.id.qianbao_rl);
		qianbao_rl.setOnClickListener(this);
		weixin_rl = (RelativeLayout) findViewById(R.id.weixin_rl);
		weixin_rl.setOnClickListener(this);
		zhifubao_rl = (RelativeLayout) findViewById(R.id.zhifubao_rl);
		zhifubao_rl.setOnClickListener(this);
		payway_line = findViewById(R.id.payway_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.qianbao_rl:
			pay("qianbao", "商旅钱包支付");
			break;
		case R.id.weixin_rl:
			Intent intent = new Intent(context,PayActivity.class);
			intent.putExtra("amount", amount);
			intent.putExtra("body", body);
			intent.putExtra("paysystype", paysystype);
			intent.putExtra("orderID", orderID);
			// WeChat must be installed and report a support level at least this constant;
			// otherwise a toast is shown and this screen stays open.
			boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
			if (api.isWXAppInstalled()) {
				if (isPaySupported) {// 判断微信版本是否支持
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(context, "当前微信版本不支持", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zhifubao_rl:
			pay("alipay", "支付宝支付");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The sign is the MD5 of orderID, amount, userid, paysystype and siteid joined with no
	 * separators. For example, with orderID "", amount "100" and paysystype -1 it hashes "100" +
	 * userid + "-1" + siteid. type becomes defaulttype, and title is the heading of the web
	 * screen.
	 */
	private void pay(String type,String title){
		String userid = userManager.getUserid();
		String siteid = userManager.getSiteid();
		String sign = CommonFunc.MD5(orderID + amount + userid + paysystype + siteid);
		String payUrl = serverResourcesManager.getPayServeUrl();
		String url = payUrl + "?orderID=" + orderID + "&amount=" + amount + "&userid=" + userid + "&paysystype=" + paysystype
				+ "&siteid=" + siteid + "&sign=" +sign + "&defaulttype=" + type;
		Intent intent = new Intent(context, Activity_Web_Pay.class);
		intent.putExtra("zhifu_url", url);
		intent.putExtra("activity_title", title);
		startActivity(intent);
		finish();
	}
}
