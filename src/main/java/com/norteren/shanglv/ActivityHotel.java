/*
 * Hotel search. The check-in date starts at today (offset 0) and can be replaced from the calendar
 * screen. The search button sends city, date and site id as a signed hotellist request, and the
 * handler puts the result list into the adapter and switches between the list and the no-data
 * text. inDate holds the raw date string that is both displayed and sent.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.adapter.HotelBaseAdapter;
import com.norteren.shanglv.been.Hotel;
import com.norteren.shanglv.data.HotelListData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.Data;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店：城市与入住日期，搜索该城市的酒店
 */
public class ActivityHotel extends BaseActivity {
	private static final int PICK_DATE = 0;
	private static final int HOTEL_LIST = 1;

	@ViewInject(R.id.et_city)
	private EditText et_city;
	@ViewInject(R.id.tv_in_date)
	private TextView tv_in_date;
	@ViewInject(R.id.lv_hotel)
	private ListView lv_hotel;
	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;

	private String inDate;// 入住日期
	private List<Hotel> hotels = new ArrayList<Hotel>();
	private HotelBaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel);
		// Binds the @ViewInject fields and the @OnClick method. It must come after setContentView,
		// because the views are looked up in that layout.
		ViewUtils.inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("酒店");
		showDate(DateUtil.GetDateAfterToday(0));
		// The adapter starts on the empty hotels list; results are pushed to it later through
		// refreshListView.
		adapter = new HotelBaseAdapter(this, hotels);
		lv_hotel.setAdapter(adapter);
	}

	/**
	 * Stores the date that the search will send and shows it with its weekday; if the string
	 * cannot be parsed, only the date is shown.
	 */
	private void showDate(String day) {
		inDate = day;
		try {
			tv_in_date.setText(inDate + " " + DateUtil.getDayOfWeek(inDate));
		} catch (ParseException e) {
			tv_in_date.setText(inDate);
		}
	}

	@OnClick({ R.id.back_imgbtn, R.id.tv_in_date, R.id.btn_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.tv_in_date:
			Intent dateIntent = new Intent(this, com.norteren.shanglv.shipCalendar.MainActivity.class);
			dateIntent.putExtra("TITLE", "入住日期");
			// Data.hotelDateDuring is passed as the number of days the calendar offers.
			dateIntent.putExtra(Data.DAYNUM, Data.hotelDateDuring);
			startActivityForResult(dateIntent, PICK_DATE);
			break;
		case R.id.btn_search:
			// The city is trimmed and placed between quotes in the JSON text, and the same str is
			// later signed.
			String str = "{\"city\":\"" + et_city.getText().toString().trim() + "\",\"inDate\":\"" + inDate
					+ "\",\"siteid\":\"" + getUserManager().getSiteid() + "\"}";
			String url = HttpContance.getInstance().getBaseurl("hotellist") + "str=" + str + "&sign="
					+ getUserManager().getSign("hotellist", str);
			new HttpResults(this, handler, true, "正在查询酒店，请稍候...").getData(url, 1, new HotelListData(), null,
					HOTEL_LIST);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HotelListData result = (HotelListData) msg.obj;
			if (!result.isSuccess()) {
				CustomToast.createToast().showToast(ActivityHotel.this, result.getD().getMsg());
				return;
			}
			// The field is replaced by the server's list rather than merged with it.
			hotels = result.getD().getHotels();
			adapter.refreshListView(hotels);
			// 没有酒店时显示无数据
			lv_hotel.setVisibility(hotels.isEmpty() ? View.GONE : View.VISIBLE);
			tv_nodata.setVisibility(hotels.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a calendar result that carries pickedDate changes the date; backing out without a
		// pick leaves the date unchanged.
		if (requestCode == PICK_DATE && data != null && data.hasExtra("pickedDate")) {
			showDate(data.getStringExtra("pickedDate"));
		}
	}
}
