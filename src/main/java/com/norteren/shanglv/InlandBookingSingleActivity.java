/*
 * Drives a one-way domestic flight booking screen: it reads the chosen flight and cabin from the
 * launching intent, fills the flight and price views, and then lets the user pick passengers,
 * toggle insurance and submit an order. Setup starts several independent requests: the insurance
 * price and cabin price check run on plain threads, and the handling fees come through
 * HttpResults. Every result comes back to one main-thread Handler, which updates shared price
 * fields and calls showPrice to recompute the totals. A successful price check triggers the policy
 * query, and the first returned policy must arrive before commitOrder will send anything. A
 * successful order response opens the order detail screen and closes this one.
 */
package com.norteren.shanglv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norteren.shanglv.Common.ClearEditText;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.NetAndJson.JSONHelper;
import com.norteren.shanglv.adapter.CostomerCurAdapter;
import com.norteren.shanglv.been.CabList;
import com.norteren.shanglv.been.InlandAirlineInfo;
import com.norteren.shanglv.been.InlandPassengerRequestData;
import com.norteren.shanglv.been.VerifyFlightPrice;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.CheckZhengceRequestData;
import com.norteren.shanglv.data.FligtData;
import com.norteren.shanglv.data.PoundageData;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.data.ZhengceData;
import com.norteren.shanglv.data.ZhengcePolicys;
import com.norteren.shanglv.defindview.InnerListView;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.seclectCity.ContactListActivity;
import com.norteren.shanglv.utilTool.AppInfo;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 单程订票页面
 */
