/*
 * Image view that shrinks a little while pressed, grows back on release, then reports a click
 * through OnViewClick. Touch events post messages to an inner Handler, which compounds a per-step
 * scale onto the image matrix, one message per step, six steps each way. The flags isFinish,
 * isRelease and isActionMove are shared between touch handling and the Handler. They hold a
 * release back until the press run ends and decide whether the click fires.
 */
package com.norteren.shanglv.Common;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyRolateAnimImageView extends ImageView {
	private int vWidth, vHeight;
	private boolean onAnimation = true; // 是否开启动画
	private boolean isFirst = true;//第一次画图
	private float minScale = 0.97f;// 缩放比例
	private boolean isFinish = true;//当前动画效果结束
	private boolean isActionMove = false;// 是否action_move
	private boolean isScale = false;//是否缩放，否则旋转
	private boolean isRelease = false;//当前是抬起的动画
	boolean XbigY = false;//x坐标大于y坐标
	float RolateX = 0F;//旋转角度时的，x坐标
	float RolateY = 0f;//旋转角度时的，y坐标
	
	OnViewClick onclick = null;//onclick事件
	
	public void SetAnimationOnOff(boolean oo) {
		onAnimation = oo;
	}
	public void setOnClickIntent(OnViewClick onclick) {
		this.onclick = onclick;
	}
	
	
	public MyRolateAnimImageView(Context context) {
		super(context);
	}
	public MyRolateAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Sizes are read on the first draw; a touch before it sees vWidth and vHeight as 0.
		if (isFirst) {
			isFirst = false;
			init();
		}
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}
	public void init() {
		vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		vHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		getDrawable();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(onAnimation){
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				float X = event.getX();
				float Y = event.getY();
				RolateX = vWidth / 2 - X;
				RolateY = vHeight / 2 - Y;
				XbigY = Math.abs(RolateX)>Math.abs(RolateY);//x坐标大于y坐标
				// True only inside the middle third box, e.g. width 300 gives 100 < X < 200.
				isScale = X > vWidth / 3 && X < vWidth * 2 / 3 && Y > vHeight / 3 && Y < vHeight * 2 / 3;
				isActionMove = false;
				if(isScale){
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(1);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(isScale){
					handler.sendEmptyMessage(6);
				}else{
					handler.sendEmptyMessage(6);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled touch grows back like a release, but without the click.
				isActionMove = true;
				handler.sendEmptyMessage(6);
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();// 移动的X轴
				float y = event.getY();// 移动的Y轴
				// A finger dragged outside the content box marks the gesture so the release run
				// skips the click.
				if (x > vWidth || y > vHeight || x < 0 || y < 0) {
					isActionMove = true;
				}else {
					isActionMove = false;
				}
				break;
			}
		}
		// Returning true keeps this view receiving the rest of the gesture's MOVE and UP events.
		return true;
	}
	/**
	 * 开始变换比例
	 */
	private synchronized void BeginScale(Matrix matrix,float scale_new) {
		// The pivot is the centre of the padded content area, so the image shrinks toward its
		// middle.
		int scaleX = (int) (vWidth * 0.5f);
		int scaleY = (int) (vHeight * 0.5f);
		matrix.postScale(scale_new, scale_new, scaleX, scaleY);
		setImageMatrix(matrix);// 设置图片到imageview
	}

	public float getScale() {
		return minScale;
	}
	public void setScale(float scale) {
		minScale = scale;
	}
	
	// 为类添加一个接口
		public interface OnViewClick {
			void onClick();
		}
		
	private  Camera camera = new Camera();
	private float s;
	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the view.
	 */
	private Handler handler = new Handler() {
		private Matrix matrix = new Matrix();
		
		int count = 0;

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Each step starts from the current image matrix, so the scales multiply rather than
			// reset.
			matrix.set(getImageMatrix());
			switch (msg.what) {
			case 1:
				// 按下：开始缩小
				if (isFinish) {
					isFinish = false;
					isRelease = false;
					count = 0;
					
					// Fourth root, applied six times: 0.97 gives about 0.9924 per step and about
					// 0.955 overall.
					s = (float) Math.sqrt(Math.sqrt(minScale));
					BeginScale(matrix, s);
					handler.sendEmptyMessage(2);
				}
				break;
			case 2:
				// 分步继续缩放，结束后触发点击
				BeginScale(matrix, s);
				
				// Runs for count 0 to 4 after the first step from case 1 or 6. It then ends the
				// run; the release run (case 6) calls onclick, unless the finger left the view.
				if (count < 4) {
					handler.sendEmptyMessage(2);
				} else {
					isFinish = true;
					if(isRelease && !isActionMove){
						if(onclick != null){
							onclick.onClick();
						}
					}
					
				}
				count++;
				break;
			case 6:
				// 抬起：等上一次动画结束后恢复原大小
				if (isFinish) {
					isFinish = false;
					isRelease = true;
					count = 0;
					
					// The reciprocal root makes six growth steps cancel the six shrink steps,
					// restoring the original size.
					s = (float) Math.sqrt(Math.sqrt(1f/ minScale));
					BeginScale(matrix, s);
					handler.sendEmptyMessage(2);
				}else{
					// While the press run is still going, the release message re-posts itself
					// until isFinish is set.
					handler.sendEmptyMessage(6);
				}
				break;
			default:
				break;
			}
		};
	};
}
