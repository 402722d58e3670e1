/*
 * Sets up the social share panel for one piece of content and opens it. The constructor stores the
 * activity, the share service, the title, the link and the image address, and takes the QQ app id
 * and key from UrlManager's shared instance. addCustomPlatforms registers the handlers, lists
 * eight platforms, sets the text and image, and then shows the panel. The handlers read shareURL,
 * so it must already be set when that method runs.
 */
package com.norteren.shanglv.utilTool;

import android.app.Activity;

import com.norteren.shanglv.http.UrlManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 友盟分享 自定义、继承 都可以
 * 
 * 
 */
public class UmengShare {

	private Activity context = null;
	private UMSocialService mController = null;
	private String title = "";
	private String shareURL = "";
	private String imageURL = "";
	private UrlManager serverResourcesManager;

	public UmengShare(Activity context, UMSocialService mController,
			String title, String shareURL, String imageURL) {
		this.context = context;
		this.mController = mController;
		this.title = title;
		this.shareURL = shareURL;
		this.imageURL = imageURL;
		serverResourcesManager = UrlManager.getInstance();
	}

	public UMSocialService getmController() {
		return mController;
	}

	/**
	 * 友盟分享
	 */
	public void addCustomPlatforms() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		addWXPlatform();
		addQQQZonePlatform();
		addSMS();
		addEmail();
		// 支持微信、微信朋友圈、QQ、Qzone、新浪微博、腾讯微博、短信和邮件
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS,
				SHARE_MEDIA.EMAIL);
		// The text is the title, a space, then the link. Title "Sale" with link "a.com/x" gives
		// "Sale a.com/x".
		mController.setShareContent(title + " " + shareURL);// 分享内容
		mController.setShareMedia(new UMImage(context, imageURL));// iconURL
		// This comes last, after the content and media are set, so the panel shares them.
		mController.openShare(context, false);// false 不显示平台编辑页面，true 显示

	}

	private void addWXPlatform() {
	}

	private void addQQQZonePlatform() {
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP
		// kEY.

		String appId = serverResourcesManager.getQq_appId();
		String appKey = serverResourcesManager.getQq_appKey();
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		qqSsoHandler.setTitle("云商城");
		qqSsoHandler.setTargetUrl("http://" + shareURL);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId,
				appKey);
		// 设置QZone分享内容的target url
		qZoneSsoHandler.setTargetUrl("http://" + shareURL);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addSMS() {
		// add SMS 在umeng后台设置分享的内容
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.setTargetUrl(shareURL);
		smsHandler.addToSocialSDK();
	}

	private void addEmail() {
		// add Email 在umeng后台设置分享的内容
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}
}
