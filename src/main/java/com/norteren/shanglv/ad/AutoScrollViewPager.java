/*
 * A ViewPager that moves one page every interval milliseconds in the set direction. It uses a
 * self-reposting Runnable on the main looper, which runs between startAutoScroll and
 * stopAutoScroll.
 */
package com.norteren.shanglv.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 按间隔自动翻页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private long interval = 3000;
	private int direction = RIGHT;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null) {
				// There is no wrap-around: on page 2 of 3 going right, next is 3, which is out of
				// range, so the page stays.
				int next = getCurrentItem() + (direction == RIGHT ? 1 : -1);
				if (next >= 0 && next < adapter.getCount()) {
					setCurrentItem(next, true);
				}
			}
			// It reposts even when nothing moved, so the timer keeps running until stopAutoScroll.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing the pending post first stops repeated starts from running two timers.
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scroll);
	}

	/**
	 * A new interval takes effect from the next post.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
