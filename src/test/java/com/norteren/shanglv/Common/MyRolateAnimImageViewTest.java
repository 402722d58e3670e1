package com.norteren.shanglv.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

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
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, clicks[0]);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks[0]);
	}
}
