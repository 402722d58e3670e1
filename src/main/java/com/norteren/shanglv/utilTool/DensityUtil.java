/*
 * Converts dp to pixels using the screen density. Adding 0.5 rounds to the nearest pixel, so 10 dp
 * at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package com.norteren.shanglv.utilTool;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
