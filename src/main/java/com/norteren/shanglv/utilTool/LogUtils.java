/*
 * Logs errors under one tag; String.valueOf turns a null message into the text null.
 */
package com.norteren.shanglv.utilTool;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "shanglv";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
