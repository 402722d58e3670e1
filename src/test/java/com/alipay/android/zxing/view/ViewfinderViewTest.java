/*
 * Draws a ViewfinderView into a recording Canvas and checks the frame, the scan line and a result
 * point. It also checks the framing rectangle given to CameraManager and that points shrink on the
 * next frame.
 */
package com.alipay.android.zxing.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alipay.android.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewfinderViewTest {

	@Test
	public void drawsTheFrameAndTheResultPoints() {
		ViewfinderView view = new ViewfinderView(RuntimeEnvironment.getApplication(), null);
		// Bounds from 40,200 to 440,500 give a 400 by 300 view.
		view.layout(40, 200, 440, 500);
		view.addPossibleResultPoint(new ResultPoint(100, 120));
		final List<String> drawn = new ArrayList<String>();
		// Only line and circle calls are recorded, each with the low 24 bits of its color; other
		// drawing calls are not recorded.
		Canvas canvas = new Canvas() {
			@Override
			public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
				drawn.add((int) x1 + "," + (int) y1 + "-" + (int) x2 + "," + (int) y2 + " "
						+ Integer.toHexString(paint.getColor() & 0xffffff));
			}

			@Override
			public void drawCircle(float x, float y, float r, Paint paint) {
				drawn.add((int) x + "," + (int) y + " r" + (int) r + " "
						+ Integer.toHexString(paint.getColor() & 0xffffff));
			}
		};
		view.onDraw(canvas);
		// The expected calls are four frame edges one pixel inside the 400x300 bounds, a scan line
		// across the middle at y 150 inset 10 px on each side, and the point at 100,120 with
		// radius 6.
		assertEquals(Arrays.asList("0,1-400,1 ffffff", "1,0-1,300 ffffff",
				"0,299-400,299 ffffff", "399,0-399,300 ffffff", "10,150-390,150 e53935",
				"100,120 r6 ffcc00"), drawn);
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		// The framing rectangle is the view's own screen position with its 400x300 size.
		assertEquals(new Rect(xy[0], xy[1], xy[0] + 400, xy[1] + 300), CameraManager.get().getFramingRect());

		// the next frame shows the last points smaller
		drawn.clear();
		view.onDraw(canvas);
		// A radius of 6 becomes 3 on the second draw.
		assertEquals("100,120 r3 ffcc00", drawn.get(drawn.size() - 1));
	}
}
