package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): see UMSsoHandler.
 */
public class UMQQSsoHandler extends QZoneSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey);
	}

	public void setTitle(String title) {
	}
}
