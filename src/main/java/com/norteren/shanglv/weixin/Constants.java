/*
 * APP_ID is read once, when the class loads, so UrlManager.init must already have run by then.
 */
package com.norteren.shanglv.weixin;

import com.norteren.shanglv.http.UrlManager;

/**
 * 微信支付的常量：应用在微信的 APP_ID（设置 wx_app_id）
 */
public class Constants {
	public static final String APP_ID = UrlManager.getInstance().getWx_appId();
}
