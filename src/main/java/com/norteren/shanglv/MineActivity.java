/*
 * Shows the account page: the user block with name, phone, e-mail and balance when logged in, or
 * only the login button otherwise. showUser reads everything from userManager. It runs on resume,
 * on any broadcast with the MineRroadCast action, and after logout. Logout clears the login state
 * and sends HomeRroadCast with data "outlogin".
 */
package com.norteren.shanglv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.utilTool.Data;

/**
 * 我的：已登录时显示用户信息与退出登录，未登录时显示登录按钮
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
	private View user_ll, login_btn;
	private TextView username_tv, phone_tv, email_tv, amount_tv;

	// 登录成功后刷新
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUser();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		user_ll = findViewById(R.id.user_ll);
		login_btn = findViewById(R.id.login_btn);
		username_tv = (TextView) findViewById(R.id.username_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		amount_tv = (TextView) findViewById(R.id.amount_tv);
		login_btn.setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(receiver, new IntentFilter(Data.MineRroadCast));
	}

	@Override
	protected void onResume() {
		super.onResume();
		showUser();
	}

	private void showUser() {
		boolean login = userManager.getLoginState();
		user_ll.setVisibility(login ? View.VISIBLE : View.GONE);
		login_btn.setVisibility(login ? View.GONE : View.VISIBLE);
		// The texts are filled even when logged out; user_ll hides them then.
		username_tv.setText("用户名：" + userManager.getUserName());
		phone_tv.setText("手机：" + userManager.getUserPhone());
		email_tv.setText("邮箱：" + userManager.getUserEmail());
		amount_tv.setText("余额：" + userManager.getUserAmount() + "元");
	}

	@Override
	public void onClick(View v) {
		// Only login_btn and logout_btn have this listener, so any other click here is a logout.
		if (v.getId() == R.id.login_btn) {
			startActivity(new Intent(this, Activity_Login.class));
		} else {
			// 退出登录
			userManager.setOutLogin();
			// The state is cleared before the broadcast and the redraw, so both see the user as
			// logged out.
			userManager.setUserLoginState(false);
			sendBroadcast(new Intent(Data.HomeRroadCast).putExtra("data", "outlogin"));
			showUser();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
