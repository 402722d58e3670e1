/*
 * Shows the user's orders of one kind (flight, international flight, train, hotel or phone top-up,
 * chosen by the action extra) in two tabs: the most recent 30-day window and an older window from
 * 360 to 31 days back. Each tab has its own pull-to-refresh list, backing lists, adapters, page
 * counters and refresh flag, suffixed 1 or 2. A query builds a JSON parameter string, signs it and
 * sends it from a worker thread, which stores the reply text in a field and posts message 1 or 2
 * to the handler. The handler parses the reply on the main thread, merges rows through createList1
 * or createList2, and updates the adapter and the paging mode. onResume loads page 1 of the
 * visible tab, tab two is first queried when the user opens it, pull-down reloads page 1 and
 * pull-up fetches the next page.
 */
package com.norteren.shanglv.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norteren.shanglv.ActivityHotelOrderDetail;
import com.norteren.shanglv.BaseActivity;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.InlandOrderDetailActivity;
import com.norteren.shanglv.InternationalOrderDetailActivity;
import com.norteren.shanglv.MyApplication;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.PaywaySelectActivity;
import com.norteren.shanglv.R;
import com.norteren.shanglv.TrainOrderDetailActivity;
import com.norteren.shanglv.been.OrderHotelBeen;
import com.norteren.shanglv.been.OrderList_AirlineTicket;
import com.norteren.shanglv.been.OrderList_Phone;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityOrderList extends BaseActivity implements View.OnClickListener{
	/**
	 * Intent extra keys; ACTION_TOKENNAME carries one of the five *_ORDERLIST values below, which
	 * is sent as the server action, included in the signature and used to pick the bean type,
	 * adapter and detail screen. If it is absent, actionName stays empty and no branch of the
	 * dispatch code matches.
	 */
	public static final String ACTION_TOKENNAME = "ACTION_TOKENNAME";
	public static final String ORDERID_TOKENNAME = "QUERY_WITH_ORDERID";
	public static final String TITLE_TOKENNAME = "TITLE_TOKENNAME";
	public static final String TRAIN_ORDERLIST = "trainorderlist";
	public static final String INTFLIGHT_ORDERLIST = "intflightorderlistv2";
	public static final String FLIGHT_ORDERLIST = "flightorderlist";
	public static final String PHONE_ORDERLIST = "phoneorderlist";
	public static final String HOTEL_ORDERLIST = "hotelorderlist";
	
	/**
	 * Layout params of the tab indicator; initView sets its width to half the screen so it covers
	 * exactly one of the two tabs.
	 */
	private LinearLayout.LayoutParams iv_params;
	private ImageView scrollbar_iv;// 滚动条移动标示
	private boolean scrollbarAtLeft = true;// 当前滚动条是否在左侧（一个月内）
	private ImageButton back_imgbtn;// 返回按钮
	
	private PullToRefreshListView listview1;
	private PullToRefreshListView listview2;
	
	private Context context;
	private TextView title;
	private CustomProgressDialog progressdialog;
	private String actionName = "";
	private String orderID = "";
	/**
	 * Raw reply text of the last tab-one query, written by the worker thread just before it posts
	 * message 1 and read by the handler; orderlistReturnJson2 plays the same role for tab two and
	 * message 2.
	 */
	private String orderlistReturnJson1 = "";
	private String orderlistReturnJson2 = "";
	
	//国内机票
	private AirlineTicketListAdapter airlineTicketListAdapter1;
	private AirlineTicketListAdapter airlineTicketListAdapter2;
	private ArrayList<OrderList_AirlineTicket> order_List_airlineticket1 = new  ArrayList<OrderList_AirlineTicket>();
	private ArrayList<OrderList_AirlineTicket> order_List_airlineticket2 = new  ArrayList<OrderList_AirlineTicket>();
	//国际机票
	private InternationalAirlineTicketListAdapter interAirlineTicketListAdapter1;
	private InternationalAirlineTicketListAdapter interAirlineTicketListAdapter2;
	//话费
	private PhoneListAdapter phoneListAdapter1;
	private PhoneListAdapter phoneListAdapter2;
	private List<OrderList_Phone> order_List_phone1 = new ArrayList<OrderList_Phone>();
	private List<OrderList_Phone> order_List_phone2 = new ArrayList<OrderList_Phone>();
	//酒店
	private HotelListAdapter hotelListAdapter1;
	private HotelListAdapter hotelListAdapter2;
	private List<OrderHotelBeen> order_List_hotel1 = new ArrayList<OrderHotelBeen>();
	private List<OrderHotelBeen> order_List_hotel2 = new ArrayList<OrderHotelBeen>();
	//火车票
	private TrainTicketListAdapter trainTicketListAdapter1;
	private TrainTicketListAdapter trainTicketListAdapter2;
	private List<OrderTrainBeen> orderTrainBeensList1 = new ArrayList<OrderTrainBeen>();
	private List<OrderTrainBeen> orderTrainBeensList2 = new ArrayList<OrderTrainBeen>();
	
	/**
	 * Rows requested per page; sent as pageSize in every query.
	 */
	private int pageSize = 100;
	/**
	 * Total page counts from the last successful reply of each tab; while one is 0, pull-up on
	 * that tab performs no query because pageIndex starts at 1 and is never below it.
	 */
	private int totalpg1 = 0;
	private int totalpg2 = 0;
	/**
	 * Page to request next for each tab; pull-down resets it to 1, pull-up adds one, and each
	 * successful reply overwrites it with the page number the server returned.
	 */
	private int pageIndex1 = 1;
	private int pageIndex2 = 1;
	private int count1 =0;
	private int count2 =0;
	// 当前滚动条所处位置
	private int currentSelected = 0;
	// 查询开始日期 和查询结束日期
	private String startDate1 = "";
	private String endDate1 = "";
	private String startDate2 = "";
	private String endDate2 = "";

	/**
	 * Set after the first switch to tab two so that its automatic query runs only once; later
	 * reloads of tab two come from pull gestures or onResume.
	 */
	private boolean check = false;
	/**
	 * When true, the next reply for that tab replaces the backing list instead of appending to it;
	 * set by pull-down and onResume, cleared by pull-up and, for tab one, by createList1 once it
	 * has cleared the list.
	 */
	private boolean refresh1 = false;
	private boolean refresh2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		// A failure in initView is only printed; the activity still goes on to onResume, which
		// starts the first query.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires both lists and the tab headers, reads the action and title from the intent and
	 * computes both date ranges; it must run before onResume because the queries read actionName,
	 * the date strings and the list views set here.
	 */
	private void initView() {
		context = this;
		scrollbar_iv = (ImageView) findViewById(R.id.scrollbar_iv);
		iv_params = (LinearLayout.LayoutParams) scrollbar_iv.getLayoutParams();
		// The indicator is half the screen wide, matching the half-width slide in onClick.
		iv_params.width = MyApplication.Phone_width / 2;
		scrollbar_iv.setLayoutParams(iv_params);
		title = (TextView) findViewById(R.id.title);

		// 两头都可以用于刷新
		listview1 = (PullToRefreshListView) findViewById(R.id.listview1);
		// BOTH enables pull-down (reload page 1) and pull-up (next page); the mode drops to
		// PULL_FROM_START once the last page is reached.
		listview1.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新时允许滚动
		listview1.setScrollingWhileRefreshingEnabled(true);
		// 实现监听
		listview1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> pullToRefreshBase) {
				// Pull-down marks the reply as a replacement, so createList1 clears the old rows
				// before adding page 1.
				refresh1 = true;
				pageIndex1 = 1;
				startQuery1();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> pullToRefreshBase) {
				refresh1 = false;
				// Pull-up queries nothing once the last known page is reached; the footer spinner
				// is then ended at once.
				if (pageIndex1 < totalpg1){
					pageIndex1 = pageIndex1 + 1;
					startQuery1();
					// Example: totalpg1 3 and pageIndex1 2; a pull-up requests page 3 and turns
					// pull-up off at once, before the reply arrives, so a second pull-up cannot
					// ask for page 4.
					if(pageIndex1 == totalpg1){
						listview1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					listview1.onRefreshComplete();
				}
			}
		});

		// 两头都可以用于刷新
		listview2 = (PullToRefreshListView) findViewById(R.id.listview2);
		// Same setup as listview1, but for the older range; it starts hidden and its first query
		// waits until the user opens tab two.
		listview2.setMode(PullToRefreshBase.Mode.BOTH);
		listview2.setScrollingWhileRefreshingEnabled(true); // 刷新时允许滚动
		listview2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> pullToRefreshBase) {
				refresh2 = true;
				pageIndex2 = 1;
				startQuery2();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> pullToRefreshBase) {
				// Mirrors listview1's pull-up: no query at or past the last known page, and
				// pull-up is disabled as soon as the last page is requested.
				refresh2 = false;
				if (pageIndex2 < totalpg2) {
					pageIndex2 = pageIndex2 + 1;
					startQuery2();
					if(pageIndex2 ==totalpg2){
						listview2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					listview2.onRefreshComplete();
				}
			}
		});

		// Tab one is shown first, matching currentSelected 0 and the indicator starting on the
		// left.
		listview1.setVisibility(View.VISIBLE);
		listview2.setVisibility(View.GONE);

		inthemonth_tv = (TextView) findViewById(R.id.inthemonth_tv);
		inthemonth_tv.setOnClickListener(this);
		outsidethemonth_tv = (TextView) findViewById(R.id.outsidethemonth_tv);
		outsidethemonth_tv.setOnClickListener(this);
		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		// Both date ranges are fixed here once per activity creation, so a screen kept open across
		// midnight keeps its original ranges.
		getInOneMonthDate();
		getOutOneMonthDate();

		// Without extras, actionName stays empty and the title keeps its layout text.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(ACTION_TOKENNAME)) {
				actionName = bundle.getString(ACTION_TOKENNAME);
			}
			if (bundle.containsKey(TITLE_TOKENNAME)) {
				title.setText(bundle.getString(TITLE_TOKENNAME));
			}
		}
		// Opens the order behind the tapped row; position - 1 is used because
		// PullToRefreshListView counts its header as position 0, so data rows start at 1. Which
		// list is read and which screen opens depends on actionName.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (actionName.equals(FLIGHT_ORDERLIST)) {
					// 国内机票
					OrderList_AirlineTicket order = order_List_airlineticket1
							.get(position - 1);
					Intent intent = new Intent(context,
							InlandOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
					// 国际机票
					OrderList_AirlineTicket order = order_List_airlineticket1
							.get(position - 1);
					Intent intent = new Intent(context,
							InternationalOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				}
				// 酒店
				else if (actionName.equals(HOTEL_ORDERLIST)) {
					OrderHotelBeen order = order_List_hotel1.get(position - 1);
					Intent intent = new Intent(context, ActivityHotelOrderDetail.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				}
				// 列车
				else if (actionName.equals(TRAIN_ORDERLIST)) {
					OrderTrainBeen order = orderTrainBeensList1.get(position - 1);
					Intent intent = new Intent(context, TrainOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				} else if (actionName.equals(PHONE_ORDERLIST)) {
					OrderList_Phone order = order_List_phone1.get(position - 1);
					// Phone orders have no detail screen: only an order whose status equals 未付款
					// opens PaywaySelectActivity with its id and amount; any other status, or a
					// null one, ignores the tap.
					if(order.getStatus()!=null ){
						if(order.getStatus().equals("未付款")){
							String orderId = order.getOrderid();
							String userid = userManager.getUserid();
							String money = order.getAmount();
							int paysystype = 14;
							Intent intent = new Intent(context, PaywaySelectActivity.class);
							intent.putExtra("orderID",orderId);
							intent.putExtra("paysystype",paysystype);
							intent.putExtra("body","话费充值");
							intent.putExtra("CHONGZHI_AMOUNT",money);
							startActivity(intent);
						}

					}

				}
			}
		});
		// Same dispatch as listview1, reading the tab-two lists.
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (actionName.equals(FLIGHT_ORDERLIST)) {
					// 国内机票
					OrderList_AirlineTicket order = order_List_airlineticket2
							.get(position - 1);
					Intent intent = new Intent(context,
							InlandOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
					// 国际机票
					OrderList_AirlineTicket order = order_List_airlineticket2
							.get(position - 1);
					Intent intent = new Intent(context,
							InternationalOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				}
				// 酒店
				else if (actionName.equals(HOTEL_ORDERLIST)) {
					OrderHotelBeen order = order_List_hotel2.get(position - 1);
					Intent intent = new Intent(context, ActivityHotelOrderDetail.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				}
				// 列车
				else if (actionName.equals(TRAIN_ORDERLIST)) {
					OrderTrainBeen order = orderTrainBeensList2
							.get(position - 1);
					Intent intent = new Intent(context,
							TrainOrderDetailActivity.class);
					intent.putExtra("ORDERRECEIPT", order.getOrderID());
					startActivityForResult(intent, 1);// 1有返回操作
				}else if(actionName.equals(PHONE_ORDERLIST)){
                   OrderList_Phone order = order_List_phone2.get(position - 1);
					if(order.getStatus()!=null ){
						if(order.getStatus().equals("未付款")){
							String orderId = order.getOrderid();
							String money = order.getAmount();
							int paysystype = 14;
							Intent intent = new Intent(context, PaywaySelectActivity.class);
							intent.putExtra("orderID",orderId);
							intent.putExtra("paysystype",paysystype);
							intent.putExtra("body","话费充值");
							intent.putExtra("CHONGZHI_AMOUNT",money);
							startActivity(intent);
						}

					}
				}
			}
		});

		// The (true, false) proxy labels the pull-down header and the (false, true) proxy the
		// pull-up footer, so the footer's refreshing text can differ for loading more.
		ILoadingLayout startLabels1 = listview1.getLoadingLayoutProxy(true,
				false);
		startLabels1.setPullLabel("主人，使劲拉嘛...");
		startLabels1.setRefreshingLabel("好嘞，正在刷新...");
		startLabels1.setReleaseLabel("好疼，放开我吧...");

		ILoadingLayout endLabels1 = listview1.getLoadingLayoutProxy(false, true);
		endLabels1.setPullLabel("主人，使劲拉嘛...");
		endLabels1.setRefreshingLabel("好嘞，正在加载...");
		endLabels1.setReleaseLabel("好疼，放开我吧...");

		ILoadingLayout startLabels2 = listview2.getLoadingLayoutProxy(true,
				false);
		startLabels2.setPullLabel("主人，使劲拉嘛...");
		startLabels2.setRefreshingLabel("好嘞，正在刷新...");
		startLabels2.setReleaseLabel("好疼，放开我吧...");

		ILoadingLayout endLabels2 = listview2.getLoadingLayoutProxy(false, true);
		endLabels2.setPullLabel("主人，使劲拉嘛...");
		endLabels2.setRefreshingLabel("好嘞，正在加载...");
		endLabels2.setReleaseLabel("好疼，放开我吧...");
	}

	/**
	 * Runs on the main thread, since it is created there with the default constructor; message 1
	 * carries a tab-one reply and message 2 a tab-two reply, both read from the
	 * orderlistReturnJson fields rather than from the message. Any parse or number error is
	 * printed and leaves the lists and adapters as they were.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressdialog.dismiss();
				// The list's spinner is stopped before parsing, so it ends even when the reply
				// cannot be parsed.
				listview1.onRefreshComplete();// 设置完成刷新
				try {
					// 将返回的字符串解析成JSONObject对象
					JSONTokener jsonParser = new JSONTokener(orderlistReturnJson1);
					JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
					// A code of 0000 marks success; recordcount, pg and totalpg arrive as strings
					// and are parsed, so a non-numeric value throws and skips the rest of this
					// case.
					if (jsonObject.getString("c").equals("0000")) {
						// 已完成
						count1 = Integer.parseInt(jsonObject.getString("recordcount"));// 总共记录数
						pageIndex1 = Integer.parseInt(jsonObject.getString("pg"));// 页码
						totalpg1 = Integer.parseInt(jsonObject.getString("totalpg"));// 总页数
						// A reply with 0 pages or page 0 leaves the mode unchanged. For example,
						// pg 2 of totalpg 2 disables pull-up, and a later reply of page 1 of 2
						// (a refresh) enables it again.
						if(totalpg1 != 0 && pageIndex1 != 0){
							if(totalpg1==pageIndex1){
								listview1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								listview1.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}

						// On success d is the row array; on failure it is an object holding msg,
						// read in the else branch.
						JSONArray jsonArray = jsonObject.getJSONArray("d");
						if (jsonArray.length() == 0) {
							final CustomerAlertDialog cad = new CustomerAlertDialog(context, true);
							cad.setTitle("未查询到相关数据");
							cad.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cad.dismiss();
								}
							});
						}
						// createList1 runs before the adapter step, so the adapter is always built
						// or refreshed from the already merged list, even when the array is empty.
						createList1(jsonArray);
						if (actionName.equals(FLIGHT_ORDERLIST)) {
							//国内机票
							if (airlineTicketListAdapter1 == null){
								airlineTicketListAdapter1 = new AirlineTicketListAdapter(context, order_List_airlineticket1);
								listview1.setAdapter(airlineTicketListAdapter1);
							}else {
								airlineTicketListAdapter1.refreshListView(order_List_airlineticket1);
							}
						} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
							//国际机票
							if (interAirlineTicketListAdapter1 == null){
								interAirlineTicketListAdapter1 = new InternationalAirlineTicketListAdapter(context, order_List_airlineticket1);
								listview1.setAdapter(interAirlineTicketListAdapter1);
							}else {
								interAirlineTicketListAdapter1.refreshListView(order_List_airlineticket1);
							}
						}else if (actionName.equals(TRAIN_ORDERLIST)) {
							//火车票
							if (trainTicketListAdapter1 == null){
								trainTicketListAdapter1 = new TrainTicketListAdapter(context, orderTrainBeensList1);
								listview1.setAdapter(trainTicketListAdapter1);
							}else{
								trainTicketListAdapter1.refresh(orderTrainBeensList1);
							}
						}else if (actionName.equals(HOTEL_ORDERLIST)) {
							//酒店
							if (hotelListAdapter1 == null) {
								hotelListAdapter1 = new HotelListAdapter(context,order_List_hotel1);
								listview1.setAdapter(hotelListAdapter1);
							}else{
								hotelListAdapter1.refresh(order_List_hotel1);
							}
						}else if(actionName.equals(PHONE_ORDERLIST)){
							//话费
							if (phoneListAdapter1 == null){
								phoneListAdapter1 = new PhoneListAdapter(context,order_List_phone1);
								listview1.setAdapter(phoneListAdapter1);
							}else{
								phoneListAdapter1.refreshData(order_List_phone1);
							}
						}
					}else{
						// A code other than 0000 shows the server's message; the list keeps its
						// previous rows.
						String message = jsonObject.getJSONObject("d").getString("msg");
						final CustomerAlertDialog cad = new CustomerAlertDialog(context, true);
						cad.setTitle(message);
						cad.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								cad.dismiss();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				progressdialog.dismiss();
				break;
			case 2:
				progressdialog.dismiss();
				listview2.onRefreshComplete();// 设置完成刷新
				// Tab two's handling matches tab one's, apart from the empty-result check below.
				JSONTokener jsonParser2 = new JSONTokener(orderlistReturnJson2);
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject) jsonParser2.nextValue();
					if (jsonObject.getString("c").equals("0000")) {
						count2 = Integer.parseInt(jsonObject.getString("recordcount"));
						pageIndex2 = Integer.parseInt(jsonObject.getString("pg"));// 页码
						totalpg2 = Integer.parseInt(jsonObject.getString("totalpg"));// 总页数
						if(totalpg2 != 0 && pageIndex2 != 0){
							if(totalpg2==pageIndex2){
								listview2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								listview2.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
						JSONArray jsonArray = jsonObject.getJSONArray("d");
						if (jsonArray.length() == 0){
							// This check runs before createList2, so it sees the rows left by
							// earlier replies: the no-data dialog appears only if tab two's
							// flight, hotel and phone lists are all still empty.
							if (order_List_airlineticket2.size() == 0 && order_List_hotel2.size() == 0&&order_List_phone2.size() == 0) {
								final CustomerAlertDialog cad = new CustomerAlertDialog(context, true);
								cad.setTitle("未查询到相关数据");
								cad.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										cad.dismiss();
									}
								});
							}
						}
						createList2(jsonArray);
						if (actionName.equals(FLIGHT_ORDERLIST)) {
							// 国内机票
							if (airlineTicketListAdapter2 == null){
								airlineTicketListAdapter2 = new AirlineTicketListAdapter(context,order_List_airlineticket2);
								listview2.setAdapter(airlineTicketListAdapter2);
							}else{
								airlineTicketListAdapter2.refreshListView(order_List_airlineticket2);
							}

						} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
							// 国际机票
							if (interAirlineTicketListAdapter2 == null){
								interAirlineTicketListAdapter2 = new InternationalAirlineTicketListAdapter(context, order_List_airlineticket2);
								listview2.setAdapter(interAirlineTicketListAdapter2);
							}else{
								interAirlineTicketListAdapter2.refreshListView(order_List_airlineticket2);
							}

						}else if (actionName.equals(TRAIN_ORDERLIST)) {
							//火车票
							if (trainTicketListAdapter2 == null){
								trainTicketListAdapter2 = new TrainTicketListAdapter(context, orderTrainBeensList2);
								listview2.setAdapter(trainTicketListAdapter2);
							}else{
								trainTicketListAdapter2.refresh(orderTrainBeensList2);
							}
		
						}else if (actionName.equals(HOTEL_ORDERLIST)) {
							//酒店
							if (hotelListAdapter2 == null){
								hotelListAdapter2 = new HotelListAdapter(context,order_List_hotel2);
								listview2.setAdapter(hotelListAdapter2);
							}else{
								hotelListAdapter2.refresh(order_List_hotel2);
							}
						}else if(actionName.equals(PHONE_ORDERLIST)){
							if (phoneListAdapter2 == null){
								phoneListAdapter2 = new PhoneListAdapter(context,order_List_phone2);
								listview2.setAdapter(phoneListAdapter2);
							}else{
								phoneListAdapter2.refreshData(order_List_phone2);
							}
						}
					}else{
						String message = jsonObject.getJSONObject("d").getString("msg");
						final CustomerAlertDialog cad = new CustomerAlertDialog(context, true);
						cad.setTitle(message);
						cad.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								cad.dismiss();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				progressdialog.dismiss();
				break;
			}
		}
	};

	// 查询单月数据
	private void startQuery1() {
		// The request runs on a new thread so the network call stays off the main thread; the
		// result travels back through orderlistReturnJson1 and message 1 to the handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 参数
					String str = "{\"orderID\":\"" + orderID + "\",\"tm1\":\"" + startDate1 + "\",\"tm2\":\"" + endDate1 + "\",\"userID\":\"" + userManager.getUserid() + "\",\"pageSize\":\"" + pageSize + "\",\"pageIndex\":\"" + pageIndex1 + "\"}";
					// 签名
					String signString = CommonFunc.MD5(userKey + actionName + str);
					// 转码
					try {
						// The MD5 signature covers userKey, actionName and the unencoded JSON;
						// encoding is applied only to the copy placed in the query string, so
						// signing after this line would sign different text.
						str = URLEncoder.encode(str, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// 请求参数
					String param = "action=" + actionName + "&str=" + str + "&userkey=" + userKey + "&sitekey=" + serverResourcesManager.getSiteKey()
							+ "&sign=" + signString;
					// 发送请求
					orderlistReturnJson1 = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
					// If the request or any earlier step throws, no message is posted and the
					// handler never runs for this query.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// The dialog is created after the thread starts, but the handler can only run once this
		// method returns to the main looper, so dismiss always follows show.
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在查询订单，请稍候...");
		// The user may cancel the dialog; the empty cancel listener leaves the request running,
		// and its reply still updates the list.
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	// 查询一个月以外的数据
	private void startQuery2() {
		// Same request as startQuery1, built from tab two's dates and page index; the reply lands
		// in orderlistReturnJson2 and is handled as message 2.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 参数
					String str = "{\"orderID\":\"" + orderID + "\",\"tm1\":\"" + startDate2 + "\",\"tm2\":\"" + endDate2 + "\",\"userID\":\"" + userManager.getUserid() + "\",\"pageSize\":\"" + pageSize + "\",\"pageIndex\":\"" + pageIndex2 + "\"}";
					// 签名
					String signString = CommonFunc.MD5(userKey + actionName + str);
					// 转码
					try {
						str = URLEncoder.encode(str, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// 请求参数
					String param = "action=" + actionName + "&str=" + str + "&userkey=" + userKey + "&sitekey=" + serverResourcesManager.getSiteKey()
							+ "&sign=" + signString;
					orderlistReturnJson2 = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在查询订单，请稍候...");
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	/**
	 * Merges one reply's rows into tab one's list for the current actionName: when refresh1 is set
	 * the list is emptied first and the flag cleared, otherwise rows are appended after the pages
	 * already loaded. Example: page 1 with 100 rows and then page 2 with 40 rows give 140 rows; a
	 * pull-down then clears them and keeps only the new page 1.
	 */
	private void createList1(JSONArray flist_list) {
		if (actionName.equals(FLIGHT_ORDERLIST)) {
			// 国内机票
			if (refresh1) {
				order_List_airlineticket1.clear();
				refresh1 = false;
			}
			// Flight rows are built one at a time; a row that fails to build is printed and
			// skipped while the others are kept.
			for (int i = 0; i < flist_list.length(); i++) {
				try {
					OrderList_AirlineTicket inland = new OrderList_AirlineTicket(flist_list.getJSONObject(i),1);
					order_List_airlineticket1.add(inland);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
			// 国际机票
			if (refresh1) {
				order_List_airlineticket1.clear();
				refresh1 = false;
			}
			for (int i = 0; i < flist_list.length(); i++) {
				try {
					// INTFLIGHT_ORDERLIST passes 3 where FLIGHT_ORDERLIST passes 1, and both types
					// share order_List_airlineticket1.
					OrderList_AirlineTicket inland = new OrderList_AirlineTicket(flist_list.getJSONObject(i),3);
					order_List_airlineticket1.add(inland);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (actionName.equals(HOTEL_ORDERLIST)) {
			// 酒店
			try {
				// Hotel and train rows are mapped by fastjson from the array's text; if mapping
				// fails the whole page is skipped, though a requested clear has already happened.
				if (refresh1) {
					order_List_hotel1.clear();
					refresh1 = false;
				}
				List<OrderHotelBeen> list_hoteList = new ArrayList<OrderHotelBeen>();
				list_hoteList = JSON.parseArray(flist_list.toString(),OrderHotelBeen.class);
				for (int i = 0; i < list_hoteList.size(); i++) {
					order_List_hotel1.add(list_hoteList.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (actionName.equals(TRAIN_ORDERLIST)) {
			// 列车
			try {
				if (refresh1) {
					orderTrainBeensList1.clear();
					refresh1 = false;
				}
				List<OrderTrainBeen> orderTrainBeens = new ArrayList<OrderTrainBeen>();
				orderTrainBeens = JSON.parseArray(flist_list.toString(),OrderTrainBeen.class);
				for (int i = 0; i < orderTrainBeens.size(); i++) {
					orderTrainBeensList1.add(orderTrainBeens.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (actionName.equals(PHONE_ORDERLIST)) {
			// 话费

			if (refresh1) {
				// Phone rows have no local catch: a mapping error propagates to the handler's
				// catch, which then skips the adapter update for this reply.
				order_List_phone1.clear();
				refresh1 = false;
			}
			List<OrderList_Phone> list_Phones = new ArrayList<OrderList_Phone>();
			list_Phones = JSON.parseArray(flist_list.toString(),OrderList_Phone.class);
			for (int i = 0; i < list_Phones.size(); i++) {
				order_List_phone1.add(list_Phones.get(i));
			}
		}
	}

	/**
	 * Same merge as createList1 for tab two, except that refresh2 is not cleared here;
	 * onPullUpToRefresh sets it to false before each next-page query, so appending still works.
	 */
	private void createList2(JSONArray flist_list) {
		if (actionName.equals(FLIGHT_ORDERLIST)) {
			// 国内机票
			if (refresh2) {
				order_List_airlineticket2.clear();
			}
			for (int i = 0; i < flist_list.length(); i++) {
				try {
					OrderList_AirlineTicket inland = new OrderList_AirlineTicket(flist_list.getJSONObject(i),1);
					order_List_airlineticket2.add(inland);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (actionName.equals(INTFLIGHT_ORDERLIST)) {
			// 国际机票
			if (refresh2) {
				order_List_airlineticket2.clear();
			}
			for (int i = 0; i < flist_list.length(); i++) {
				try {
					OrderList_AirlineTicket inland = new OrderList_AirlineTicket(flist_list.getJSONObject(i),3);
					order_List_airlineticket2.add(inland);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (actionName.equals(HOTEL_ORDERLIST)) {
			// 酒店
			try {
				if (refresh2) {
					order_List_hotel2.clear();
				}
				List<OrderHotelBeen> list_hoteList = new ArrayList<OrderHotelBeen>();
				list_hoteList = JSON.parseArray(flist_list.toString(),OrderHotelBeen.class);
				for (int i = 0; i < list_hoteList.size(); i++) {
					order_List_hotel2.add(list_hoteList.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (actionName.equals(TRAIN_ORDERLIST)) {
			// 列车
			try {
				if (refresh2) {
					orderTrainBeensList2.clear();
				}
				List<OrderTrainBeen> orderTrainBeens = new ArrayList<OrderTrainBeen>();
				orderTrainBeens = JSON.parseArray(flist_list.toString(),OrderTrainBeen.class);
				for (int i = 0; i < orderTrainBeens.size(); i++) {
					orderTrainBeensList2.add(orderTrainBeens.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (actionName.equals(PHONE_ORDERLIST)) {
			// 话费
			if (refresh2) {
				order_List_phone2.clear();
			}
			List<OrderList_Phone> list_Phones = new ArrayList<OrderList_Phone>();
			list_Phones = JSON.parseArray(flist_list.toString(),OrderList_Phone.class);
			for (int i = 0; i < list_Phones.size(); i++) {
				order_List_phone2.add(list_Phones.get(i));
			}
		}
	}

	/**
	 * Handles the back button and the two tab headers; each tab switch slides the indicator only
	 * if it is on the other side, swaps list visibility and colors, and records currentSelected
	 * for onResume.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.inthemonth_tv:
			if (!scrollbarAtLeft) {
				// Slides from half the screen width back to 0; setFillAfter keeps the indicator
				// where the animation ends, because a view animation does not move the view's
				// layout position.
				Animation anim = new TranslateAnimation(MyApplication.Phone_width / 2, 0, 0, 0);
				anim.setFillAfter(true);
				anim.setDuration(300);
				scrollbar_iv.startAnimation(anim);
				scrollbarAtLeft = true;
			}
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			inthemonth_tv.setTextColor(context.getResources().getColor(R.color.blue_title_color));
			outsidethemonth_tv.setTextColor(context.getResources().getColor(R.color.black_txt_color));
			currentSelected = 0;
			break;
		case R.id.outsidethemonth_tv:
			if (scrollbarAtLeft) {
				Animation anim2 = new TranslateAnimation(0, MyApplication.Phone_width / 2, 0, 0);
				anim2.setFillAfter(true);
				anim2.setDuration(300);
				scrollbar_iv.startAnimation(anim2);
				scrollbarAtLeft = false;
			}
			listview2.setVisibility(View.VISIBLE);
			listview1.setVisibility(View.GONE);
			inthemonth_tv.setTextColor(context.getResources().getColor(R.color.black_txt_color));
			outsidethemonth_tv.setTextColor(context.getResources().getColor(R.color.blue_title_color));
			// Tab two is queried automatically only on its first opening; switching back to tab
			// one never queries.
			if (!check) {
				startQuery2();
				check = true;
			}
			currentSelected = 1;
			break;
		}
	}

	/**
	 * Tab header views, assigned in initView and recolored in onClick to mark the selected tab.
	 */
	private TextView inthemonth_tv, outsidethemonth_tv;

	// 单月(30天内)的起始和结束日期
	private void getInOneMonthDate() {
		// Tab one runs from 30 days back to one day ahead, as DateUtil computes them; tab two ends
		// at 31 days back, so the two ranges adjoin without overlap.
		startDate1 = DateUtil.GetDateAfterToday(-30);
		endDate1 = DateUtil.GetDateAfterToday(1);
	}

	// 一个月以外(31天-360天)的起始和结束日期
	private void getOutOneMonthDate() {
		// From 360 to 31 days back, 330 days in all if both ends count, ending just before tab
		// one's window starts.
		startDate2 = DateUtil.GetDateAfterToday(-360);
		endDate2 = DateUtil.GetDateAfterToday(-31);
	}

	/**
	 * Closes the Umeng analytics page and session opened in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityOrderList");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page start, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("ActivityOrderList");
	    MobclickAgent.onResume(this);
	    // onResume follows onCreate, so this is also the first load of tab one. Setting the
	    // refresh flag makes the reply of page 1 replace the rows instead of appending duplicates.
	    if (currentSelected == 0) {
			// Returning from a detail or payment screen also passes through here, so the visible
			// tab reloads page 1 each time, with a new progress dialog.
			refresh1 = true;
			pageIndex1 = 1;
			startQuery1();
		}else{
			// With tab two visible, its page 1 is reloaded instead; tab one keeps its rows until
			// the user pulls it or the activity resumes on tab one.
			refresh2 = true;
			pageIndex2 = 1;
			startQuery2();
		}
	}
}
