/*
 * A shared static selection: PicActivity fills both lists and other screens read them. drr and bmp
 * must therefore always be added to or cleared together so their indexes stay aligned.
 */
package com.norteren.shanglv.photopic;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：drr 为文件路径，bmp 为对应的图，两者下标一致
 */
public class Bimp {
	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static void clearData() {
		drr.clear();
		bmp.clear();
	}
}
