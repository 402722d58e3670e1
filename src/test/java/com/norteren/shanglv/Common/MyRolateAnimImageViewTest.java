/*
 * Drives MyRolateAnimImageView with raw touch events. A press alone fires no click and the release
 * then fires exactly one, while a cancel returns the image scale to 1 without firing.
 */
package com.norteren.shanglv.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRolateAnimImageViewTest {

	@Test
	public void oneTapClicksOnce() {
		MyRolateAnimImageView view = new MyRolateAnimImageView(RuntimeEnvironment.getApplication());
		final int[] clicks = { 0 };
		view.setOnClickIntent(() -> clicks[0]++);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Running the main looper's queued work lets anything the view posted after the press
		// happen before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, clicks[0]);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks[0]);
	}

	@Test
	public void cancelledTouchGrowsBackWithoutClick() {
		MyRolateAnimImageView view = new MyRolateAnimImageView(RuntimeEnvironment.getApplication());
		// The MATRIX scale type, a bitmap and a layout give the view an image matrix whose scale
		// the check below can read.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		view.layout(0, 0, 10, 10);
		final int[] clicks = { 0 };
		view.setOnClickIntent(() -> clicks[0]++);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// MSCALE_X is the horizontal scale among the nine matrix values; 1 within 0.001 means the
		// change made on press was fully undone.
		assertEquals(1f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(0, clicks[0]);
	}
}
