/*
 * Login form. An empty name or password is rejected with a toast; otherwise a background thread
 * sends an encoded userlogin request and hands the raw reply to the handler on the main thread. On
 * code 0000 the handler stores the name, password and user data, marks the user as logged in,
 * broadcasts to the home and mine screens, and closes. Any other code shows the server's message.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.NetAndJson.UserData;
import com.norteren.shanglv.been.UserLogin;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.Data;
import com.norteren.shanglv.utilTool.ToolUtil;

import java.util.Random;

import org.json.JSONObject;

/**
 * 登录：userlogin 与 MainActivity.queryUserInfo 相同，用户名和密码取输入的内容
 */
public class Activity_Login extends BaseActivity implements View.OnClickListener {
	private EditText username_et, password_et;
	/**
	 * Saved at the click so the thread and the handler both use the values that were submitted.
	 */
	private String userName, userPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.title_tv)).setText("登录");
		username_et = (EditText) findViewById(R.id.username_et);
		password_et = (EditText) findViewById(R.id.password_et);
		// 退出登录后用户名仍保存着，留作下次登录
		username_et.setText(userManager.getUserName());
		findViewById(R.id.back_imgbtn).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_imgbtn) {
			finish();
			return;
		}
		// The input is not trimmed, so spaces count as input and are sent.
		userName = username_et.getText().toString();
		userPass = password_et.getText().toString();
		if (userName.length() == 0) {
			CustomToast.createToast().showToast(this, "请输入用户名");
		} else if (userPass.length() == 0) {
			CustomToast.createToast().showToast(this, "请输入密码");
		} else {
			login();
		}
	}

	/**
	 * 登录请求，在子线程中发送，返回交给handler
	 */
	private void login() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserLogin userLogin = new UserLogin();
				// Name and password are encoded with ToolUtil.encode before serialisation.
				userLogin.setUname(ToolUtil.encode(userName));
				userLogin.setUpwd(ToolUtil.encode(userPass));
				userLogin.setVersion(MyApplication.appVersion);
				userLogin.setAppname("android");
				String str = JSON.toJSONString(userLogin);
				// randomnum is a fresh value from 0 to 999 on each request.
				String param = "action=userlogin&userkey=" + userKey + "&str=" + str
						+ "&sign=" + userManager.getSign("userlogin", str)
						+ "&randomnum=" + new Random().nextInt(1000);
				// The network call stays off the main thread, and its result is handed over by
				// message.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String reply = (String) msg.obj;
			// A null or empty reply ends here with no message shown.
			if (reply == null || reply.length() == 0) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(reply);
				// Any code other than "0000" counts as failure and shows the msg from d.
				if ("0000".equals(jsonObject.getString("c"))) {
					UserData user = JSON.parseObject(jsonObject.getString("d"), UserData.class);
					userManager.setUserName(userName);
					userManager.setUserPass(userPass);
					userManager.setLoginSuccessful(user);
					userManager.setUserLoginState(true);
					sendBroadcast(new Intent(Data.HomeRroadCast).putExtra("data", "longinCompletep"));
					sendBroadcast(new Intent(Data.MineRroadCast));
					finish();
				} else {
					CustomToast.createToast().showToast(Activity_Login.this,
							jsonObject.getJSONObject("d").getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
