/*
 * Shows the flight search results for one leg of an international trip (one-way, outbound or
 * return) and lets the user change the date, cabin class, direct-only filter, sort order and price
 * display. The trip state arrives as an InternationnalInActivitiesData extra. Date changes,
 * filters and item taps change that object in place, and it is then passed on to the detail
 * screen. getListData sends a signed request built by getSearchListRequestData, and a per-search
 * guard forwards only the latest search's replies to handler. handler sorts and shows each reply,
 * then either asks for the next polling round with pollpara or ends the progress display. Filter
 * or date changes clear pollpara and start a new search.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.InternationalTicketListAdapter;
import com.norteren.shanglv.adapter.SelectInternationalSeatAdapter;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.InternationalData;
import com.norteren.shanglv.data.InternationalSearchListRequestData;
import com.norteren.shanglv.data.InternationalTicketList;
import com.norteren.shanglv.data.InternationalTicketListData;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.defindview.HorizontalProgressBar;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class InternationalTicketSearchListActivity extends BaseActivity
		implements View.OnClickListener {
	@ViewInject(R.id.lv_search_list)
	private ListView lv_search_list;
	@ViewInject(R.id.iv_date_pre)
	private ImageView iv_date_pre;
	@ViewInject(R.id.ll_date_pre)
	private LinearLayout ll_date_pre;
	@ViewInject(R.id.iv_date_next)
	private ImageView iv_date_next;
	@ViewInject(R.id.ll_date_next)
	private LinearLayout ll_date_next;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.tv_date_current)
	private TextView tv_date_current;
	@ViewInject(R.id.hpb_progress)
	private HorizontalProgressBar hpb_progress;
	@ViewInject(R.id.tv_flight_count)
	private TextView tv_flight_count;
	@ViewInject(R.id.ll_continue_check)
	private LinearLayout ll_continue_check;
	@ViewInject(R.id.ll_condition_sort)
	private LinearLayout ll_condition_sort;
	@ViewInject(R.id.tv_show_shui)
	private TextView tv_show_shui;
	/**
	 * Bound to the tv_sort view; it shows the label of the active sort from sortList.
	 */
	@ViewInject(R.id.tv_sort)
	private TextView tv_time_sort;
	@ViewInject(R.id.iv_sort)
	private ImageView iv_sort;

	/**
	 * Visible only on the return leg, where tv_qucheng_info summarises the already chosen outbound
	 * flight.
	 */
	@ViewInject(R.id.ll_qucheng)
	private LinearLayout ll_qucheng;
	@ViewInject(R.id.tv_qucheng_info)
	private TextView tv_qucheng_info;

	private InternationalTicketListAdapter adapter;
	/**
	 * Date string of the leg being searched; setDate copies it into the trip data, which the
	 * request is built from.
	 */
	private String currentdate;
	/**
	 * Chooses the leg: it decides the title cities, which stored date is used, the flight type
	 * sent and whether goData's route is sent.
	 */
	private SingleOrDouble currentType;
	/**
	 * List from the last successful reply, sorted in place and handed to the adapter; the item
	 * click handler indexes into it.
	 */
	private ArrayList<InternationalTicketList> data;
	private InternationnalInActivitiesData internationnalInActivitiesData;
	private PopupWindow selectPopupWindow;
	private View select_popupWindow_view;
	private PopupWindow sortPopupWindow;
	private View sort_popupWindow_view;
	private ListView lv_right;
	private ListView lv_sort_seat;


	/**
	 * Cabin classes in the order the filter list shows them; currentSeatSelected indexes this list
	 * and is -1 when the stored seat type is not among them.
	 */
	private ArrayList<String> seatData;
	/**
	 * The position of each label is the case number used in sortDataList and the index into
	 * sortImage.
	 */
	private ArrayList<String> sortList;
	private int currentSeatSelected;
	private SelectInternationalSeatAdapter sortAdapter;
	private SelectInternationalSeatAdapter seatAdapter;
	private CheckBox cb_just_zhixing;

	private TextView tv_select_cancel;
	private TextView tv_select_confirm;
	private LinearLayout ll_just_zhixing;
	private TextView tv_select_clear;

	public static final int GET_LIST_DATA = 100;

	/**
	 * Chosen outbound flight; the return leg reads it for the summary line and for the goFlightNo
	 * sent in the request.
	 */
	private InternationalTicketList goData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_search_list_ticket);
		// Injection must run before init, because init writes to the injected views at once.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		try {
			internationnalInActivitiesData = (InternationnalInActivitiesData) getIntent()
					.getSerializableExtra("InternationnalInActivitiesData");
			currentType = (SingleOrDouble) getIntent().getExtras().get(
					"wayType");
			goData = internationnalInActivitiesData.getGoData();
			if (currentType == SingleOrDouble.singleWay) {
				title_tv
						.setText(internationnalInActivitiesData.getGoStartCtity()
								+ "-"
								+ internationnalInActivitiesData.getGoEndCity());
				currentdate = internationnalInActivitiesData.getGoDate();

			} else if (currentType == SingleOrDouble.doubleWayGo) {
				title_tv
						.setText(internationnalInActivitiesData.getGoStartCtity()
								+ "-"
								+ internationnalInActivitiesData.getGoEndCity());
				currentdate = internationnalInActivitiesData.getGoDate();
			} else if (currentType == SingleOrDouble.doubleWayBack) {
				title_tv.setText(internationnalInActivitiesData
						.getReturnStartCtity()
						+ "-"
						+ internationnalInActivitiesData.getReturnEndCity());
				currentdate = internationnalInActivitiesData.getReturnDate();
				ll_qucheng.setVisibility(View.VISIBLE);
				// DepartTime is expected as a date and a time separated by one space; split[0]
				// feeds the weekday lookup and split[1] is shown as the time.
				String[] split = goData.getDepartTime().split(" ");

				tv_qucheng_info.setText(split[0] + " "
						+ DateUtil.getDayOfWeek(split[0]) + " " + split[1] + "-"
						+ goData.getArrivalTime().split(" ")[1] + " "
						+ goData.getAirlineName() + " " + goData.getFlightNo());
			}
			tv_date_current.setText(currentdate
					+ " " + DateUtil.getDayOfWeek(currentdate));
			// The previous-day arrow is drawn disabled when DateUtil.IsMoreThanToday is false for
			// the start date.
			if(!DateUtil.IsMoreThanToday(currentdate)){
				iv_date_pre.setImageResource(R.drawable.solid_arrow_left_disable);
			}else {
				iv_date_pre.setImageResource(R.drawable.solid_arrow_left);		
			}
			// The adapter is told whether this is the return leg and gets the total passenger
			// count.
			adapter = new InternationalTicketListAdapter(this,
					currentType == SingleOrDouble.doubleWayBack,
					internationnalInActivitiesData.getTotalCustomerCount());
			lv_search_list.setAdapter(adapter);
			sortList = new ArrayList<String>();
			sortList.add("直飞优先");
			sortList.add("低价优先");
			sortList.add("起飞  早-晚");
			sortList.add("到达  早-晚");
			// Parallel to sortList; both time sorts use the same icon.
			sortImage = new int[] { R.drawable.paixv_icon,
					R.drawable.jiage_icon, R.drawable.shijian_icon,
					R.drawable.shijian_icon, };

			seatData = new ArrayList<String>();
			seatData.add("经济舱");
			seatData.add("超级经济舱");
			seatData.add("公务舱");
			seatData.add("头等舱");

			// indexOf gives -1 when the stored seat type is not one of the four entries.
			currentSeatSelected = seatData.indexOf(internationnalInActivitiesData.getSeatType());
			lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped flight is stored as goData for one-way and outbound legs, or as
					// backData on the return leg, and the whole trip object goes to the detail
					// screen with the leg type.
					Intent intent = new Intent(
							InternationalTicketSearchListActivity.this,
							InternationalTicketDetailActivity.class);
					if (currentType == SingleOrDouble.singleWay) {
						internationnalInActivitiesData.setGoData(data.get(position));
					} else if (currentType == SingleOrDouble.doubleWayGo) {
						internationnalInActivitiesData.setGoData(data.get(position));
					} else if (currentType == SingleOrDouble.doubleWayBack) {
						internationnalInActivitiesData.setBackData(data.get(position));
					}
					intent.putExtra("InternationnalInActivitiesData",
							internationnalInActivitiesData);
					intent.putExtra("wayType", currentType);
					startActivity(intent);
				}
			});
			// First search for this screen; initProgress then switches the bottom bar to its
			// loading state.
			getListData(true);
			initProgress();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * xUtils binds these ids to onClick; the popup buttons and the direct-only row reach onClick
	 * through the setOnClickListener calls in initPopWindow.
	 */
	@OnClick({ R.id.back_imgbtn, R.id.ll_date_pre, R.id.ll_date_next,
			R.id.ll_sort, R.id.ll_select_time, R.id.ll_select,R.id.ll_show_shui })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.ll_select_time:
			// Opens the calendar with request code 0, which onActivityResult handles; DayNum
			// passes 180 to the calendar.
			Intent dateIntent = new Intent(InternationalTicketSearchListActivity.this,com.norteren.shanglv.shipCalendar.MainActivity.class);
			dateIntent.putExtra("TITLE", "出发日期");
			dateIntent.putExtra("DayNum", 180);
			startActivityForResult(dateIntent, 0);
			break;
		case R.id.ll_select:
			showSelectPopWindow(view);
			break;
		case R.id.ll_date_pre:
			// Already at the earliest allowed date: the button is disabled and no search runs.
			if (!DateUtil.IsMoreThanToday(currentdate)) {
				iv_date_pre.setImageResource(R.drawable.solid_arrow_left_disable);
				ll_date_pre.setEnabled(false);
				return;
			}
			try {
				// On ParseException currentdate keeps its old value, but the search below still
				// runs.
				currentdate = DateUtil.getSpecifiedDayBefore(currentdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (!DateUtil.IsMoreThanToday(currentdate)) {
				iv_date_pre.setImageResource(R.drawable.solid_arrow_left_disable);
				ll_date_pre.setEnabled(true);
			}
			// pollpara is cleared before every fresh search; only handler sets it, to the server's
			// channel count, for the follow-up rounds.
			pollpara = "";
			try {
				tv_date_current.setText(currentdate
						+ " " + DateUtil.getDayOfWeek(currentdate));
				setDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Passing true raises searchCount, so replies still arriving for the previous date are
			// dropped.
			getListData(true);
			initProgress();
			break;
		case R.id.ll_date_next:
			try {
				currentdate = DateUtil.getSpecifiedDayAfter(currentdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Moving forward past today makes the previous-day button usable again.
			if (DateUtil.IsMoreThanToday(currentdate)) {
				iv_date_pre.setImageResource(R.drawable.solid_arrow_left);
				ll_date_pre.setEnabled(true);
			}
			pollpara = "";
			try {
				tv_date_current.setText(currentdate
						+ " " + DateUtil.getDayOfWeek(currentdate));
				setDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			getListData(true);
			initProgress();
			break;
		case R.id.ll_sort:
			showSortPopWindow(view);
			break;
		case R.id.ll_show_shui:
			if (adapter != null) {
				// The label is chosen from the flag's value before the flip, then the list is
				// redrawn with the other price field.
				if(adapter.showShui){
					tv_show_shui.setText("含税价");
				}else {
					tv_show_shui.setText("不含税价");
				}
				adapter.showShui = !adapter.showShui;
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv_select_cancel:
			closeSelectPopwindow();
			break;
		case R.id.tv_select_clear:
			// Clear refetches only when the direct-only box is checked and the stored flag is
			// "true"; it resets the flag to "false" and leaves the seat class unchanged.
			if (cb_just_zhixing.isChecked()&&TextUtils.equals("true", internationnalInActivitiesData.getIsFlightDirect())) {
				internationnalInActivitiesData.setIsFlightDirect("false");
				pollpara = "";
				getListData(true);
				initProgress();
				ll_condition_sort.setVisibility(View.GONE);
			}
			closeSelectPopwindow();
			// Clearing always restores the default empty-state text and icon.
			tv_nodata.setText("没有搜到更多结果哦~");
			iv_nodata.setImageResource(R.drawable.flight_no_icon);
			break;
		case R.id.tv_select_confirm:
			// The query is refetched only if the seat class or the direct-only flag differs from
			// what is stored. The flag is kept as the string "true" or "false", built from the
			// checkbox boolean. A stored seat class that the list does not hold stays until one is
			// chosen.
			String seat = currentSeatSelected == -1 ? internationnalInActivitiesData.getSeatType() : seatData.get(currentSeatSelected);
			if (!TextUtils.equals(internationnalInActivitiesData.getSeatType(),seat) || !TextUtils.equals(cb_just_zhixing.isChecked()+"", internationnalInActivitiesData.getIsFlightDirect())) {
				internationnalInActivitiesData.setSeatType(seat);
				internationnalInActivitiesData.setIsFlightDirect(cb_just_zhixing.isChecked()+"");
				pollpara = "";
				getListData(true);
				initProgress();
				ll_condition_sort.setVisibility(View.GONE);
			}
			// With direct-only checked, the empty state shows the filter message and icon instead
			// of the default one.
			if(cb_just_zhixing.isChecked()){
				tv_nodata.setText("筛选结果为空,请更换筛选条件");
				iv_nodata.setImageResource(R.drawable.shaixuan_icon);
 			}else {
				tv_nodata.setText("没有搜到更多结果哦~");
				iv_nodata.setImageResource(R.drawable.flight_no_icon);
			}
			closeSelectPopwindow();
			break;
		case R.id.ll_just_zhixing:
			// Tapping the row only toggles the box; nothing is stored or searched until confirm.
			cb_just_zhixing.setChecked(!cb_just_zhixing
					.isChecked());
		}
	}

	/**
	 * Stores currentdate as the leg's date. When the go date moves onto or past the return date,
	 * the return date is pushed to the go date plus one day. For example, go moved to day 10 with
	 * return on day 10 gives a return on day 11.
	 */
	private void setDate() throws ParseException {
		if (currentType == SingleOrDouble.doubleWayBack) {
			internationnalInActivitiesData.setReturnDate(currentdate);
		} else {
			internationnalInActivitiesData.setGoDate(currentdate);
			if (!DateUtil.IsMoreThanToday(currentdate,
					internationnalInActivitiesData.getReturnDate())) {
				String enddate = DateUtil.GetDateAfterDay(currentdate,
						1);
				internationnalInActivitiesData.setReturnDate(enddate);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without a result intent leaves the screen unchanged.
		if (data != null) {
			try {
				Bundle extras = data.getExtras();
				switch (requestCode) {
				// Request code 0 comes from the ll_select_time click.
				case 0:
					if (extras != null && extras.containsKey("pickedDate")) {
						currentdate = extras.getString("pickedDate");
						String dayOfWeek = extras.getString("weekOfDate");
						tv_date_current.setText(currentdate
								+ " " + dayOfWeek);
						// the request is built from the stored dates, so keep them in step
						setDate();
						pollpara = "";
						getListData(true);
						initProgress();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every reply to the latest search arrives here as GET_LIST_DATA, including each polling round.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_LIST_DATA:
				// The cast assumes HttpResults posts an InternationalTicketListData as msg.obj for
				// GET_LIST_DATA.
				InternationalTicketListData baseData = (InternationalTicketListData) msg.obj;
				if (baseData.isSuccess()) {
					InternationalData internationalData = baseData.getD();
					// The logo URL goes to the adapter and into the trip data, so the detail
					// screen receives it too.
					adapter.updateLogo(internationalData.getAirlineLogoUrl());
					internationnalInActivitiesData.setAirlineLogoUrl(internationalData
							.getAirlineLogoUrl());
					data = internationalData.getData();
					if (data != null && data.size() > 0) {
						// currentSortSelected starts at 1, so each reply is price-sorted unless
						// the user picked another sort; the sort is reapplied on every polling
						// round.
						if (currentSortSelected != -1) {
							sortDataList(currentSortSelected);
						}
						// The count is written only for a non-empty list; otherwise it keeps the 0
						// set by initProgress.
						tv_flight_count.setText(data.size() + "");
					}
					adapter.updateData(data);

					// "0" means more results will follow: the channel count becomes pollpara and
					// getListData(false) keeps the same searchCount, so the guard still accepts
					// the next reply. "1" ends polling. Any other value sends no request and
					// leaves the progress bar running.
					if (TextUtils.equals(internationalData.getNeedQueryMore(),
							"0")) {
						pollpara = internationalData.getChannelCount();
						getListData(false);
						showBottomView(false);
					} else if (TextUtils.equals(
							internationalData.getNeedQueryMore(), "1")) {
						showBottomView(true);
						hpb_progress.stop();
						// The empty-state view is decided only when polling ends, so an empty
						// early round does not show it.
						showNodataView(data == null || data.size() == 0);
					}
				} else {
					// On failure the server message is shown as a toast, and no next polling round
					// is requested.
					CustomToast.createToast().showToast(
							InternationalTicketSearchListActivity.this,
							baseData.getD().getMsg());
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * true shows the sort and filter bar; false shows the progress bar and its row.
	 */
	protected void showBottomView(boolean isFinish) {
		if (isFinish) {
			ll_condition_sort.setVisibility(View.VISIBLE);
			ll_continue_check.setVisibility(View.GONE);
			hpb_progress.setVisibility(View.GONE);
		} else {
			ll_condition_sort.setVisibility(View.GONE);
			ll_continue_check.setVisibility(View.VISIBLE);
			hpb_progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts as "0" for the first search from init; later fresh searches send "" until handler
	 * fills it.
	 */
	private String pollpara = "0";

	/**
	 * The number of the latest search; the replies to the searches before it are dropped.
	 */
	private int searchCount;

	/**
	 * isshowDialog is false for polling rounds so that follow-up requests run behind the progress
	 * bar only. true starts a new search, and a reply still on its way to an earlier one is dropped.
	 */
	public void getListData(boolean isshowDialog) {
		BaseData data = new InternationalTicketListData();
		if (isshowDialog) {
			searchCount++;
		}
		// Each request captures the number of the search it belongs to. For example, searchCount
		// is 3, the date changes and it becomes 4; a late reply tagged 3 fails 3 == 4 and is
		// dropped.
		final int search = searchCount;
		HttpResults httpResults = new HttpResults(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (search == searchCount) {
					handler.handleMessage(msg);
				}
			}
		}, isshowDialog, "");
		String search_list_data = getSearchListRequestData();
		LogUtils.e("---"+search_list_data);
		// The signature is computed over the same JSON string that is placed in the str parameter.
		String sign = getUserManager().getSign("iflightquery",
				search_list_data);
		// The JSON is appended to the URL as it is, after the base url for the iflightquery
		// action.
		String url = HttpContance.getInstance().getBaseurl("iflightquery")
				+ "str=" + search_list_data + "&sign=" + sign;
		httpResults.getData(url, 2, data, null,
				GET_LIST_DATA);
	}

	private String getSearchListRequestData() {
		// Both legs send the outbound cities and both dates; the return leg differs only by
		// sending goData's route as goFlightNo.
		InternationalSearchListRequestData data = new InternationalSearchListRequestData();
		data.setStartCityCode(internationnalInActivitiesData.getGoStartCode());
		data.setStartCityName(internationnalInActivitiesData.getGoStartCtity());
		data.setToCityCode(internationnalInActivitiesData.getGoEndCode());
		data.setToCityName(internationnalInActivitiesData.getGoEndCity());
		data.setBackDate(internationnalInActivitiesData.getReturnDate());
		if (currentType == SingleOrDouble.singleWay) {
			data.setFlightType("单程");
		} else if (currentType == SingleOrDouble.doubleWayGo) {
			data.setFlightType("往返");
			data.setGoFlightNo("");
		} else if (currentType == SingleOrDouble.doubleWayBack) {
			data.setFlightType("往返");
			data.setGoFlightNo(goData.getFlightNoRoute());
		}
		data.setStartDate(internationnalInActivitiesData.getGoDate());
		data.setCabinLevel(internationnalInActivitiesData.getSeatType());
		data.setAdultCount(internationnalInActivitiesData.getAdultCount());
		data.setChildCount(internationnalInActivitiesData.getChildCount());
		data.setBabyCount(internationnalInActivitiesData.getBabyCount());
		data.setIsFlightDirect(internationnalInActivitiesData.getIsFlightDirect());
		data.setPollpara(pollpara);
		String json = new Gson().toJson(data);
		return json;
	}

	protected void initProgress() {
		// Resets the bottom bar to its loading state and zeroes the count; it is called right
		// after each fresh getListData.
		ll_condition_sort.setVisibility(View.GONE);
		ll_continue_check.setVisibility(View.VISIBLE);
		hpb_progress.setVisibility(View.VISIBLE);
		hpb_progress.start();
		tv_flight_count.setText("0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the progress animation when the screen is destroyed.
		hpb_progress.stop();
	}

	/**
	 * 显示弹出框
	 */
	public void showSelectPopWindow(View v) {
		// The popup view is inflated anew on each opening, and initPopWindow reloads the checkbox
		// and seat choice from the stored trip data, so choices that were not confirmed are
		// discarded.
		select_popupWindow_view = View.inflate(this,
				R.layout.popwindow_international_ticket_shaixuan, null);
		initPopWindow();
		selectPopupWindow = new PopupWindow(select_popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		selectPopupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
		// 使其聚集
		select_popupWindow_view.setFocusable(true);
		selectPopupWindow.setFocusable(true);
		select_popupWindow_view.setFocusableInTouchMode(true);

		// 背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is dimmed to alpha 0.5 while the popup shows; closeSelectPopwindow sets it
		// back to 1.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		// Any touch that reaches the popup's root view closes it; returning false lets the event
		// continue.
		select_popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSelectPopwindow();
				return false;
			}
		});

		select_popupWindow_view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup and is consumed, so the activity stays open.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeSelectPopwindow();
					return true;
				}
				return false;
			}
		});
	}

	private void initPopWindow() {
		lv_right = (ListView) select_popupWindow_view.findViewById(R.id.lv_right);
		ll_just_zhixing = (LinearLayout) select_popupWindow_view.findViewById(R.id.ll_just_zhixing);
		ll_just_zhixing.setOnClickListener(this);
		cb_just_zhixing = (CheckBox) select_popupWindow_view.findViewById(R.id.cb_just_zhixing);
		if (TextUtils.equals(internationnalInActivitiesData.getIsFlightDirect(),"true")) {
			cb_just_zhixing.setChecked(true);
		}else {
			cb_just_zhixing.setChecked(false);
		}
		
		tv_select_cancel = (TextView) select_popupWindow_view.findViewById(R.id.tv_select_cancel);
		tv_select_cancel.setOnClickListener(this);
		tv_select_confirm = (TextView) select_popupWindow_view.findViewById(R.id.tv_select_confirm);
		tv_select_confirm.setOnClickListener(this);
		tv_select_clear = (TextView) select_popupWindow_view.findViewById(R.id.tv_select_clear);
		tv_select_clear.setOnClickListener(this);
		
		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap only records and highlights the seat class; it is applied in the
				// tv_select_confirm branch.
				currentSeatSelected = position;
				seatAdapter.showCurrentSeat(currentSeatSelected);
			}
		});
		
		currentSeatSelected = seatData.indexOf(internationnalInActivitiesData.getSeatType());
		seatAdapter = new SelectInternationalSeatAdapter(this,currentSeatSelected, seatData);
		lv_right.setAdapter(seatAdapter);
	}

	private void closeSelectPopwindow() {
		// The guard makes repeated closes harmless; clearing the field means the next opening
		// builds a new popup.
		if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
			select_popupWindow_view.setFocusable(false);
			select_popupWindow_view.setFocusableInTouchMode(false);
			selectPopupWindow.setFocusable(false);
			selectPopupWindow.dismiss();
			selectPopupWindow = null;
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	}

	@ViewInject(R.id.layout_nodata)
	private View layout_nodata;

	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;

	private int[] sortImage;
	/**
	 * 1 selects the price sort, which matches the label order in sortList.
	 */
	private int currentSortSelected = 1;

	private void showNodataView(boolean isShowNodataView) {
		// true hides the result list behind the empty-state layout.
		if (isShowNodataView) {
			lv_search_list.setVisibility(View.GONE);
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			lv_search_list.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
		}
	}
	public void showSortPopWindow(View v) {
		// Built the same way as the filter popup, with the same dimming and ways to close.
		sort_popupWindow_view = View.inflate(this,
				R.layout.popwindow_international_seat_select, null);
		initSortPopWindow();
		sortPopupWindow = new PopupWindow(sort_popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
		// 使其聚集
		sort_popupWindow_view.setFocusable(true);
		sortPopupWindow.setFocusable(true);
		sort_popupWindow_view.setFocusableInTouchMode(true);

		// 背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		sort_popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSortPopwindow();
				return false;
			}
		});

		sort_popupWindow_view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeSortPopwindow();
					return true;
				}
				return false;
			}
		});
	}

	private void initSortPopWindow() {
		lv_sort_seat = (ListView) sort_popupWindow_view.findViewById(R.id.lv_internation_seat);
		lv_sort_seat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A sort applies at once to the current list; no new request is sent.
				currentSortSelected  = position;
				tv_time_sort.setText(sortList.get(currentSortSelected));
				sortDataList(currentSortSelected);
				closeSortPopwindow();
				iv_sort.setImageResource(sortImage[currentSortSelected]);
			}
		});
		// The highlighted row starts at the active sort index.
		sortAdapter = new SelectInternationalSeatAdapter(this,currentSortSelected, sortList);
		lv_sort_seat.setAdapter(sortAdapter);
	}

	/**
	 * The parameter shadows the field of the same name; the list is sorted in place and then
	 * pushed to the adapter.
	 */
	private void sortDataList(int currentSortSelected) {
		switch (currentSortSelected) {
		case 0:
			Collections.sort(data, zhuanComparator);
			break;
		case 1:
			Collections.sort(data, priceComparator);
			break;
		case 2:
			Collections.sort(data, startComparator);
			break;
		case 3:
			Collections.sort(data, endComparator);
			break;

		default:
			break;
		}
		adapter.updateData(data);
	}

	private void closeSortPopwindow() {
		if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
			sort_popupWindow_view.setFocusable(false);
			sort_popupWindow_view.setFocusableInTouchMode(false);
			sortPopupWindow.setFocusable(false);
			sortPopupWindow.dismiss();
			sortPopupWindow = null;
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	}
	// 由价格从低到高排序
		Comparator<InternationalTicketList> priceComparator = new Comparator<InternationalTicketList>() {

			// The order depends on the current tax mode: PerFare when showShui is set, PerPrice
			// otherwise. Toggling the mode does not re-sort.
			public int compare(InternationalTicketList s1, InternationalTicketList s2) {
				// Prices are parsed from strings as doubles, so for example "980" sorts before
				// "1200".
				if (adapter.showShui) {
					if (s1.getPerFare() != s2.getPerFare())
						return Double.compare(Double.parseDouble(s1.getPerFare()), Double.parseDouble(s2.getPerFare()));
					else
						return 0;
				}else {
					if (s1.getPerPrice() != s2.getPerPrice())
						return Double.compare(Double.parseDouble(s1.getPerPrice()), Double.parseDouble(s2.getPerPrice()));
					else
						return 0;
				}
				
			}
		};
		// 由转机从少到多排序
		Comparator<InternationalTicketList> zhuanComparator = new Comparator<InternationalTicketList>() {

			public int compare(InternationalTicketList s1, InternationalTicketList s2) {
				// Transfer counts are parsed as integers and subtracted, so 0 sorts before 1 and 1
				// before 2.
				if (s1.getTrasferCount() != s2.getTrasferCount())
					return Integer.parseInt(s1.getTrasferCount()) - Integer.parseInt(s2.getTrasferCount());
				else
					return 0;
			}
		};
		// 由时间从早到晚排序
		Comparator<InternationalTicketList> startComparator = new Comparator<InternationalTicketList>() {

			public int compare(InternationalTicketList s1, InternationalTicketList s2) {
				if (s1.getDepartTime() != s2.getDepartTime()) {
					// Times must match yyyy-MM-dd HH:mm:ss; if parsing fails, the two flights
					// compare as equal.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						Date d1 = format.parse(s1.getDepartTime());
						Date d2 = format.parse(s2.getDepartTime());
						return d1.compareTo(d2);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				return 0;
			}
		};
		// 由时间从早到晚排序
		Comparator<InternationalTicketList> endComparator = new Comparator<InternationalTicketList>() {

			public int compare(InternationalTicketList s1, InternationalTicketList s2) {
				if (s1.getArrivalTime() != s2.getArrivalTime()) {
					// Same parsing as the departure sort, applied to arrival times.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						Date d1 = format.parse(s1.getArrivalTime());
						Date d2 = format.parse(s2.getArrivalTime());
						return d1.compareTo(d2);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				return 0;
				}
		};
}
