/*
 * Runs the order-entry screen for an international flight booking. init reads the search result
 * passed in the Intent, fills the header and per-person fares, and requests the insurance product.
 * Passengers come back from a separate list screen as two parallel lists, IDList and
 * selectedCustomerList, and showPrice turns them into counts and a total. submitOrder validates
 * the contact fields, serialises the whole order with Gson and posts it signed. Both network
 * replies and row removals from the passenger adapter arrive as messages on one Handler, which
 * updates the shared price and passenger state.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.CostomerCurAdapter;
import com.norteren.shanglv.data.BaoxianProductList;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.InternationalFlightDetail;
import com.norteren.shanglv.data.InternationalPoundageBaoxianData;
import com.norteren.shanglv.data.InternationalPoundageBaoxianRelData;
import com.norteren.shanglv.data.InternationalTicketContactData;
import com.norteren.shanglv.data.InternationalTicketFlightDetailsData;
import com.norteren.shanglv.data.InternationalTicketFlightGoDataData;
import com.norteren.shanglv.data.InternationalTicketList;
import com.norteren.shanglv.data.InternationalTicketOrderData;
import com.norteren.shanglv.data.InternationalTicketOrderInfoData;
import com.norteren.shanglv.data.InternationalTicketPassengerData;
import com.norteren.shanglv.data.InternationalTicketSubmitData;
import com.norteren.shanglv.data.InternationalTicketSubmitRequestData;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.defindview.InnerListView;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * 国际机票订单填写界面
 */
public class InternationalBookActivity extends BaseActivity {

    @ViewInject(R.id.tv_go_cities)
    private TextView tv_go_cities;

    @ViewInject(R.id.tv_go_date)
    private TextView tv_go_date;

    @ViewInject(R.id.tv_go_total_time)
    private TextView tv_go_total_time;

    @ViewInject(R.id.tv_adult_price)
    private TextView tv_adult_price;

    @ViewInject(R.id.tv_child_price)
    private TextView tv_child_price;

    @ViewInject(R.id.tv_baby_price)
    private TextView tv_baby_price;

    @ViewInject(R.id.tv_price_average)
    private TextView tv_price_average;

    @ViewInject(R.id.iv_baoxian_img)
    private ImageView iv_baoxian_img;
    @ViewInject(R.id.tv_baoxian_price)
    private TextView tv_baoxian_price;
    @ViewInject(R.id.tv_baoxian_desc)
    private TextView tv_baoxian_desc;
    @ViewInject(R.id.tv_baoxian_name)
    private TextView tv_baoxian_name;

