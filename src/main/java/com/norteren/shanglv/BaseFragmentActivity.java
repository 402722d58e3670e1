/*
 * Same setup as BaseActivity, on the support FragmentActivity so that screens can use
 * getSupportFragmentManager. It builds a UserManager on create and can jump back to the home
 * screen. It has no window-dimming helpers and no getUserManager.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norteren.shanglv.http.UrlManager;
import com.norteren.shanglv.model.UserManager;
import com.norteren.shanglv.utilTool.AppFlag;

/**
 * BaseActivity 的成员，基于 support 库的 FragmentActivity（需要 getSupportFragmentManager 的页面用）
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Filled in onCreate and null before it, as are userKey and serverResourcesManager.
	 */
	protected UserManager userManager;
	protected String userKey;
	protected UrlManager serverResourcesManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = new UserManager(this);
		serverResourcesManager = userManager.getServerResourcesManager();
		userKey = userManager.getUserKey();
	}

	/**
	 * 回到首页
	 */
	public void returnMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// Brings an existing MainActivity to the front and clears the screens above it rather than
		// stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// Guards changeTab so it runs only when a radio group is registered, then finishes this
		// screen.
		if (AppFlag.getRadioGroup() != null) {
			AppFlag.changeTab(1);
		}
		finish();
	}
}
