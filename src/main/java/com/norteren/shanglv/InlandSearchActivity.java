/*
 * Domestic flight search form. Picks from parallel city name and code arrays, picks dates through
 * a calendar screen, and checks the choices before opening the flight list. Cities are stored as
 * array indices and dates as yyyy-MM-dd strings, and showChoice redraws all four fields after any
 * change. The trip type decides whether the return-date row shows and which date extras are sent.
 */
package com.norteren.shanglv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.Enums.StartOrArrive;
import com.norteren.shanglv.utilTool.Data;

import java.text.ParseException;

/**
 * 国内机票查询：单程或往返、出发与到达城市（城市列表见 res/values/inland_cities.xml）、出发与返回日期、成人或儿童，
 * 查询时打开航班列表
 */
public class InlandSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes tell onActivityResult which date the calendar returned.
	 */
	private static final int START_DATE = 1;
	private static final int END_DATE = 2;

	/**
	 * The two arrays are parallel: one index gives a city's name and its code.
	 */
	private String[] cityNames, cityCodes;
	/**
	 * Starting at 0 and 1 keeps the default cities different, so an untouched search passes the
	 * same-city check.
	 */
	private int startCity = 0, arriveCity = 1; // 城市列表中的下标
	private String startDate, endDate;
	private TextView tv_start_city, tv_arrive_city, tv_start_date, tv_end_date;
	private RadioGroup rg_way_type, rg_psg_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_search);
		((TextView) findViewById(R.id.title_tv)).setText("国内机票");
		cityNames = getResources().getStringArray(R.array.inland_city_names);
		cityCodes = getResources().getStringArray(R.array.inland_city_codes);
		tv_start_city = (TextView) findViewById(R.id.tv_start_city);
		tv_arrive_city = (TextView) findViewById(R.id.tv_arrive_city);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		rg_way_type = (RadioGroup) findViewById(R.id.rg_way_type);
		rg_psg_type = (RadioGroup) findViewById(R.id.rg_psg_type);
		rg_way_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The return-date row is visible only for a round trip.
				findViewById(R.id.ll_end_date).setVisibility(
						checkedId == R.id.rb_double ? View.VISIBLE : View.GONE);
			}
		});
		// This activity handles clicks for all six views in one switch.
		for (int id : new int[] { R.id.back_imgbtn, R.id.tv_start_city, R.id.tv_arrive_city,
				R.id.tv_start_date, R.id.tv_end_date, R.id.btn_search }) {
			findViewById(id).setOnClickListener(this);
		}
		// Departure defaults to today and return to tomorrow.
		startDate = DateUtil.GetDateAfterToday(0);
		endDate = DateUtil.GetDateAfterToday(1);
		showChoice();
	}

	private void showChoice() {
		tv_start_city.setText(cityNames[startCity]);
		tv_arrive_city.setText(cityNames[arriveCity]);
		// If a date fails to parse, the stack trace is printed and that field keeps its previous
		// text.
		try {
			tv_start_date.setText(startDate + " " + DateUtil.getDayOfWeek(startDate));
			tv_end_date.setText(endDate + " " + DateUtil.getDayOfWeek(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.tv_start_city:
			selectCity(StartOrArrive.StartCity);
			break;
		case R.id.tv_arrive_city:
			selectCity(StartOrArrive.ArriveCity);
			break;
		case R.id.tv_start_date:
			selectDate("出发日期", START_DATE);
			break;
		case R.id.tv_end_date:
			selectDate("返回日期", END_DATE);
			break;
		case R.id.btn_search:
			search();
			break;
		default:
			break;
		}
	}

	private void selectCity(final StartOrArrive which) {
		new AlertDialog.Builder(this)
				.setTitle(which == StartOrArrive.StartCity ? "出发城市" : "到达城市")
				.setItems(cityNames, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which1) {
						if (which == StartOrArrive.StartCity) {
							startCity = which1;
						} else {
							arriveCity = which1;
						}
						showChoice();
					}
				}).show();
	}

	private void selectDate(String title, int requestCode) {
		Intent intent = new Intent(this, com.norteren.shanglv.shipCalendar.MainActivity.class);
		intent.putExtra("TITLE", title);
		// The calendar is limited to the number of days set by
		// Data.inland_airlineTicketDateDuring.
		intent.putExtra(Data.DAYNUM, Data.inland_airlineTicketDateDuring);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning without a date, such as pressing back in the calendar, changes nothing.
		// resultCode is not checked.
		if (data == null || data.getStringExtra("pickedDate") == null) {
			return;
		}
		if (requestCode == START_DATE) {
			startDate = data.getStringExtra("pickedDate");
		} else if (requestCode == END_DATE) {
			endDate = data.getStringExtra("pickedDate");
		}
		showChoice();
	}

	private void search() {
		boolean doubleWay = rg_way_type.getCheckedRadioButtonId() == R.id.rb_double;
		// Same index means the same city, for example both set to index 3.
		if (startCity == arriveCity) {
			showHint("出发城市和到达城市不能相同");
			return;
		}
		// This rejects only a departure later than the return, for example departing day 5 and
		// returning day 3. The same day for both passes.
		if (doubleWay && DateUtil.IsMoreThanToday(endDate, startDate)) {
			showHint("返回日期不能早于出发日期");
			return;
		}
		Intent intent = new Intent(this, InlandSearchlistActivity.class);
		intent.putExtra("wayType", doubleWay ? SingleOrDouble.doubleWayGo : SingleOrDouble.singleWay);
		intent.putExtra("startcity", cityNames[startCity]);
		intent.putExtra("arrivecity", cityNames[arriveCity]);
		intent.putExtra("startcity_code", cityCodes[startCity]);
		intent.putExtra("arrivecity_code", cityCodes[arriveCity]);
		// Child is sent as "2"; any other choice, including none, is sent as "1".
		intent.putExtra("psgtype", rg_psg_type.getCheckedRadioButtonId() == R.id.rb_child ? "2" : "1");
		// Round trips send startdate and enddate, while one-way sends startoff_date, so the keys
		// differ by trip type.
		if (doubleWay) {
			intent.putExtra("startdate", startDate);
			intent.putExtra("enddate", endDate);
		} else {
			intent.putExtra("startoff_date", startDate);
		}
		startActivity(intent);
	}

	private void showHint(String hint) {
		// One-button and not cancelable, so the OK listener has to dismiss it.
		final CustomerAlertDialog cad = new CustomerAlertDialog(this, true);
		cad.setTitle(hint);
		cad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cad.dismiss();
			}
		});
	}
}
