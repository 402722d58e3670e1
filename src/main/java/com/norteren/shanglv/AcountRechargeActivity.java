/*
 * Wallet screen: shows the user's balance, checks a typed amount and passes it to the
 * payment-method screen as a type-15 recharge, or opens the transaction list.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.wireless.Validation.ValifyMoney;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 商旅钱包：余额，充值（去选择支付方式，钱包充值类型15）与交易明细
 */
public class AcountRechargeActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_recharge);
		((TextView) findViewById(R.id.title_tv)).setText("商旅钱包");
		et_amount = (EditText) findViewById(R.id.et_amount);
		findViewById(R.id.back_imgbtn).setOnClickListener(this);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		findViewById(R.id.tv_trade_detail).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The balance is read on every resume, so it shows the stored amount again after returning
		// from payment or from the detail list.
		super.onResume();
		((TextView) findViewById(R.id.tv_balance)).setText(userManager.getUserAmount() + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.btn_recharge:
			// The trimmed text is validated and then sent on unchanged as a string.
			String amount = et_amount.getText().toString().trim();
			if (!new ValifyMoney().valify(amount)) {
				CustomToast.createToast().showToast(this, "请输入正确的充值金额");
				// An invalid amount stops here with a toast, and no screen opens.
				break;
			}
			Intent intent = new Intent(this, PaywaySelectActivity.class);
			intent.putExtra("paysystype", 15);
			intent.putExtra(PaywaySelectActivity.CHONGZHI_AMOUNT, amount);
			intent.putExtra("body", "商旅钱包充值");
			startActivity(intent);
			break;
		case R.id.tv_trade_detail:
			startActivity(new Intent(this, TransactionDetailActivity.class));
			break;
		}
	}
}