    /**
     * Tapping the box runs showPrice again, so the total switches between including and excluding
     * insurance for every passenger.
     */
    @ViewInject(R.id.cb_baoxian)
    private CheckBox cb_baoxian;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone_number)
    private EditText et_phone_number;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    /**
     * Opens the system contact picker; init shows it only when the SDK level is KITKAT or lower.
     */
    @ViewInject(R.id.iv_number)
    private ImageView iv_number;

    /**
     * ll_return and tv_go are made visible only for the round-trip type; a one-way order hides
     * both.
     */
    @ViewInject(R.id.ll_return)
    private LinearLayout ll_return;
    @ViewInject(R.id.tv_return_cities)
    private TextView tv_return_cities;
    @ViewInject(R.id.tv_return_date)
    private TextView tv_return_date;
    @ViewInject(R.id.tv_return_total_time)
    private TextView tv_return_total_time;
    @ViewInject(R.id.tv_go)
    private TextView tv_go;

    @ViewInject(R.id.tv_order_totalmoney)
    private TextView tv_order_totalmoney;

    @ViewInject(R.id.tv_customer_count)
    private TextView tv_customer_count;

    /**
     * The list and the two divider views around it are shown together only while IDList holds at
     * least one id.
     */
    @ViewInject(R.id.lv_customer_list)
    private InnerListView lv_customer_list;

    @ViewInject(R.id.view_customer_top)
    private View view_customer_top;

    @ViewInject(R.id.view_customer_bottom)
    private View view_customer_bottom;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private CostomerCurAdapter adapter;

    /**
     * Passenger counts requested by the search, parsed in init from the search data's string
     * counts.
     */
    private int count_need_adult, count_need_child, count_need_baby;

    /**
     * Counts of the selected passengers by type, rebuilt from zero on each showPrice call and also
     * shown in the fare popup.
     */
    private int count_real_adult, count_real_child, count_real_baby;

    private InternationnalInActivitiesData internationnalInActivitiesData;
    private InternationalTicketList goFlihtData;
    private InternationalTicketList returnFlihtData;

    private SingleOrDouble currentType;

    /**
     * Fare (piaomian) and tax (shuifei) for one person of each type, read from the outbound data
     * for one-way and from the return data for a round trip.
     */
    private double piaomian_adult, shuifei_adult;
    private double piaomian_child, shuifei_child;
    private double piaomian_baby, shuifei_baby;

    /**
     * Insurance price for one segment, taken from the first product in the insurance reply; stays
     * 0.0 until that reply succeeds.
     */
    private double baoxian;
    private double baoxian_single_people; // 单人全部航段保险
    /**
     * Last total computed by showPrice; it is sent as the order amount and passed to the success
     * screen, and is 0.0 if showPrice never ran.
     */
    private double totalPrice;

    private String insProductCode;  // 保险唯一编码
    private String commissionValue;  // 保险佣金
    private ArrayList<PsgList> selectedCustomerList;  // 已选乘客列表
    /**
     * Ids of the selected passengers, kept parallel to selectedCustomerList; null until the
     * passenger list screen first returns, and its size gates the price and list display.
     */
    private ArrayList<String> IDList;
    /**
     * Non-null only while the fare popup is open; closePopwindow resets it so a second close does
     * nothing.
     */
    private PopupWindow popupWindow;
    private View popupWindow_view;
    /**
     * Total number of flight segments across outbound and, for round trips, return legs; used to
     * price insurance per person.
     */
    private int totalFlightCount;

    public InternationalBookActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_ticket_book);
        // Injection must come before init, which writes to the bound views straight away.
        ViewUtils.inject(this);
        init();
    }

    /**
     * 点击事件
     */
    @OnClick(value = {R.id.tv_add_customer, R.id.ll_detail, R.id.iv_number, R.id.cb_baoxian, R.id.tv_submit_order, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_customer:
                // Hands over the current selection and id list so the list screen can start from
                // it; its answer comes back with result code 101.
                Intent boolIntent = new Intent(InternationalBookActivity.this, InternationalCustomerListActivity.class);
                boolIntent.putExtra("start_time", goFlihtData.getDepartTime());
                boolIntent.putExtra("IDList", IDList);
                boolIntent.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
                boolIntent.putExtra("selectedCustomerList", selectedCustomerList);
                startActivityForResult(boolIntent, 100);
                break;
            case R.id.ll_detail:
                showPopWindow(view);
                break;
            case R.id.iv_number:
                // The picked contact is read in onActivityResult under RESULT_OK.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.cb_baoxian:
                // showPrice reads IDList.size(), so it is only called once a passenger list has
                // been returned.
                if (IDList != null) showPrice();
                break;
            case R.id.tv_submit_order:
                submitOrder();
                break;
            case R.id.iv_left:
                // Confirming finishes the screen and drops everything entered; cancelling only
                // closes the dialog.
                final CustomerAlertDialog cad = new CustomerAlertDialog(InternationalBookActivity.this, false);
                cad.setTitle("您的订单尚未完成，确认放弃填写吗？");
                //点击确认按钮
                cad.setPositiveButton("确认放弃", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        cad.dismiss();
                    }
                });
                //点击取消按钮
                cad.setNegativeButton1("继续填写", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cad.dismiss();
                    }
                });


                break;
        }
    }

    private void init() {
        try {
            // Every value below derives from this extra; a missing extra or a non-numeric count
            // fails here, and NumberFormatException is unchecked so the catch below does not cover
            // it.
            internationnalInActivitiesData = (InternationnalInActivitiesData) getIntent().getSerializableExtra("InternationnalInActivitiesData");
            currentType = (SingleOrDouble) getIntent().getExtras().get("wayType");
            count_need_adult = Integer.parseInt(internationnalInActivitiesData.getAdultCount());
            count_need_child = Integer.parseInt(internationnalInActivitiesData.getChildCount());
            count_need_baby = Integer.parseInt(internationnalInActivitiesData.getBabyCount());

            goFlihtData = internationnalInActivitiesData.getGoData();
            // The depart time is split on a space and its first part is shown with the weekday
            // name from DateUtil.
            String goStartTimes[] = goFlihtData.getDepartTime().split(" ");
            tv_go_date.setText(goStartTimes[0] + " " + DateUtil.getDayOfWeek(goStartTimes[0]));
            tv_go_cities.setText(goFlihtData.getdCityName() + "-" + goFlihtData.getaCityName());
            // Shortens the duration text, so "12小时30分钟" becomes "12h30m".
            tv_go_total_time.setText(goFlihtData.getTotalTimeString().replace("小时", "h").replace("分钟", "m"));


            if (currentType == SingleOrDouble.singleWay) {
                tv_go.setVisibility(View.GONE);
                ll_return.setVisibility(View.GONE);

                // One-way: fares and taxes come from the outbound data only.
                piaomian_adult = Double.parseDouble(goFlihtData.getAdultFare());
                piaomian_child = Double.parseDouble(goFlihtData.getChildFare());
                piaomian_baby = Double.parseDouble(goFlihtData.getBabyFare());
                shuifei_adult = Double.parseDouble(goFlihtData.getAdultTax());
                shuifei_child = Double.parseDouble(goFlihtData.getChildTax());
                shuifei_baby = Double.parseDouble(goFlihtData.getBabyTax());

                tv_adult_price.setText("￥" + goFlihtData.getAdultPrice() + "/成人");
                // The child and baby price labels appear only when the search asked for at least
                // one passenger of that type.
                if (Integer.parseInt(internationnalInActivitiesData.getChildCount()) > 0) {
                    tv_child_price.setText("￥" + goFlihtData.getChildPrice() + "/儿童");
                    tv_child_price.setVisibility(View.VISIBLE);
                } else {
                    tv_child_price.setVisibility(View.GONE);
                }
                if (Integer.parseInt(internationnalInActivitiesData.getBabyCount()) > 0) {
                    tv_baby_price.setText("￥" + goFlihtData.getBabyPrice() + "/婴儿");
                    tv_baby_price.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_price.setVisibility(View.GONE);
                }
                tv_price_average.setText(goFlihtData.getPerPrice());
            } else if (currentType == SingleOrDouble.doubleWayBack) {
                tv_go.setVisibility(View.VISIBLE);
                ll_return.setVisibility(View.VISIBLE);

                // Round trip: the return data is read here and its fare fields are used as the
                // per-person prices, replacing nothing from the outbound leg.
                returnFlihtData = internationnalInActivitiesData.getBackData();

                String returnStartTimes[] = returnFlihtData.getDepartTime().split(" ");
                tv_return_date.setText(returnStartTimes[0] + " " + DateUtil.getDayOfWeek(returnStartTimes[0]));
                tv_return_cities.setText(returnFlihtData.getdCityName() + "-" + returnFlihtData.getaCityName());
                tv_return_total_time.setText(returnFlihtData.getTotalTimeString().replace("小时", "h").replace("分钟", "m"));

                piaomian_adult = Double.parseDouble(returnFlihtData.getAdultFare());
                piaomian_child = Double.parseDouble(returnFlihtData.getChildFare());
                piaomian_baby = Double.parseDouble(returnFlihtData.getBabyFare());
                shuifei_adult = Double.parseDouble(returnFlihtData.getAdultTax());
                shuifei_child = Double.parseDouble(returnFlihtData.getChildTax());
                shuifei_baby = Double.parseDouble(returnFlihtData.getBabyTax());

                tv_adult_price.setText("￥" + returnFlihtData.getAdultPrice() + "/成人");
                if (Integer.parseInt(internationnalInActivitiesData.getChildCount()) > 0) {
                    tv_child_price.setText("￥" + returnFlihtData.getChildPrice() + "/儿童");
                    tv_child_price.setVisibility(View.VISIBLE);
                } else {
                    tv_child_price.setVisibility(View.GONE);
                }
                if (Integer.parseInt(internationnalInActivitiesData.getBabyCount()) > 0) {
                    tv_baby_price.setText("￥" + returnFlihtData.getBabyPrice() + "/婴儿");
                    tv_baby_price.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_price.setVisibility(View.GONE);
                }
                tv_price_average.setText(returnFlihtData.getPerPrice());
            }

            // The contact-picker icon is hidden above KITKAT, so phone numbers can be picked from
            // contacts only on API 19 and lower.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                iv_number.setVisibility(View.GONE);
            } else {
                iv_number.setVisibility(View.VISIBLE);
            }

            lv_customer_list.setFocusable(false);
            // The adapter gets the handler so it can post messages to it, such as the row removal
            // handled under code 100.
            adapter = new CostomerCurAdapter(InternationalBookActivity.this, handler, 1);
            lv_customer_list.setAdapter(adapter);

            // Contact phone and email start with the logged-in user's values and can be edited
            // before submitting.
            et_phone_number.setText(getUserManager().getUserPhone());
            et_email.setText(getUserManager().getUserEmail());


            tv_title.setText("订单填写");
            // Runs last so goFlihtData and, for round trips, returnFlihtData are already set when
            // the reply handler counts their segments.
            getPoundageBaoxianData();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * description:网络请求保险,手续费
     */
    private void getPoundageBaoxianData() {
        // The reply is parsed into this object and delivered to the handler under
        // GET_POUNDAGE_BAOXIAN_DATA.
        BaseData baseData = new InternationalPoundageBaoxianData();
        HttpResults hr = new HttpResults(this, handler, false, "");
        String str = getPoundageBaoxianRequestData();
        LogUtils.e("---" + str);
        // The query carries the JSON text under str and its signature for the same action name
        // under sign; no form body is passed, unlike submitOrder.
        String url = HttpContance.getInstance().getBaseurl("getCreateIflightOrderParms") + "str=" + str + "&sign=" + getUserManager().getSign("getCreateIflightOrderParms", str);
        hr.getData(url, 2, baseData, null, GET_POUNDAGE_BAOXIAN_DATA);
    }

    /**
     * The handler uses these as case labels, so they must stay compile-time constants.
     */
    public final int GET_POUNDAGE_BAOXIAN_DATA = 0;
    public final int POST_SUBMIT_ORDER_DATA = 1;

    private String getPoundageBaoxianRequestData() {
        // Builds the JSON by hand, for example {"userid":"u1","siteid":"s1"}, with the two user
        // values placed between quotes.
        String str = "{" +
                "\"userid\":" + "\"" + getUserManager().getUserid() + "\"," +
                "\"siteid\":" + "\"" + getUserManager().getSiteid() + "\"" +
                "}";
        return str;
    }

    /**
     * description:提交生单
     */
    private void submitOrder() {


        // Checks run in order name, phone, passengers, and stop at the first failure with a toast;
        // email is not checked.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            CustomToast.createToast().showToast(InternationalBookActivity.this, "联系人姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(et_phone_number.getText().toString().trim())) {
            CustomToast.createToast().showToast(InternationalBookActivity.this, "联系人电话号码不能为空!");
            return;
        }
        if (IDList == null || IDList.size() == 0) {
            CustomToast.createToast().showToast(InternationalBookActivity.this, "请选择联系人!");
            return;
        }

        BaseData baseData = new InternationalTicketSubmitData();
        HttpResults hr = new HttpResults(this, handler, true, "");
        String str = getSubmitRequestData();
        // The signature is computed for logging and again for the body, each time from the same
        // str and action name.
        LogUtils.e("&str=" + str + "&sign=" + getUserManager().getSign("iflightorder", str));
        String url = HttpContance.getInstance().getBaseurl("iflightorder");

        // The order is posted as a form with two fields, str holding the JSON and sign holding its
        // signature, and the reply comes back as POST_SUBMIT_ORDER_DATA.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("str", str);
        builder.add("sign", getUserManager().getSign("iflightorder", str));
        hr.getData(url, 2, baseData, builder, POST_SUBMIT_ORDER_DATA);
    }

    private String getSubmitRequestData() {
        InternationalTicketSubmitRequestData requestData = new InternationalTicketSubmitRequestData();
        requestData.setUserid(getUserManager().getUserid());
        requestData.setUsername(getUserManager().getUserName());
        requestData.setSiteid(getUserManager().getSiteid());

        InternationalTicketOrderInfoData orderInfo = new InternationalTicketOrderInfoData();
        // The booking info comes from the return data for a round trip and from the outbound data
        // for one-way; any other type leaves it and the flight type unset.
        if (currentType == SingleOrDouble.singleWay) {
            orderInfo.setiFlightBookDateInfo(goFlihtData.getiFlightBookDateInfo());
            orderInfo.setFlightType("单程");
        } else if (currentType == SingleOrDouble.doubleWayBack) {
            orderInfo.setiFlightBookDateInfo(returnFlihtData.getiFlightBookDateInfo());
            orderInfo.setFlightType("往返");
        }
        // The insurance amount is the per-person insurance times the passenger count whether or
        // not the box is checked, e.g. 80.0 for three passengers gives "240.0".
        orderInfo.setOrderAmount(totalPrice + "");
        orderInfo.setInsuranceAmount(baoxian_single_people * IDList.size() + "");
        orderInfo.setAdultFare(piaomian_adult + "");
        orderInfo.setAdultTaxFee(shuifei_adult + "");
        orderInfo.setChildFare(piaomian_child + "");
        orderInfo.setChildTaxFee(shuifei_child + "");
        orderInfo.setBabyFare(piaomian_baby + "");
        orderInfo.setBabyTaxFee(shuifei_baby + "");
        orderInfo.setCommissionValue(commissionValue);  // 保险佣金
        orderInfo.setInsuranceCode(insProductCode);
        orderInfo.setReceiptAmount("0");
        // Cabin class is always taken from the outbound data, also for round trips.
        orderInfo.setCabinLevel(goFlihtData.getClassName());

        orderInfo.setStartCity(internationnalInActivitiesData.getGoStartCode());
        orderInfo.setStartCityName(internationnalInActivitiesData.getGoStartCtity());
        orderInfo.setToCity(internationnalInActivitiesData.getGoEndCode());
        orderInfo.setToCityName(internationnalInActivitiesData.getGoEndCity());
        orderInfo.setStartDate(internationnalInActivitiesData.getGoDate());
        // City codes, names and dates come from the search data, not from the flight segments.
        orderInfo.setBackDate(internationnalInActivitiesData.getReturnDate());

        orderInfo.setRemark("");
        requestData.setOrderInfo(orderInfo);

        ArrayList<InternationalTicketPassengerData> passenger = new ArrayList<>();
        for (int i = 0; i < selectedCustomerList.size(); i++) {
            InternationalTicketPassengerData passengerData = new InternationalTicketPassengerData();
            PsgList psgList = selectedCustomerList.get(i);
            String surName = psgList.getEName();
            // The English name must contain "/": "ZHANG/SAN" gives surname ZHANG and given name
            // SAN, while a name without "/" makes the [1] lookup throw.
            passengerData.setSurName(surName.split("/")[0]);
            passengerData.setGivenName(surName.split("/")[1]);

            String psgType = null;
            // Type codes 1, 2 and 3 map to adult, child and baby tickets; any other number leaves
            // the type null, and a non-numeric code throws.
            switch (Integer.parseInt(psgList.getPsgType())) {
                case 1: // adult
                    psgType = "成人票";
                    break;
                case 2: // child
                    psgType = "儿童票";
                    break;
                case 3: // baby
                    psgType = "婴儿票";
                    break;
            }
            passengerData.setPsgType(psgType); // 乘客类型  1成人 2儿童 3婴儿
            // The first non-empty document wins, checked in the order passport, Hong Kong/Macau
            // pass, Taiwan pass, Taiwan compatriot permit, home-return permit; a passenger with
            // none gets no card fields.
            if (!TextUtils.isEmpty(psgList.getHuzhao())) {
                passengerData.setCardType("护照 ");
                passengerData.setCardNo(psgList.getHuzhao());
                passengerData.setCardExpireDate(psgList.getHzdate());
            } else if (!TextUtils.isEmpty(psgList.getGangao())) {
                passengerData.setCardType("港澳通行证 ");
                passengerData.setCardNo(psgList.getGangao());
                passengerData.setCardExpireDate(psgList.getGgdate());
            } else if (!TextUtils.isEmpty(psgList.getTwtxz())) {
                passengerData.setCardType("台湾通行证 ");
                passengerData.setCardNo(psgList.getTwtxz());
                passengerData.setCardExpireDate(psgList.getTwtxzdate());
            } else if (!TextUtils.isEmpty(psgList.getTaibao())) {
                passengerData.setCardType("台胞证 ");
                passengerData.setCardNo(psgList.getTaibao());
                passengerData.setCardExpireDate(psgList.getTbdate());
            } else if (!TextUtils.isEmpty(psgList.getHxz())) {
                passengerData.setCardType("回乡证 ");
                passengerData.setCardNo(psgList.getHxz());
                passengerData.setCardExpireDate(psgList.getHxzdate());
            }

            passengerData.setCountry(psgList.getCountry());
            passengerData.setBirthday(psgList.getCusBirth());
            // Each passenger carries the checkbox state as "true" or "false", plus the per-segment
            // insurance price and code.
            passengerData.setIsBuyInsurance(cb_baoxian.isChecked() + ""); // 是否购买保险
            passengerData.setInsuranceCode(insProductCode); // 保险编码
            passengerData.setInsurancePrice(baoxian + ""); // 保险售价

            // Only sex codes "1" and "2" are copied; any other value leaves gender unset.
            if (TextUtils.equals(psgList.getSex(), "1")) { // 1男 2女 其他
                passengerData.setGender("1");
            } else if (TextUtils.equals(psgList.getSex(), "2")) {
                passengerData.setGender("2");
            }
            passengerData.setCardIssue(psgList.getQianfadi());
            passenger.add(passengerData);
        }
        requestData.setPassenger(passenger);

        InternationalTicketContactData contact = new InternationalTicketContactData();
        contact.setContactTrueName(et_name.getText().toString().trim());
        contact.setContactMobile(et_phone_number.getText().toString().trim());
        contact.setContactEmail(et_email.getText().toString().trim());
        requestData.setContact(contact);

        InternationalTicketFlightGoDataData flightGoData = new InternationalTicketFlightGoDataData();
        ArrayList<InternationalTicketFlightDetailsData> flightDetails = new ArrayList<>();
        // Each outbound segment is copied field by field into the request type, keeping segment
        // order.
        ArrayList<InternationalFlightDetail> tempflightDetails = goFlihtData.getFlightDetails();
        for (int i = 0; i < tempflightDetails.size(); i++) {
            InternationalTicketFlightDetailsData flightInfo = new InternationalTicketFlightDetailsData();
            InternationalFlightDetail tempflightInfo = tempflightDetails.get(i);
            flightInfo.setAirlineName(tempflightInfo.getAirlineName());
            flightInfo.setAirlineCode(tempflightInfo.getAirlineCode());
            flightInfo.setFlightNo(tempflightInfo.getFlightNo());
            flightInfo.setdCityName(tempflightInfo.getdCityName());
            flightInfo.setdPortName(tempflightInfo.getdPortName());
            flightInfo.setdPortCode(tempflightInfo.getdPortCode());
            flightInfo.setdTerminal(tempflightInfo.getdTerminal());
            flightInfo.setDepartDate(tempflightInfo.getDepartDate());

            flightInfo.setaCityName(tempflightInfo.getaCityName());
            flightInfo.setaPortName(tempflightInfo.getaPortName());
            flightInfo.setaPortCode(tempflightInfo.getaPortCode());
            flightInfo.setaTerminal(tempflightInfo.getaTerminal());
            flightInfo.setArrivelDate(tempflightInfo.getArrivelDate());

            flightInfo.setCarrierName(tempflightInfo.getCarrierName());
            flightInfo.setFlightTime(tempflightInfo.getFlightTime());
            flightInfo.setCraftType(tempflightInfo.getCraftType());
            flightInfo.setTransferInfo(tempflightInfo.getTransferInfo());
            flightInfo.setStopInfo(tempflightInfo.getStopInfo());

            flightDetails.add(flightInfo);
        }
        flightGoData.setFlightDetails(flightDetails);
        requestData.setFlightGoData(flightGoData);

        // Return segments are added the same way only for a round trip; one-way requests have no
        // back data.
        if (currentType == SingleOrDouble.doubleWayBack) {
            InternationalTicketFlightGoDataData flightbackData = new InternationalTicketFlightGoDataData();
            ArrayList<InternationalTicketFlightDetailsData> flightBackDetails = new ArrayList<>();
            ArrayList<InternationalFlightDetail> tempBackFlightDetails = returnFlihtData.getFlightDetails();
            for (int i = 0; i < tempBackFlightDetails.size(); i++) {
                InternationalTicketFlightDetailsData flightInfo = new InternationalTicketFlightDetailsData();
                InternationalFlightDetail tempflightInfo = tempBackFlightDetails.get(i);
                flightInfo.setAirlineName(tempflightInfo.getAirlineName());
                flightInfo.setAirlineCode(tempflightInfo.getAirlineCode());
                flightInfo.setFlightNo(tempflightInfo.getFlightNo());
                flightInfo.setdCityName(tempflightInfo.getdCityName());
                flightInfo.setdPortName(tempflightInfo.getdPortName());
                flightInfo.setdPortCode(tempflightInfo.getdPortCode());
                flightInfo.setdTerminal(tempflightInfo.getdTerminal());
                flightInfo.setDepartDate(tempflightInfo.getDepartDate());

                flightInfo.setaCityName(tempflightInfo.getaCityName());
                flightInfo.setaPortName(tempflightInfo.getaPortName());
                flightInfo.setaPortCode(tempflightInfo.getaPortCode());
                flightInfo.setaTerminal(tempflightInfo.getaTerminal());
                flightInfo.setArrivelDate(tempflightInfo.getArrivelDate());

                flightInfo.setCarrierName(tempflightInfo.getCarrierName());
                flightInfo.setFlightTime(tempflightInfo.getFlightTime());
                flightInfo.setCraftType(tempflightInfo.getCraftType());
                flightInfo.setTransferInfo(tempflightInfo.getTransferInfo());
                flightInfo.setStopInfo(tempflightInfo.getStopInfo());

                flightBackDetails.add(flightInfo);
            }
            flightbackData.setFlightDetails(flightBackDetails);
            requestData.setFlightBackData(flightbackData);
        }


        // Gson serialises the whole tree; this string is both posted and signed.
        return new Gson().toJson(requestData);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is handled as a contact pick, whatever the request code.
        if (resultCode == Activity.RESULT_OK) { // 返回号码
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            // The picked row gives the display name and the contact id, which is then used to
            // query that contact's phone numbers.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each number found overwrites the field, so with several numbers the last one
            // returned is kept, together with the contact's name.
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                et_phone_number.setText(phoneNumber);
                et_name.setText(username);
            }
            phone.close();
            return;
        } else if (resultCode == 101) {  // 返回联系人
            IDList = data.getStringArrayListExtra("IDList");
            selectedCustomerList = (ArrayList<PsgList>) data.getSerializableExtra("selectedCustomerList");
            adapter.updateData(selectedCustomerList);
            showPrice();
            showCustomerView();
        }
    }

    private String phoneNumber;

    /**
     * Results arrive by msg.what: GET_POUNDAGE_BAOXIAN_DATA for the insurance reply,
     * POST_SUBMIT_ORDER_DATA for the order reply, 100 for a row removal with its index in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POST_SUBMIT_ORDER_DATA:
                    // The reply data is read before the success flag is checked.
                    InternationalTicketSubmitData orderData = (InternationalTicketSubmitData) msg.obj;
                    InternationalTicketOrderData d = orderData.getD();
                    // On success the success screen receives the order id, the total as text and
                    // the search data, and this screen finishes so going back does not return to
                    // the filled form.
                    if (orderData.isSuccess()) {
                        Intent intent = new Intent(InternationalBookActivity.this, InternationalOrderSuccessActivity.class);
                        intent.putExtra("orderID", d.getOrderid());
                        intent.putExtra("totalPrice", totalPrice + "");
                        intent.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
                        startActivity(intent);
                        finish();
                    } else {
                        CustomToast.createToast().showToast(InternationalBookActivity.this, d.getMsg());
                    }
                    break;
                case GET_POUNDAGE_BAOXIAN_DATA:
                    InternationalPoundageBaoxianData poundageBaoxianData = (InternationalPoundageBaoxianData) msg.obj;
                    InternationalPoundageBaoxianRelData poundageBaoxianRelData = poundageBaoxianData.getD();
                    if (poundageBaoxianData.isSuccess()) {
                        // Only the first insurance product is used, so an empty product list fails
                        // here.
                        BaoxianProductList baoxianProductList = poundageBaoxianRelData.getInsProductList().get(0);
                        baoxian = Double.parseDouble(baoxianProductList.getInsProductPrice());
                        if (currentType == SingleOrDouble.singleWay) {
                            totalFlightCount = goFlihtData.getFlightDetails().size();
                            // Per-person insurance is the segment price times the segment count,
                            // e.g. 3 outbound segments at 30.0 give 90.0, shown as "￥90.0/份" with
                            // the description "全程3航段,每航段￥30.0".
                            baoxian_single_people = baoxian * goFlihtData.getFlightDetails().size();
                        } else if (currentType == SingleOrDouble.doubleWayBack) {
                            totalFlightCount = goFlihtData.getFlightDetails().size() + returnFlihtData.getFlightDetails().size();
                            baoxian_single_people = baoxian * totalFlightCount;
                        }
                        tv_baoxian_price.setText("￥" + baoxian_single_people + "/份");
                        tv_baoxian_desc.setText("全程" + totalFlightCount + "航段,每航段￥" + baoxian);
                        // The product image URL is the reply's picture folder URL joined with the
                        // product's image name by "/".
                        ImageLoader.getInstance().displayImage(poundageBaoxianRelData.getPictureFolderURL() + "/" + baoxianProductList.getInsImg(), iv_baoxian_img);
                        tv_baoxian_name.setText(baoxianProductList.getInsProductShortName());
                        // Code and commission are kept for submit; until this succeeds both stay
                        // null in the order request.
                        insProductCode = baoxianProductList.getInsProductCode();
                        commissionValue = baoxianProductList.getCommissionValue();
                    } else {
                        CustomToast.createToast().showToast(InternationalBookActivity.this, poundageBaoxianRelData.getMsg());
                    }
                    break;
                case 100:
                    // msg.arg1 is the row index in selectedCustomerList; IDList loses that
                    // passenger's own id. The size check turns a stale index into a no-op.
                    if (IDList == null || IDList.size() <= msg.arg1) return;
                    // The removed row's passenger id is taken from selectedCustomerList and
                    // removed from IDList by value, keeping the two lists in step.
                    IDList.remove(selectedCustomerList.remove(msg.arg1).getPsgId());
                    adapter.updateData(selectedCustomerList);
                    showCustomerView();
                    // Visibility and price are refreshed after the removal; an emptied list hides
                    // the list and shows "￥---".
                    showPrice();
                    break;

            }
        }

        ;
    };

    /**
     * 统计已选乘客并计算订单总价
     */
    private void showPrice() {
        // Types other than "1", "2" and "3" are not counted, so they add nothing to the total.
        count_real_adult = 0;
        count_real_child = 0;
        count_real_baby = 0;
        for (int i = 0; i < selectedCustomerList.size(); i++) {
            String psgType = selectedCustomerList.get(i).getPsgType();
            if (TextUtils.equals(psgType, "1")) {
                count_real_adult++;
            } else if (TextUtils.equals(psgType, "2")) {
                count_real_child++;
            } else if (TextUtils.equals(psgType, "3")) {
                count_real_baby++;
            }
        }

        if (count_real_adult == 0 && count_real_child == 0 && count_real_baby == 0) {
            tv_customer_count.setText("请添加乘客");
        } else {

            // The adult count is always shown, even zero, while child and baby counts appear only
            // when positive; 0 adults and 1 child gives "已选:0成人1儿童".
            String title = "已选:";
            title += count_real_adult + "成人";
            if (count_real_child > 0) {
                title += count_real_child + "儿童";
            }
            if (count_real_baby > 0) {
                title += count_real_baby + "婴儿";
            }
            tv_customer_count.setText(title);
        }


        // The total depends on IDList having entries, and each passenger type pays its fare plus
        // tax, plus the per-person insurance when checked. Example: adult 3000+500, child
        // 2000+300, insurance 80, 2 adults and 1 child checked gives 3580*2 + 2380 = 9540.0.
        if (IDList.size() > 0) {
            if (cb_baoxian.isChecked()) {
                // 含保险
                totalPrice = (piaomian_adult + shuifei_adult + baoxian_single_people) * count_real_adult + (piaomian_child + shuifei_child + baoxian_single_people) * count_real_child + (piaomian_baby + shuifei_baby + baoxian_single_people) * count_real_baby;
            } else {
                totalPrice = (piaomian_adult + shuifei_adult) * count_real_adult + (piaomian_child + shuifei_child) * count_real_child + (piaomian_baby + shuifei_baby) * count_real_baby;
            }
            tv_order_totalmoney.setText("￥" + totalPrice);
        } else {
            tv_order_totalmoney.setText("￥---");
        }
    }

    private void showCustomerView() {
        // IDList must be non-null here; every caller reaches this only after the list has been
        // set.
        if (IDList.size() > 0) {
            lv_customer_list.setVisibility(View.VISIBLE);
            view_customer_top.setVisibility(View.VISIBLE);
            view_customer_bottom.setVisibility(View.VISIBLE);
        } else {
            lv_customer_list.setVisibility(View.GONE);
            view_customer_top.setVisibility(View.GONE);
            view_customer_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 展示popwindow
     */
    public void showPopWindow(View v) {
        // A fresh popup view is inflated on each open and filled before the window is created, so
        // it shows the current counts and prices.
        popupWindow_view = View.inflate(this, R.layout.layout_ticket_detail, null);
        initPopWindow();
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
        popupWindow_view.setFocusable(true);
        popupWindow.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // The activity window is dimmed to half opacity while the popup shows; closePopwindow
        // restores full opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Any touch on the popup closes it; returning false leaves the touch event unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopwindow();
                return false;
            }

        });
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and is consumed, so it does not also reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closePopwindow();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 关闭popwindow
     */
    private void closePopwindow() {
        // The check makes repeated calls harmless once the popup has been dismissed and the field
        // cleared.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow_view.setFocusable(false);
            popupWindow_view.setFocusableInTouchMode(false);
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * 初始化popwindow布局
     */
    private void initPopWindow() {
        // These locals have the same names as the activity's fields but are looked up in the popup
        // view, so the main screen's views are left unchanged.
        TextView tv_adult_price = (TextView) popupWindow_view.findViewById(R.id.tv_adult_price);
        tv_adult_price.setText("票面￥" + piaomian_adult + "+税费￥" + shuifei_adult);

        TextView tv_child_price = (TextView) popupWindow_view.findViewById(R.id.tv_child_price);
        tv_child_price.setText("票面￥" + piaomian_child + "+税费￥" + shuifei_child);

        TextView tv_baby_price = (TextView) popupWindow_view.findViewById(R.id.tv_baby_price);
        tv_baby_price.setText("票面￥" + piaomian_baby + "+税费￥" + shuifei_baby);

        TextView tv_baoxian_price = (TextView) popupWindow_view.findViewById(R.id.tv_baoxian_price);
        tv_baoxian_price.setText("￥" + baoxian_single_people);

        TextView tv_adult_count = (TextView) popupWindow_view.findViewById(R.id.tv_adult_count);
        tv_adult_count.setText("x" + count_real_adult + "人");

        TextView tv_child_count = (TextView) popupWindow_view.findViewById(R.id.tv_child_count);
        tv_child_count.setText("x" + count_real_child + "人");

        TextView tv_baby_count = (TextView) popupWindow_view.findViewById(R.id.tv_baby_count);
        tv_baby_count.setText("x" + count_real_baby + "人");

        TextView tv_baoxian_count = (TextView) popupWindow_view.findViewById(R.id.tv_baoxian_count);

        // Child and baby rows are shown only when at least one passenger of that type is selected.
        if (count_real_child > 0) {
            popupWindow_view.findViewById(R.id.ll_child_view).setVisibility(View.VISIBLE);
            popupWindow_view.findViewById(R.id.ll_child).setVisibility(View.VISIBLE);
        } else {
            popupWindow_view.findViewById(R.id.ll_child_view).setVisibility(View.GONE);
            popupWindow_view.findViewById(R.id.ll_child).setVisibility(View.GONE);
        }
        if (count_real_baby > 0) {
            popupWindow_view.findViewById(R.id.ll_baby_view).setVisibility(View.VISIBLE);
            popupWindow_view.findViewById(R.id.ll_baby).setVisibility(View.VISIBLE);
        } else {
            popupWindow_view.findViewById(R.id.ll_baby_view).setVisibility(View.GONE);
            popupWindow_view.findViewById(R.id.ll_baby).setVisibility(View.GONE);
        }

        // The insurance count is the number of selected passengers, "x0人" before any list has been
        // returned.
        if (IDList == null) {
            tv_baoxian_count.setText("x0人");
        } else {
            tv_baoxian_count.setText("x" + IDList.size() + "人");
        }
        // The insurance row and ll_adult_view are shown or hidden together, following the
        // checkbox.
        if (cb_baoxian.isChecked()) {
            popupWindow_view.findViewById(R.id.ll_baoxian).setVisibility(View.VISIBLE);
            popupWindow_view.findViewById(R.id.ll_adult_view).setVisibility(View.VISIBLE);
        } else {
            popupWindow_view.findViewById(R.id.ll_baoxian).setVisibility(View.GONE);
            popupWindow_view.findViewById(R.id.ll_adult_view).setVisibility(View.GONE);
        }
    }
}
