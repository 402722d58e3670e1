/*
 * Shows the flights found for one date on a one-way trip or on one leg of a round trip, and lets
 * the user sort them, narrow them and open one. Route, passenger type and dates come from the
 * launching intent, and startQuery posts a "flist" request on a worker thread. The reply goes into
 * the shared flistReturnJson field and is parsed by the main-thread handler after message 1. The
 * handler parses the reply into InlandAirline_List. InlandAirline_shaixuan_List is derived from
 * that list and the popup choices, and it is the list that the ListView, the sort buttons and item
 * clicks all read. The day arrows and the calendar result change currentdate and query again.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.adapter.ActivityInlandAirlineticket_SearchList_ShaixuanAdapter;
import com.norteren.shanglv.adapter.InlandAirlineTicketSearchListAdapter;
import com.norteren.shanglv.been.InlandAirlineInfo;
import com.norteren.shanglv.been.InlandAirlineTicketFlight;
import com.norteren.shanglv.model.InlandAirlineTicketSearchlistShaixuanModel;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.Data;
import com.norteren.shanglv.utilTool.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InlandSearchlistActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Reply body of the last query. The worker thread assigns it before sending message 1, and the
	 * handler reads it there. A null or empty value is handled as a failed query.
	 */
	private String flistReturnJson;
	/**
	 * Carriers parsed from the reply's "al" array, which feed the carrier list in the popup. It
	 * starts empty so the popup can be built before any reply has arrived.
	 */
	private List<InlandAirlineTicketFlight> flightList = new ArrayList<InlandAirlineTicketFlight>();
	private CustomProgressDialog progressdialog;

	/**
	 * The "d" array of the last reply that reported flights; createList turns it into
	 * InlandAirline_list entries.
	 */
	private JSONArray flist;

	@ViewInject(R.id.tv_min_price)
	private TextView tv_min_price;

	@ViewInject(R.id.tv_size)
	private TextView tv_size;

	@Override
	@OnClick({ R.id.ll_select_time, R.id.ll_select })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select:
			initPopWindow(v);
			// Paired with setWindowLight, which the popup's dismiss listener in initPopWindow
			// calls when the popup closes.
			setWindowTranslucent();
			shaixuan_pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_select_time:
			Intent dateIntent = new Intent(context,
					com.norteren.shanglv.shipCalendar.MainActivity.class); // 启动日历
			dateIntent.putExtra("TITLE", "出发日期");
			dateIntent.putExtra(Data.DAYNUM, Data.inland_airlineTicketDateDuring);
			startActivityForResult(dateIntent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Looked up by hand in initView rather than injected; the handler makes it visible only after
	 * a reply that has flights.
	 */
	private LinearLayout ll_select;
	@ViewInject(R.id.ll_qucheng)
	private LinearLayout ll_qucheng;

	private LinearLayout bytime_LL, byprice_ll;
	private ListView lv_search_list;

	private TextView title_tv;
	@ViewInject(R.id.tv_qucheng_info)
	private TextView tv_qucheng_info;
	@ViewInject(R.id.layout_nodata)
	private View layout_nodata;
	private ImageButton back_imgbtn;
	private Context context;

	/**
	 * The strings below default to "" and keep that value when the intent lacks the key; the dates
	 * are in whatever form DateUtil parses.
	 */
	private String startcity_code = "";
	private String arrivecity_code = "";
	private String startcity = "";
	private String arrivecity = "";
	private String startoff_date = "";
	private String startdate = "";// 开始查询日期
	private String enddate = "";// 结束查询日期

	/**
	 * Not used here except to be forwarded to the query and to the detail screen.
	 */
	private String psgtype = ""; // 乘机人类型

	private TextView date_current_tv;
	private LinearLayout date_yesterday_ll, date_tomorrow_ll;
	private ImageView left_arrow_iv;
	/**
	 * Date being queried, sent as "sd". The day arrows, the calendar result and getIntentData are
	 * the only places that set it.
	 */
	private String currentdate = "";

	/**
	 * Both flags are flipped before sorting. The first price tap therefore turns false into true
	 * and sorts cheapest first. The first time tap turns true into false and sorts latest first.
	 */
	private Boolean byPriceAsc = false;
	private Boolean byTimeAsc = true;
	private TextView tv_price_sort, tv_time_sort;

	private PopupWindow shaixuan_pop;

	/**
	 * Holds every flight that parsed from the last reply; it is cleared when a reply reports none.
	 */
	private ArrayList<InlandAirlineInfo> InlandAirline_List;// 最原始的航班列表数据
	/**
	 * Stays null until the first reply with flights has been handled.
	 */
	private ArrayList<InlandAirlineInfo> InlandAirline_shaixuan_List; // 经过筛选后的列表数据

	private SingleOrDouble wayType;

	/**
	 * Raw JSON of the chosen outbound flight. It is forwarded unchanged to the detail screen;
	 * goFlightData is its parsed form and is set only for doubleWayBack.
	 */
	private String goFlight = "";
	private String goFlightSelectedIndex = "";

	private InlandAirlineInfo goFlightData;

	private InlandAirlineTicketSearchListAdapter adapter;

	private LinearLayout shaixuan_time_layout;// 筛选view设置时间
	private LinearLayout shaixuan_flightcompany_layout;// 筛选view设置公司
	private LinearLayout shaixuan_plane_model_layout;// 筛选view设置机型
	private ImageView time_buxian_image, time_06_image, time_12_image, time_18_image,
			time_24_image; // 尾部的对勾

	private ImageView planemodel_buxian_image, planemodel_big_image, planemodel_medium_image,
			planemodel_small_image;

	/**
	 * shaiXuanSTime, shaiXuanETime, shaiXuanCompany and shaiXuanPlaneModel are the live values
	 * given to getShaiXuanData. The *Tag fields hold picks made in the open popup. The *Formal
	 * fields hold the picks from the last confirm or restore, and initPopWindow uses them to
	 * re-mark the popup when it is rebuilt.
	 */
	private String shaiXuanSTime = "00:00";
	private String shaiXuanETime = "24:00";
	private String shaiXuanCompany = "不限";
	private String shaiXuanPlaneModel = "不限";
	private int shaiXuanTimeTag = 0;
	private int shaiXuanTimeTagFormal = 0;
	private String shaiXuanPlaneTagFormal = "不限";
	private int shaiXuanCompanyNameTag = 0;
	private int shaiXuanCompanyNameTagFormal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_airlineticket_searchlist);
		// Must run before initView, because getIntentData writes ll_qucheng and tv_qucheng_info,
		// which are injected fields. Any exception from the two calls below is only printed, so
		// the screen stays open without a query.
		ViewUtils.inject(this);
		try {
			initView(); // 初始化控件
			startQuery();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {

		// Set first because startQuery, the handler and the dialogs all use context.
		context = this;

		InlandAirline_List = new ArrayList<InlandAirlineInfo>();

		title_tv = (TextView) findViewById(R.id.title_tv);

		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(btnClickListner);

		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
		left_arrow_iv = (ImageView) findViewById(R.id.left_arrow_iv);
		tv_time_sort = (TextView) findViewById(R.id.tv_time_sort);
		tv_price_sort = (TextView) findViewById(R.id.tv_price_sort);
		date_current_tv = (TextView) findViewById(R.id.date_current_tv);
		date_yesterday_ll = (LinearLayout) findViewById(R.id.date_yesterday_ll);
		date_yesterday_ll.setOnClickListener(btnClickListner);
		date_tomorrow_ll = (LinearLayout) findViewById(R.id.date_tomorrow_ll);
		date_tomorrow_ll.setOnClickListener(btnClickListner);
		bytime_LL = (LinearLayout) findViewById(R.id.bytime_LL);
		bytime_LL.setOnClickListener(btnClickListner);
		byprice_ll = (LinearLayout) findViewById(R.id.byprice_ll);
		byprice_ll.setOnClickListener(btnClickListner);

		// Must follow the date_current_tv lookup, since it sets that label. It must also come
		// before the title, so that a return leg shows the swapped cities.
		getIntentData();

		title_tv.setText(startcity + "-" + arrivecity);

		// The left arrow is drawn greyed when currentdate is not later than today, so the user
		// starts on a disabled "previous day".
		if (!DateUtil.IsMoreThanToday(currentdate)) {
			left_arrow_iv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.solid_arrow_left_disable));
		} else {
			left_arrow_iv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.solid_arrow_left));
		}

		ll_select = (LinearLayout) findViewById(R.id.ll_select);

	}

	private void getIntentData() {
		// Every key is optional. If wayType is missing it stays null, neither branch below runs,
		// and currentdate stays "".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("wayType")) {
				wayType = (SingleOrDouble) bundle.get("wayType");
			}

			if (bundle.containsKey("startcity_code")) {
				startcity_code = bundle.getString("startcity_code");
			}

			if (bundle.containsKey("arrivecity_code")) {
				arrivecity_code = bundle.getString("arrivecity_code");
			}

			if (bundle.containsKey("psgtype")) {
				psgtype = bundle.getString("psgtype");
			}

			if (bundle.containsKey("startcity")) {
				startcity = bundle.getString("startcity");
			}

			if (bundle.containsKey("arrivecity")) {
				arrivecity = bundle.getString("arrivecity");
			}

			if (bundle.containsKey("selectCabinListIndex1")) {
				goFlightSelectedIndex = bundle
						.getString("selectCabinListIndex1");
			}

			if (bundle.containsKey("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return")) {
				goFlight = bundle
						.getString("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return");
			}

			if (wayType == SingleOrDouble.singleWay) {
				if (bundle.containsKey("startoff_date")) {
					startoff_date = bundle.getString("startoff_date");
				}
				// For a one-way trip the query date is the departure date, and the outbound-flight
				// strip stays hidden.
				currentdate = startoff_date;
				try {
					date_current_tv.setText(currentdate + " "
							+ DateUtil.getDayOfWeek(currentdate));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				ll_qucheng.setVisibility(View.GONE);

			} else if (wayType == SingleOrDouble.doubleWayGo
					|| wayType == SingleOrDouble.doubleWayBack) {
				if (bundle.containsKey("startdate")) {
					startdate = bundle.getString("startdate");
				}
				if (bundle.containsKey("enddate")) {
					enddate = bundle.getString("enddate");
				}

				// The outbound leg queries startdate. The return leg queries enddate and also
				// reads the outbound flight.
				if (wayType == SingleOrDouble.doubleWayGo) {
					currentdate = startdate;
					ll_qucheng.setVisibility(View.GONE);
				} else if (wayType == SingleOrDouble.doubleWayBack) {
					currentdate = enddate;

					// The return leg flies the route backwards, so names and codes are swapped.
					// For example, a start of A and an arrival of B give the title "B-A", and the
					// query sends B's code as "s".
					String s = startcity;
					startcity = arrivecity;
					arrivecity = s;

					String ss = startcity_code;
					startcity_code = arrivecity_code;
					arrivecity_code = ss;

					// 显示往程信息
					ll_qucheng.setVisibility(View.VISIBLE);

					// 获取往程信息
					try {
						// Parses the same extra that was stored in goFlight. Both times are
						// expected as "date time", with a space between them; otherwise the split
						// or getTime fails.
						JSONObject jsonobj = new JSONObject(bundle.get(
								"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return")
								.toString());

						goFlightData = new InlandAirlineInfo(jsonobj);

						String goFlight_offtime = goFlightData.getOffTime();

						// Builds the outbound summary: the departure date, its weekday in
						// brackets, "HH:mm-HH:mm", the carrier name and the flight number.
						tv_qucheng_info.setText(goFlight_offtime.split(" ")[0]
								+ " ("
								+ DateUtil.getDayOfWeek(goFlight_offtime
										.split(" ")[0]) + ") "
								+ getTime(goFlight_offtime) + "-"
								+ getTime(goFlightData.getArriveTime()) + " "
								+ goFlightData.getCarrinerName() + " "
								+ goFlightData.getFlightNo());
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				try {
					date_current_tv.setText(currentdate + " "
							+ DateUtil.getDayOfWeek(currentdate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Takes the part after the first space and keeps its first two colon fields. For example,
	 * "yyyy-MM-dd 08:30:00" gives "08:30". Input without a space throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getTime(String allTime) {
		String[] arr = allTime.split(" ")[1].split(":");
		return arr[0] + ":" + arr[1];
	}

	/**
	 * Sorts by price ascending so that element 0 is the cheapest fare. An empty list shows no
	 * price.
	 */
	private void showData() {
		// Counts the derived list, not the full reply, so the count drops when the popup picks
		// hide flights.
		tv_size.setText("共" + InlandAirline_shaixuan_List.size() + "趟");
		Collections.sort(InlandAirline_shaixuan_List, comparator1);
		tv_min_price.setText(InlandAirline_shaixuan_List.isEmpty() ? "" : "￥" + InlandAirline_shaixuan_List.get(0).getMinFare());
	}

	/**
	 * Exactly one of the list and the no-data layout is visible after each call.
	 */
	private void showNodataView(boolean isShowNodataView) {
		if (isShowNodataView) {
			lv_search_list.setVisibility(View.GONE);
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			lv_search_list.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
		}
	}

	private void createList(JSONArray flist_list) {
		// Cleared first so the list holds only this reply. Entries whose constructor throws are
		// skipped silently, so the list can be shorter than the array.
		InlandAirline_List.clear();
		InlandAirlineInfo ia;
		for (int i = 0; i < flist_list.length(); i++) {
			try {
				ia = new InlandAirlineInfo(flist_list.getJSONObject(i));
				InlandAirline_List.add(ia);
			} catch (Exception e) {

			}
		}
	}

	private void startQuery() {
		// When this returns true, nothing is sent and no dialog appears.
		boolean showNetCannotUseTag = HttpUtilsOld.showNetCannotUse(context);
		if (!showNetCannotUseTag) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Builds the request JSON by concatenation, for example {"s":"<start
						// code>","e":"<arrive
						// code>","sd":"<currentdate>","userid":...,"siteid":...,"airlineCode":"","psgtype":...}.
						// airlineCode is filled only on the return leg, from the outbound flight.
						String str = "{\"s\":\"" + startcity_code
								+ "\",\"e\":\"" + arrivecity_code
								+ "\",\"sd\":\"" + currentdate + "\""
								+ ",\"userid\":\""
								+ getUserManager().getUserid() + "\""
								+ ",\"siteid\":\""
								+ getUserManager().getSiteid() + "\""
								+ ",\"airlineCode\":\""
								+ (wayType == SingleOrDouble.doubleWayBack ? goFlightData
										.getAirLineCode() : "")
								+ "\",\"psgtype\":\"" + psgtype + "\"" + "}";
						// The sign is computed over exactly the str that is sent, so any change to
						// str must happen before this line.
						String body = "action=flist" + "&str=" + str
								+ "&userkey=" + getUserManager().getUserKey()
								+ "&sign="
								+ getUserManager().getSign("flist", str);
						flistReturnJson = HttpUtilsOld.getJsonContent(
								serverResourcesManager.getServeUrl(), body);

						// Sent only when the request returns without an exception. If it throws,
						// no message arrives and the dialog stays up until the user cancels it.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			progressdialog = CustomProgressDialog.createDialog(context);
			progressdialog.setMessage("正在查询，请稍候...");
			// Cancelable, so the user can close the dialog if no reply ever comes.
			progressdialog.setCancelable(true);
			progressdialog.show();
		}

	}

	/**
	 * Created on the main thread during field initialisation, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Skips dismissing when the activity is already finishing.
				if (progressdialog != null && !isFinishing()) {
					progressdialog.dismiss();
				}
				if (flistReturnJson == null || flistReturnJson.length() == 0) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, true);
					cad.setTitle("查询失败");
					cad.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							cad.dismiss();
						}
					});
				} else {
					JSONTokener jsonParser = new JSONTokener(flistReturnJson);
					try {
						JSONObject flist_JO = (JSONObject) jsonParser
								.nextValue();
						// A "c" of "0000" means success. Any other code carries a "d" object whose
						// "msg" is shown as a toast, and the list is left as it was.
						String c = flist_JO.getString("c");
						if ("0000".equals(c)) {
							String num = flist_JO.getString("num");
							if ("0".equals(num)) {
								showNodataView(true);
								// No flight that day: the filter has none of the previous day's
								// to restore, and the label takes the queried date.
								InlandAirline_List.clear();
								date_current_tv.setText(currentdate + " "
										+ DateUtil.getDayOfWeek(currentdate));
							} else {
								// From here the list is replaced: the carriers, the full list and
								// then the derived list, in that order, because each step reads
								// the one before.
								ll_select.setVisibility(View.VISIBLE);
								flist = flist_JO.getJSONArray("d");
								JSONArray airlineArr = flist_JO
										.getJSONArray("al");
								flightList = InlandAirlineTicketFlight
										.getList(airlineArr);

								createList(flist);

								// Reuses the current picks, so a time window, carrier or plane
								// model chosen earlier still applies after a date change.
								InlandAirline_shaixuan_List = InlandAirlineTicketSearchlistShaixuanModel
										.getShaiXuanData(shaiXuanSTime,
												shaiXuanETime, shaiXuanCompany,
												shaiXuanPlaneModel,
												InlandAirline_List);

								// The no-data view also shows when the reply had flights but none
								// match the picks.
								showNodataView(InlandAirline_shaixuan_List.size() == 0);
								showListView();
								showData();

								try {
									// The label takes the date of the first parsed flight rather
									// than currentdate. If every entry failed to parse, get(0)
									// throws, the outer catch prints it, and the item listener
									// below is not installed.
									String flightdate = DateUtil.getDate(InlandAirline_List.get(0).getOffTime());
									date_current_tv.setText(flightdate + " "
											+ DateUtil.getDayOfWeek(flightdate));

									// When IsMoreThanToday(flightdate, enddate) is false, enddate
									// moves one day later through GetDateAfterDay. The later value
									// is what the outbound leg forwards below.
									if (!DateUtil.IsMoreThanToday(flightdate, enddate)) {
										enddate = DateUtil.GetDateAfterDay(enddate, 1);
									}
								} catch (ParseException e1) {
									e1.printStackTrace();
								}

								// Reinstalled after each reply. It reads
								// InlandAirline_shaixuan_List at click time, so the position
								// matches the current sort and picks.
								lv_search_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int arg2,
													long arg3) {
												InlandAirlineInfo ql = InlandAirline_shaixuan_List
														.get(arg2);

												Intent intents = new Intent(
														context,
														InlandTicketDetailActivity.class);
												intents.putExtra(
														"THE_FLIGHT_USER_SELECTED",
														ql.getJson().toString());
												intents.putExtra("wayType",
														wayType);
												intents.putExtra("startcity",
														startcity);
												intents.putExtra("arrivecity",
														arrivecity);
												intents.putExtra(
														"startcity_code",
														startcity_code);
												intents.putExtra(
														"arrivecity_code",
														arrivecity_code);
												intents.putExtra("psgtype",
														psgtype);
												intents.putExtra(
														"selectCabinListIndex1",
														goFlightSelectedIndex);
												intents.putExtra(
														"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return",
														goFlight);

												// Date extras depend on the leg. One-way sends
												// startoff_date, the outbound leg sends both dates,
												// and the return leg sends neither and relies on the
												// outbound JSON extra.
												if (wayType == SingleOrDouble.singleWay) {
													intents.putExtra(
															"startoff_date",
															startoff_date);
												} else if (wayType == SingleOrDouble.doubleWayGo) {
													intents.putExtra(
															"startdate",
															startdate);
													intents.putExtra("enddate",
															enddate);
												}

												startActivity(intents);
											}
										});
							}
						} else {
							JSONObject flist_d = flist_JO.getJSONObject("d");
							CustomToast.createToast().showToast(context,
									flist_d.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
		}
	};

	ActivityInlandAirlineticket_SearchList_ShaixuanAdapter companyAdapter;

	/**
	 * Orders by fare parsed as int, lowest first. For example, fares "580" and "1200" give
	 * 580-1200=-620, so 580 sorts first. A fare that is not numeric makes parseInt throw.
	 */
	Comparator<InlandAirlineInfo> comparator1 = new Comparator<InlandAirlineInfo>() {

		@Override
		public int compare(InlandAirlineInfo s1, InlandAirlineInfo s2) {
			if (s1.getMinFare() != s2.getMinFare())
				return (Integer.parseInt(s1.getMinFare()) - Integer
						.parseInt(s2.getMinFare()));
			else
				return 0;
		}
	};

	/**
	 * Same as comparator1 with the operands swapped, so the highest fare comes first.
	 */
	Comparator<InlandAirlineInfo> comparator2 = new Comparator<InlandAirlineInfo>() {

		@Override
		public int compare(InlandAirlineInfo s1, InlandAirlineInfo s2) {
			if (s1.getMinFare() != s2.getMinFare())
				return (Integer.parseInt(s2.getMinFare()) - Integer
						.parseInt(s1.getMinFare()));
			else
				return 0;
		}
	};

	/**
	 * Orders by off-time as strings, earliest first. This matches time order only while every
	 * value has the same zero-padded "date time" layout.
	 */
	Comparator<InlandAirlineInfo> comparator3 = new Comparator<InlandAirlineInfo>() {

		@Override
		public int compare(InlandAirlineInfo s1, InlandAirlineInfo s2) {

			if (!s1.getOffTime().equals(s2.getOffTime())) // 比较成不同的值
				return s1.getOffTime().compareTo(s2.getOffTime());
			else
				return 0;
		}
	};

	/**
	 * Reverse of comparator3, so the latest departure comes first.
	 */
	Comparator<InlandAirlineInfo> comparator4 = new Comparator<InlandAirlineInfo>() {

		@Override
		public int compare(InlandAirlineInfo s1, InlandAirlineInfo s2) {

			if (!s1.getOffTime().equals(s2.getOffTime())) // 比较成不同的值
				return s2.getOffTime().compareTo(s1.getOffTime());
			else
				return 0;
		}
	};

	View.OnClickListener btnClickListner = new View.OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			// Any exception, such as sorting before the derived list exists, is only printed.
			try {
				switch (v.getId()) {
				case R.id.back_imgbtn:
					finish();
					break;
				case R.id.date_yesterday_ll:
					// Refuses to go back once currentdate is not later than today, and disables
					// the row.
					if (!DateUtil.IsMoreThanToday(currentdate)) {
						left_arrow_iv
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.solid_arrow_left_disable));
						date_yesterday_ll.setEnabled(false);
					} else {
						try {
							currentdate = DateUtil
									.getSpecifiedDayBefore(currentdate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (!DateUtil.IsMoreThanToday(currentdate)) { // 当 currentdate <= 今天时，向前箭头置灰
							left_arrow_iv
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.solid_arrow_left_disable));
							date_yesterday_ll.setEnabled(true);
						}

						startQuery();
					}
					break;
				// There is no upper bound here. Moving forward re-enables the previous-day row
				// once currentdate is later than today.
				case R.id.date_tomorrow_ll:
					try {
						currentdate = DateUtil.getSpecifiedDayAfter(currentdate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (DateUtil.IsMoreThanToday(currentdate)) {
						left_arrow_iv.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.solid_arrow_left));
						date_yesterday_ll.setEnabled(true);
					}

					startQuery();
					break;
				case R.id.bytime_LL:
					// Flip first, then sort in the direction the new flag names; the label shows
					// the order that is now on screen.
					byTimeAsc = byTimeAsc ? false : true;
					if (byTimeAsc) {
						Collections.sort(InlandAirline_shaixuan_List,
								comparator3);
						tv_time_sort.setText("从早到晚");
						showListView();
					} else {
						tv_time_sort.setText("从晚到早");
						Collections.sort(InlandAirline_shaixuan_List,
								comparator4);
						showListView();
					}
					break;
				case R.id.byprice_ll:

					byPriceAsc = byPriceAsc ? false : true;
					if (byPriceAsc) {
						Collections.sort(InlandAirline_shaixuan_List,
								comparator1);
						tv_price_sort.setText("价格从低到高");
						showListView();
					} else {
						tv_price_sort.setText("价格从高到低");
						Collections.sort(InlandAirline_shaixuan_List,
								comparator2);
						showListView();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	View.OnClickListener popClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel only closes the popup. Restore and confirm recompute from the full list and
			// record the *Formal picks. The time and model rows change the live values straight
			// away, through setTimeImage and setPlaneModel.
			switch (v.getId()) {
			case R.id.shaixuan_cancle:
				shaixuan_pop.dismiss();
				break;
			case R.id.restore_default:
				shaixuan_pop.dismiss();

				// Restore sets every live value back to its default and recomputes from
				// InlandAirline_List, so all parsed flights show again.
				shaiXuanSTime = "00:00";
				shaiXuanETime = "24:00";
				shaiXuanCompany = "不限";
				shaiXuanPlaneModel = "不限";
				InlandAirline_shaixuan_List = InlandAirlineTicketSearchlistShaixuanModel
						.getShaiXuanData(shaiXuanSTime, shaiXuanETime,
								shaiXuanCompany, shaiXuanPlaneModel,
								InlandAirline_List);

				showNodataView(InlandAirline_shaixuan_List.size() == 0);
				showListView();

				shaiXuanTimeTagFormal = 0;
				shaiXuanPlaneTagFormal = "不限";
				shaiXuanCompanyNameTagFormal = 0;

				break;
			case R.id.shaixuan_confirm:
				shaixuan_pop.dismiss();
				// companyAdapter is built in initPopWindow, which runs on every open, so it is set
				// by the time this button can be pressed.
				shaiXuanCompany = companyAdapter.getCompanyName();
				InlandAirline_shaixuan_List = InlandAirlineTicketSearchlistShaixuanModel
						.getShaiXuanData(shaiXuanSTime, shaiXuanETime,
								shaiXuanCompany, shaiXuanPlaneModel,
								InlandAirline_List);
				showNodataView(InlandAirline_shaixuan_List.size() == 0);
				showListView();

				// Stores the pending picks so the next initPopWindow re-marks the same rows.
				shaiXuanTimeTagFormal = shaiXuanTimeTag;
				shaiXuanPlaneTagFormal = shaiXuanPlaneModel;
				shaiXuanCompanyNameTagFormal = shaiXuanCompanyNameTag;

				break;
			case R.id.time_buxian_rl:
				// Time tags 0 to 4 map to "00:00-24:00", "00:00-06:00", "06:00-12:00",
				// "12:00-18:00" and "18:00-24:00". initPopWindow matches on the same numbers.
				setTimeImage(time_buxian_image, "00:00", "24:00", 0);
				break;
			case R.id.time_06_rl:
				setTimeImage(time_06_image, "00:00", "06:00", 1);
				break;
			case R.id.time_12_rl:
				setTimeImage(time_12_image, "06:00", "12:00", 2);
				break;
			case R.id.time_18_rl:
				setTimeImage(time_18_image, "12:00", "18:00", 3);
				break;
			case R.id.time_24_rl:
				setTimeImage(time_24_image, "18:00", "24:00", 4);
				break;
			case R.id.planemodel_buxian_rl:
				setPlaneModel(planemodel_buxian_image, "不限");
				break;
			case R.id.planemodel_big_rl:
				setPlaneModel(planemodel_big_image, "大");
				break;
			case R.id.planemodel_medium_rl:
				setPlaneModel(planemodel_medium_image, "中");
				break;
			case R.id.planemodel_small_rl:
				setPlaneModel(planemodel_small_image, "小");
				break;
			default:
				break;
			}
		}

	};

	void showListView() {
		// A new adapter is created each time, so the ListView shows the list object that the field
		// currently holds.
		adapter = new InlandAirlineTicketSearchListAdapter(this,
				InlandAirline_shaixuan_List);
		lv_search_list.setAdapter(adapter);
	}

	/**
	 * 重新选择出发日期回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the calendar launch in onClick. The previous-day row is
		// re-enabled without checking the date against today, and the arrow image is left as it
		// was.
		if (data != null) {
			try {
				Bundle b = data.getExtras(); // 日历页回传的数据
				switch (requestCode) {
				case 0:
					if (b != null && b.containsKey("pickedDate")) {
						currentdate = b.getString("pickedDate");
						date_yesterday_ll.setEnabled(true);
						date_current_tv.setText(currentdate
								+ " "
								+ DateUtil.getDayOfWeek(currentdate));
						startQuery();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void initPopWindow(View v) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Built from scratch on every open. All view fields below point into this popup until the
		// next rebuild.
		View popview = layoutInflater.inflate(R.layout.inland_ticket_shaixuan,
				null);
		DensityUtil.dip2px(context, 250);

		shaixuan_pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		shaixuan_pop.setBackgroundDrawable(new BitmapDrawable());
		shaixuan_pop.setFocusable(true);
		shaixuan_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowLight();
			}
		});

		shaixuan_pop.showAtLocation(v, Gravity.LEFT, 0, 0);

		TextView shaixuan_cancle = (TextView) popview
				.findViewById(R.id.shaixuan_cancle);
		shaixuan_cancle.setOnClickListener(popClick);

		TextView shaixuan_confirm = (TextView) popview
				.findViewById(R.id.shaixuan_confirm);
		shaixuan_confirm.setOnClickListener(popClick);

		TextView restore_default = (TextView) popview
				.findViewById(R.id.restore_default);
		restore_default.setOnClickListener(popClick);

		RadioGroup radioGroup = (RadioGroup) popview
				.findViewById(R.id.radio_group);

		RadioButton button0 = (RadioButton) popview
				.findViewById(R.id.radio_button0);
		RadioButton button1 = (RadioButton) popview
				.findViewById(R.id.radio_button1);
		RadioButton button2 = (RadioButton) popview
				.findViewById(R.id.radio_button3);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// radio_button3, not radio_button2, selects the plane-model section.
						switch (checkedId) {
						case R.id.radio_button0:
							setPopShaixuanView(shaixuan_time_layout);
							break;
						case R.id.radio_button1:
							setPopShaixuanView(shaixuan_flightcompany_layout);
							break;
						case R.id.radio_button3:
							setPopShaixuanView(shaixuan_plane_model_layout);
							break;
						default:
							break;
						}
					}
				});

		shaixuan_time_layout = (LinearLayout) popview
				.findViewById(R.id.shaixuan_time_layout);
		shaixuan_flightcompany_layout = (LinearLayout) popview
				.findViewById(R.id.shaixuan_flightcompany_layout);

		ListView flightcompany_listview = (ListView) popview
				.findViewById(R.id.flightcompany_listview);
		// Lists the carriers from the last reply. A tap only moves the mark and stores the
		// position; shaiXuanCompany changes only on confirm.
		companyAdapter = new ActivityInlandAirlineticket_SearchList_ShaixuanAdapter(
				this, flightList);
		flightcompany_listview.setAdapter(companyAdapter);
		flightcompany_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						companyAdapter.setSelectedId(position);
						shaiXuanCompanyNameTag = position;
					}
				});

		RelativeLayout time_buxian_rl = (RelativeLayout) popview
				.findViewById(R.id.time_buxian_rl); // 不限
		RelativeLayout time_06_rl = (RelativeLayout) popview
				.findViewById(R.id.time_06_rl);
		RelativeLayout time_12_rl = (RelativeLayout) popview
				.findViewById(R.id.time_12_rl);
		RelativeLayout time_18_rl = (RelativeLayout) popview
				.findViewById(R.id.time_18_rl);
		RelativeLayout time_24_rl = (RelativeLayout) popview
				.findViewById(R.id.time_24_rl);
		time_buxian_rl.setOnClickListener(popClick);
		time_06_rl.setOnClickListener(popClick);
		time_12_rl.setOnClickListener(popClick);
		time_18_rl.setOnClickListener(popClick);
		time_24_rl.setOnClickListener(popClick);

		time_buxian_image = (ImageView) popview
				.findViewById(R.id.time_buxian_image);
		time_06_image = (ImageView) popview.findViewById(R.id.time_06_image);
		time_12_image = (ImageView) popview.findViewById(R.id.time_12_image);
		time_18_image = (ImageView) popview.findViewById(R.id.time_18_image);
		time_24_image = (ImageView) popview.findViewById(R.id.time_24_image);

		shaixuan_plane_model_layout = (LinearLayout) popview
				.findViewById(R.id.shaixuan_plane_model_layout);

		RelativeLayout planemodel_buxian_rl = (RelativeLayout) popview
				.findViewById(R.id.planemodel_buxian_rl);
		planemodel_buxian_rl.setOnClickListener(popClick);
		RelativeLayout planemodel_big_rl = (RelativeLayout) popview
				.findViewById(R.id.planemodel_big_rl);
		planemodel_big_rl.setOnClickListener(popClick);
		RelativeLayout planemodel_medium_rl = (RelativeLayout) popview
				.findViewById(R.id.planemodel_medium_rl);
		planemodel_medium_rl.setOnClickListener(popClick);
		RelativeLayout planemodel_small_rl = (RelativeLayout) popview
				.findViewById(R.id.planemodel_small_rl);
		planemodel_small_rl.setOnClickListener(popClick);

		planemodel_buxian_image = (ImageView) popview
				.findViewById(R.id.planemodel_buxian_image);
		planemodel_big_image = (ImageView) popview
				.findViewById(R.id.planemodel_big_image);
		planemodel_medium_image = (ImageView) popview
				.findViewById(R.id.planemodel_medium_image);
		planemodel_small_image = (ImageView) popview
				.findViewById(R.id.planemodel_small_image);

		// Rows for sizes absent from the full list are hidden, so only sizes that occur can be
		// picked.
		String model = InlandAirlineTicketSearchlistShaixuanModel
				.getPlaneModel(InlandAirline_List);
		if (!model.contains("大")) {
			planemodel_big_rl.setVisibility(View.GONE);
		}
		if (!model.contains("中")) {
			planemodel_medium_rl.setVisibility(View.GONE);
		}
		if (!model.contains("小")) {
			planemodel_small_rl.setVisibility(View.GONE);
		}

		// 初始化筛选view显示默认值
		if (shaiXuanTimeTagFormal == 0) {
			setTimeImage(time_buxian_image, "00:00", "24:00", 0);
		} else if (shaiXuanTimeTagFormal == 1) {
			setTimeImage(time_06_image, "00:00", "06:00", 1);
		} else if (shaiXuanTimeTagFormal == 2) {
			setTimeImage(time_12_image, "06:00", "12:00", 2);
		} else if (shaiXuanTimeTagFormal == 3) {
			setTimeImage(time_18_image, "12:00", "18:00", 3);
		} else if (shaiXuanTimeTagFormal == 4) {
			setTimeImage(time_24_image, "18:00", "24:00", 4);
		}

		if (shaiXuanPlaneTagFormal.equals("不限")) {
			setPlaneModel(planemodel_buxian_image, "不限");
		} else if (shaiXuanPlaneTagFormal.equals("大")) {
			setPlaneModel(planemodel_big_image, "大");
		} else if (shaiXuanPlaneTagFormal.equals("中")) {
			setPlaneModel(planemodel_medium_image, "中");
		} else if (shaiXuanPlaneTagFormal.equals("小")) {
			setPlaneModel(planemodel_small_image, "小");
		}

		// 已选的航空公司按名称在本次的航空公司列表中找回（列表随日期而变），没有时为不限
		shaiXuanCompanyNameTagFormal = 0;
		// Starts at 1, so index 0 is never matched and is the fallback. If several names match,
		// the last one wins.
		for (int i = 1; i < companyAdapter.getCount(); i++) {
			if (((InlandAirlineTicketFlight) companyAdapter.getItem(i)).getName().equals(shaiXuanCompany)) {
				shaiXuanCompanyNameTagFormal = i;
			}
		}
		flightcompany_listview.setSelection(shaiXuanCompanyNameTagFormal);
		companyAdapter.setSelectedId(shaiXuanCompanyNameTagFormal);
	}

	/**
	 * Writes the live time window and pending tag. It then hides every tick and shows only the
	 * tick of the chosen row.
	 */
	void setTimeImage(ImageView imageView, String sTime, String eTime, int timeTag) {
		shaiXuanSTime = sTime;
		shaiXuanETime = eTime;
		shaiXuanTimeTag = timeTag;
		time_buxian_image.setVisibility(View.INVISIBLE);
		time_06_image.setVisibility(View.INVISIBLE);
		time_12_image.setVisibility(View.INVISIBLE);
		time_18_image.setVisibility(View.INVISIBLE);
		time_24_image.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves exactly one section of the popup visible.
	 */
	void setPopShaixuanView(View view) {
		shaixuan_time_layout.setVisibility(View.GONE);
		shaixuan_flightcompany_layout.setVisibility(View.GONE);
		shaixuan_plane_model_layout.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the live model value and leaves only the chosen row's tick visible.
	 */
	void setPlaneModel(ImageView imageView, String planeModel) {
		shaiXuanPlaneModel = planeModel;
		planemodel_buxian_image.setVisibility(View.INVISIBLE);
		planemodel_big_image.setVisibility(View.INVISIBLE);
		planemodel_medium_image.setVisibility(View.INVISIBLE);
		planemodel_small_image.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The same page name is used in onResume, so the analytics start and end events pair up.
		MobclickAgent.onPageEnd("ActivityInlandAirlineticketSearchlist");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityInlandAirlineticketSearchlist");
		MobclickAgent.onResume(this);
	}
}