public class InlandBookingSingleActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Preferences supply the user id, site id, user name and cached contact phone; the phone is
	 * written back on each order attempt.
	 */
	private SharedPreferences sp;
	private Context context;

	@ViewInject(R.id.ll_lijian)
	private LinearLayout ll_lijian;
	@ViewInject(R.id.tv_customer_count)
	private TextView tv_customer_count;
	@ViewInject(R.id.view_customer_bottom)
	private View view_customer_bottom;
	@ViewInject(R.id.lv_customer_list)
	private InnerListView lv_customer_list;
	private RelativeLayout baoxian_rl;
	private ImageButton baoxian_check_imgbtn;
	private TextView baoxian_price_and_count_tv;
	/**
	 * Per-person insurance price, taken from the "sale" field of the insurance reply; it stays
	 * zero until that reply arrives, so earlier totals leave insurance out.
	 */
	private float baoxian_unitPrice = 0;
	/**
	 * Raw reply strings are written by the worker threads and read by the handler only after the
	 * matching message code arrives.
	 */
	private String baoxianReturnJson = "";
	private String checkReturnJson = "";
	/**
	 * Position in the flight's CabList, read from the SELECTED_CABIN_INDEX1 extra; every cabin
	 * value on this screen is read at this position.
	 */
	private int selectCabinListIndex = 0;
	/**
	 * Face price per adult or child ticket: it starts as the cabin's Fare, can be replaced by the
	 * price-check fare, and is replaced again by the first policy's fare.
	 */
	private float piaomianjia = 0;
	private float babyPiaomianjia = 0;
	/**
	 * Per-person reduction subtracted in every total: it starts as the cabin's YouHui and later
	 * becomes the policy fare minus the policy sale price.
	 */
	private float lijian = 0;
	private float jijianfei = 0;
	private float ranyoufei = 0;
	/**
	 * Sent as "amount" in the order request; only showPrice sets it.
	 */
	private float orderPrice = 0;
	/**
	 * Per-person handling fee for the adult or child rate; when it is zero, showPrice hides the
	 * fee row.
	 */
	private float adultPoundage;
	private float babyPoundage;
	/**
	 * Starts true to match the insurance button, which initView selects; it decides whether
	 * insurance enters the total and sets every passenger's isunum flag.
	 */
	private Boolean needBaoxianBoolean = true;
	private Button order_now_btn;
	private String commitReturnJson = "";
	protected static final int NEW_ORDER_DETAIL_CODE = 7;
	protected static final int TUIGAIQIAN_MSG_CODE = 8;
	protected static final int CHECK_PRICE_MSG_CODE = 15;
	/**
	 * Cabin code of the selected CabList entry, sent in the policy request.
	 */
	private String cabin = "";
	private Boolean hasCommited = false;// 是否已提交订单，如果提交成功则为true，否则为false
	private boolean isCommitting = false;// 订单是否正在提交，收到提交结果前为true
	private String flightno = "";
	/**
	 * Departure date text, also passed to the passenger picker as "start_time".
	 */
	private String sd = "";
	/**
	 * IsTeHui value of the selected cabin, set by getIntentFlightInfo and sent in both the price
	 * check and the policy request.
	 */
	private String IsTeHui = "";

	// ****************************机票 start
	private TextView tv_hangkongxian;
	private TextView tv_poundage;
	@ViewInject(R.id.ll_poundage)
	private LinearLayout ll_poundage;
	private TextView tv_lijian;
	private TextView tv_jijian;
	private TextView tv_ranyou;
	private TextView tv_piaomianjia;
	private TextView tv_desc_piaomianjia;
	private TextView total_price_tv;
	private ClearEditText contact_person_phone_et;
	private ImageButton lianxiren_icon_imgbtn;
	private TextView order_totalmoney_tv;
	private ImageButton back_imgbtn;
	private LinearLayout ll_detail;
	private TextView tv_lijian_bg;// 立减

	private LinearLayout ll_detail_list;

	private TextView title_tv;
	private TextView start_port_tv;
	private TextView arrive_port_tv;
	private TextView startoff_date_tv;
	private ImageView flight_company_logo;
	private TextView CarrinerName_tv;
	private TextView FlightNo_tv;
	private TextView canbin_grade_tv;
	private TextView startoff_time_tv;
	private TextView arrive_time_tv;
	private TextView runtime_tv;
	private TextView start_port_tv2;
	private TextView arrive_port_tv2;
	private TextView piaomianjia_tv;
	private TextView jijian_price_tv;
	private TextView ranyou_price_tv;
	private CustomProgressDialog progressdialog;

	@ViewInject(R.id.tv_poundage_baby_detail)
	private TextView tv_poundage_baby_detail;// 婴儿手续费（婴儿明细）
	@ViewInject(R.id.tv_piaomianjia_baby_detail)
	private TextView tv_piaomianjia_baby_detail;// 婴儿票面价（婴儿明细）

	private TextView tv_desc_poundage;
	@ViewInject(R.id.ll_adult_num)
	private LinearLayout ll_adult_num;
	@ViewInject(R.id.view_adult_num)
	private View view_adult_num;
	@ViewInject(R.id.et_adult_num)
	private EditText et_adult_num;
	// *************************机票	end
	private JSONObject jsonObject;

	/**
	 * Read from et_adult_num when the order button is pressed; it must be non-empty when psgtype
	 * is "2".
	 */
	private String adultTicketNo;// 成人票号
	/**
	 * Passenger counts by type, zeroed and recounted on every showPrice call.
	 */
	private int count_real_adult;

	private int count_real_child;
	private int count_real_baby;

	/**
	 * ViewUtils.inject must run before initView, because initView uses the injected views such as
	 * ll_adult_num and lv_customer_list. The fee request starts last, so its reply always finds
	 * the views and lists in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_inland_airlineticket_booking_single);
			ViewUtils.inject(this);
			initView();
			getPoundageData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获得手续费
	private void getPoundageData() {
		// Requests the constant configuration with systype 0, signed with getSign; the reply
		// reaches the handler's POUNDAGE_DATA case, which casts msg.obj to PoundageData.
		BaseData bd = new PoundageData();
		HttpResults hr = new HttpResults(this, handler, true, "");
		String str = "{\"systype\":\"0\"}";
		String url = HttpContance.getInstance().getBaseurl("getconstantconfig")
				+ "str=" + str + "&sign="
				+ getUserManager().getSign("getconstantconfig", str);
		hr.getData(url, 1, bd, null, POUNDAGE_DATA);
	}

	/**
	 * Binds the views, parses the flight from the intent and fills the flight and price views,
	 * then starts the insurance query and, last, the cabin price check built from the same cabin
	 * data.
	 */
	private void initView() {
		psgtype = getIntent().getStringExtra("psgtype");
		// Only child bookings (psgtype "2") show the adult ticket number input, which the order
		// button checks for that type alone.
		if (TextUtils.equals(psgtype, "2")) {
			ll_adult_num.setVisibility(View.VISIBLE);
			view_adult_num.setVisibility(View.VISIBLE);
		}
		// The lists are created before any request starts, so showPrice, which any early reply can
		// call, iterates over non-null lists.
		IDList = new ArrayList<String>();
		selectedCustomerList = new ArrayList<PsgList>();
		lv_customer_list.setFocusable(false);
		// The adapter receives the same handler whose case 100 removes a passenger by position.
		adapter = new CostomerCurAdapter(this, handler, 0);
		lv_customer_list.setAdapter(adapter);
		tv_desc_piaomianjia = (TextView) findViewById(R.id.tv_desc_piaomianjia);
		tv_poundage = (TextView) findViewById(R.id.tv_poundage);
		tv_desc_poundage = (TextView) findViewById(R.id.tv_desc_poundage);
		if (TextUtils.equals(psgtype, "1")) {
			tv_desc_piaomianjia.setText("票面价(成人)");
			tv_desc_poundage.setText("手续费(成人)");
		} else if (TextUtils.equals(psgtype, "2")) {
			tv_desc_piaomianjia.setText("票面价(儿童)");
			tv_desc_poundage.setText("手续费(儿童)");
		}
		// 机票 开始
		tv_piaomianjia = (TextView) findViewById(R.id.tv_piaomianjia);
		tv_jijian = (TextView) findViewById(R.id.tv_jijian);
		tv_ranyou = (TextView) findViewById(R.id.tv_ranyou);
		tv_lijian = (TextView) findViewById(R.id.tv_lijian);
		tv_hangkongxian = (TextView) findViewById(R.id.tv_hangkongxian);
		context = this;
		sp = getSharedPreferences(SPkeys.SPNAME.getString(),
				MODE_PRIVATE);

		VerifyFlightPrice vfp = new VerifyFlightPrice();

		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		findViewById(R.id.home_imgbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						returnMainActivity();
					}
				});

		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		ll_detail.setOnClickListener(this);

		ll_detail_list = (LinearLayout) findViewById(R.id.ll_detail_list);

		title_tv = (TextView) findViewById(R.id.title_tv);
		start_port_tv = (TextView) findViewById(R.id.start_port_tv);
		arrive_port_tv = (TextView) findViewById(R.id.arrive_port_tv);
		startoff_date_tv = (TextView) findViewById(R.id.startoff_date_tv);
		flight_company_logo = (ImageView) findViewById(R.id.flight_company_logo);
		CarrinerName_tv = (TextView) findViewById(R.id.CarrinerName_tv);
		FlightNo_tv = (TextView) findViewById(R.id.FlightNo_tv);
		canbin_grade_tv = (TextView) findViewById(R.id.canbin_grade_tv);
		startoff_time_tv = (TextView) findViewById(R.id.startoff_time_tv);
		arrive_time_tv = (TextView) findViewById(R.id.arrive_time_tv);
		runtime_tv = (TextView) findViewById(R.id.runtime_tv);
		lianxiren_icon_imgbtn = (ImageButton) findViewById(R.id.lianxiren_icon_imgbtn);
		lianxiren_icon_imgbtn.setOnClickListener(this);
		start_port_tv2 = (TextView) findViewById(R.id.start_port_tv2);
		arrive_port_tv2 = (TextView) findViewById(R.id.arrive_port_tv2);
		piaomianjia_tv = (TextView) findViewById(R.id.piaomianjia_tv);
		jijian_price_tv = (TextView) findViewById(R.id.jijian_price_tv);
		ranyou_price_tv = (TextView) findViewById(R.id.ranyou_price_tv);
		tv_lijian_bg = (TextView) findViewById(R.id.tv_lijian_bg);

		total_price_tv = (TextView) findViewById(R.id.total_price_tv);
		order_totalmoney_tv = (TextView) findViewById(R.id.order_totalmoney_tv);

		baoxian_price_and_count_tv = (TextView) findViewById(R.id.baoxian_price_and_count_tv);
		contact_person_phone_et = (ClearEditText) findViewById(R.id.contact_person_phone_et);

		order_now_btn = (Button) findViewById(R.id.order_now_btn);
		order_now_btn.setOnClickListener(this);

		// The insurance query needs only the stored user and site ids, so it can start before the
		// flight is parsed.
		startQueryBaoxian();
		contact_person_phone_et.setText(getUserManager().getUserPhone());

		ia = new InlandAirlineInfo();
		// Besides returning the flight, this call sets selectCabinListIndex, jsonObject and
		// IsTeHui, which the cabin block below reads.
		ia = getIntentFlightInfo(SingleOrDouble.singleWay);
		try {
			sd = DateUtil.getDate(ia.getOffTime());
			startoff_date_tv.setText(sd);
			startoff_time_tv.setText(DateUtil.getTime(ia.getOffTime()));
			arrive_time_tv.setText(DateUtil.getTime(ia.getArriveTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		title_tv.setText(getIntent().getStringExtra("startcity") + "-"
				+ getIntent().getStringExtra("arrivecity"));
		start_port_tv.setText(ia.getStartPortName() + ia.getStartT());
		arrive_port_tv.setText(ia.getEndPortName() + ia.getEndT());
		start_port_tv2.setText(ia.getStartPortName());
		arrive_port_tv2.setText(ia.getEndPortName());
		runtime_tv.setText(ia.getRunTime());
		// Airport tax and fuel fee are charged per adult or child; showPrice multiplies them by
		// orderCount.
		jijianfei = Float.valueOf(ia.getTax());
		ranyoufei = Float.valueOf(ia.getOil());
		jijian_price_tv.setText("￥" + String.valueOf(jijianfei));
		ranyou_price_tv.setText("￥" + String.valueOf(ranyoufei));
		CarrinerName_tv.setText(ia.getCarrinerName());
		flightno = ia.getFlightNo();
		FlightNo_tv.setText(flightno);
		try {
			// Fare, baby price, reduction, cabin name and code all come from the same CabList
			// entry at selectCabinListIndex.
			piaomianjia = Float.parseFloat(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("Fare"));
			babyPiaomianjia = Float.parseFloat(jsonObject
					.getJSONArray("CabList").getJSONObject(selectCabinListIndex)
					.getString("BabySalePrice"));
			lijian = Float.parseFloat(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("YouHui"));
			canbin_grade_tv.setText(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("CabinName")
					+ jsonObject.getJSONArray("CabList")
							.getJSONObject(selectCabinListIndex)
							.getString("Cabin"));
			cabin = jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("Cabin");
			// 验证舱位
			vfp.setFlightno(ia.getFlightNo());
			vfp.setCabin(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("Cabin"));
			vfp.setE(ia.getEndPort());
			vfp.setFare(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex).getString("Fare"));
			// psgtype "1" sends ischd "0" and psgtype "2" sends "1"; any other value leaves ischd
			// unset.
			if (TextUtils.equals(psgtype, "1")) {
				vfp.setIschd("0");// 去程舱位是否含儿童标识,0表示成人，1表示儿童
			} else if (TextUtils.equals(psgtype, "2")) {
				vfp.setIschd("1");// 去程舱位是否含儿童标识,0表示成人，1表示儿童
			}
			vfp.setIsspe("0");// 是否是特价票
			vfp.setS(ia.getStartPort());
			vfp.setSd(DateUtil.getDate(ia.getOffTime()));
			vfp.setSiteid(sp.getString(SPkeys.siteid.getString(), ""));
			vfp.setIstehui(IsTeHui);
			vfp.setStime(DateUtil.getTime(ia.getOffTime()));
			vfp.setPsgtype(getIntent().getStringExtra("psgtype"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		piaomianjia_tv.setText("￥" + String.valueOf(piaomianjia));
		ia.getFlightNo().substring(0, 2);
		// 航空公司图标
		String imgUrl = HttpContance.getInstance().getFligtImgurl(
				ia.getAirLineCode());
		ImageLoader.getInstance().displayImage(imgUrl, flight_company_logo);
		baoxian_rl = (RelativeLayout) findViewById(R.id.baoxian_rl);
		baoxian_rl.setOnClickListener(this);
		baoxian_check_imgbtn = (ImageButton) findViewById(R.id.baoxian_check_imgbtn);
		baoxian_check_imgbtn.setOnClickListener(this);
		// The button starts selected to match needBaoxianBoolean's initial true, so the toggle in
		// onClick flips both together.
		baoxian_check_imgbtn.setSelected(true);
		baoxian_price_and_count_tv.setTextColor(getResources().getColor(
				R.color.price_yellow));
		// The price check goes last, after vfp is filled; its reply drives the policy query.
		checkPrice(vfp);
	}

	/**
	 * Serialises the policy list request with Gson from the current fare, tax and fuel fields. It
	 * reads the start and arrival times from the text views filled by initView, so it must only be
	 * called after initView has run. Each date is the text before the first space of the flight's
	 * time string.
	 */
	public String getZhengceRequestData() {
		CheckZhengceRequestData data = new CheckZhengceRequestData();
		data.setUserid(sp.getString(SPkeys.userid.getString(), ""));
		data.setSiteid(sp.getString(SPkeys.siteid.getString(), "65"));
		data.setFlighttype("0");
		data.setTotalFare(piaomianjia + "");
		data.setTotalTax(jijianfei + "");
		data.setTotalOil(ranyoufei + "");
		data.setIsTeHui(IsTeHui);
		data.setPsgtype(psgtype);

		FligtData flight = new FligtData();
		flight.setFlightno(ia.getFlightNo());
		flight.setScode(ia.getStartPort());
		flight.setEcode(ia.getEndPort());
		flight.setSdate(ia.getOffTime().split(" ")[0]);
		flight.setFare(piaomianjia + "");
		flight.setTax(jijianfei + "");
		flight.setOil(ranyoufei + "");
		flight.setCabin(cabin);
		flight.setStime(startoff_time_tv.getText().toString().trim());
		flight.setEdate(ia.getArriveTime().split(" ")[0]);
		flight.setEtime(arrive_time_tv.getText().toString().trim());
		flight.setSt(ia.getStartPort());
		flight.setEt(ia.getEndPort());
		data.setFlight(flight);

		Gson gson = new Gson();
		String str = gson.toJson(data);
		return str;
	}

	private InlandAirlineInfo ia;

	/**
	 * Only the singleWay branch fills the result; any other value returns null. If parsing fails
	 * before the constructor runs, null is returned and the error is only printed.
	 */
	private InlandAirlineInfo getIntentFlightInfo(SingleOrDouble sd) {
		Bundle b = getIntent().getExtras();
		InlandAirlineInfo ia = null;
		try {
			if (sd == SingleOrDouble.singleWay) {
				selectCabinListIndex = Integer.parseInt(b.get(
						SELECTED_CABIN_INDEX1).toString());
				jsonObject = new JSONObject(b.get(
						"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return").toString());
				ia = new InlandAirlineInfo(jsonObject);
				IsTeHui = jsonObject.getJSONArray("CabList")
						.getJSONObject(selectCabinListIndex)
						.getString("IsTeHui");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ia;
	}

	/**
	 * The passenger list and its divider are shown only while IDList holds at least one id.
	 */
	private void showCustomerView() {
		if (IDList.size() > 0) {
			lv_customer_list.setVisibility(View.VISIBLE);
			view_customer_bottom.setVisibility(View.VISIBLE);
		} else {
			lv_customer_list.setVisibility(View.GONE);
			view_customer_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the insurance price on a new thread. The request is signed with the MD5 of userKey +
	 * "flightisu" + the JSON body. The reply is stored in baoxianReturnJson and signalled with
	 * BAOXIAN_MSG_CODE. If an exception occurs, no message is sent and the insurance price stays
	 * zero.
	 */
	private void startQueryBaoxian() {
		final Handler resultHandler = handler;

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String siteid = sp.getString(SPkeys.siteid.getString(), "");
					String userid = sp.getString(SPkeys.userid.getString(), "");
					String userKey = getUserManager().getUserKey();
					String str = "{\"userid\":\"" + userid + "\",\"siteid\":\""
							+ siteid + "\"}";
					String sign = CommonFunc.MD5(userKey + "flightisu" + str);

					String action = "action=flightisu";

					str = "&str=" + str + "&userkey=" + userKey + "&sign="
							+ sign;
					baoxianReturnJson = HttpUtilsOld.getJsonContent(
							serverResourcesManager.getServeUrl(), action + str);
					Message msg = new Message();
					msg.what = BAOXIAN_MSG_CODE;
					resultHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Sends the cabinverify request on a new thread, signed with the MD5 of userKey +
	 * "cabinverify" + the body, and signals CHECK_PRICE_MSG_CODE. The progress dialog is created
	 * only if none exists yet; the CHECK_PRICE case dismisses it.
	 */
	private void checkPrice(VerifyFlightPrice vfp) {
		final VerifyFlightPrice vfptemp = vfp;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String action = "action=cabinverify&str=";
				String str = JSONHelper.toJSON(vfptemp);
				String sign = CommonFunc.MD5(userKey + "cabinverify" + str);
				str = action + str + "&userkey=" + userKey + "&sign=" + sign;
				checkReturnJson = HttpUtilsOld.getJsonContent(
						serverResourcesManager.getServeUrl(), str);
				Message msg = new Message();
				msg.what = CHECK_PRICE_MSG_CODE;
				handler.sendMessage(msg);
			}
		});
		thread.start();// 启动线程
		if (progressdialog == null) {
			progressdialog = CustomProgressDialog.createDialog(context);
			progressdialog.setMessage("正在验价，请稍候...");
			progressdialog.setCancelable(true);
			progressdialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
			progressdialog.show();
		}
	}

	/**
	 * Submits the order only after a policy has been received. The worker thread re-reads the
	 * flight from the intent to get the selected cabin's booking parameter. It then joins the
	 * user, policy, amount, passenger and contact JSON into one body, signs it with the MD5 of
	 * userKey + "forder" + body, and posts it.
	 */
	private void commitOrder() {
		if (zhengcePolicys == null) {
			CustomToast.createToast().showToast(this, "未查询到相关政策!");
		} else {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						InlandAirlineInfo ia = new InlandAirlineInfo();
						CabList cl = null;
						ia = getIntentFlightInfo(SingleOrDouble.singleWay);
						try {
							JSONObject jo = ia.getCablist().getJSONObject(
									selectCabinListIndex);
							cl = new CabList(jo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						String siteid = sp.getString(SPkeys.siteid.getString(),
								"65");
						String version = new AppInfo(
								InlandBookingSingleActivity.this).getVersion();
						String orderremark = "Android客户端，版本号：" + version;
						String str = "{\"userid\":\""
								+ sp.getString(SPkeys.userid.getString(), "")
								+ "\",\"username\": \""
								+ sp.getString(SPkeys.username.getString(), "")
								+ "\",\"adultTicketNo\": \"" + adultTicketNo
								+ "\",\"policy\": \""
								+ zhengcePolicys.getBookdata()
								+ "\",\"flighttype\": \"0\",\"amount\": \""
								+ orderPrice + "\",\"psgtype\": \"" + psgtype
								+ "\",\"origin\":\"0\",\"orderremark\":\""
								+ orderremark + "\"," + "\"goflightdata\":\""
								+ cl.getBookpara() + "\"," + "\"passenger\":"
								+ getPassengerJsonString() + ","
								+ "\"contact\":" + getContentJsonString()
								+ ",\"itinerary\":{}," + "\"siteid\":\""
								+ siteid + "\"}";
						// A null value concatenated between quotes becomes "null"; for example, a
						// null policy bookdata is sent as an empty string instead.
						str = str.replace("\"null\"", "\"\"");
						String orgin = userManager.getOrgin();
						String sign = CommonFunc.MD5(userKey + "forder" + str);
						String action = "?action=forder&userkey=" + userKey
								+ "&sign=" + sign + "&orgin=" + orgin;
						commitReturnJson = HttpUtilsOld.myPost(
								serverResourcesManager.getServeUrl() + action,
								"&str=" + str);
						Message msg = new Message();
						msg.what = COMMIT_ORDER_MSG_CODE;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						commitReturnJson = "";
						// On failure the handler still receives COMMIT_ORDER_MSG_CODE with an
						// empty reply, so the dialog is dismissed and isCommitting is cleared.
						handler.sendEmptyMessage(COMMIT_ORDER_MSG_CODE);
					}
				}
			});
			thread.start();// 启动线程
			// This flag is set on the main thread before the handler can run the commit result,
			// because that result is queued behind this method; the order button checks the flag
			// to block a second submission.
			isCommitting = true;
			progressdialog = CustomProgressDialog.createDialog(context);
			progressdialog.setMessage("正在提交订单，请稍候...");
			progressdialog.setCancelable(true);
			progressdialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
			progressdialog.show();
		}
	}

	/**
	 * Runs on the main thread and routes each reply by msg.what. The thread-based cases read the
	 * string field their worker stored before sending; the HttpResults cases read the parsed
	 * object in msg.obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BAOXIAN_MSG_CODE:
				JSONTokener jsonParser = new JSONTokener(baoxianReturnJson);
				try {
					JSONObject jsonObject = (JSONObject) jsonParser
							.nextValue();
					// A "c" value of "0000" is treated as success in every reply handled here;
					// otherwise a message from the reply is shown.
					if (jsonObject.getString("c").equals("0000")) {
						JSONObject json_d = jsonObject.getJSONObject("d");
						baoxian_unitPrice = Float.parseFloat((json_d
								.getString("sale")));
						showPrice();
					} else {
						Toast.makeText(context,
								jsonObject.getJSONObject("d").getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CHECK_PRICE_MSG_CODE:
				try {
					JSONObject jobject = new JSONObject(checkReturnJson);
					if (jobject.getString("c").equals("0000")) {
						String canbooking = jobject.getString("canbook");
						order_now_btn.setVisibility(View.VISIBLE);
						// A "canbook" value other than "true" means the verified fare differs: the
						// face price is replaced and a dialog shows it, with showPrice running
						// after the user confirms.
						if (!canbooking.equals("true")) {
							String price = jobject.getString("fare");
							piaomianjia = Float.parseFloat(price);
							piaomianjia_tv.setText("￥" + price);
							final CustomerAlertDialog cad = new CustomerAlertDialog(
									context, true);
							cad.setTitle("该机票的实际票面价格为：￥" + piaomianjia);
							cad.setPositiveButton("确定",
									new android.view.View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											cad.dismiss();
											showPrice();
										}
									});
						}
						// The policy query runs only after a successful price check, whether or
						// not the fare changed; a failed check hides the order button instead.
						getChengceData();
					} else {
						order_now_btn.setVisibility(View.INVISIBLE);
						CustomToast.createToast()
								.showToast(context, jobject.getString("msg"));
					}
					progressdialog.dismiss();
				} catch (Exception e) {
					if (progressdialog != null) {
						progressdialog.dismiss();
					}
					e.printStackTrace();
				}
				break;
			case COMMIT_ORDER_MSG_CODE:
				// The dialog is dismissed and the flag cleared before parsing, so even an
				// unreadable reply lets the user submit again.
				progressdialog.dismiss();
				isCommitting = false;
				JSONTokener jsonParser2 = null;
				jsonParser2 = new JSONTokener(commitReturnJson);
				Log.e("TAG", checkReturnJson);
				try {
					JSONObject jsonObject = (JSONObject) jsonParser2
							.nextValue();
					if (jsonObject.getString("c").equals("0000")) {
						// Once this is true, the back button closes without asking, and the order
						// button refuses to resubmit.
						hasCommited = true;

						// 跳转到新订单详情
						String orderID = jsonObject.getJSONObject("d")
								.getString("orderid");
						Intent i = new Intent(context,
								InlandOrderDetailActivity.class);
						i.putExtra("ORDERRECEIPT", orderID);
						startActivity(i);
						finish();
					} else {
						Toast.makeText(context,
								jsonObject.getJSONObject("d").getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case GET_ZHENGCE:
				ZhengceData result = (ZhengceData) msg.obj;
				if (result.isSuccess() && !result.getD().getPolicys().isEmpty()) {
					// Only the first policy is used. For example, fare 800 and sale 760 give a
					// reduction of 40 per person.
					zhengcePolicys = result.getD().getPolicys().get(0);
					piaomianjia = Float.valueOf(zhengcePolicys.getFare());
					piaomianjia_tv.setText("￥" + String.valueOf(piaomianjia));
					lijian = Float.valueOf(zhengcePolicys.getFare())
							- Float.valueOf(zhengcePolicys.getSale());
					showPrice();

				} else {
					CustomToast.createToast().showToast(context,
							result.getD().getMsg());
				}
				break;

			case POUNDAGE_DATA:
				PoundageData poundage = (PoundageData) msg.obj;
				if (poundage.isSuccess()) {
					// Example: a constant of "5|0_10" becomes "5_0_10" and splits into 5, 0 and
					// 10, so a child gets 5, an adult 10, and a baby 0.
					String poundageStr = poundage.getD().getCostant();

					// 儿童取第0段，成人取第2段
					adultPoundage = Float.parseFloat(poundageStr.replace(
							"|", "_").split("_")[TextUtils.equals(psgtype, "2") ? 0 : 2]);

					babyPoundage = Float.parseFloat(poundageStr.replace("|",
							"_").split("_")[1]);
					showPrice();
				} else {
					CustomToast.createToast().showToast(
							InlandBookingSingleActivity.this,
							poundage.getD().getMsg());
				}
				break;

			case 100:// 删除乘客
				// Removes the passenger at position arg1 from the selected list, and that
				// passenger's id from IDList; the size check ignores positions beyond the list.
				if (IDList != null && IDList.size() > msg.arg1) {
					IDList.remove(selectedCustomerList.remove(msg.arg1).getPsgId());
					adapter.updateData(selectedCustomerList);
					showCustomerView();
					showPrice();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Recounts passengers by type and refreshes every price row. Babies pay the baby price and
	 * baby fee; adults and children pay fare, tax, fuel and fee less the reduction; everyone pays
	 * insurance when it is chosen.
	 */
	private void showPrice() {
		count_real_adult = 0;
		count_real_child = 0;
		count_real_baby = 0;
		for (int i = 0; i < selectedCustomerList.size(); i++) {
			String type = selectedCustomerList.get(i).getPsgType();
			if (TextUtils.equals(type, "1")) {
				count_real_adult++;
			} else if (TextUtils.equals(type, "2")) {
				count_real_child++;
			} else if (TextUtils.equals(type, "3")) {
				count_real_baby++;
			}
		}
		// 显示婴儿信息
		if (count_real_baby > 0) {
			ll_baby_detail.setVisibility(View.VISIBLE);
			tv_piaomianjia_baby_detail.setText("￥"
					+ String.valueOf(babyPiaomianjia) + " x " + count_real_baby
					+ "人");
			tv_poundage_baby_detail.setText("￥" + String.valueOf(babyPoundage)
					+ " x " + count_real_baby + "人");
		} else {// 没有婴儿，隐藏布局
			ll_baby_detail.setVisibility(View.GONE);
		}
		// This count includes babies, so insurance is counted once per passenger.
		int count = 0;// 乘客总人数
		if (IDList == null) {
			count = 0;
			tv_customer_count.setText("请添加乘客");
		} else {
			count = IDList.size();
			if (count > 0) {
				tv_customer_count.setText("已添加" + count + "个乘客");
			} else {
				tv_customer_count.setText("请添加乘客");
			}
		}
		// 显示保险信息
		baoxian_price_and_count_tv.setText("￥" + baoxian_unitPrice + "x" + count
				+ "份");

		// Babies are excluded here because they are priced separately below.
		int orderCount = count - count_real_baby;// 成人+儿童数量
		if (needBaoxianBoolean) {
			// Example: fare 500, fuel 50, tax 50, fee 10, insurance 20, reduction 30, two adults
			// and one baby at baby price 50 with fee 0 give (630 - 30) × 2 + 70 = 1270.
			orderPrice = (piaomianjia + ranyoufei + jijianfei + adultPoundage
					+ baoxian_unitPrice - lijian)
					* orderCount + ( babyPiaomianjia + baoxian_unitPrice + babyPoundage)
					* count_real_baby;
		} else {
			orderPrice = (piaomianjia + ranyoufei + jijianfei + adultPoundage - lijian)
					* orderCount + (babyPiaomianjia + babyPoundage)
					* count_real_baby;
		}
		if (lijian > 0) {
			ll_lijian.setVisibility(View.VISIBLE);
			tv_lijian_bg.setText("立减￥" + lijian);
			tv_lijian_bg.setVisibility(View.VISIBLE);// 立减
		} else {
			tv_lijian_bg.setText("");
			tv_lijian_bg.setVisibility(View.GONE);// 立减
			ll_lijian.setVisibility(View.GONE);
		}
		tv_piaomianjia
				.setText("￥" + String.valueOf(piaomianjia) + " x " + orderCount
						+ "人");
		tv_jijian.setText("￥" + String.valueOf(jijianfei) + " x " + orderCount
				+ "人");
		tv_ranyou
				.setText("￥" + String.valueOf(ranyoufei) + " x " + orderCount
						+ "人");
		if (baoxian_check_imgbtn != null
				&& baoxian_check_imgbtn.isSelected()) {
			tv_hangkongxian.setText("￥" + String.valueOf(baoxian_unitPrice)
					+ " x " + IDList.size() + "份");
		} else {
			tv_hangkongxian.setText("￥" + String.valueOf(baoxian_unitPrice)
					+ " x 0份");
		}
		// A zero adult or child fee hides the fee row instead of showing "￥0.0".
		if (adultPoundage == 0) {
			ll_poundage.setVisibility(View.GONE);
		} else {
			ll_poundage.setVisibility(View.VISIBLE);
			tv_poundage.setText("￥" + String.valueOf(adultPoundage) + " x "
					+ orderCount + "人");
		}
		tv_lijian.setText("￥" + String.valueOf(lijian) + " x " + orderCount
				+ "人");
		// Per-person price without fee or insurance; for example, 500 + 50 + 50 - 30 shows ￥570.0.
		total_price_tv.setText("￥" + (piaomianjia + jijianfei + ranyoufei - lijian));
		order_totalmoney_tv.setText("￥" + orderPrice);

	}

	/**
	 * Builds one request entry per selected passenger and serialises the list with Gson. Document
	 * kinds are checked in a fixed order, and the first non-empty one sets idtype and idno; if all
	 * are empty, both stay unset.
	 */
	private String getPassengerJsonString() {
		ArrayList<InlandPassengerRequestData> requestPassagersData = null;
		requestPassagersData = new ArrayList<InlandPassengerRequestData>();
		InlandPassengerRequestData passengerRequestData;

		for (int k = 0; k < selectedCustomerList.size(); k++) {
			passengerRequestData = new InlandPassengerRequestData();
			PsgList cusInfo = selectedCustomerList.get(k);
			passengerRequestData.setBirthday(cusInfo.getCusBirth());
			passengerRequestData.setAddto("0");

			if (!TextUtils.isEmpty(cusInfo.getIDCard())) {
				passengerRequestData.setIdtype("0");
				passengerRequestData.setIdno(cusInfo.getIDCard());
			} else if (!TextUtils.isEmpty(cusInfo.getHuzhao())) {
				passengerRequestData.setIdtype("1");
				passengerRequestData.setIdno(cusInfo.getHuzhao());
			} else if (!TextUtils.isEmpty(cusInfo.getGangao())) {
				passengerRequestData.setIdtype("4");
				passengerRequestData.setIdno(cusInfo.getGangao());
			} else if (!TextUtils.isEmpty(cusInfo.getTwtxz())) {
				passengerRequestData.setIdtype("6");
				passengerRequestData.setIdno(cusInfo.getTwtxz());
			} else if (!TextUtils.isEmpty(cusInfo.getTaibao())) {
				passengerRequestData.setIdtype("5");
				passengerRequestData.setIdno(cusInfo.getTaibao());
			} else if (!TextUtils.isEmpty(cusInfo.getHxz())) {
				passengerRequestData.setIdtype("7");
				passengerRequestData.setIdno(cusInfo.getHxz());
			}

			// The insurance flag is the same for every passenger, taken from the current toggle.
			passengerRequestData.setIsunum(needBaoxianBoolean ? "1" : "0");
			passengerRequestData.setMobile(cusInfo.getMobie());

			// 中文名为空时用英文名
			String pname = cusInfo.getCName();
			if (TextUtils.isEmpty(pname)) {
				pname = cusInfo.getEName();
			}
			passengerRequestData.setPname(pname);

			passengerRequestData.setPtype(cusInfo.getPsgType());
			requestPassagersData.add(passengerRequestData);
		}

		Gson gson = new Gson();
		String str = gson.toJson(requestPassagersData);
		return str;
	}

	/**
	 * Contact name comes from the stored user name and the phone from the input field; tel and
	 * email are always empty.
	 */
	private String getContentJsonString() {
		String str = "{\"name\": \""
				+ sp.getString(SPkeys.username.getString(), "")
				+ "\",\"mobile\": \""
				+ contact_person_phone_et.getText().toString().trim()
				+ "\",\"tel\": \"\",\"email\": \"\"}";
		return str;
	}

	/**
	 * Handles the back button, the price detail toggle, the insurance toggle, adding passengers,
	 * picking a contact and the order button. Any exception is printed, leaving the screen
	 * unchanged.
	 */
	@Override
	@OnClick({ R.id.back_imgbtn })
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back_imgbtn:
				// Before a successful submission, leaving asks for confirmation so the entered
				// passengers are not lost by accident.
				if (!hasCommited) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, false);
					cad.setTitle("您的订单尚未完成，确认放弃填写吗？");
					cad.setPositiveButton("确认放弃", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
							cad.dismiss();
						}
					});
					cad.setNegativeButton1("继续填写", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							cad.dismiss();
						}
					});
				} else {
					finish();
				}
				break;
			case R.id.ll_detail:
				if (ll_detail_list.getVisibility() == View.VISIBLE) {
					ll_detail_list.setVisibility(View.GONE);
				} else {
					ll_detail_list.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.baoxian_rl:
			case R.id.baoxian_check_imgbtn:
			case R.id.baoxian_price_and_count_tv:
				// Flips the button, the flag and the text colour together, then reprices so the
				// insurance share is added or removed at once.
				if (!baoxian_check_imgbtn.isSelected()) {
					baoxian_check_imgbtn.setSelected(true);
					needBaoxianBoolean = true;
					baoxian_price_and_count_tv.setTextColor(getResources()
							.getColor(R.color.price_yellow));
				} else if (baoxian_check_imgbtn.isSelected()) {
					baoxian_check_imgbtn.setSelected(false);
					needBaoxianBoolean = false;
					baoxian_price_and_count_tv.setTextColor(getResources()
							.getColor(R.color.danhuise));
				}
				showPrice();
				break;

			case R.id.tv_add_customer:
				Intent boolIntent = new Intent(context,
						InlandCustomerListActivity.class);

				// The current selection is passed along so the picker can show it; the picker's
				// result returns with resultCode 101 and is handled in onActivityResult.
				boolIntent.putExtra("start_time", sd);
				boolIntent.putExtra("IDList", IDList);
				boolIntent.putExtra("type", "single");
				boolIntent.putExtra("passager_type", psgtype);
				boolIntent.putExtra("selectedCustomerList",
						selectedCustomerList);
				startActivityForResult(boolIntent, 100);
				break;

			case R.id.lianxiren_icon_imgbtn:
				Intent i = new Intent(context, ContactListActivity.class);
				startActivityForResult(i, ADD_PASSENGERS_FORRESULET_CODE);
				break;

			case R.id.order_now_btn:
				// Checks run in order: at least one passenger, an adult ticket number for child
				// bookings, then a valid mobile format; the first failure shows a dialog and
				// stops.
				if (selectedCustomerList.size() == 0) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, true);
					cad.setTitle("请添加乘客!");
					cad.setPositiveButton("确定",
							new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cad.dismiss();
								}
							});
					return;
				}

				adultTicketNo = et_adult_num.getText().toString().trim();
				if (TextUtils.equals(psgtype, "2")
						&& TextUtils.isEmpty(adultTicketNo)) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, true);
					cad.setTitle("请填写成人票号!");
					cad.setPositiveButton("确定",
							new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cad.dismiss();
								}
							});
					return;
				}

				if (!CommonFunc.isMobileNO(contact_person_phone_et.getText()
						.toString().trim())) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, true);
					cad.setTitle("手机号码格式不正确");
					cad.setPositiveButton("确定",
							new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cad.dismiss();
								}
							});
					return;
				}

				sp.edit()
						.putString(SPkeys.gnjpContactPhone.getString(),
								contact_person_phone_et.getText().toString())
						.commit();// 缓存联系人手机号
				// Submits only when there is no completed order and no request in flight;
				// otherwise a duplicate-submission notice is shown.
				if (!hasCommited && !isCommitting) {
					commitOrder();
				} else {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, true);
					cad.setTitle("请不要重复提交订单");
					cad.setPositiveButton("确定",
							new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cad.dismiss();
								}
							});
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Contact picks are matched by request code, while passenger selections are matched
			// only by resultCode 101, whatever request started them.
			if (requestCode == ADD_PASSENGERS_FORRESULET_CODE) {
				if (null == data) {
					return;
				}
				Bundle bundle = data.getExtras();
				if (null == bundle) {
					return;
				}
				if (bundle.containsKey("pickedPhoneNum")) {
					String myNum = bundle.getString("pickedPhoneNum");
					// Prefixes are stripped before the number is shown; for example,
					// "+8613800000000" becomes "13800000000".
					if (myNum.startsWith("17951")) {
						myNum = myNum.substring(5);
					} else if (myNum.startsWith("+86")) {
						myNum = myNum.substring(3);
					}
					contact_person_phone_et.setText(myNum);
				}
			} else if (resultCode == 101) {
				// Both lists are replaced together so IDList's size, used for counts and
				// insurance, matches the adapter's data.
				IDList = data.getStringArrayListExtra("IDList");
				selectedCustomerList = (ArrayList<PsgList>) data
						.getSerializableExtra("selectedCustomerList");
				adapter.updateData(selectedCustomerList);
				showPrice();
				showCustomerView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the policy list for the current prices and cabin; the reply reaches the GET_ZHENGCE
	 * case as a ZhengceData in msg.obj.
	 */
	public void getChengceData() {
		BaseData bd = new ZhengceData();
		HttpResults hr = new HttpResults(this, handler, true, "");
		String str = getZhengceRequestData();
		LogUtils.e("---" + str);
		String url = HttpContance.getInstance().getBaseurl("policylist")
				+ "str=" + str + "&sign="
				+ getUserManager().getSign("policylist", str);
		hr.getData(url, 2, bd, null, GET_ZHENGCE);
	}

	private String psgtype;// 乘客类型，1成人，2儿童
	private ArrayList<PsgList> selectedCustomerList;// 已选乘客
	/**
	 * Stays null until a policy reply with at least one policy arrives; commitOrder refuses to
	 * submit while it is null.
	 */
	private ZhengcePolicys zhengcePolicys;

	/**
	 * Ids of the selected passengers; it is kept alongside selectedCustomerList and drives the
	 * shown passenger and insurance counts.
	 */
	private ArrayList<String> IDList;
	private CostomerCurAdapter adapter;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityInlandAirlineticketBooking");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityInlandAirlineticketBooking");
		MobclickAgent.onResume(this);
	}

	protected static final String ORDERWAYTYPE = "ORDER_WAY_TYPE";
	/**
	 * Message codes used by the handler cases must stay distinct from each other and from 100,
	 * which is used for passenger removal.
	 */
	protected static final int COMMIT_ORDER_MSG_CODE = 6;
	protected static final int BAOXIAN_MSG_CODE = 5;
	protected static final String SELECTED_CABIN_INDEX = "selectCabinListIndex";
	protected static final String SELECTED_CABIN_INDEX1 = "selectCabinListIndex1";
	protected static final int ADD_PASSENGERS_FORRESULET_CODE = 13;
	protected static final String ALLPASSENGERSLIST = "ALL_PASSENGERS_LIST";
	protected static final String SELECTEDPASSENGERSLIST = "SELECTED_PASSENGERS_LIST";
	protected static final int GET_ZHENGCE = 10;
	protected static final int POUNDAGE_DATA = 9;// 手续费
	protected static final int SELECTPOLICYREQUESTCODE = 10;
	/**
	 * Shown by showPrice only when at least one baby is selected.
	 */
	@ViewInject(R.id.ll_baby_detail)
	private LinearLayout ll_baby_detail;// 婴儿票面价、手续费布局

}
