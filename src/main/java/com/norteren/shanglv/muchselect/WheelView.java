/*
 * Only the layout-inflation constructor is declared, so this view is created from XML, not from
 * code.
 */
package com.norteren.shanglv.muchselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件：监听接口所报告的控件
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
