/*
 * Base screen that, on creation, builds a UserManager and caches its URL manager and user key for
 * subclasses. It also offers a jump back to the home screen and dimming of the window while a
 * popup is open.
 */
package com.norteren.shanglv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.norteren.shanglv.http.UrlManager;
import com.norteren.shanglv.model.UserManager;
import com.norteren.shanglv.utilTool.AppFlag;

public class BaseActivity extends Activity {
	protected UserManager userManager;
	protected String userKey;
	protected UrlManager serverResourcesManager;

	/**
	 * Subclasses must call super.onCreate before touching userManager, serverResourcesManager or
	 * userKey, because they are null until this runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = new UserManager(this);
		serverResourcesManager = userManager.getServerResourcesManager();
		// userKey is read once here; if the key changes later, this screen keeps the old value
		// until it is created again.
		userKey = userManager.getUserKey();
	}

	public UserManager getUserManager() {
		return userManager;
	}

	/**
	 * 回到首页
	 */
	public void returnMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes the screens above an existing MainActivity, and SINGLE_TOP hands it
		// the intent instead of building a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// The tab is switched only once a radio group has been registered, since changeTab is not
		// called without one.
		if (AppFlag.getRadioGroup() != null) {
			AppFlag.changeTab(1);
		}
		finish();
	}

	/**
	 * 弹出窗口时窗口变暗
	 */
	public void setWindowTranslucent() {
		setWindowAlpha(0.5f);
	}

	public void setWindowLight() {
		setWindowAlpha(1f);
	}

	/**
	 * Window attributes are read, changed and written back; only the setAttributes call makes the
	 * new alpha take effect.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
}
