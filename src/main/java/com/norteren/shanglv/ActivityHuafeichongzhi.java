/*
 * Phone top-up. The number defaults to the user's stored phone, both fields are checked on submit,
 * and a signed phoneorder request creates the order. When the handler gets the order id, it opens
 * the payment-method screen as type 14 with the amount saved at submit, then closes this form.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.wireless.Validation.ValifyMoney;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.data.PhoneOrderData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 话费充值：手机号码与金额，提交后生成未付款的充值订单（phoneorder）并去选择支付方式
 */
public class ActivityHuafeichongzhi extends BaseActivity implements View.OnClickListener {
	private static final int PHONE_ORDER = 1;
	private EditText et_phone, et_amount;
	/**
	 * Saved at the click so the handler, which runs after the reply arrives, can pass the same
	 * amount to payment.
	 */
	private String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huafeichongzhi);
		((TextView) findViewById(R.id.title_tv)).setText("话费充值");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_amount = (EditText) findViewById(R.id.et_amount);
		et_phone.setText(userManager.getUserPhone());
		findViewById(R.id.back_imgbtn).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_imgbtn) {
			finish();
			return;
		}
		String phone = et_phone.getText().toString().trim();
		amount = et_amount.getText().toString().trim();
		// The phone is checked before the amount, so only the first failing field is reported.
		if (!CommonFunc.isMobileNO(phone)) {
			CustomToast.createToast().showToast(this, "请输入正确的手机号码");
		} else if (!new ValifyMoney().valify(amount)) {
			CustomToast.createToast().showToast(this, "请输入正确的充值金额");
		} else {
			// fastjson's ordered JSONObject keeps keys in insertion order, so the serialised
			// string keeps a fixed key order, and that same string is both sent and signed.
			JSONObject json = new JSONObject(true);
			json.put("userid", userManager.getUserid());
			json.put("phone", phone);
			json.put("amount", amount);
			String str = json.toJSONString();
			String url = HttpContance.getInstance().getBaseurl("phoneorder") + "str=" + str + "&sign="
					+ userManager.getSign("phoneorder", str);
			new HttpResults(this, handler, true, "正在提交订单...").getData(url, 1, new PhoneOrderData(), null,
					PHONE_ORDER);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages other than the order reply are ignored.
			if (msg.what != PHONE_ORDER) {
				return;
			}
			PhoneOrderData data = (PhoneOrderData) msg.obj;
			if (!data.isSuccess()) {
				CustomToast.createToast().showToast(ActivityHuafeichongzhi.this, data.getD().getMsg());
				return;
			}
			// 与订单列表中未付款的话费订单相同的支付参数
			Intent intent = new Intent(ActivityHuafeichongzhi.this, PaywaySelectActivity.class);
			intent.putExtra("orderID", data.getD().getOrderid());
			intent.putExtra("paysystype", 14);
			intent.putExtra("body", "话费充值");
			intent.putExtra(PaywaySelectActivity.CHONGZHI_AMOUNT, amount);
			startActivity(intent);
			// Closing the form means pressing back on the payment screen does not return to it.
			finish();
		}
	};
}
