/*
 * Draws a scan frame view: a border, a horizontal line across the middle whose alpha pulses, and
 * dots for candidate result points. Each onDraw schedules another redraw after ANIMATION_DELAY, so
 * the animation runs on its own once the view is first drawn. On the first draw, while
 * CameraManager has no framing rect, the view's on-screen bounds become that rect. Points passed
 * to addPossibleResultPoint are drawn large and opaque on the next frame, small and
 * half-transparent on the frame after, and then dropped.
 */
package com.alipay.android.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.android.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;
import com.norteren.shanglv.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * 扫描框
 */
public final class ViewfinderView extends View {

    /**
     * Alpha steps up from transparent to opaque and back down; the index advances once per draw,
     * so at 100 ms per frame one pulse takes about 800 ms.
     */
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128,
            64 };
    /**
     * Milliseconds passed to postInvalidateDelayed between frames.
     */
    private static final long ANIMATION_DELAY = 100L;
    /**
     * Full alpha; halved to 127 by integer division for the previous frame's points.
     */
    private static final int OPAQUE = 0xFF;

    /**
     * 画笔对象的引用
     */
    private final Paint paint = new Paint();

    /**
     * 扫描线当前透明度在 SCANNER_ALPHA 中的下标
     */
    private int scannerAlpha;


    /**
     * 构造控件并读取颜色资源
     * 
     * @param context
     * @param attrs
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The 2-pixel stroke applies to the border and the laser line.
        paint.setStrokeWidth(2f);

        Resources resources = getResources();

        // 获取颜色资源（R.color：边框、扫描线、结果点）
        frameColor = resources.getColor(R.color.header_footer_left_right_padding);
        laserColor = resources.getColor(R.color.header_footer_top_bottom_padding);
        resultPointColor = resources.getColor(R.color.abc_search_view_preferred_width);

        // Index into SCANNER_ALPHA, not an alpha value; 0 starts the pulse fully transparent.
        scannerAlpha = 0;

        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    /**
     * 绘制边框
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 获取控件的宽和高
        int width = super.getWidth();
        int height = super.getHeight();

        // 首次绘制时以控件在屏幕上的位置创建扫描区域
        Rect framingRect = CameraManager.get().getFramingRect();
        if (framingRect == null) {
            // Screen coordinates; for a 600x400 view at (40,200) the rect becomes
            // (40,200,640,600).
            int[] xy = new int[2];
            super.getLocationOnScreen(xy);

            int left = xy[0];
            int top = xy[1];
            int right = xy[0] + width;
            int bottom = xy[1] + height;

            CameraManager.get().creatFramingRect(left, top, right, bottom);
        }

        // 绘制四条边框
        paint.setColor(frameColor);
        // Each edge is drawn one pixel in so the 2-pixel stroke, centred on the line, stays inside
        // the view.
        canvas.drawLine(0, 1, width, 1, paint); // top
        canvas.drawLine(1, 0, 1, height, paint); // left
        canvas.drawLine(0, height - 1, width, height - 1, paint); // bottom
        canvas.drawLine(width - 1, 0, width - 1, height, paint); // right

        // 绘制扫描线
        paint.setColor(laserColor);
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);

        // Wraps after index 7 back to 0.
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        int middle = height / 2;
        // Leaves a 10-pixel margin at each end of the line.
        canvas.drawLine(10, middle, width - 10, middle, paint);

        // 绘制本次的可能结果点
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        // Both references are taken before the fields are reassigned, so the loops below draw the
        // old collections.
        Collection<ResultPoint> currentLast = lastPossibleResultPoints;
        if (currentPossible.isEmpty()) {
            // With no new points, the older generation still gets drawn once below, then is
            // forgotten.
            lastPossibleResultPoints = null;
        } else {
            // Later points go into a fresh set while this batch becomes the previous generation.
            possibleResultPoints = new HashSet<ResultPoint>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(OPAQUE);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(point.getX(), point.getY(), 6.0f,
                        paint);
            }
        }

        // 以半透明绘制上一次的可能结果点
        if (currentLast != null) {
            paint.setAlpha(OPAQUE / 2);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(point.getX(), point.getY(), 3.0f,
                        paint);
            }
        }

        // 按动画间隔请求重绘
        postInvalidateDelayed(ANIMATION_DELAY, 0, 0, width, height);
    }

    /**
     * Triggers an immediate redraw; the delayed redraws keep running regardless.
     */
    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Coordinates are drawn as given, in view canvas coordinates, on the next onDraw.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
    /**
     * 扫描框颜色
     */
    private final int frameColor;
    /**
     * 扫描线颜色
     */
    private final int laserColor;
    /**
     * Colour of the result point circles.
     */
    private final int resultPointColor;
    /**
     * 为了在图片上画点
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn as new on the previous frame, or null when that frame had none.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;
}
