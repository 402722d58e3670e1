/*
 * A styled alert with a title and one or two buttons that shows itself as soon as it is built.
 */
package com.norteren.shanglv.Common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norteren.shanglv.R;

/**
 * 提示框，创建即显示。isOneButton 为 true 时只有确定按钮。
 */
public class CustomerAlertDialog extends Dialog {
	private TextView titleView;
	private Button positiveButton, negativeButton;

	public CustomerAlertDialog(Context context, boolean isOneButton) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_customer_alert);
		// The back key and outside touches cannot close it, so a button listener has to call
		// dismiss.
		setCancelable(false);
		titleView = (TextView) findViewById(R.id.dialog_title_tv);
		positiveButton = (Button) findViewById(R.id.dialog_positive_btn);
		negativeButton = (Button) findViewById(R.id.dialog_negative_btn);
		// With one button, the negative button is removed from the layout and not just hidden.
		negativeButton.setVisibility(isOneButton ? View.GONE : View.VISIBLE);
		// Shown from the constructor, so setTitle and the button setters change a dialog that is
		// already visible.
		show();
	}

	/**
	 * This String overload writes into the layout's title view, not the window title that
	 * Dialog.setTitle(CharSequence) sets.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * The listener replaces any click handling on the button and does not dismiss the dialog by
	 * itself.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton1(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}
}
