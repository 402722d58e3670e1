/*
 * Limits a DatePicker to the days from today through today plus the DayNum extra, and titles the
 * screen from the TITLE extra. On confirm it returns the chosen date and its weekday. Back, or any
 * click other than confirm, finishes without a result.
 */
package com.norteren.shanglv.shipCalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历：在今天到今天+DayNum天之间选一天，返回 pickedDate（yyyy-MM-dd）与 weekOfDate
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private DatePicker date_picker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("TITLE"));
		date_picker = (DatePicker) findViewById(R.id.date_picker);
		Calendar day = Calendar.getInstance();
		// Clearing the time makes the minimum today's midnight, so today stays selectable.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		date_picker.setMinDate(day.getTimeInMillis());
		// A DayNum of 30 allows today and the next 30 days; a missing DayNum allows today only.
		day.add(Calendar.DATE, getIntent().getIntExtra("DayNum", 0));
		date_picker.setMaxDate(day.getTimeInMillis());
		findViewById(R.id.back_imgbtn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn) {
			// getMonth is zero-based, hence the +1: month index 2, day 5 gives -03-05. The fixed
			// locale keeps the digits ASCII.
			String date = String.format(Locale.CHINA, "%04d-%02d-%02d", date_picker.getYear(),
					date_picker.getMonth() + 1, date_picker.getDayOfMonth());
			Intent intent = new Intent();
			intent.putExtra("pickedDate", date);
			try {
				// If parsing fails, weekOfDate is left out, but pickedDate is still returned with
				// RESULT_OK.
				intent.putExtra("weekOfDate", DateUtil.getDayOfWeek(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			setResult(RESULT_OK, intent);
		}
		finish();
	}
}
