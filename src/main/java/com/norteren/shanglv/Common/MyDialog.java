/*
 * Dialog wrapper whose methods set or add a content view. Each of them also records that view in a
 * field, and the one-argument constructor applies the app's R.style.Dialog theme.
 */
package com.norteren.shanglv.Common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norteren.shanglv.R;

/**
 * 自定义Dialog
 * 
 */
public class MyDialog extends Dialog {
	
	private Context context = null;
	private View view;
	
	
	public MyDialog(Context context) {
		super(context,R.style.Dialog);
		this.context = context;
	}
	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returns this so calls can be chained; it replaces only the stored field, not the context the
	 * Dialog superclass was built with.
	 */
	public MyDialog setContext(Context context) {
		this.context = context;
		return this;
	}
	
	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}
	
	/**
	 * @param view
	 * ViewGroup.LayoutParams.FILL_PARENT,
	 * ViewGroup.LayoutParams.WRAP_CONTENT
	 */
	public void addContentView1(View view) {
		this.view = view;
		// Adds the view alongside any existing content, full width and wrapped height; setView
		// replaces the content instead.
		addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * 
	 * @param view
	 * ViewGroup.LayoutParams.WRAP_CONTENT,
	 * ViewGroup.LayoutParams.WRAP_CONTENT
	 */
	public void addContentView2(View view) {
		this.view = view;
		addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * @param view
	 * @param layoutParams
	 */
	public void AddViewAndParams(View view, ViewGroup.LayoutParams layoutParams) {
		this.view = view;
		addContentView(view,layoutParams);
	}
}
