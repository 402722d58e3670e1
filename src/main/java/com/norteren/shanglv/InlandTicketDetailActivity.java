/*
 * Shows one chosen flight, parsed from JSON in THE_FLIGHT_USER_SELECTED, with a list of its
 * cabins. Tapping a cabin moves the booking flow on by wayType. A one-way or unknown type goes to
 * single booking. The outbound leg of a round trip goes back to the flight list to pick a return.
 * The return leg goes to round-trip booking with both legs. Flight JSON and cabin indices travel
 * between screens as string extras.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.InlandAirlineTicketSearchListAdapter;
import com.norteren.shanglv.been.InlandAirlineInfo;
import com.norteren.shanglv.utilTool.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班详情：航班与其各舱位（舱位、票价、折扣）。选定舱位后，单程去预订，往返的去程回到列表查返程，
 * 返程去往返预订
 */
public class InlandTicketDetailActivity extends BaseActivity {
	/**
	 * Filled from the intent in onCreate; if the JSON fails to parse it stays null and the screen
	 * is left without details or a cabin list.
	 */
	private InlandAirlineInfo flight;
	/**
	 * Never null once onCreate gets this far; a flight without cabins gives an empty list.
	 */
	private JSONArray cabins;
	/**
	 * A missing extra leaves this null, which chooseCabin treats like one-way.
	 */
	private SingleOrDouble wayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_ticket_detail);
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		wayType = (SingleOrDouble) intent.getSerializableExtra("wayType");
		((TextView) findViewById(R.id.title_tv)).setText(intent.getStringExtra("startcity") + "-"
				+ intent.getStringExtra("arrivecity"));
		try {
			flight = new InlandAirlineInfo(new JSONObject(intent.getStringExtra("THE_FLIGHT_USER_SELECTED")));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		cabins = flight.getCablist() == null ? new JSONArray() : flight.getCablist();
		try {
			// The date is cut from the take-off time and then given its weekday.
			String day = DateUtil.getDate(flight.getOffTime());
			((TextView) findViewById(R.id.tv_flight_date)).setText(day + " " + DateUtil.getDayOfWeek(day));
			((TextView) findViewById(R.id.tv_flight_time)).setText(DateUtil.getTime(flight.getOffTime()) + " - "
					+ DateUtil.getTime(flight.getArriveTime()) + "  " + flight.getRunTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_flight_port)).setText(flight.getStartPortName() + flight.getStartT()
				+ " - " + flight.getEndPortName() + flight.getEndT());
		((TextView) findViewById(R.id.tv_flight_info)).setText(flight.getCarrinerName() + " "
				+ flight.getFlightNo() + "  " + flight.getPlaneType() + flight.getPlaneModel());
		ListView lv_cabin = (ListView) findViewById(R.id.lv_cabin);
		lv_cabin.setAdapter(new CabinAdapter());
		lv_cabin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseCabin(position);
			}
		});
	}

	/**
	 * 选定舱位：舱位下标以字符串传递
	 */
	private void chooseCabin(int index) {
		Intent from = getIntent();
		Intent intent = new Intent();
		// The passenger type is carried on in all three branches.
		intent.putExtra("psgtype", from.getStringExtra("psgtype"));
		if (wayType == SingleOrDouble.doubleWayGo) {
			// 去程已选，回到列表查返程；城市仍按去程的顺序，列表自己对调
			intent.setClass(this, InlandSearchlistActivity.class);
			intent.putExtra("wayType", SingleOrDouble.doubleWayBack);
			// Cities, codes and both dates are copied unchanged, so the return search uses the
			// same values as the outbound one.
			for (String key : new String[] { "startcity", "arrivecity", "startcity_code", "arrivecity_code",
					"startdate", "enddate" }) {
				intent.putExtra(key, from.getStringExtra(key));
			}
			// The outbound leg's cabin and flight are saved under the "1" and "_return" keys for
			// the next detail screen to pass on.
			intent.putExtra("selectCabinListIndex1", String.valueOf(index));
			intent.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return", flight.getJson().toString());
		} else if (wayType == SingleOrDouble.doubleWayBack) {
			// 返程已选：去程与返程一起去预订，城市换回去程的顺序
			intent.setClass(this, InlandBookingDoubleActivity.class);
			// startcity and arrivecity are swapped on the way out.
			intent.putExtra("startcity", from.getStringExtra("arrivecity"));
			intent.putExtra("arrivecity", from.getStringExtra("startcity"));
			// The outbound leg's values come from the incoming intent, and this return leg is
			// added as index 2 under the _BACK key.
			intent.putExtra("selectCabinListIndex1", from.getStringExtra("selectCabinListIndex1"));
			intent.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return",
					from.getStringExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return"));
			intent.putExtra("selectCabinListIndex2", String.valueOf(index));
			intent.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_BACK", flight.getJson().toString());
			intent.putExtra(Data.orderWayType, SingleOrDouble.doubleWayBack);
		} else {
			intent.setClass(this, InlandBookingSingleActivity.class);
			intent.putExtra("startcity", from.getStringExtra("startcity"));
			intent.putExtra("arrivecity", from.getStringExtra("arrivecity"));
			// One-way booking uses the same index 1 and "_return" keys that the outbound leg of a
			// round trip uses.
			intent.putExtra("selectCabinListIndex1", String.valueOf(index));
			intent.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return", flight.getJson().toString());
		}
		startActivity(intent);
	}

	/**
	 * Row positions match the order of cabins, so the position sent to chooseCabin indexes the
	 * same array.
	 */
	private class CabinAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cabins.length();
		}

		@Override
		public Object getItem(int position) {
			return cabins.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(InlandTicketDetailActivity.this, R.layout.item_inland_ticket_cabin, null);
			}
			// optString gives an empty string for a missing field, so absent values show as blank
			// rather than failing.
			JSONObject cabin = cabins.optJSONObject(position);
			((TextView) convertView.findViewById(R.id.tv_cabin_name)).setText(cabin.optString("CabinName")
					+ cabin.optString("Cabin"));
			((TextView) convertView.findViewById(R.id.tv_cabin_fare)).setText("￥" + cabin.optString("Fare"));
			((TextView) convertView.findViewById(R.id.tv_cabin_discount)).setText(
					InlandAirlineTicketSearchListAdapter.discountDeal(cabin.optString("Discount")));
			return convertView;
		}
	}
}
