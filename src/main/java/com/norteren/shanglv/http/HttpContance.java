/*
 * Builds request addresses from UrlManager's base address. The lazy singleton holds no state, so
 * every call reads the current base.
 */
package com.norteren.shanglv.http;

import android.content.Context;

import com.norteren.shanglv.model.UserManager;

/**
 * 接口地址
 */
public class HttpContance {
	private static HttpContance instance;

	public static HttpContance getInstance() {
		if (instance == null) {
			instance = new HttpContance();
		}
		return instance;
	}

	/**
	 * 接口地址，后面直接接 "str=..."
	 */
	public String getBaseurl(String action) {
		UrlManager urlManager = UrlManager.getInstance();
		// For action wxprepay this gives the API address plus ?action=wxprepay&userkey=<key>&,
		// ready for str= to be appended.
		return urlManager.getServeUrl() + "?action=" + action + "&userkey="
				+ urlManager.getUserKey() + "&";
	}

	/**
	 * H5页面地址：key 为页面名（Trip）或路径（/Visa/Index）
	 */
	public String getH5Url(Context context, String key) {
		UserManager userManager = new UserManager(context);
		// A key of Trip gives base + h5/Trip?siteid=...&userid=..., and /Visa/Index gives base +
		// h5/Visa/Index?..., so exactly one slash always follows h5. A null key throws.
		return UrlManager.getInstance().getBaseUrl() + "h5"
				+ (key.startsWith("/") ? key : "/" + key) + "?siteid="
				+ userManager.getSiteid() + "&userid=" + userManager.getUserid();
	}

	/**
	 * 航空公司logo
	 */
	public String getFligtImgurl(String airlineCode) {
		// An airline code of XX gives base + logo/XX.png.
		return UrlManager.getInstance().getBaseUrl() + "logo/" + airlineCode + ".png";
	}
}
