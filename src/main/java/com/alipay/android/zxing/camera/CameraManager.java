/*
 * Holds one shared CameraManager, created lazily by get(), that keeps the scan frame rectangle.
 * getFramingRect returns null until creatFramingRect has been called with the frame's screen
 * edges.
 */
package com.alipay.android.zxing.camera;

import android.graphics.Rect;

/**
 * 扫描区域：由扫描框在屏幕上的位置创建，创建前为 null
 */
public final class CameraManager {
	private static CameraManager cameraManager;
	private Rect framingRect;

	public static CameraManager get() {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		return cameraManager;
	}

	public Rect getFramingRect() {
		return framingRect;
	}

	public void creatFramingRect(int left, int top, int right, int bottom) {
		framingRect = new Rect(left, top, right, bottom);
	}
}
