/*
 * Shows short toast messages through one shared CustomToast and one static Toast. The first call
 * creates the Toast with the context it is given. Later calls only swap its text and show it
 * again, so a new message replaces the one on screen instead of queuing behind it.
 */
package com.norteren.shanglv.utilTool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 复用同一个Toast的吐司工具类
 *
 */
public class CustomToast {

	private ImageView mImageView;
	private View layout ;
	private TextView text;
	private static Toast toast = null;
	private static CustomToast customToast = null;

	
	/**
	 * 获取共享的实例，没有时创建
	 * @return 返回对象
	 */
	public static CustomToast createToast(){
		if(customToast == null){
			customToast = new CustomToast();
		}
		return customToast;
	}
	
	/**
	 * 显示吐司文字，已有吐司时只替换文字
	 * @param context 上下文
	 * @param root 父View
	 * @param txt 文字
	 */
	@SuppressLint("ResourceAsColor")
	public void show(Context context,ViewGroup root,String txt,int imgResid,boolean isTag){
		// The Toast keeps the context of the first call. It is centred vertically only on this
		// path, since showStaticToast creates it without setting a gravity.
		if(toast == null){
			toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}else{
			toast.setText(txt);
			toast.show();
		}
	}

	
	/**
	 * 强制显示吐司
	 * @param context 屏幕上下文
	 * @param text 文本
	 */
	public void showToast(Context context,String text){
		show(context,null,text,-1,true);
	}
	
	public void showStaticToast(Context context, String msg) {
		// A null context shows nothing, even when a Toast already exists.
		if (context != null) {
			if (toast != null) {
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			} else {
				try {
					toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
					toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void showToastIgoreThread(final Activity context, final String msg) {
		// Threads are told apart by name alone. A thread named "main" calls straight through, and
		// any other thread posts the call to the activity's UI thread.
		if ("main".equals(Thread.currentThread().getName())) {
			showToast(context, msg);
		} else {
			context.runOnUiThread(new Runnable() {
				public void run() {
					showToast(context, msg);
				}
			});
		}
	}


}
