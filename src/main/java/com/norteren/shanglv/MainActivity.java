/*
 * Main tabbed shell of the app. onCreate registers the activity, starts push and analytics, builds
 * four tabs, warns when there is no network, checks for updates and refreshes the saved login in
 * the background. initView must run before the update check and the login query, because it
 * creates userManager, which both use. The login request runs on a worker thread that stores the
 * raw reply in loginReturnJson and then posts a message; handler parses the reply on the main
 * thread and updates the login state. The bottom radio buttons switch tabs through AppFlag, and
 * the order tab is gated on the saved login flag.
 */
package com.norteren.shanglv;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.NetAndJson.UserData;
import com.norteren.shanglv.Update.UpdateManager;
import com.norteren.shanglv.been.UserLogin;
import com.norteren.shanglv.model.UserManager;
import com.norteren.shanglv.utilTool.AppFlag;
import com.norteren.shanglv.utilTool.AppManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private UserManager userManager;
	private RadioGroup radio_group;
	private RadioButton radio_home, radio_kefu, radio_order, radio_mine;
	private TabHost tabHost;
	private Context context;

	/**
	 * Raw reply of the last login query; the worker thread writes it before posting message 1, and
	 * handler reads it when that message arrives.
	 */
	private String loginReturnJson = "";
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All start-up steps sit in one try block, so an exception is only printed and every step
		// after it, such as the update check or the login query, is skipped.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			context = this;
			sp = getSharedPreferences(SPkeys.SPNAME.getString(), MODE_PRIVATE);
			AppManager.getAppManager().addActivity(this);
			MyApplication myApplication = (MyApplication) getApplicationContext();
			myApplication.initPhone(this);
			PushAgent mPushAgent = PushAgent.getInstance(context);
			mPushAgent.enable();
			PushAgent.getInstance(context).onAppStart();
			MobclickAgent.updateOnlineConfig(context);
			initView();
			MainActivity.showNetCannotUse(context);
			// 检查更新
			UpdateManager manager = new UpdateManager(this, userManager
					.getServerResourcesManager().getUpdateNote());
			manager.checkForUpdates(false);
			queryUserInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		userManager = new UserManager(this);
		radio_group = (RadioGroup) findViewById(R.id.group);
		radio_home = (RadioButton) findViewById(R.id.radioButton1);
		radio_kefu = (RadioButton) findViewById(R.id.radioButton2);
		radio_order = (RadioButton) findViewById(R.id.radioButton3);
		radio_mine = (RadioButton) findViewById(R.id.radioButton4);
		tabHost = getTabHost();
		// Tabs are added in the order HOME, ORDER, KEFU, WODE; the numbers passed to
		// AppFlag.changeTab are resolved by AppFlag against this tab host and radio group.
		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("HOME").setIndicator("HOME");
		tabSpec1.setContent(new Intent(this, HomeActivity.class));
		tabHost.addTab(tabSpec1);
		TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("ORDER").setIndicator("ORDER");
		tabSpec2.setContent(new Intent(this, OrderActivity.class));
		tabHost.addTab(tabSpec2);
		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("KEFU").setIndicator("KEFU");
		tabSpec3.setContent(new Intent(this, ActivityServiceCenter.class));
		tabHost.addTab(tabSpec3);
		TabHost.TabSpec tabSpec4 = tabHost.newTabSpec("WODE").setIndicator("WODE");
		tabSpec4.setContent(new Intent(this, MineActivity.class));
		tabHost.addTab(tabSpec4);

		radio_group.setOnCheckedChangeListener(this);
		// AppFlag must hold both views before any changeTab call, including the ones from
		// onCheckedChanged.
		AppFlag.setRadioGroup(radio_group);
		AppFlag.setTabHost(tabHost);
		// The shell starts on 首页.
		AppFlag.tagId = 1;
	}

	/**
	 * 查询用户信息
	 */
	private void queryUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 查询用户信息
					UserLogin userLogin = new UserLogin();
					// The credentials come from userManager already encoded; the request body is
					// this object serialized to JSON.
					userLogin.setUname(userManager.getEncodeUserName());
					userLogin.setUpwd(userManager.getEncodeUserPass());
					userLogin.setVersion(MyApplication.appVersion);
					userLogin.setAppname("android");
					String str = JSON.toJSONString(userLogin);
					// The sign is the MD5 of the user key, the action name "userlogin" and the
					// JSON string joined in that order; a random number from 0 to 999 is appended
					// to the query.
					String sign = CommonFunc.MD5(userManager.getUserKey()
							+ "userlogin" + str);
					String param = "action=userlogin&userkey="
							+ userManager.getUserKey() + "&str=" + str
							+ "&sign=" + sign + "&randomnum="
							+ new Random().nextInt(1000);
					loginReturnJson = HttpUtilsOld.getJsonContent(userManager
							.getServerResourcesManager().getServeUrl(), param);
					// The message is sent only after the reply is stored; if the request throws,
					// no message is posted and the login state stays as it was.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may update
	 * userManager.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null or empty reply is ignored, which keeps the previous login state.
				if (loginReturnJson == null || loginReturnJson.length() == 0) {
					return;
				}
				JSONTokener jsonParser = new JSONTokener(loginReturnJson);
				try {
					JSONObject jsonObject = (JSONObject) jsonParser
							.nextValue();
					String state = jsonObject.getString("c");
					// On code "0000", field "d" is parsed into UserData and saved as a successful
					// login with the state set true; "1111" marks the login failed with the state
					// set false; any other code changes nothing.
					if ("0000".equals(state)) {
						String content = jsonObject.getString("d");
						UserData user = JSON.parseObject(content, UserData.class);
						userManager.setLoginSuccessful(user);
						userManager.setUserLoginState(true);
					} else if ("1111".equals(state)) {
						userManager.setLoginFailed();
						userManager.setUserLoginState(false);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioButton1:
			AppFlag.changeTab(1);
			break;
		case R.id.radioButton2:
			AppFlag.changeTab(2);
			break;
		case R.id.radioButton3:

			// The order tab opens only when the saved login flag is true; otherwise the login
			// screen starts, the tab is not switched and the bar goes back to the current tab.
			final boolean login = sp.getBoolean(SPkeys.loginState.getString(),
					false);
			if (!login) {
				startActivity(new Intent(context, Activity_Login.class));
				AppFlag.changeTab(AppFlag.tagId);
			} else {
				AppFlag.changeTab(3);
			}

			break;
		case R.id.radioButton4:
			AppFlag.changeTab(4);
			break;
		}
	}

	/**
	 * 网络状态的判断
	 */
	public static void showNetCannotUse(Context context) {
		// The dialog is built only when HttpUtilsOld.checkNet reports no connection; the method is
		// static and takes any context, so it needs no MainActivity instance.
		if (!HttpUtilsOld.checkNet(context)) {
			final CustomerAlertDialog cad = new CustomerAlertDialog(context,
					true);
			cad.setTitle("无法连接网路，请检查网络设置！");
			cad.setPositiveButton("知道了", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					cad.dismiss();
				}

			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so Umeng analytics can time this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
