/*
 * Shows a round-trip domestic flight booking form for two chosen flights read from intent extras,
 * checks both cabin fares with the server, fetches a policy, an insurance price and a service fee,
 * and then submits the order. Worker threads store raw replies in fields and post message codes to
 * one Handler, and HttpResults requests are handed that same handler with a code. The handler
 * updates the shared price fields on the main thread and calls showPrice to redraw every total.
 * Fields ending in 3 hold the return leg, plain ones the outbound leg. The policy request waits
 * until both fare checks pass, and a submit needs that policy, at least one passenger, a valid
 * phone number and, for children, an adult ticket number.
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
import com.norteren.shanglv.utilTool.Data;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 国内机票订单预定（往返）
 */
public class InlandBookingDoubleActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Message code for the policy-list reply. Message codes share one switch in the handler, so
	 * they must differ from one another; request codes such as SELECTPOLICYREQUESTCODE belong to
	 * onActivityResult instead.
	 */
	protected static final int GET_ZHENGCE = 10;
	// 消息码，取保险
	protected static final int BAOXIAN_MSG_CODE = 5;
	// 消息码，提交订单
	protected static final int COMMIT_ORDER_MSG_CODE = 6;
	protected static final int NEW_ORDER_DETAIL_CODE = 7;
	protected static final int TUIGAIQIAN_MSG_CODE = 8;
	protected static final int TUIGAIQIAN_MSG_CODE3 = 9;
	// 消息码，验证价格
	protected static final int CHECK_PRICE_MSG_CODE = 15;
	/**
	 * Message code for the return leg's fare check. It is kept apart from CHECK_PRICE_MSG_CODE so
	 * each reply updates only its own leg's fare and flag.
	 */
	protected static final int CHECK_PRICE_MSG_CODE3 = 18;

	/** 选择联系人请求码 */
	protected static final int ADD_PASSENGERS_FORRESULET_CODE = 13;

	/** 政策列表 */
	protected static final int SELECTPOLICYREQUESTCODE = 10;
	protected static final int SELECTPOLICYREQUESTCODE3 = 11;

	/** 手续费 */
	protected static final int POUNDAGE_DATA = 17;

	/** 全部乘机人列表 */
	protected static final String ALLPASSENGERSLIST = "ALL_PASSENGERS_LIST";

	/** 已选择的乘机人列表 */
	protected static final String SELECTEDPASSENGERSLIST = "SELECTED_PASSENGERS_LIST";

	/** 已选的舱位在查询列表中的位置 */
	protected static final String SELECTED_CABIN_INDEX = "selectCabinListIndex";
    /**
     * Intent extras holding each leg's cabin index within its CabList. They are read as objects
     * and parsed through toString, so a String or a number is accepted.
     */
    protected static final String SELECTED_CABIN_INDEX1 = "selectCabinListIndex1";
    protected static final String SELECTED_CABIN_INDEX2 = "selectCabinListIndex2";


	private ClearEditText contact_person_phone_et;
	/**
	 * Raw reply texts written by worker threads just before they post their message code; the
	 * handler reads each one only after that message arrives.
	 */
	private String baoxianReturnJson = "";
	private String commitReturnJson = "";
	private String checkReturnJson = "";
	private String checkReturnJson3;
	private Context context;
	/**
	 * Shared between the outbound fare check and the order submit; the later call replaces the
	 * reference, and the handler branches dismiss whichever dialog is current.
	 */
	private CustomProgressDialog progressdialog;

	// 价格相关（往返票面价，机建费，燃油费,立减,保险）
	private float baoxian_unitPrice = 0;
	/**
	 * Grand total for all passengers, recomputed by showPrice and sent as amount in the order; it
	 * stays 0 until showPrice first runs.
	 */
	private float orderPrice1 = 0;
	// 购买的舱位是查询列表中的第多少个
	private int selectCabinListIndex = 0;
	/**
	 * Outbound fare, airport tax and fuel surcharge for one passenger. The fare starts as the
	 * cabin's Fare and may be replaced by the fare returned from the price check.
	 */
	private float piaomianjia = 0;
	/**
	 * Per-passenger discount, subtracted once per passenger in showPrice rather than once per leg.
	 */
	private float lijian = 0;
	private float jijianfei = 0;
	private float ranyoufei = 0;

	/**
	 * Return-leg counterparts of the outbound index, fare, tax and fuel values, filled by initData
	 * and initView3.
	 */
	private int selectCabinListIndex3 = 0;
	private float piaomianjia3 = 0;
	private float jijianfei3 = 0;
	private float ranyoufei3 = 0;

	/** 是否需要保险，默认需要 */
	private Boolean needBaoxianBoolean = true;
	@ViewInject(R.id.ll_lijian)
	private LinearLayout ll_lijian;

	/**
	 * Parsed outbound and return flight JSON from the intent; their CabList arrays are indexed by
	 * selectCabinListIndex and selectCabinListIndex3.
	 */
	private JSONObject jsonObject;
	private JSONObject jsonObject3;
	private TextView start_port_tv, arrive_port_tv, startoff_date_tv,
			start_port_tv2, arrive_port_tv2, CarrinerName_tv, FlightNo_tv,
			canbin_grade_tv, startoff_time_tv, arrive_time_tv,
			startoff_date_tv3, CarrinerName_tv3, FlightNo_tv3,
			canbin_grade_tv3, startoff_time_tv3, arrive_time_tv3,
			start_port_tv3, arrive_port_tv3, start_port_tv32,
			arrive_port_tv32, tv_total_lijian;
	private TextView total_price_tv, order_totalmoney_tv,
			baoxian_price_and_count_tv, runtime_tv, runtime_tv3;
	private RelativeLayout baoxian_rl;
	private ImageView flight_company_logo, flight_company_logo3;
	private ImageButton back_imgbtn, lianxiren_icon_imgbtn,
			baoxian_check_imgbtn;
	private SharedPreferences sp;
	private Button order_now_btn;

	private String cabin = "";
	private String cabin3 = "";
	private String startcity_Port = "";
	private String arrivecity_Port = "";
	private String startcity_Port3 = "";
	private String arrivecity_Port3 = "";
	/**
	 * Turns true only on a successful order reply; after that the back button closes without
	 * asking and the order button refuses another submit.
	 */
	private Boolean hasCommited = false;
	// True from the submit until its reply is handled.
	private boolean isCommitting = false;
	/**
	 * First policy of the policy-list reply; commitOrder refuses to submit while it is null, and
	 * its Bookdata is sent as the order's policy.
	 */
	private ZhengcePolicys zhengcePolicys;
	private String flightno = "";
	/**
	 * Outbound departure date text, set in initView and passed as start_time to the passenger
	 * picker.
	 */
	private String sd = "";
	/**
	 * IsTeHui flags of each leg's selected cabin; each one goes into that leg's price check, and
	 * the outbound one also goes into the policy request.
	 */
	private String IsTeHui = "";
	private String IsTeHui3 = "";
	/**
	 * Set by the two price-check replies; showPayBtn asks for the policy only when both are true.
	 */
	private Boolean isYanjiaPassed1 = false;
	private Boolean isYanjiaPassed3 = false;
	/**
	 * Flight details built in initData; initView, initView3, getZhengceRequestData and commitOrder
	 * read them directly, so initData has to succeed first.
	 */
	private InlandAirlineInfo ia1 = null;
	private InlandAirlineInfo ia3 = null;

	@ViewInject(R.id.ll_baoxian)
	private LinearLayout ll_baoxian;
	@ViewInject(R.id.lv_customer_list)
	private InnerListView lv_customer_list;
	@ViewInject(R.id.view_customer_bottom)
	private View view_customer_bottom;

	@ViewInject(R.id.tv_customer_count)
	private TextView tv_customer_count;

	// 手续费
	private float poundage;
	/**
	 * Passenger list adapter, created in initData with this activity's handler and refreshed from
	 * selectedCustomerList whenever that list changes.
	 */
	private CostomerCurAdapter adapter;
	/**
	 * Ids of the chosen passengers. Its size is the passenger count in showPrice and the emptiness
	 * test before ordering, while selectedCustomerList holds the full records sent in the order.
	 */
	private ArrayList<String> IDList;
	private ArrayList<PsgList> selectedCustomerList;
	/**
	 * Passenger type from the intent. "1" selects adult labels, ischd 0 and the third fee field;
	 * "2" selects child labels, ischd 1, the first fee field and the adult ticket number input.
	 */
	private String psgtype;
	private TextView total_piaomianjia_tv;
	private TextView total_jijian_price_tv;
	private TextView total_ranyou_price_tv;
	private TextView title_tv;
	private TextView tv_poundage;
	private TextView tv_lijian;
	private TextView tv_piaomianjia_go;
	private TextView tv_piaomianjia_return;
	private TextView tv_jijian_go;
	private TextView tv_ranyou_go;
	private TextView tv_jijian_return;
	private TextView tv_ranyou_return;
	private TextView tv_hangkongxian;

	private TextView tv_desc_poundage;
	private TextView tv_desc_piaomianjia_go;
	private TextView tv_desc_piaomianjia_return;

	@ViewInject(R.id.et_adult_num)
	private EditText et_adult_num;
	@ViewInject(R.id.ll_adult_num)
	private LinearLayout ll_adult_num;
	@ViewInject(R.id.view_adult_num)
	private View view_adult_num;
	/**
	 * Read from et_adult_num on every press of the order button, and required only when psgtype is
	 * "2".
	 */
	private String adultTicketNo;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage also runs
	 * there and may touch views; worker threads only write their reply fields and then post here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case BAOXIAN_MSG_CODE:
				// On success the unit price from d.sale feeds showPrice, which counts it twice per
				// passenger when insurance is on. A missing or non-JSON reply lands in the catch,
				// and the price stays 0.
				JSONTokener jsonParser = new JSONTokener(baoxianReturnJson);
				try {
					// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
					JSONObject jsonObject = (JSONObject) jsonParser
							.nextValue();
					String returnCodeString = jsonObject.getString("c");
					if (returnCodeString.equals("0000")) {
						JSONObject baoxianObject = jsonObject
								.getJSONObject("d");
						baoxian_unitPrice = Float.parseFloat(baoxianObject
								.getString("sale"));
						showPrice();
					} else {
						Toast.makeText(context, "网络异常，获取保险价格失败！", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case COMMIT_ORDER_MSG_CODE:
				// Cleared first so that a rejected or failed submit, including the empty reply
				// sent from the worker's catch, lets the user press order again.
				isCommitting = false;
				JSONTokener jsonParser1 = new JSONTokener(commitReturnJson);
				try {
					// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
					JSONObject jsonObject = (JSONObject) jsonParser1
							.nextValue();
					String returnCodeString = jsonObject.getString("c");
					if (returnCodeString.equals("0000")) {
						hasCommited = true;
						JSONObject baoxianObject = jsonObject
								.getJSONObject("d");
						// The order id from d.orderid is handed to InlandOrderDetailActivity, and
						// this screen then finishes.
						String orderID = baoxianObject.getString("orderid");
						Intent intent = new Intent(context,
								InlandOrderDetailActivity.class);
						intent.putExtra("ORDERRECEIPT", orderID);
						startActivity(intent);
						finish();
					} else {
						// Any code other than 0000 shows d.msg; a reply lacking d throws and is
						// only logged after the dialog is dismissed.
						Toast.makeText(context,
								jsonObject.getJSONObject("d").getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
					progressdialog.dismiss();
				} catch (Exception e) {
					progressdialog.dismiss();
					e.printStackTrace();
				}
				break;
			// 验证舱位价格
			case CHECK_PRICE_MSG_CODE:
				try {
					// Code 0000 marks the outbound leg as passed even when canbook is not "true".
					// In that case the server's fare replaces piaomianjia, a dialog states it, and
					// showPrice runs once the user confirms.
					JSONObject jsonObject2 = new JSONObject(checkReturnJson);
					String returnCodeString = jsonObject2.getString("c");
					if (returnCodeString.equals("0000")) {
						String canbooking = jsonObject2.getString("canbook");
						order_now_btn.setVisibility(View.VISIBLE);
						isYanjiaPassed1 = true;
						if (!canbooking.equals("true")) {
							String price = jsonObject2.getString("fare");
							order_now_btn.setVisibility(View.VISIBLE);
							piaomianjia = Float.parseFloat(price);
							final CustomerAlertDialog cad2 = new CustomerAlertDialog(
									context, true);
							cad2.setTitle("该机票的实际票面价格为：￥" + piaomianjia);
							cad2.setPositiveButton("确定",
									new View.OnClickListener() {
										public void onClick(View arg0) {
											cad2.dismiss();
											showPrice();
										}
									});
						}
					} else {
						isYanjiaPassed1 = false;
						order_now_btn.setVisibility(View.INVISIBLE);
						CustomToast.createToast().showToast(context,
								jsonObject2.getString("msg"));
					}

					// Runs on success and on failure. Since it asks for the policy only after both
					// flags are true, whichever check reply arrives second triggers the request.
					showPayBtn();
					progressdialog.dismiss();
				} catch (Exception e1) {
					if (progressdialog!=null) {
						progressdialog.dismiss();
					}
					e1.printStackTrace();
				}
				break;
			// 获取手续费
			case POUNDAGE_DATA:
				// Carries the PoundageData object that getPoundageData handed to HttpResults.
				PoundageData poundageData = (PoundageData) msg.obj;
				if (poundageData.isSuccess()) {
					String costant = poundageData.getD().getCostant();
					// Every | is first turned into _, and the text is then split on _. With
					// "10_20|30" the parts are 10, 20 and 30: an adult (psgtype "1") takes 30 and
					// a child ("2") takes 10. Any other type leaves poundage at its previous
					// value, which is 0 at the start.
					if (TextUtils.equals(psgtype, "1")) {
						poundage = Float.parseFloat(costant.replace("|", "_")
								.split("_")[2]);
					} else if (TextUtils.equals(psgtype, "2")) {
						poundage = Float.parseFloat(costant.replace("|", "_")
								.split("_")[0]);
					}
					showPrice();
				} else {
					// A failed reply leaves poundage unchanged and shows d.msg.
					CustomToast.createToast().showToast(InlandBookingDoubleActivity.this,
							poundageData.getD().getMsg());
				}
				break;
			case CHECK_PRICE_MSG_CODE3:
				try {
					// Mirrors the outbound check for the return leg, but it has no progress dialog
					// of its own, and a failure hides the order button with GONE and shows the
					// message in a dialog.
					JSONObject jsonObject2 = new JSONObject(checkReturnJson3);
					String returnCodeString = jsonObject2.getString("c");

					if (returnCodeString.equals("0000")) {
						String canbooking = jsonObject2.getString("canbook");
						order_now_btn.setVisibility(View.VISIBLE);
						isYanjiaPassed3 = true;
						if (!canbooking.equals("true")) {
							String price = jsonObject2.getString("fare");
							piaomianjia3 = Float.parseFloat(price);
							final CustomerAlertDialog cad2 = new CustomerAlertDialog(
									context, true);
							cad2.setTitle("该机票的实际票面价格为：￥" + piaomianjia3);
							cad2.setPositiveButton("确定",
									new View.OnClickListener() {
										public void onClick(View arg0) {
											cad2.dismiss();
											showPrice();
										}
									});
						}
					} else {
						isYanjiaPassed3 = false;
						order_now_btn.setVisibility(View.GONE);
						final CustomerAlertDialog cad2 = new CustomerAlertDialog(
								context, true);
						cad2.setTitle(jsonObject2.getString("msg"));
						cad2.setPositiveButton("确定",
								new View.OnClickListener() {
									public void onClick(View arg0) {
										cad2.dismiss();
									}
								});
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Runs even after a parse error, with the flags as they stand.
				showPayBtn();
				break;
			// 获取政策
			case GET_ZHENGCE:
				ZhengceData baseData = (ZhengceData) msg.obj;
				if (baseData.isSuccess() && !baseData.getD().getPolicys().isEmpty()) {
					// Only the first returned policy is used. The discount is recomputed as its
					// fare minus its sale price, replacing the YouHui value read in initView. An
					// empty policy list is taken as a failure.
					zhengcePolicys = baseData.getD().getPolicys().get(0);
					lijian = Float.valueOf(zhengcePolicys.getFare())
							- Float.valueOf(zhengcePolicys.getSale());
					showPrice();
					// The order button is shown again only here and in the check branches. A
					// failed policy reply leaves zhengcePolicys null, and commitOrder then refuses
					// to submit.
					order_now_btn.setVisibility(View.VISIBLE);
				} else {
					CustomToast.createToast().showToast(context,
							baseData.getD().getMsg());
				}
				break;
			// arg1 is the index of the passenger to remove in selectedCustomerList; IDList loses
			// that passenger's own id, as the two lists need not keep the same order.
			case 100:
				// The bound is checked against IDList, which relies on it holding as many entries
				// as selectedCustomerList.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView and initView3: it parses both flights into ia1, ia3,
		// jsonObject and jsonObject3 and sets psgtype, and both views read all of these.
		// Exceptions are only logged, so a bad intent leaves a partly filled screen instead of
		// closing it.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_inland_airlineticket_booking_doubleway);
			ViewUtils.inject(this);
			getOrderWayType();
			initData();
			// The inner try lets an exception in initView skip initView3 without ending onCreate.
			try {
				// 初始化第一个航班的信息
				initView();
				// 初始化第二个航班的信息
				initView3();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the service-fee constants: the URL carries str={"systype":"0"} and a sign from the
	 * user manager over the action name and str, and the reply returns as POUNDAGE_DATA.
	 */
	private void getPoundageData() {
		BaseData baseData = new PoundageData();
		HttpResults httpResults = new HttpResults(this, handler, true, "");
		String str = "{\"systype\":\"0\"}";

		String url = HttpContance.getInstance().getBaseurl(
				"getconstantconfig")
				+ "str="
				+ str
				+ "&sign="
				+ getUserManager().getSign(
						"getconstantconfig", str);

		httpResults.getData(url, 1, baseData, null,
				POUNDAGE_DATA);
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		// Only child bookings show the adult ticket number input, which the order button then
		// requires.
		if (TextUtils.equals(psgtype, "2")) {
			ll_adult_num.setVisibility(View.VISIBLE);
			et_adult_num.setVisibility(View.VISIBLE);
			view_adult_num.setVisibility(View.VISIBLE);
		}

		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		ll_detail.setOnClickListener(this);

		ll_detail_list = (LinearLayout) findViewById(R.id.ll_detail_list);
		// 上下文
		context = this;
		sp = getSharedPreferences(SPkeys.SPNAME.getString(), MODE_PRIVATE);

		// 返回键
		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		findViewById(R.id.home_imgbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						returnMainActivity();
					}
				});

		// 验证舱位的实体类
		VerifyFlightPrice vfp = new VerifyFlightPrice();
		// 起飞城市
		start_port_tv = (TextView) findViewById(R.id.start_port_tv);
		// 到达城市
		arrive_port_tv = (TextView) findViewById(R.id.arrive_port_tv);
		// 起飞时间（日期）
		startoff_date_tv = (TextView) findViewById(R.id.startoff_date_tv);
		// 起飞机场
		start_port_tv2 = (TextView) findViewById(R.id.start_port_tv2);
		// 到达机场
		arrive_port_tv2 = (TextView) findViewById(R.id.arrive_port_tv2);
		// 航空公司logo
		flight_company_logo = (ImageView) findViewById(R.id.flight_company_logo);
		// 航空公司名称
		CarrinerName_tv = (TextView) findViewById(R.id.CarrinerName_tv);
		// 航班号
		FlightNo_tv = (TextView) findViewById(R.id.FlightNo_tv);
		// 舱等级
		canbin_grade_tv = (TextView) findViewById(R.id.canbin_grade_tv);
		// 起飞时间（准确时间）
		startoff_time_tv = (TextView) findViewById(R.id.startoff_time_tv);
		// 到达时间（准确时间）
		arrive_time_tv = (TextView) findViewById(R.id.arrive_time_tv);
		// 飞行时间
		runtime_tv = (TextView) findViewById(R.id.runtime_tv);
		// 合计立减
		tv_total_lijian = (TextView) findViewById(R.id.tv_total_lijian);

		// 添加联系人按钮
		lianxiren_icon_imgbtn = (ImageButton) findViewById(R.id.lianxiren_icon_imgbtn);
		lianxiren_icon_imgbtn.setOnClickListener(this);
		// 合计价格
		total_price_tv = (TextView) findViewById(R.id.total_price_tv);
		// 底部总价
		order_totalmoney_tv = (TextView) findViewById(R.id.order_totalmoney_tv);
		// 保险费用 及 保险份数
		baoxian_price_and_count_tv = (TextView) findViewById(R.id.baoxian_price_and_count_tv);
		// 联系人号码
		contact_person_phone_et = (ClearEditText) findViewById(R.id.contact_person_phone_et);
		// 确认下单按钮
		order_now_btn = (Button) findViewById(R.id.order_now_btn);
		order_now_btn.setOnClickListener(this);


		// 获取保险价格
		startQueryBaoxian();
		// 联系人号码，取自于用户手机号
		contact_person_phone_et.setText(getUserManager().getUserPhone());

		// A ParseException from DateUtil skips the rest of this block and leaves sd and the two
		// port codes as empty strings.
		try {
			sd = DateUtil.getDate(ia1.getOffTime());
			// 起飞时间（日期）
			startoff_date_tv.setText(sd);
			// 起飞时间
			startoff_time_tv.setText(DateUtil.getTime(ia1.getOffTime()));
			// 到达时间
			arrive_time_tv.setText(DateUtil.getTime(ia1.getArriveTime()));
			// 出发机场代码
			startcity_Port = ia1.getStartPort();
			// 到达机场代码
			arrivecity_Port = ia1.getEndPort();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		start_port_tv.setText(ia1.getStartPortName() + ia1.getStartT());
		arrive_port_tv.setText(ia1.getEndPortName() + ia1.getEndT());

		start_port_tv2.setText(ia1.getStartPortName());
		arrive_port_tv2.setText(ia1.getEndPortName());

		runtime_tv.setText(ia1.getRunTime());
		// Float.valueOf throws on a non-numeric Tax or Oil. Nothing in this method catches that,
		// so onCreate's inner catch ends initView here and initView3 is skipped.
		jijianfei = Float.valueOf(ia1.getTax());
		ranyoufei = Float.valueOf(ia1.getOil());
		CarrinerName_tv.setText(ia1.getCarrinerName());
		flightno = ia1.getFlightNo();
		FlightNo_tv.setText(flightno);

		// Fare, YouHui, CabinName and Cabin all come from the CabList entry at
		// selectCabinListIndex. An out-of-range index lands in the catch below, yet checkPrice
		// still runs with whatever fields vfp has by then.
		try {
			// 舱位的票面价给页面
			piaomianjia = Float.parseFloat(jsonObject
					.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("Fare"));
			lijian = Float.parseFloat(jsonObject
					.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("YouHui"));
			canbin_grade_tv
					.setText(jsonObject
							.getJSONArray("CabList")
							.getJSONObject(selectCabinListIndex)
							.getString("CabinName")
							+ jsonObject
									.getJSONArray("CabList")
									.getJSONObject(selectCabinListIndex)
									.getString("Cabin"));
			cabin = jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("Cabin");

			// 航班号
			vfp.setFlightno(ia1.getFlightNo());
			// 舱等级
			vfp.setCabin(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("Cabin"));
			// 到达机场
			vfp.setE(ia1.getEndPort());
			// 票面价
			vfp.setFare(jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("Fare"));
			// 是否儿童 0 成人 1 儿童
			if (TextUtils.equals(psgtype, "1")) {
				vfp.setIschd("0");
			} else if (TextUtils.equals(psgtype, "2")) {
				vfp.setIschd("1");
			}
			// 是否公布价
			vfp.setIsspe("0");
			// 起飞机场
			vfp.setS(ia1.getStartPort());
			// 起飞日期
			vfp.setSd(DateUtil.getDate(ia1.getOffTime()));
			// 站点Id
			vfp.setSiteid(sp.getString(SPkeys.siteid.getString(), ""));
			// 是否特惠
			vfp.setIstehui(IsTeHui);
			// 起飞时间
			vfp.setStime(DateUtil.getTime(ia1.getOffTime()));
			// Uses the same intent extra as psgtype, so it agrees with the ischd choice above.
			vfp.setPsgtype(getIntent().getStringExtra("psgtype"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The airline logo is loaded by airline code.
		String imgUrl = HttpContance.getInstance().getFligtImgurl(
				ia1.getAirLineCode());
		ImageLoader.getInstance().displayImage(imgUrl, flight_company_logo);
		// 是否购买保险
		baoxian_rl = (RelativeLayout) findViewById(R.id.baoxian_rl);
		baoxian_rl.setOnClickListener(this);

		baoxian_check_imgbtn = (ImageButton) findViewById(R.id.baoxian_check_imgbtn);
		baoxian_check_imgbtn.setOnClickListener(this);

		baoxian_price_and_count_tv.setOnClickListener(this);
		// Insurance starts selected, matching needBaoxianBoolean's default of true; the toggle in
		// onClick keeps the two in step.
		baoxian_check_imgbtn.setSelected(true);
		baoxian_price_and_count_tv
				.setTextColor(getResources().getColor(R.color.price_yellow));
		// Starts the outbound check and shows its progress dialog; initView3 then starts the
		// return check, so both requests run at the same time.
		checkPrice(vfp);

	}

	// 控件绑定,第二个航班的信息初始化
	private void initView3() {
		// The title is built from the startcity and arrivecity intent extras.
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(getIntent().getStringExtra("startcity") + "-"
				+ getIntent().getStringExtra("arrivecity"));
		startoff_date_tv3 = (TextView) findViewById(R.id.startoff_date_tv3);
		CarrinerName_tv3 = (TextView) findViewById(R.id.CarrinerName_tv3);
		flight_company_logo3 = (ImageView) findViewById(R.id.flight_company_logo3);
		FlightNo_tv3 = (TextView) findViewById(R.id.FlightNo_tv3);
		canbin_grade_tv3 = (TextView) findViewById(R.id.canbin_grade_tv3);
		startoff_time_tv3 = (TextView) findViewById(R.id.startoff_time_tv3);
		arrive_time_tv3 = (TextView) findViewById(R.id.arrive_time_tv3);
		start_port_tv3 = (TextView) findViewById(R.id.start_port_tv3);
		arrive_port_tv3 = (TextView) findViewById(R.id.arrive_port_tv3);
		start_port_tv32 = (TextView) findViewById(R.id.start_port_tv32);
		arrive_port_tv32 = (TextView) findViewById(R.id.arrive_port_tv32);
		runtime_tv3 = (TextView) findViewById(R.id.runtime_tv3);

		total_piaomianjia_tv = (TextView) findViewById(R.id.total_piaomianjia_tv);
		total_jijian_price_tv = (TextView) findViewById(R.id.total_jijian_price_tv);
		total_ranyou_price_tv = (TextView) findViewById(R.id.total_ranyou_price_tv);

		// 验证舱位的实体类
		VerifyFlightPrice vfp = new VerifyFlightPrice();

		// 设置起飞时间
		try {
			// sd 保持去程日期，作为乘客选择的 start_time
			startoff_date_tv3.setText(DateUtil.getDate(ia3.getOffTime()));
			startoff_time_tv3.setText(DateUtil.getTime(ia3.getOffTime()));
			arrive_time_tv3.setText(DateUtil.getTime(ia3.getArriveTime()));
			startcity_Port3 = ia3.getStartPort();
			arrivecity_Port3 = ia3.getEndPort();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		start_port_tv3.setText(ia3.getStartPortName() + ia3.getStartT());
		arrive_port_tv3.setText(ia3.getEndPortName() + ia3.getEndT());

		start_port_tv32.setText(ia3.getStartPortName());
		arrive_port_tv32.setText(ia3.getEndPortName());

		runtime_tv3.setText(ia3.getRunTime());
		// As on the outbound leg, a non-numeric Tax or Oil throws out of this method to onCreate's
		// inner catch.
		jijianfei3 = Float.valueOf(ia3.getTax());
		ranyoufei3 = Float.valueOf(ia3.getOil());

		flightno = ia3.getCarrinerName();
		CarrinerName_tv3.setText(flightno);
		FlightNo_tv3.setText(ia3.getFlightNo());
		String imgUrl = HttpContance.getInstance().getFligtImgurl(
				ia3.getAirLineCode());
		ImageLoader.getInstance().displayImage(imgUrl, flight_company_logo3);

		// YouHui is not read for this leg, so lijian comes only from the outbound cabin until the
		// policy reply replaces it.
		try {
			// 舱位的票面价给页面
			piaomianjia3 = Float
					.parseFloat(jsonObject3
							.getJSONArray("CabList")
							.getJSONObject(selectCabinListIndex3)
							.getString("Fare"));

			canbin_grade_tv3
					.setText(jsonObject3
							.getJSONArray("CabList")
							.getJSONObject(selectCabinListIndex3)
							.getString("CabinName")
							+ jsonObject3
									.getJSONArray("CabList")
									.getJSONObject(selectCabinListIndex3)
									.getString("Cabin"));
			cabin3 = jsonObject3.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex3)
					.getString("Cabin");

			// 直接验证舱位价格
			// 航班号
			vfp.setFlightno(ia3.getFlightNo());
			// 舱等级
			vfp.setCabin(jsonObject3.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex3)
					.getString("Cabin"));
			// 到达机场
			vfp.setE(ia3.getEndPort());
			// 票面价
			vfp.setFare(jsonObject3.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex3)
					.getString("Fare"));

			// 是否儿童 0 成人 1 儿童
			if (TextUtils.equals(psgtype, "1")) {
				vfp.setIschd("0");
			} else if (TextUtils.equals(psgtype, "2")) {
				vfp.setIschd("1");
			}
			// 是否公布价
			vfp.setIsspe("0");
			// 起飞机场
			vfp.setS(ia3.getStartPort());
			// 起飞日期
			vfp.setSd(DateUtil.getDate(ia3.getOffTime()));
			// 站点Id
			vfp.setSiteid(sp.getString(SPkeys.siteid.getString(), ""));
			// 是否特惠
			vfp.setIstehui(IsTeHui3);

			// 起飞时间
			vfp.setStime(DateUtil.getTime(ia3.getOffTime()));
			vfp.setPsgtype(getIntent().getStringExtra("psgtype"));
			// checkPrice3 runs only if every step above it succeeds, because it sits inside this
			// try; otherwise isYanjiaPassed3 stays false and the policy is not requested.
			checkPrice3(vfp);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Draws the first totals from the fares, taxes and discount read so far; insurance and fee
		// are still 0 unless their replies have already been handled.
		showPrice();

	}

	/**
	 * 获取政策
	 */
	public void getChengceData() {
		// Sends the combined two-leg request as policylist with a sign over the action name and
		// str; HttpResults reports the reply to the handler as GET_ZHENGCE.
		BaseData baseData = new ZhengceData();
		HttpResults httpResults = new HttpResults(this, handler, true, "");
		String str = getZhengceRequestData();
		LogUtils.e("---" + str);
		String url = HttpContance.getInstance().getBaseurl(
				"policylist")
				+ "str="
				+ str
				+ "&sign="
				+ getUserManager().getSign(
						"policylist", str);
		httpResults.getData(url, 2, baseData, null, GET_ZHENGCE);

	}


	/**
	 * 获取请求政策接口的参数
	 */
	public String getZhengceRequestData() {

		// Totals are the sums of both legs. For fares 500 and 400, TotalFare becomes "900.0",
		// because a float joined to a string keeps its decimal part.
		CheckZhengceRequestData requestData = new CheckZhengceRequestData();
		requestData.setUserid(sp.getString(SPkeys.userid.getString(), ""));
		requestData.setSiteid(sp.getString(SPkeys.siteid.getString(), "65"));
		requestData.setFlighttype("1");
		requestData.setTotalFare("" + (piaomianjia + piaomianjia3));
		requestData.setTotalTax("" + (jijianfei + jijianfei3));
		requestData.setTotalOil("" + (ranyoufei + ranyoufei3));
		// Only the outbound IsTeHui is sent, because the request has a single field for it.
		requestData.setIsTeHui(IsTeHui);
		requestData.setPsgtype(psgtype);
		FligtData flightData = new FligtData();
		flightData.setFlightno(ia1.getFlightNo());
		flightData.setScode(ia1.getStartPort());
		flightData.setEcode(ia1.getEndPort());
		// The date is the part of OffTime before the first space. The time fields come from text
		// views filled by initView and initView3, so this must run after both.
		flightData.setSdate(ia1.getOffTime()
				.split(" ")[0]);
		flightData.setFare("" + piaomianjia);
		flightData.setTax("" + jijianfei);
		flightData.setOil("" + ranyoufei);
		flightData.setCabin(cabin);
		flightData.setStime(startoff_time_tv.getText()
				.toString().trim());
		flightData.setEdate(ia1.getArriveTime()
				.split(" ")[0]);
		flightData.setEtime(arrive_time_tv.getText()
				.toString().trim());
		flightData.setSt(ia1.getStartPort());
		flightData.setEt(ia1.getEndPort());
		requestData.setFlight(flightData);

		FligtData flightData3 = new FligtData();
		flightData3.setFlightno(ia3.getFlightNo());
		flightData3.setScode(ia3.getStartPort());
		flightData3.setEcode(ia3.getEndPort());
		flightData3.setSdate(ia3.getOffTime()
				.split(" ")[0]);
		flightData3.setFare("" + piaomianjia3);
		flightData3.setTax("" + jijianfei3);
		flightData3.setOil("" + ranyoufei3);
		flightData3.setCabin(cabin3);
		flightData3.setStime(startoff_time_tv3.getText()
				.toString().trim());
		flightData3.setEdate(ia3.getArriveTime()
				.split(" ")[0]);
		flightData3.setEtime(arrive_time_tv3.getText()
				.toString().trim());
		flightData3.setSt(ia3.getStartPort());
		flightData3.setEt(ia3.getEndPort());
		requestData.setFlight2(flightData3);

		Gson gson = new Gson();
		return gson.toJson(requestData);
	}

	// 获得单程还是往返
	private SingleOrDouble getOrderWayType() {
		// Falls back to singleWay when the intent has no extras or the extra cannot be cast.
		SingleOrDouble sd = SingleOrDouble.singleWay;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				sd = (SingleOrDouble) bundle.get(Data.orderWayType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sd;
	}

	/**
	 * Re-reads one leg from the intent: singleWay returns the outbound flight and doubleWayBack
	 * the return flight. It also rewrites that leg's index, JSON and IsTeHui fields with the same
	 * intent values initData read. Any other type or a parse error returns null.
	 */
	private InlandAirlineInfo getIntentFlightInfo(SingleOrDouble sd) {
		Bundle bundle = getIntent().getExtras();
		InlandAirlineInfo ia = null;
		try {
			if (sd == SingleOrDouble.singleWay) {
				selectCabinListIndex = Integer.parseInt(bundle.get(
						SELECTED_CABIN_INDEX1).toString());
				jsonObject = new JSONObject(bundle.get(
						"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return")
						.toString());
				ia = new InlandAirlineInfo(jsonObject);
				IsTeHui = jsonObject
						.getJSONArray("CabList")
						.getJSONObject(selectCabinListIndex)
						.getString("IsTeHui");
			} else if (sd == SingleOrDouble.doubleWayBack) {
				selectCabinListIndex3 = Integer.parseInt(bundle.get(
						SELECTED_CABIN_INDEX2).toString());
				jsonObject3 = new JSONObject(
						bundle.get("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_BACK")
								.toString());
				ia = new InlandAirlineInfo(jsonObject3);
				IsTeHui3 = jsonObject3
						.getJSONArray("CabList")
						.getJSONObject(selectCabinListIndex3)
						.getString("IsTeHui");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ia;
	}

	private void initData() {
		IDList = new ArrayList<String>();
		selectedCustomerList = new ArrayList<PsgList>();
		lv_customer_list.setFocusable(false);
		// The adapter gets this activity's handler, the same one that handles message code 100.
		adapter = new CostomerCurAdapter(this, handler, 0);
		lv_customer_list.setAdapter(adapter);

		psgtype = getIntent().getStringExtra("psgtype");
		// 获取手续费
		getPoundageData();

		tv_desc_piaomianjia_go = (TextView) findViewById(R.id.tv_desc_piaomianjia_go);
		tv_desc_piaomianjia_return = (TextView) findViewById(R.id.tv_desc_piaomianjia_return);
		tv_poundage = (TextView) findViewById(R.id.tv_poundage);
		tv_desc_poundage = (TextView) findViewById(R.id.tv_desc_poundage);

		if (TextUtils.equals(psgtype, "1")) {
			tv_desc_piaomianjia_go.setText("票面价(成人)");
			tv_desc_piaomianjia_return.setText("票面价(成人)");
			tv_desc_poundage.setText("手续费(成人)");
		} else if (TextUtils.equals(psgtype, "2")) {
			tv_desc_piaomianjia_go.setText("票面价(儿童)");
			tv_desc_piaomianjia_return.setText("票面价(儿童)");
			tv_desc_poundage.setText("手续费(儿童)");

		}

		tv_lijian = (TextView) findViewById(R.id.tv_lijian);

		tv_piaomianjia_go = (TextView) findViewById(R.id.tv_piaomianjia_go);
		tv_piaomianjia_return = (TextView) findViewById(R.id.tv_piaomianjia_return);
		tv_jijian_go = (TextView) findViewById(R.id.tv_jijian_go);
		tv_ranyou_go = (TextView) findViewById(R.id.tv_ranyou_go);
		tv_jijian_return = (TextView) findViewById(R.id.tv_jijian_return);
		tv_ranyou_return = (TextView) findViewById(R.id.tv_ranyou_return);
		tv_hangkongxian = (TextView) findViewById(R.id.tv_hangkongxian);

		// 读取去程和返程两个航班的数据
		Bundle bundle = getIntent().getExtras();
		// The bundle is not checked for null, and this parse sits outside the try, so missing
		// extras throw to onCreate's outer catch and initView is never reached.
		selectCabinListIndex = Integer.parseInt(bundle.get(
				SELECTED_CABIN_INDEX1).toString());
		// The outbound leg is read first; a JSONException there skips the return leg and leaves
		// ia3 and jsonObject3 null.
		try {
			jsonObject = new JSONObject(
					bundle.get("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return")
							.toString());
			ia1 = new InlandAirlineInfo(jsonObject);

			IsTeHui = jsonObject.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex)
					.getString("IsTeHui");

            selectCabinListIndex3= Integer.parseInt(bundle.get(SELECTED_CABIN_INDEX2).toString());
            jsonObject3= new JSONObject(bundle.get("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_BACK").toString());
			ia3 = new InlandAirlineInfo(jsonObject3);
			IsTeHui3 = jsonObject3
					.getJSONArray("CabList")
					.getJSONObject(selectCabinListIndex3)
					.getString("IsTeHui");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the reply before posting BAOXIAN_MSG_CODE; on any exception no message is posted, and
	 * the insurance price stays 0.
	 */
	private void startQueryBaoxian() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String siteid = sp.getString(SPkeys.siteid.getString(), "");
					String str = "{\"userid\":\""
							+ sp.getString(SPkeys.userid.getString(), "")
							+ "\",\"siteid\":\"" + siteid + "\"}";
					// The sign is the MD5 of userKey, the action name and str joined together, the
					// same scheme used by the price checks and the order submit.
					String param = "action=flightisu&str=" + str + "&userkey="
							+ userKey + "&sign="
							+ CommonFunc.MD5(userKey + "flightisu" + str);
					baoxianReturnJson = HttpUtilsOld.getJsonContent(
							serverResourcesManager.getServeUrl(), param);
					Message msg = new Message();
					msg.what = BAOXIAN_MSG_CODE;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 两程验价都通过后获取政策
	protected void showPayBtn() {
		// Both check replies call this, so the policy request goes out when the second flag
		// becomes true.
		if (isYanjiaPassed1 && isYanjiaPassed3) {
			getChengceData();
		}

	}

	/**
	 * The worker starts before the dialog is created, but its message cannot be handled before
	 * this method returns, because the handler runs on this same main thread.
	 */
	private void checkPrice(final VerifyFlightPrice vfp) {
		new Thread(new Runnable() {
			public void run() {
				String action = "action=cabinverify&str=";
				String str = JSONHelper.toJSON(vfp);
				String param = action + str + "&userkey=" + userKey + "&sign="
						+ CommonFunc.MD5(userKey + "cabinverify" + str);
				checkReturnJson = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
				Message msg = new Message();
				msg.what = CHECK_PRICE_MSG_CODE;
				handler.sendMessage(msg);
			}
		}).start();
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在验价，请稍候...");
		// Cancelling only hides the dialog; the check keeps running, and its reply is still
		// handled.
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	/**
	 * Same request as checkPrice for the return leg, posted as CHECK_PRICE_MSG_CODE3 and shown
	 * with no dialog.
	 */
	private void checkPrice3(final VerifyFlightPrice vfp) {
		new Thread(new Runnable() {
			public void run() {
				String action = "action=cabinverify&str=";
				String str = JSONHelper.toJSON(vfp);
				String param = action + str + "&userkey=" + userKey + "&sign="
						+ CommonFunc.MD5(userKey + "cabinverify" + str);
				checkReturnJson3 = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
				Message msg = new Message();
				msg.what = CHECK_PRICE_MSG_CODE3;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Requires a policy first. The worker re-reads both legs' Bookpara from the intent, builds the
	 * order JSON by hand and posts it with a sign over userKey, "forder" and str; the reply, or an
	 * empty string on any exception, comes back as COMMIT_ORDER_MSG_CODE.
	 */
	private void commitOrder() {
		if (zhengcePolicys == null) {
			CustomToast.createToast().showToast(this, "未查询到相关政策!");
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						// Go的BookPara

						InlandAirlineInfo intentFlightInfo = new InlandAirlineInfo();
						String goBookpara = "";
						String backBookpara = "";
						intentFlightInfo = getIntentFlightInfo(SingleOrDouble.singleWay);

						// A missing cabin entry only leaves goBookpara empty, and the order is
						// still sent; the return leg below behaves the same way.
						try {
							JSONObject ja = intentFlightInfo.getCablist()
									.getJSONObject(selectCabinListIndex);

							CabList cabList = new CabList(ja);
							goBookpara = cabList.getBookpara();

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Back的BookPara
						intentFlightInfo = getIntentFlightInfo(SingleOrDouble.doubleWayBack);

						try {
							JSONObject ja = intentFlightInfo.getCablist()
									.getJSONObject(selectCabinListIndex3);

							CabList cabList = new CabList(ja);
							backBookpara = cabList.getBookpara();

						} catch (Exception e) {
							e.printStackTrace();
						}
						String siteid = sp.getString(SPkeys.siteid.getString(),
								"65");
						String version = new AppInfo(InlandBookingDoubleActivity.this).getVersion();
						String orderremark = "Android客户端，版本号："+ version;
						// amount is orderPrice1 as last computed by showPrice and printed as a
						// float, for example 2120.0; passenger and contact are JSON produced by
						// the two helper methods.
						String str = "{\"userid\":\""
								+ sp.getString(SPkeys.userid.getString(), "")
								+ "\",\"username\": \""
								+ sp.getString(SPkeys.username.getString(), "")
								+ "\",\"adultTicketNo\": \""
								+ adultTicketNo
								+ "\",\"policy\": \""
								+ zhengcePolicys.getBookdata()
								+ "\","
								+ "\"flighttype\": \"1\","
								+ "\"amount\": \""
								+ orderPrice1
								+ "\","
								+ "\"psgtype\": \""
								+ psgtype
								+ "\","
								+ "\"origin\":\"0\","
								+ "\"orderremark\":\"" + orderremark + "\","
								+ "\"goflightdata\":\"" + goBookpara + "\","
								+ "\"backflightdata\":\"" + backBookpara
								+ "\"," + "\"passenger\":"
								+ getPassengerJsonString() + ","
								+ "\"contact\":" + getContentJsonString()
								+ ",\"itinerary\":{}," + "\"siteid\":\""
								+ siteid + "\"}";
						// This replacement turns unset fields such as adultTicketNo, written as
						// "null", into empty strings.
						str = str.replace("\"null\"", "\"\"");
						String orgin = serverResourcesManager.getOrgin();
						String param = "?action=forder&userkey="
								+ userKey
								+ "&sign="
								+ CommonFunc.MD5(userKey + "forder"
										+ str)
								+ "&orgin=" + orgin;

						// str goes in the POST body, while action, userkey, sign and orgin are
						// carried on the URL.
						commitReturnJson = HttpUtilsOld.myPost(
								serverResourcesManager.getServeUrl()
										+ param, "&str=" + str);
						Message msg = new Message();
						msg.what = COMMIT_ORDER_MSG_CODE;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						commitReturnJson = "";
						handler.sendEmptyMessage(COMMIT_ORDER_MSG_CODE);
					}
				}
			}).start();
			// Set on the main thread after the worker starts. The reply can be handled only after
			// this click handler returns, so the flag is already true when COMMIT_ORDER_MSG_CODE
			// clears it.
			isCommitting = true;
			progressdialog = CustomProgressDialog.createDialog(context);
			progressdialog.setMessage("正在提交订单，请稍候...");
			progressdialog.setCancelable(true);
			progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});
			progressdialog.show();
		}
	}

	/**
	 * 更新价格
	 */
	private void showPrice() {

		// The count used for the total comes from IDList, while the per-line detail rows below use
		// selectedCustomerList.size().
		int personCount = 0;

		if (IDList == null) {
			personCount = 0;
			tv_customer_count.setText("请添加乘客");
		} else {
			personCount = IDList.size();
			if (personCount > 0) {
				tv_customer_count.setText("已添加" + personCount + "个乘客");
			} else {
				tv_customer_count.setText("请添加乘客");
			}
		}
		// 更新保险文字内容
		baoxian_price_and_count_tv.setText("￥" + baoxian_unitPrice + "x"
				+ personCount + "份x2(往返)");
		// 是否需要保险
		if (needBaoxianBoolean) {
			// Per passenger: both legs' fare, tax and fuel, plus fee, minus discount, plus
			// insurance for two legs. With 500+50+20 out, 400+50+20 back, fee 10, discount 30 and
			// insurance 20, that is 1020+40=1060, so two passengers give 2120, or 2040 without
			// insurance.
			orderPrice1 = personCount
					* (piaomianjia + jijianfei + ranyoufei + piaomianjia3
							+ jijianfei3 + ranyoufei3 + poundage - lijian + 2 * baoxian_unitPrice);

		} else {
			orderPrice1 = personCount
					* (piaomianjia + jijianfei + ranyoufei + piaomianjia3
							+ jijianfei3 + ranyoufei3 + poundage - lijian);
		}

		// 更新票面价
		total_piaomianjia_tv
				.setText("￥" + (piaomianjia + piaomianjia3 ));
		// 更新机建费
		total_jijian_price_tv.setText("￥" + (jijianfei + jijianfei3));
		// 更新燃油费
		total_ranyou_price_tv.setText("￥" + (ranyoufei + ranyoufei3));

		// 更新立减文字内容
		if (lijian == 0) {
			tv_total_lijian.setVisibility(View.GONE);
		} else {
			tv_total_lijian.setVisibility(View.VISIBLE);
			tv_total_lijian.setText("立减￥" + lijian );
		}

		// The whole discount row is hidden when lijian is exactly 0.
		if (lijian == 0) {
			tv_total_lijian.setVisibility(View.GONE);
			ll_lijian.setVisibility(View.GONE);
		} else {
			ll_lijian.setVisibility(View.VISIBLE);
			tv_total_lijian.setVisibility(View.VISIBLE);
			tv_total_lijian.setText("立减￥" + lijian );
		}


		tv_piaomianjia_go.setText("￥" + String.valueOf(piaomianjia) + " x "
				+ selectedCustomerList.size() + "人");
		tv_jijian_go.setText("￥" + String.valueOf(jijianfei) + " x "
				+ selectedCustomerList.size() + "人");
		tv_ranyou_go.setText("￥" + String.valueOf(ranyoufei) + " x "
				+ selectedCustomerList.size() + "人");

		tv_piaomianjia_return.setText("￥" + String.valueOf(piaomianjia3)
				+ " x " + selectedCustomerList.size() + "人");
		tv_jijian_return.setText("￥" + String.valueOf(jijianfei3) + " x "
				+ selectedCustomerList.size() + "人");
		tv_ranyou_return.setText("￥" + String.valueOf(ranyoufei3) + " x "
				+ selectedCustomerList.size() + "人");

		// The insurance detail follows the button's selected state, with two copies per passenger,
		// one for each leg.
		if ((baoxian_check_imgbtn != null)
				&& baoxian_check_imgbtn.isSelected()) {
			tv_hangkongxian.setText("￥" + String.valueOf(baoxian_unitPrice)
					+ " x " + selectedCustomerList.size() * 2 + "份");
			ll_baoxian.setVisibility(View.VISIBLE);

		} else {
			tv_hangkongxian.setText("￥" + String.valueOf(baoxian_unitPrice)
					+ " x " + 0 + "份");
			ll_baoxian.setVisibility(View.GONE);
		}
		tv_poundage.setText("￥" + String.valueOf(poundage) + " x "
				+ selectedCustomerList.size() + "人");
		tv_lijian.setText("￥" + String.valueOf(lijian) + " x "
				+ selectedCustomerList.size() + "人");

		// 更新合计价格
		total_price_tv.setText("￥"
				+ (piaomianjia + jijianfei + ranyoufei + piaomianjia3
						+ jijianfei3 + ranyoufei3 - lijian ));
		// 底部文字总价格
		order_totalmoney_tv.setText("￥" + String.valueOf(orderPrice1));
		total_piaomianjia_tv.setText("￥" +(piaomianjia + piaomianjia3));
	}

	/**
	 * 返回乘机人相关信息
	 * 
	 * @return
	 */
	private String getPassengerJsonString() {
		ArrayList<InlandPassengerRequestData> requestPassagersData = new ArrayList<InlandPassengerRequestData>();
		for (int i = 0; i < selectedCustomerList.size(); i++) {
			InlandPassengerRequestData inlandPassengerRequestData = new InlandPassengerRequestData();
			PsgList passager = selectedCustomerList.get(i);
			inlandPassengerRequestData.setBirthday(passager.getCusBirth());
			inlandPassengerRequestData.setAddto("0");
			// The first non-empty document wins, in this order: IDCard 0, Huzhao 1, Gangao 4,
			// Twtxz 6, Taibao 5, Hxz 7. If all are empty, idtype and idno stay unset.
			if (!(TextUtils.isEmpty(passager.getIDCard()))) {
				inlandPassengerRequestData.setIdtype("0");
				inlandPassengerRequestData.setIdno(passager.getIDCard());
			} else if (!(TextUtils.isEmpty(passager.getHuzhao()))) {
				inlandPassengerRequestData.setIdtype("1");
				inlandPassengerRequestData.setIdno(passager.getHuzhao());
			} else if (!(TextUtils.isEmpty(passager.getGangao()))) {
				inlandPassengerRequestData.setIdtype("4");
				inlandPassengerRequestData.setIdno(passager.getGangao());
			} else if (!(TextUtils.isEmpty(passager.getTwtxz()))) {
				inlandPassengerRequestData.setIdtype("6");
				inlandPassengerRequestData.setIdno(passager.getTwtxz());
			} else if (!(TextUtils.isEmpty(passager.getTaibao()))) {
				inlandPassengerRequestData.setIdtype("5");
				inlandPassengerRequestData.setIdno(passager.getTaibao());
			} else if (!(TextUtils.isEmpty(passager.getHxz()))) {
				inlandPassengerRequestData.setIdtype("7");
				inlandPassengerRequestData.setIdno(passager.getHxz());
			}
			// Every passenger gets the same insurance flag, "1" or "0", taken from the current
			// toggle.
			inlandPassengerRequestData.setIsunum(needBaoxianBoolean == true ? "1"
					: "0");
			inlandPassengerRequestData.setMobile(passager.getMobie());
			String passengerName = passager.getCName();
			// An empty Chinese name falls back to the English name.
			if (TextUtils.isEmpty(passengerName)) {
				passengerName = passager.getEName();
			}
			inlandPassengerRequestData.setPname(passengerName);

			inlandPassengerRequestData.setPtype(passager.getPsgType());
			requestPassagersData.add(inlandPassengerRequestData);
		}
		Gson gson = new Gson();
		return gson.toJson(requestPassagersData);
	}

	/**
	 * 返回联系人相关信息
	 */
	private String getContentJsonString() {

		// name is the stored username rather than a picked contact, and mobile is the phone
		// field's current text.
		return "{\"name\": \"" + sp.getString(SPkeys.username.getString(), "")
				+ "\"," + "\"mobile\": \""
				+ contact_person_phone_et.getText().toString().trim() + "\","
				+ "\"tel\": \"\"," + "\"email\": \"\"}";
	}

	private LinearLayout ll_detail;
	private LinearLayout ll_detail_list;

	/**
	 * Shared by every view given this listener; an exception in any branch is only logged.
	 */
	@Override
	@OnClick({ R.id.back_imgbtn })
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back_imgbtn:
				// Before a successful order, a dialog asks for confirmation to leave; afterwards
				// the screen simply finishes.
				if (!hasCommited) {
					final CustomerAlertDialog cad = new CustomerAlertDialog(
							context, false);
					cad.setTitle("您的订单尚未完成，确认放弃填写吗？");
					cad.setPositiveButton("确认放弃", new View.OnClickListener() {
						public void onClick(View arg0) {
							finish();
							cad.dismiss();
						}
					});
					cad.setNegativeButton1("继续填写", new View.OnClickListener() {
						public void onClick(View arg0) {
							cad.dismiss();
						}
					});
				} else {
					finish();
				}
				break;
			case R.id.baoxian_rl:
			case R.id.baoxian_check_imgbtn:
			case R.id.baoxian_price_and_count_tv:
				// The button's selected state is the source of truth, and needBaoxianBoolean
				// mirrors it for showPrice and the passenger JSON.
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

				// Passes the current selection so the picker can start from it; only a result code
				// of 101 is applied in onActivityResult.
				Intent boolIntent = new Intent(context,
						InlandCustomerListActivity.class);

				boolIntent.putExtra("start_time", sd);
				boolIntent.putExtra("IDList", IDList);
				boolIntent.putExtra("type", "double");
				boolIntent.putExtra("passager_type", psgtype);
				boolIntent.putExtra("selectedCustomerList", selectedCustomerList);
				startActivityForResult(boolIntent, 100);
				break;
			case R.id.lianxiren_icon_imgbtn:
				startActivityForResult(new Intent(context,
						ContactListActivity.class),
						ADD_PASSENGERS_FORRESULET_CODE);
				break;
			case R.id.order_now_btn:
				// Checks run in order: at least one passenger, an adult ticket number for
				// children, then a valid contact mobile. Each failure shows a dialog and stops.
				if (IDList.size() == 0) {
					final CustomerAlertDialog cad3 = new CustomerAlertDialog(
							context, true);
					cad3.setTitle("请添加乘客");
					cad3.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View arg0) {
							cad3.dismiss();
						}
					});
					break;
				}
				adultTicketNo = et_adult_num.getText().toString().trim();
				if (TextUtils.equals(psgtype, "2")
						&& TextUtils.isEmpty(adultTicketNo)) {
					final CustomerAlertDialog cad3 = new CustomerAlertDialog(
							context, true);
					cad3.setTitle("请填写成人票号!");
					cad3.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View arg0) {
							cad3.dismiss();
						}
					});
					break;
				}
				if (!(CommonFunc.isMobileNO(contact_person_phone_et.getText()
						.toString().trim()))) {
					final CustomerAlertDialog cad2 = new CustomerAlertDialog(
							context, true);
					cad2.setTitle("手机号码格式不正确");
					cad2.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View arg0) {
							cad2.dismiss();
						}
					});
					break;
				}

				// The phone number is saved before the duplicate check, so it is kept even when
				// the submit is refused.
				sp.edit()
						.putString(SPkeys.gnjpContactPhone.getString(),
								contact_person_phone_et.getText().toString())
						.commit();
				// hasCommited turns true only when the server reports success, so this blocks a
				// second submit of a completed order; isCommitting blocks one while the first is
				// still on its way.
				if (!(hasCommited) && !isCommitting) {
					commitOrder();
				} else {
					final CustomerAlertDialog cad3 = new CustomerAlertDialog(
							context, true);
					cad3.setTitle("请不要重复提交订单");
					cad3.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View arg0) {
							cad3.dismiss();
						}
					});
					break;
				}
				break;
			case R.id.ll_detail:
				// Tapping the detail header alternately shows and hides the price breakdown.
				if (ll_detail_list.getVisibility() == View.VISIBLE) {
					ll_detail_list.setVisibility(View.GONE);
				} else {
					ll_detail_list.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 选择联系人的返回
		if (requestCode == ADD_PASSENGERS_FORRESULET_CODE) {
			if (data == null) {
				return;
			}
			try {
				Bundle b = data.getExtras();
				if (b == null) {
					return;
				}
				if (b.containsKey("pickedPhoneNum")) {
					String myNum = b.getString("pickedPhoneNum");
					// Removes at most one prefix: a leading "17951" loses five characters, or else
					// a leading "+86" loses three.
					if (myNum.startsWith("17951")) {
						myNum = myNum.substring(5);
					} else if (myNum.startsWith("+86")) {
						myNum = myNum.substring(3);
					}
					contact_person_phone_et.setText(myNum);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 选择乘客的返回
		else {
			try {
				// Every request code other than the contact one arrives here. Only resultCode 101
				// replaces both lists, and a null data throws into the catch, leaving the lists as
				// they were.
				if (resultCode == 101) {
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

	}

	/**
	 * Reads IDList without a null check, so it relies on IDList having been set by initData or a
	 * picker result.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Page and session timing for analytics use the page name
		// "ActivityInlandAirlineticketBooking", matched in onResume.
		MobclickAgent.onPageEnd("ActivityInlandAirlineticketBooking");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityInlandAirlineticketBooking");
		MobclickAgent.onResume(this);

	}

}
