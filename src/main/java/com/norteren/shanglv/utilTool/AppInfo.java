/*
 * Reads this app's own version name from the PackageManager; an empty string means the lookup
 * failed.
 */
package com.norteren.shanglv.utilTool;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
	private Context context;

	public AppInfo(Context context) {
		this.context = context;
	}

	/**
	 * 当前版本名
	 */
	public String getVersion() {
		try {
			// Flags 0 asks for no extra package details, which the version name does not need.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
