/*
 * Holds one home grid cell's position, image resource id, label and the Intent to start; every
 * field is set once in the constructor and never changed.
 */
package com.norteren.shanglv.been;

import android.content.Intent;

/**
 * 首页九宫格的一格
 */
public class HomeGridCell {
	private int index;
	private int imgRes;
	private String name;
	private Intent intent;

	public HomeGridCell(int index, int imgRes, String name, Intent intent) {
		this.index = index;
		this.imgRes = imgRes;
		this.name = name;
		this.intent = intent;
	}

	public int getImgRes() {
		return imgRes;
	}

	public String getName() {
		return name;
	}

	public Intent getIntent() {
		return intent;
	}
}
