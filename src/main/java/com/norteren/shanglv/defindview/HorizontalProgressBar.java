/*
 * Draws an indeterminate bar. start posts a Runnable that advances position and reschedules itself
 * every STEP_MS while running is true. onDraw paints a block a quarter of the width wide at that
 * position. stop clears the flag, drops the pending Runnable and redraws the bar empty.
 */
package com.norteren.shanglv.defindview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不定进度的横条：start() 后一段色块从左到右循环移动，stop() 停下
 */
public class HorizontalProgressBar extends View {
	private static final int STEP_MS = 30;
	private final Paint paint = new Paint();
	private boolean running;
	/** 色块左端的位置，占宽度的比例 0..1 */
	private float position;

	public HorizontalProgressBar(Context context) {
		this(context, null);
	}

	public HorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff0579b2);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				// Each 30 ms step adds 0.02, so one pass from 0 takes about 50 steps, roughly 1.5
				// s, before it wraps to 0.
				position = position >= 1f ? 0f : position + 0.02f;
				invalidate();
				postDelayed(this, STEP_MS);
			}
		}
	};

	public void start() {
		// The guard keeps a second start from queuing a second tick, which would double the speed.
		if (!running) {
			running = true;
			post(tick);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(tick);
		position = 0f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (running) {
			float left = position * getWidth();
			// Math.min clips the block at the right edge, so past position 0.75 the block shrinks
			// until it wraps.
			canvas.drawRect(left, 0, Math.min(getWidth(), left + getWidth() / 4f), getHeight(), paint);
		}
	}
}
