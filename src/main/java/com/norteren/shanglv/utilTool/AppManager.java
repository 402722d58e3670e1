/*
 * Keeps every Activity passed to addActivity in one static stack, so AppExit can finish them all
 * at once and then empty the stack.
 */
package com.norteren.shanglv.utilTool;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用中打开的Activity，退出时一并关闭
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 退出应用程序：关闭所有Activity
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			// Activities already finishing are skipped, so finish is not called on them twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
