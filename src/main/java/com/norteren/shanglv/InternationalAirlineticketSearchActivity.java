/*
 * Collects the inputs for an international flight search and hands them to the results screen as
 * one data object. onCreate loads the city list into two parallel lists, sets default dates and
 * wires the clickable views to onClick. Each change updates a field and then calls showForm, which
 * redraws the whole form from those fields. City and seat picks come back through a popup list,
 * dates through the calendar screen and onActivityResult, and search checks the form before
 * starting the list screen.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.SelectInternationalSeatAdapter;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.utilTool.CustomToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 国际机票查询：单程或往返，出发与到达城市（应用自带的国际城市列表），出发与返程日期（日历），
 * 舱位等级，成人、儿童、婴儿人数，是否只看直飞；查询时带 wayType 和
 * InternationnalInActivitiesData 打开航班列表
 */
public class InternationalAirlineticketSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, so onActivityResult can tell an outbound pick from
	 * a return pick.
	 */
	private static final int GO_DATE = 1;
	private static final int RETURN_DATE = 2;
	/** 人数的减、加按钮与显示，依次为成人、儿童、婴儿 */
	private static final int[][] COUNT_VIEWS = { { R.id.tv_adult_minus, R.id.tv_adult_plus, R.id.tv_adult_count },
			{ R.id.tv_child_minus, R.id.tv_child_plus, R.id.tv_child_count },
			{ R.id.tv_baby_minus, R.id.tv_baby_plus, R.id.tv_baby_count } };
	/**
	 * Counts follow the row order of COUNT_VIEWS and start at one adult; onClick keeps each
	 * between 0 and 9.
	 */
	private int[] counts = { 1, 0, 0 };
	/**
	 * cityNames and cityCodes are filled in step, so the same index gives a city's name and its
	 * code.
	 */
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<String> cityCodes = new ArrayList<String>();
	private ArrayList<String> seatData = new ArrayList<String>(Arrays.asList("经济舱", "超级经济舱", "公务舱", "头等舱"));
	/**
	 * These are indices into cityNames; the default endCity of 3 needs at least four cities in the
	 * array, or the first showForm throws.
	 */
	private int startCity = 0;
	private int endCity = 3;
	private int seat = 0;
	private String goDate;
	private String returnDate;
	private RadioButton rb_double;
	/**
	 * The popup most recently opened by showList; its item and touch listeners dismiss whatever
	 * this field holds.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_search);
		((TextView) findViewById(R.id.title_tv)).setText("国际机票");
		// 城市列表每项为“名称|三字码”
		for (String city : getResources().getStringArray(R.array.international_cities)) {
			// Every entry must contain a '|', or reading index 1 throws
			// ArrayIndexOutOfBoundsException.
			cityNames.add(city.split("\\|")[0]);
			cityCodes.add(city.split("\\|")[1]);
		}
		// Offsets 0 and 1 put the default return date one day after the outbound date.
		goDate = DateUtil.GetDateAfterToday(0);
		returnDate = DateUtil.GetDateAfterToday(1);
		// Kept in a field because showForm and search read its checked state; rb_single is wired
		// only so that tapping it redraws the form.
		rb_double = (RadioButton) findViewById(R.id.rb_double);
		rb_double.setOnClickListener(this);
		int[] clicks = { R.id.back_imgbtn, R.id.rb_single, R.id.ll_start_city, R.id.ll_end_city, R.id.ll_go_date,
				R.id.ll_return_date, R.id.ll_seat_type, R.id.btn_search };
		for (int id : clicks) {
			findViewById(id).setOnClickListener(this);
		}
		for (int[] views : COUNT_VIEWS) {
			findViewById(views[0]).setOnClickListener(this);
			findViewById(views[1]).setOnClickListener(this);
		}
		showForm();
	}

	private void showForm() {
		((TextView) findViewById(R.id.tv_start_city)).setText(cityNames.get(startCity));
		((TextView) findViewById(R.id.tv_end_city)).setText(cityNames.get(endCity));
		((TextView) findViewById(R.id.tv_seat_type)).setText(seatData.get(seat));
		// The return row shows only for round trips, but both dates are still formatted below.
		findViewById(R.id.ll_return_date).setVisibility(rb_double.isChecked() ? View.VISIBLE : View.GONE);
		// If the first getDayOfWeek throws, the return date text is skipped, but the counts below
		// are still drawn.
		try {
			((TextView) findViewById(R.id.tv_go_date)).setText(goDate + " " + DateUtil.getDayOfWeek(goDate));
			((TextView) findViewById(R.id.tv_return_date)).setText(returnDate + " " + DateUtil.getDayOfWeek(returnDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < COUNT_VIEWS.length; i++) {
			((TextView) findViewById(COUNT_VIEWS[i][2])).setText(counts[i] + "");
		}
	}

	@Override
	public void onClick(View v) {
		// Handled cases return at once; any other click, including the two trip-type buttons,
		// falls through to the counter loop and then to showForm.
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			return;
		case R.id.ll_start_city:
		case R.id.ll_end_city:
		case R.id.ll_seat_type:
			showList(v);
			return;
		case R.id.ll_go_date:
		case R.id.ll_return_date:
			Intent dateIntent = new Intent(this, com.norteren.shanglv.shipCalendar.MainActivity.class);
			dateIntent.putExtra("TITLE", v.getId() == R.id.ll_go_date ? "出发日期" : "返程日期");
			dateIntent.putExtra("DayNum", 180);
			startActivityForResult(dateIntent, v.getId() == R.id.ll_go_date ? GO_DATE : RETURN_DATE);
			return;
		case R.id.btn_search:
			search();
			return;
		}
		// Minus lowers a count only above 0, and plus raises it only below 9. For example, adults
		// at 1 and a tap on minus gives 0, which search then rejects.
		for (int i = 0; i < COUNT_VIEWS.length; i++) {
			if (v.getId() == COUNT_VIEWS[i][0] && counts[i] > 0) {
				counts[i]--;
			} else if (v.getId() == COUNT_VIEWS[i][1] && counts[i] < 9) {
				counts[i]++;
			}
		}
		showForm();
	}

	/**
	 * 出发城市、到达城市或舱位等级的选择列表
	 */
	private void showList(final View v) {
		// The clicked row's id picks both the list shown and the index field that a selection
		// writes.
		final int which = v.getId();
		View view = View.inflate(this, R.layout.popwindow_international_seat_select, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_internation_seat);
		int current = which == R.id.ll_start_city ? startCity : which == R.id.ll_end_city ? endCity : seat;
		lv.setAdapter(new SelectInternationalSeatAdapter(this, current, which == R.id.ll_seat_type ? seatData : cityNames));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (which == R.id.ll_start_city) {
					startCity = position;
				} else if (which == R.id.ll_end_city) {
					endCity = position;
				} else {
					seat = position;
				}
				popupWindow.dismiss();
				showForm();
			}
		});
		// A touch on the popup's root view closes it; returning false lets the touch carry on to
		// other handlers.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return false;
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closing the calendar without a pick gives no pickedDate, and the form stays as it was.
		if (data == null || data.getStringExtra("pickedDate") == null) {
			return;
		}
		String picked = data.getStringExtra("pickedDate");
		try {
			if (requestCode == GO_DATE) {
				goDate = picked;
				// 返程须晚于去程
				if (!DateUtil.IsMoreThanToday(goDate, returnDate)) {
					// When the check fails against the new outbound date, the return date moves to
					// one day after it without asking.
					returnDate = DateUtil.GetDateAfterDay(goDate, 1);
				}
			} else if (requestCode == RETURN_DATE) {
				// A refused return pick returns before showForm, so the old return date and the
				// form stay unchanged.
				if (!DateUtil.IsMoreThanToday(goDate, picked)) {
					CustomToast.createToast().showToast(this, "返程日期须晚于出发日期");
					return;
				}
				returnDate = picked;
			}
		} catch (ParseException e) {
			// A parse failure is only logged; goDate may already hold the new pick, and the form
			// is still redrawn.
			e.printStackTrace();
		}
		showForm();
	}

	private void search() {
		if (startCity == endCity) {
			CustomToast.createToast().showToast(this, "出发城市和到达城市不能相同");
			return;
		}
		if (counts[0] == 0) {
			CustomToast.createToast().showToast(this, "请至少选择1位成人");
			return;
		}
		SingleOrDouble way = rb_double.isChecked() ? SingleOrDouble.doubleWayGo : SingleOrDouble.singleWay;
		InternationnalInActivitiesData data = new InternationnalInActivitiesData();
		data.setSingleOrDouble(way);
		data.setGoStartCode(cityCodes.get(startCity));
		data.setGoStartCtity(cityNames.get(startCity));
		data.setGoEndCode(cityCodes.get(endCity));
		data.setGoEndCity(cityNames.get(endCity));
		// The return leg is the outbound leg with its cities swapped, and it is filled even for
		// one-way searches.
		data.setReturnStartCode(cityCodes.get(endCity));
		data.setReturnStartCtity(cityNames.get(endCity));
		data.setReturnEndCode(cityCodes.get(startCity));
		data.setReturnEndCity(cityNames.get(startCity));
		data.setGoDate(goDate);
		data.setReturnDate(returnDate);
		data.setSeatType(seatData.get(seat));
		data.setAdultCount(counts[0] + "");
		data.setChildCount(counts[1] + "");
		data.setBabyCount(counts[2] + "");
		// The three ints are added before the empty string is appended, so 2 adults, 1 child and 0
		// infants give "3".
		data.setTotalCustomerCount(counts[0] + counts[1] + counts[2] + "");
		// The direct-only box is sent as the text "true" or "false".
		data.setIsFlightDirect(((CheckBox) findViewById(R.id.cb_direct)).isChecked() + "");
		Intent intent = new Intent(this, InternationalTicketSearchListActivity.class);
		// The trip type goes both as its own extra and inside the data object.
		intent.putExtra("wayType", way);
		intent.putExtra("InternationnalInActivitiesData", data);
		startActivity(intent);
	}
}
