/*
 * A list view that passes its layout attributes to InnerListView and adds nothing else.
 */
package com.norteren.shanglv.Common;

import android.content.Context;
import android.util.AttributeSet;

import com.norteren.shanglv.defindview.InnerListView;

/**
 * 放在 ScrollView 里、按全部行展开的列表（同 InnerListView）
 */
public class MyListView extends InnerListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
