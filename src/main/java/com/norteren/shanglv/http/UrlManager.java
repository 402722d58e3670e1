/*
 * Supplies every server address and app key. init must be called with a Context before any getter,
 * because all of them read the static context. The base address is recomputed on each call, so a
 * changed system property takes effect on the next request.
 */
package com.norteren.shanglv.http;

import android.content.Context;

import com.norteren.shanglv.R;

/**
 * 服务器地址与应用的键。基础地址来自设置 server_url，系统属性 shanglv.server 可以替换它。
 */
public class UrlManager {
	private static UrlManager instance;
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static UrlManager getInstance() {
		if (instance == null) {
			instance = new UrlManager();
		}
		return instance;
	}

	private String base() {
		String url = System.getProperty("shanglv.server",
				context.getString(R.string.server_url));
		// A base of host becomes host/, so getServeUrl yields host/api and getUpdateNote yields
		// host/update.json.
		return url.endsWith("/") ? url : url + "/";
	}

	public String getBaseUrl() {
		return base();
	}

	public String getServeUrl() {
		return base() + "api";
	}

	public String getUpdateNote() {
		return base() + "update.json";
	}

	public String getPayServeUrl() {
		return base() + "pay";
	}

	/**
	 * Keys come straight from string resources and are not cached.
	 */
	public String getUserKey() {
		return context.getString(R.string.user_key);
	}

	public String getSiteKey() {
		return context.getString(R.string.site_key);
	}

	public String getOrgin() {
		return context.getString(R.string.orgin);
	}

	public String getQq_appId() {
		return context.getString(R.string.qq_app_id);
	}

	public String getQq_appKey() {
		return context.getString(R.string.qq_app_key);
	}

	public String getWx_appId() {
		return context.getString(R.string.wx_app_id);
	}
}
