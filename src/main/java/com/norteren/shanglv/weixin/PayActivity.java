/*
 * Asks the server for a WeChat prepay order as soon as the activity is created, hands the reply to
 * the WeChat SDK as a PayReq, and finishes. The reply and the finish both go through handler, so
 * the screen stays open only while the prepay call runs.
 */
package com.norteren.shanglv.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.BaseActivity;
import com.norteren.shanglv.data.WxPrepayData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：向服务器取预支付单（wxprepay，extras orderID、amount、body、paysystype），再经微信SDK发出支付请求
 */
public class PayActivity extends BaseActivity {
	private static final int PREPAY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An ordered JSONObject keeps keys in insertion order, so str, which is both signed and
		// sent, always has the same key order.
		JSONObject json = new JSONObject(true);
		json.put("userid", userManager.getUserid());
		json.put("orderID", getIntent().getStringExtra("orderID"));
		json.put("amount", getIntent().getStringExtra("amount"));
		json.put("body", getIntent().getStringExtra("body"));
		// A missing paysystype extra is sent as -1.
		json.put("paysystype", String.valueOf(getIntent().getIntExtra("paysystype", -1)));
		String str = json.toJSONString();
		String url = HttpContance.getInstance().getBaseurl("wxprepay") + "str=" + str + "&sign="
				+ userManager.getSign("wxprepay", str);
		// HttpResults percent-encodes the raw JSON in the address later; method 1 makes this a
		// GET.
		new HttpResults(this, handler, true, "正在获取支付订单...").getData(url, 1, new WxPrepayData(), null, PREPAY);
	}

	/**
	 * The handler is created with the activity, before onCreate runs, on the main thread's looper,
	 * so it already exists when onCreate passes it on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != PREPAY) {
				return;
			}
			WxPrepayData data = (WxPrepayData) msg.obj;
			// On failure, msg holds the server's text. HttpResults only delivers non-null data
			// here.
			if (!data.isSuccess()) {
				CustomToast.createToast().showToast(PayActivity.this, data.getD().getMsg());
			} else if (!send(data.getD())) {
				CustomToast.createToast().showToast(PayActivity.this, "无法打开微信支付");
			}
			finish();
		}
	};

	/** 用预支付单发出支付请求，微信收下了时返回true */
	private boolean send(WxPrepayData.Prepay prepay) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		// The app is registered with the same APP_ID before the request is sent.
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = prepay.getPartnerid();
		req.prepayId = prepay.getPrepayid();
		req.nonceStr = prepay.getNoncestr();
		req.timeStamp = prepay.getTimestamp();
		req.packageValue = prepay.getPackageValue();
		req.sign = prepay.getSign();
		// sendReq reports whether the request was handed to WeChat, not whether the payment
		// succeeded.
		return api.sendReq(req);
	}
}
