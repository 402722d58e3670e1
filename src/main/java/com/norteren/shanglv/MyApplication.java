/*
 * Runs once per process to set up base URLs, read the app version and configure the image loader
 * with two display option sets. The static fields are shared by all screens.
 */
package com.norteren.shanglv;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.norteren.shanglv.http.UrlManager;
import com.norteren.shanglv.utilTool.AppInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	// 屏幕宽度（像素）
	public static int Phone_width;
	public static String appVersion;
	// 广告图片
	public static DisplayImageOptions options;
	// 酒店图片
	public static DisplayImageOptions options2;

	@Override
	public void onCreate() {
		super.onCreate();
		UrlManager.init(this);
		appVersion = new AppInfo(this).getVersion();
		// Each option set uses the same image while loading and on failure, and caches in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner1)
				.showImageOnFail(R.drawable.banner1).cacheInMemory(true)
				.build();
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.home_jiudian)
				.showImageOnFail(R.drawable.home_jiudian).cacheInMemory(true)
				.build();
		// Loads fall back to the ad options unless a call passes options2.
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(this)
						.defaultDisplayImageOptions(options).build());
	}

	public void initPhone(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Phone_width = dm.widthPixels;
	}
}
