package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): the share platforms the app
 * names.
 */
public enum SHARE_MEDIA {
	/**
	 * Umeng's enum has more platforms than these.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, SMS, EMAIL
}
