/*
 * Loading dialog with a spinner and one line of text, built through createDialog.
 */
package com.norteren.shanglv.Common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norteren.shanglv.R;

/**
 * 加载中的提示框：转圈加一行文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// The content view must be set here, because setMessage looks up progress_msg_tv inside
		// it.
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_custom_progress);
		return dialog;
	}

	/**
	 * Valid only on a dialog made by createDialog. It returns this, so a call can be chained with
	 * show().
	 */
	public CustomProgressDialog setMessage(String msg) {
		((TextView) findViewById(R.id.progress_msg_tv)).setText(msg);
		return this;
	}
}
