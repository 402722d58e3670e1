package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): the members the app calls.
 * openShare opens the system share chooser with the share content as plain text; the chooser
 * lists the apps that can take it, so the handlers, platforms and image are not used, and no
 * Umeng server is reached.
 */
public class UMSocialService {
	private final Config config = new Config();
	private String shareContent;

	public Config getConfig() {
		return config;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMImage shareMedia) {
	}

	public void openShare(Activity activity, boolean showEditPage) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, "分享"));
	}

	/** The share settings. */
	public static class Config {

		public void setSsoHandler(UMSsoHandler handler) {
		}

		public void setPlatforms(SHARE_MEDIA... medias) {
		}
	}
}
