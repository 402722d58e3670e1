/*
 * A Builder fills in a SlideDateTimePicker's settings, and show() hands that picker object to a
 * new PickerDialog fragment. The fragment reads the settings when the dialog is created and calls
 * the picker's listener when the user finishes. The DatePicker and TimePicker sit in one layout,
 * and the tab buttons only switch which one is visible, so both keep their values. OK therefore
 * always combines the date from one with the time from the other.
 */
package com.example.testjson.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.norteren.shanglv.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择：一个对话框，日期页和时间页可切换，先显示 currentPageIndex 页
 * （0 日期，1 时间）；确定时回调 onDateTimeSet，所选时间不早于 minDate；取消时回调 onDateTimeCancel。
 * theme 为 1 时用深色对话框，其余用浅色。
 */
public class SlideDateTimePicker {
	private FragmentManager fragmentManager;
	private SlideDateTimeListener listener;
	private Date initialDate, minDate;
	private boolean is24HourTime;
	private int theme, currentPageIndex;

	public void show() {
		PickerDialog dialog = new PickerDialog();
		// The picker is passed in a field, not in fragment arguments, so it is gone if the system
		// recreates the fragment; onCreate checks for that.
		dialog.picker = this;
		dialog.show(fragmentManager, "SlideDateTimePicker");
	}

	/**
	 * Every setter writes straight into one picker instance, and build() returns that same
	 * instance each time it is called.
	 */
	public static class Builder {
		private final SlideDateTimePicker picker = new SlideDateTimePicker();

		public Builder(FragmentManager fragmentManager) {
			picker.fragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			picker.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			picker.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			picker.minDate = minDate;
			return this;
		}

		public Builder setIs24HourTime(boolean is24HourTime) {
			picker.is24HourTime = is24HourTime;
			return this;
		}

		public Builder setTheme(int theme) {
			picker.theme = theme;
			return this;
		}

		public Builder setCurrentPageIndex(int currentPageIndex) {
			picker.currentPageIndex = currentPageIndex;
			return this;
		}

		public SlideDateTimePicker build() {
			return picker;
		}
	}

	public static class PickerDialog extends DialogFragment implements View.OnClickListener {
		SlideDateTimePicker picker;
		private DatePicker datePicker;
		private TimePicker timePicker;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (picker == null) {
				// 重建后已没有回调，直接关闭
				setShowsDialog(false);
				dismissAllowingStateLoss();
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity(), picker.theme == 1 ? android.R.style.Theme_Holo_Dialog_NoActionBar
					: android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			dialog.setContentView(R.layout.dialog_slide_date_time);
			datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
			timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
			Calendar c = Calendar.getInstance();
			// With no initial date the dialog opens on the current time.
			c.setTime(picker.initialDate != null ? picker.initialDate : new Date());
			if (picker.minDate != null) {
				// Taking the earlier of minDate and the initial date keeps the initial date
				// selectable. A minDate on the 5th with an initial date on the 1st sets the floor
				// at the 1st, and the OK branch still clamps the result to minDate.
				datePicker.setMinDate(Math.min(picker.minDate.getTime(), c.getTimeInMillis()));
			}
			datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			timePicker.setIs24HourView(picker.is24HourTime);
			timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
			// Any index other than 0 or 1 hides both pickers.
			showPage(picker.currentPageIndex);
			// All four buttons share this fragment's onClick, which branches on the view id.
			for (int id : new int[] { R.id.date_tab_btn, R.id.time_tab_btn, R.id.cancel_btn, R.id.ok_btn }) {
				dialog.findViewById(id).setOnClickListener(this);
			}
			return dialog;
		}

		private void showPage(int index) {
			datePicker.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
			timePicker.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.date_tab_btn || v.getId() == R.id.time_tab_btn) {
				showPage(v.getId() == R.id.date_tab_btn ? 0 : 1);
			} else if (v.getId() == R.id.cancel_btn) {
				// dismiss() does not trigger onCancel, so the cancel callback fires only once on
				// this path.
				dismiss();
				picker.listener.onDateTimeCancel();
			} else {
				// Any id other than the two tabs and cancel is treated as OK. Seconds are set to
				// 0, and hour and minute are read from the time picker even if its page was never
				// shown.
				Calendar c = Calendar.getInstance();
				c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				Date date = c.getTime();
				dismiss();
				// A choice earlier than minDate is replaced by minDate itself: a minDate of 10:30
				// and a pick of 09:00 on the same day returns 10:30.
				picker.listener.onDateTimeSet(picker.minDate != null && date.before(picker.minDate) ? picker.minDate : date);
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			picker.listener.onDateTimeCancel();
		}
	}
}
