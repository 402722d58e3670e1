/*
 * Runs a request to change a domestic flight ticket order. On creation it loads the details of the
 * order whose id came in the intent, on a background thread; the handler then fills the segment
 * list, the passenger list and the labels for the original flights. The user tags segments and
 * passengers by tapping rows, then picks a change type from a bottom dialog. The flags
 * flightSelected and currentState together decide whether the new-flight input blocks for the
 * first and second segment appear. On submit, onClick checks the visible inputs, and commit posts
 * a signed request built from the tagged rows. The handler's message 2 then closes the screen on
 * success or shows the server's message.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.testjson.view.SlideDateTimeListener;
import com.example.testjson.view.SlideDateTimePicker;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Common.MyListView;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.HttpUtil;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.adapter.TicketChangefightAdapter;
import com.norteren.shanglv.adapter.TicketChangepersonAdapter;
import com.norteren.shanglv.been.ChangeActivityInlandflights;
import com.norteren.shanglv.been.ChangeActivityInlandpsginfo;
import com.norteren.shanglv.utilTool.CustomToast;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 国内机票改签申请
 * @className InlandChangeActivity
 */

public class InlandChangeActivity extends BaseFragmentActivity implements OnClickListener {
	private Context context;
	/**
	 * Raw response bodies. Worker threads write them, and the main-thread handler reads them after
	 * its message arrives. commitReturnJson is reset to "" when the commit request throws.
	 */
	private String orderDetailReturnJson = "", commitReturnJson = "";
	private CustomProgressDialog progressdialog;
	private MyListView ticketListView, personlistView;
	private Dialog dialog;
	private String orderId = "";
	/**
	 * PNR read from the order detail response and sent back unchanged in the commit request. It
	 * stays "" if the detail response was not a success.
	 */
	String orderpnr = "";
	private TicketChangefightAdapter fightAdapter;
	private TicketChangepersonAdapter personAdapter;
	/**
	 * Replaced by the parsed detail response. Positions match the adapter rows, so index i in an
	 * adapter tag list refers to element i here.
	 */
	List<ChangeActivityInlandflights> chageActivityInlandflights = new ArrayList<ChangeActivityInlandflights>();
	/**
	 * Replaced by the parsed passenger array, in the same row order as personAdapter, so
	 * getPersonJsonstring can look passengers up by tag index.
	 */
	List<ChangeActivityInlandpsginfo> changeActivityInlandpsginfos = new ArrayList<ChangeActivityInlandpsginfo>();
	/**
	 * Change type text copied from changeType_tv when submit is tapped. It is later read on the
	 * commit worker thread, both as chatype and by getFlightjsonstring.
	 */
	String reftype = "";
	/**
	 * The same strings are shown in changeType_tv, compared against it and sent as chatype, so
	 * editing one changes both the display and the request value.
	 */
	final String ChangeTypeShengQingGaiqi = "申请改期", ChangeTypeShengQingShengcang = "申请升舱", ChangeTypeOther = "其他变更";
	private LinearLayout biangeng_ll1, biangeng_ll2;
	private SharedPreferences sp;
    private EditText change_flightno_et1, change_flightdate_et1, change_flighttime_et1, change_flightcang_et1, change_beizhu_edittext, change_flightno_et2, change_flightdate_et2, change_flighttime_et2, change_flightcang_et2;
    private TextView applychange_tv,change_flightno_tv1, change_flightdate_tv1, change_flighttime_tv1, change_flightcang_tv1, change_flightno_tv2, change_flightdate_tv2, change_flighttime_tv2, change_flightcang_tv2;
	private TextView change_orderId_tv;
	private ImageButton back_imgbtn;
	private RelativeLayout  changeType_rl;
	private TextView changeType_tv;
	private Button changetype_choose_dialog_shengqinggaiqi, changetype_choose_dialog_shengqingshengcang, bt_orther_changetype, changetype_choose_dialog_cancle;

	/**
	 * Used only by MySlideDateTimeListener to split one picked Date into two texts. For example,
	 * 14:05 on a chosen day becomes a yyyy-MM-dd date text plus "14:05".
	 */
	private SimpleDateFormat mFormatterDate = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat mFormatterTime = new SimpleDateFormat("HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_airlineticket_change);
		context = this;
		orderId = getIntent().getStringExtra("orderid");
		initView();
		startQueryOrderDetail();
	}

	@SuppressLint("ResourceAsColor")
	void initView() {
		// Preferences supply siteid for the detail query, and userid and lastUsername for the
		// commit request.
		sp = getSharedPreferences(SPkeys.SPNAME.getString(), Context.MODE_PRIVATE);
		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		findViewById(R.id.home_imgbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnMainActivity();
			}
		});
		change_orderId_tv = (TextView) findViewById(R.id.change_orderId_tv);
		change_orderId_tv.setText(orderId);
		ticketListView = (MyListView) findViewById(R.id.ticket_listview);
		personlistView = (MyListView) findViewById(R.id.person_listview);
		applychange_tv = (TextView) findViewById(R.id.applychange_tv);
		applychange_tv.setOnClickListener(this);
		// 改签航段选择
		ticketListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Lets the adapter update the tag of the tapped segment, then marks that a segment
				// has been touched. showChangeType can therefore reveal a block if a change type
				// needing new-flight data is already chosen.
				fightAdapter.changeTagData(position);
				flightSelected = true;
				showChangeType();
			}
		});
		personlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only passengers whose CanCha is exactly the string "true" reach the adapter;
				// taps on other rows change nothing.
				ChangeActivityInlandpsginfo changeActivityInlandpsginfo = changeActivityInlandpsginfos.get(position);
				String can = changeActivityInlandpsginfo.getCanCha();
				// 是否可改、退
				if ("true".equals(can)) {
					personAdapter.changeTagData(position);

				}
			}
		});
		changeType_rl = (RelativeLayout) findViewById(R.id.changeType_rl);
		changeType_rl.setOnClickListener(this);
		changeType_tv = (TextView) findViewById(R.id.changeType_tv);
		// 变更1，2
		biangeng_ll1 = (LinearLayout) findViewById(R.id.biangeng_ll1);
		change_flightno_tv1 = (TextView) findViewById(R.id.change_flightno_tv1);
		change_flightdate_tv1 = (TextView) findViewById(R.id.change_flightdate_tv1);
		change_flighttime_tv1 = (TextView) findViewById(R.id.change_flighttime_tv1);
		change_flightcang_tv1 = (TextView) findViewById(R.id.change_flightcang_tv1);
		change_flightno_et1 = (EditText) findViewById(R.id.change_flightno_et1);
		change_flightdate_et1 = (EditText) findViewById(R.id.change_flightdate_et1);
		change_flighttime_et1 = (EditText) findViewById(R.id.change_flighttime_et1);
		change_flightcang_et1 = (EditText) findViewById(R.id.change_flightcang_et1);
		biangeng_ll2 = (LinearLayout) findViewById(R.id.biangeng_ll2);
		change_flightno_tv2 = (TextView) findViewById(R.id.change_flightno_tv2);
		change_flightdate_tv2 = (TextView) findViewById(R.id.change_flightdate_tv2);
		change_flighttime_tv2 = (TextView) findViewById(R.id.change_flighttime_tv2);
		change_flightcang_tv2 = (TextView) findViewById(R.id.change_flightcang_tv2);
		change_flightno_et2 = (EditText) findViewById(R.id.change_flightno_et2);
		change_flightdate_et2 = (EditText) findViewById(R.id.change_flightdate_et2);
		change_flighttime_et2 = (EditText) findViewById(R.id.change_flighttime_et2);
		change_flightcang_et2 = (EditText) findViewById(R.id.change_flightcang_et2);
		// Both blocks start hidden; only showChangeType ever makes them visible.
		biangeng_ll1.setVisibility(View.GONE);
		biangeng_ll2.setVisibility(View.GONE);
		// The date field and the time field of a segment open the same picker and differ only in
		// the starting page index (0 or 1). The listener fills both fields at once, and the
		// minimum date is the moment of the tap.
		change_flightdate_et1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date curDate = new Date(System.currentTimeMillis());
				new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(new MySlideDateTimeListener(change_flightdate_et1, change_flighttime_et1))
						.setInitialDate(new Date()).setMinDate(curDate).setIs24HourTime(true).setTheme(2).setCurrentPageIndex(0).build().show();
			}
		});
		change_flighttime_et1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date curDate = new Date(System.currentTimeMillis());
				new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(new MySlideDateTimeListener(change_flightdate_et1, change_flighttime_et1))
						.setInitialDate(new Date()).setMinDate(curDate).setIs24HourTime(true).setTheme(2).setCurrentPageIndex(1).build().show();
			}
		});
		change_flightdate_et2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date curDate = new Date(System.currentTimeMillis());
				new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(new MySlideDateTimeListener(change_flightdate_et2, change_flighttime_et2))
						.setInitialDate(new Date()).setMinDate(curDate).setIs24HourTime(true).setTheme(2).setCurrentPageIndex(0).build().show();
			}
		});
		change_flighttime_et2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date curDate = new Date(System.currentTimeMillis());
				new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(new MySlideDateTimeListener(change_flightdate_et2, change_flighttime_et2))
						.setInitialDate(new Date()).setMinDate(curDate).setIs24HourTime(true).setTheme(2).setCurrentPageIndex(1).build().show();
			}
		});
		change_beizhu_edittext = (EditText) findViewById(R.id.change_beizhu_edittext);
	}

	/**
	 * 改签日期时间选择监听，将选中的日期和时间分别填入两个输入框
	 *
	 */
	private class MySlideDateTimeListener extends SlideDateTimeListener {

		private EditText dateEditText;
		private EditText timeEditText;

		/**
		 * Binds one segment's date and time fields, so a single picker result fills the correct
		 * pair for block 1 or block 2.
		 */
		MySlideDateTimeListener(EditText dateEditText, EditText timeEditText) {
			this.dateEditText = dateEditText;
			this.timeEditText = timeEditText;
		}

		@Override
		public void onDateTimeSet(Date date) {
			// Both fields are written from the same Date, which is why submit checks only the date
			// field and not the time field.
			dateEditText.setText(mFormatterDate.format(date));
			timeEditText.setText(mFormatterTime.format(date));
		}

		// Optional cancel listener
		@Override
		public void onDateTimeCancel() {

		}
	}

	/**
	 * currentState is true after the date-change or upgrade type is picked and false after the
	 * other type. flightSelected becomes true on the first segment tap and is never reset.
	 */
	boolean currentState, flightSelected;

	/**
	 * Both flags must be true; otherwise both blocks are hidden. Tag index 0 controls block 1 and
	 * index 1 controls block 2, and tags past index 1 are ignored. For example, tags ["1","0"]
	 * show block 1 and hide block 2.
	 */
	private void showChangeType() {
		if (!flightSelected||!currentState) {
			biangeng_ll1.setVisibility(View.GONE);
			biangeng_ll2.setVisibility(View.GONE);
			return;
		}
		List<String> fsList = fightAdapter.getFightTag();
		for (int i = 0; i < fsList.size(); i++) {
			if (i == 0) {
				if (fsList.get(i).equals("1")) {
					biangeng_ll1.setVisibility(View.VISIBLE);
				} else {
					biangeng_ll1.setVisibility(View.GONE);
				}
			}
			if (i == 1) {
				if (fsList.get(i).equals("1")) {
					biangeng_ll2.setVisibility(View.VISIBLE);
				} else {
					biangeng_ll2.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Creates the adapter on the first call and refreshes it afterwards. fightAdapter stays null
	 * until a detail load succeeds, which is why submit checks it for null.
	 */
	void showFight(List<ChangeActivityInlandflights> fightList) {
		if (fightAdapter == null) {
			fightAdapter = new TicketChangefightAdapter(context, fightList);
			ticketListView.setAdapter(fightAdapter);
		} else {
			fightAdapter.refreshListView(fightList);
		}
	}

	/**
	 * Same create-or-refresh pattern as showFight, for the passenger list.
	 */
	void showPsg(List<ChangeActivityInlandpsginfo> PsgList) {
		if (personAdapter == null) {
			personAdapter = new TicketChangepersonAdapter(context, PsgList, true);
			personlistView.setAdapter(personAdapter);
		} else {
			personAdapter.refreshListView(PsgList);
		}
	}

	/**
	 * Fills the original-flight labels for at most the first two segments; any further segments
	 * get no labels. If DateUtil.getDate throws ParseException, the date label shows only its
	 * prefix.
	 */
	void showBianGengMsg() {
		for (int i = 0; i < chageActivityInlandflights.size(); i++) {
			if (i == 0) {
				ChangeActivityInlandflights ch = chageActivityInlandflights.get(0);
				String data = "";
				try {
					data = DateUtil.getDate(ch.getBeginDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				change_flightno_tv1.setText("原航班号：\n" + ch.getFlightNo());
				change_flightdate_tv1.setText("原出发日期：\n" + data);
				change_flighttime_tv1.setText("原出发时间：\n" + ch.getBeginTime());
				change_flightcang_tv1.setText("原舱位：\n" + ch.getCabin());
			}
			if (i == 1) {
				ChangeActivityInlandflights ch = chageActivityInlandflights.get(1);
				String data = "";
				try {
					data = DateUtil.getDate(ch.getBeginDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				change_flightno_tv2.setText("原航班号：\n" + ch.getFlightNo());
				change_flightdate_tv2.setText("原出发日期：\n" + data);
				change_flighttime_tv2.setText("原出发时间：\n" + ch.getBeginTime());
				change_flightcang_tv2.setText("原舱位：\n" + ch.getCabin());
			}
		}

	}

	/**
	 * 查询改签订单详情
	 */
	private void startQueryOrderDetail() {
		// The request runs off the main thread. Message 1 is sent only when the request completes
		// without an exception; otherwise nothing reaches the handler and the progress dialog
		// stays until the user cancels it.
		new Thread(new Runnable() {
			public void run() {
				try {
					// The JSON payload is built by concatenation, and siteid falls back to "65"
					// when unset. The sign is the MD5 of userKey, the action name and this exact
					// str, so any change to str must also go into the signed text.
					String str = "{\"orderID\":\"" + orderId + "\",\"siteid\":\"" + sp.getString(SPkeys.siteid.getString(), "65") + "\"}";
					String param = "action=flightorderdetail&str=" + str + "&userkey=" + userKey + "&sign=" + CommonFunc.MD5(userKey + "flightorderdetail" + str);
					orderDetailReturnJson = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Shown after the thread starts, and dismissed by handler case 1. The progressdialog field
		// is reused by commit, so each load replaces the previous reference.
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在加载...");
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			this.finish();
			break;
		case R.id.applychange_tv:
			// Checks run in a fixed order: segment, passenger, type, block 1 fields, block 2
			// fields, then remark. The first failure shows a toast and returns before commit runs.
			reftype = changeType_tv.getText().toString();
			if (fightAdapter == null || fightAdapter.getFightSelectedSize() == 0) {
				showDialog("航程类型未选");
				return;
			}
			if (personAdapter.getPersonSelectedSize() == 0) {
				showDialog("改签人未选");
				return;
			}
			// Compares against the placeholder text, so the placeholder must stay identical to
			// this literal for an unpicked type to be caught.
			if (reftype.equals("请选择改签类型")) {
				showDialog("改签类型未选");
				return;
			}
			// Fields are required only while their block is visible; a hidden block's text is
			// neither checked here nor sent by getFlightjsonstring.
			if (biangeng_ll1.getVisibility() == View.VISIBLE && change_flightno_et1.getText().toString().equals("")) {
				showDialog("变更航班号未填");
				return;
			}
			if (biangeng_ll1.getVisibility() == View.VISIBLE && change_flightdate_et1.getText().toString().equals("")) {
				showDialog("变更日期未选择");
				return;
			}
			if (biangeng_ll1.getVisibility() == View.VISIBLE && change_flightcang_et1.getText().toString().equals("")) {
				showDialog("变更舱位未选择");
				return;
			}
			if (biangeng_ll2.getVisibility() == View.VISIBLE && change_flightno_et2.getText().toString().equals("")) {
				showDialog("变更航班号未填");
				return;
			}
			if (biangeng_ll2.getVisibility() == View.VISIBLE && change_flightdate_et2.getText().toString().equals("")) {
				showDialog("变更日期未选择");
				return;
			}
			if (biangeng_ll2.getVisibility() == View.VISIBLE && change_flightcang_et2.getText().toString().equals("")) {
				showDialog("变更舱位未选择");
				return;
			}
			// The other change type hides both blocks, so a non-blank remark is the only detail
			// required for it.
			if (TextUtils.equals(reftype, ChangeTypeOther) && TextUtils.isEmpty(change_beizhu_edittext.getText().toString().trim())) {
				showDialog("备注未填写");
				return;
			}
			commit();
			break;
		case R.id.changeType_rl:
			// A fresh dialog and set of buttons is inflated on each tap. The dialog field holds
			// the latest one, and the option cases below dismiss it.
			View view_refundType = getLayoutInflater().inflate(R.layout.ticket_changetype_dialog, null);
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(view_refundType, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Offsets the window downward by the display height so the dialog sits at the bottom
			// of the screen, with the slide animation set above.
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = LayoutParams.MATCH_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			changetype_choose_dialog_shengqinggaiqi = (Button) view_refundType.findViewById(R.id.changetype_choose_dialog_shengqinggaiqi);
			changetype_choose_dialog_shengqingshengcang = (Button) view_refundType.findViewById(R.id.changetype_choose_dialog_shengqingshengcang);
			bt_orther_changetype = (Button) view_refundType.findViewById(R.id.bt_orther_changetype);
			changetype_choose_dialog_cancle = (Button) view_refundType.findViewById(R.id.changetype_choose_dialog_cancle);
			changetype_choose_dialog_shengqinggaiqi.setOnClickListener(this);
			changetype_choose_dialog_shengqingshengcang.setOnClickListener(this);
			bt_orther_changetype.setOnClickListener(this);
			changetype_choose_dialog_cancle.setOnClickListener(this);
			// Highlights the button for the type already chosen, using the title colour and size
			// 18, so reopening the dialog shows the current choice.
			String changeType = changeType_tv.getText().toString();
			if (changeType.equals(ChangeTypeShengQingGaiqi)) {
				changetype_choose_dialog_shengqinggaiqi.setTextColor(getResources().getColor(R.color.main_title_color));
				changetype_choose_dialog_shengqinggaiqi.setTextSize(18);
			} else if (changeType.equals(ChangeTypeShengQingShengcang)) {
				changetype_choose_dialog_shengqingshengcang.setTextColor(getResources().getColor(R.color.main_title_color));
				changetype_choose_dialog_shengqingshengcang.setTextSize(18);
			} else if (changeType.equals(ChangeTypeOther)) {
				bt_orther_changetype.setTextColor(getResources().getColor(R.color.main_title_color));
				bt_orther_changetype.setTextSize(18);
			}
			break;
		case R.id.changetype_choose_dialog_shengqinggaiqi:
			// Date change and upgrade both need new-flight data, so currentState is set before
			// showChangeType refreshes the blocks.
			changeType_tv.setText(ChangeTypeShengQingGaiqi);
			currentState = true;
			showChangeType();
			dialog.dismiss();
			break;
		case R.id.changetype_choose_dialog_shengqingshengcang:
			changeType_tv.setText(ChangeTypeShengQingShengcang);
			currentState = true;
			showChangeType();
			dialog.dismiss();
			break;
		case R.id.bt_orther_changetype:
			// Clearing currentState hides both blocks; any text already typed in them stays but is
			// not validated or sent for this type.
			currentState = false;
			showChangeType();
			changeType_tv.setText(ChangeTypeOther);
			dialog.dismiss();
			break;
		case R.id.changetype_choose_dialog_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交改签
	 */
	private void commit() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Both values default to "" when the preference is absent.
					String userid = sp.getString(SPkeys.userid.getString(), "");
					String username = sp.getString(SPkeys.lastUsername.getString(), "");
					String remark = change_beizhu_edittext.getText().toString().trim();
					// The remark goes through JSONObject.quote, which adds the surrounding quotes
					// and escapes its contents, so it is not wrapped in literal quotes. For
					// example, a"b is sent as "a\"b". The other values sit inside literal quotes,
					// and flights and psgs are inserted as JSON arrays.
					String str = "{\"orderno\":\"" + orderId + "\",\"userid\":\"" + userid + "\",\"username\":\"" + username + "\",\"chatype\":\"" + reftype + "\",\"remark\":"
							+ JSONObject.quote(remark) + ",\"pnr\":\"" + orderpnr + "\",\"flights\":" + getFlightjsonstring() + ",\"psgs\":" + getPersonJsonstring() + "}";
					// Same signing scheme as the detail query, with the action name appcha over
					// the exact str placed in datas.
					String sign = CommonFunc.MD5(userKey + "appcha" + str);
					Map<String, String> datas = new HashMap<String, String>();
					datas.put("action", "appcha");
					datas.put("userkey", userKey);
					datas.put("sign", sign);
					datas.put("str", str);
					HttpUtil httpUtil = new HttpUtil();
					// A synchronous POST, which is acceptable here because it runs on the worker
					// thread.
					commitReturnJson = httpUtil.xutilsPostSync(serverResourcesManager.getServeUrl(), datas);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					commitReturnJson = "";
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
		// Dismissed by handler case 2, which runs on both success and failure of the request.
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在提交...");
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	private void showDialog(String megString) {
		if (megString != null) {
			CustomToast.createToast().showToast(context, megString);
		}
	}

	/**
	 * 处理请求到的数据
	 */
	private Handler handler = new Handler() {
		// what 1 handles the order detail response and what 2 handles the commit response; any
		// other value is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressdialog.dismiss();
				JSONTokener jsonParser = new JSONTokener(orderDetailReturnJson);
				try {
					// A response that is not a JSON object throws ClassCastException, which is
					// caught below with JSONException. Only c equal to "0000" fills the screen;
					// any other code leaves the lists empty.
					JSONObject object_order = (JSONObject) jsonParser.nextValue();
					String c = object_order.getString("c");
					if (c.equals("0000")) {
						JSONObject object_orderDetail = object_order.getJSONObject("d");
						JSONObject object_or = object_orderDetail.getJSONObject("orders");
						orderpnr = object_or.getString("PNR");
						JSONArray arrayFlight = object_orderDetail.getJSONArray("flights");
						// fastjson maps each array element onto the bean class. This list replaces
						// the initial empty one, so the index lookups in getFlightjsonstring use
						// the server's order.
						chageActivityInlandflights = JSON.parseArray(arrayFlight.toString(), ChangeActivityInlandflights.class);
						// The original-flight labels are filled from the new list before the
						// adapters are created or refreshed.
						showBianGengMsg();
						JSONArray arrayPsg = object_orderDetail.getJSONArray("psginfo");
						changeActivityInlandpsginfos = JSON.parseArray(arrayPsg.toString(), ChangeActivityInlandpsginfo.class);
						showFight(chageActivityInlandflights);
						showPsg(changeActivityInlandpsginfos);
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				progressdialog.dismiss();
				// Catches "" from a failed request and any one-character body, since neither can
				// hold a JSON object.
				if (commitReturnJson.length() < 2) {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONTokener jsonParser_commit = new JSONTokener(commitReturnJson);
				try {
					JSONObject jsonObject = (JSONObject) jsonParser_commit.nextValue();
					// Code "0000" shows d.msg as a toast and closes the screen; any other code
					// puts d.msg in the alert dialog's title. A missing c, d or msg throws
					// JSONException and only prints the trace.
					if (jsonObject.getString("c").equals("0000")) {// 成功
						JSONObject object_d = jsonObject.getJSONObject("d");
						String msgString = object_d.getString("msg");
						Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						JSONObject object_d = jsonObject.getJSONObject("d");
						String msgString = object_d.getString("msg");
						final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
						cad2.setTitle(msgString);
						cad2.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The positive button only closes the alert and leaves the form as
								// it was, so the user can adjust it and submit again.
								cad2.dismiss();
							}
						});
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Returns "[]" for the other change type. Otherwise each tag equal to "1" at index 0 or 1
	 * becomes one entry, with the flight key of the parsed flight at that index and the new values
	 * from the matching block. For example, tags ["0","1"] give one entry built from block 2 and
	 * the second flight's key.
	 */
	private String getFlightjsonstring() {
		List<String> flightJson = fightAdapter.getFightTag();
		List<Flights> flightlist = new ArrayList<Flights>();
		if (!TextUtils.equals(reftype, ChangeTypeOther)) {
			for (int i = 0; i < flightJson.size(); i++) {
				if (flightJson.get(i).equals("1")) {
					if (i == 0) {
						Flights flights = new Flights();
						flights.setFlightkey(chageActivityInlandflights.get(i).getFlightKey());
						flights.setNewflightno(change_flightno_et1.getText().toString());
						flights.setNewbegindate(change_flightdate_et1.getText().toString());
						flights.setNewbegintime(change_flighttime_et1.getText().toString());
						flights.setNewcabin(change_flightcang_et1.getText().toString());
						flightlist.add(flights);
					}
					if (i == 1) {
						Flights flights = new Flights();
						flights.setFlightkey(chageActivityInlandflights.get(i).getFlightKey());
						flights.setNewflightno(change_flightno_et2.getText().toString());
						flights.setNewbegindate(change_flightdate_et2.getText().toString());
						flights.setNewbegintime(change_flighttime_et2.getText().toString());
						flights.setNewcabin(change_flightcang_et2.getText().toString());
						flightlist.add(flights);
					}
				}
			}
		}
		// fastjson serializes through the getters, so the keys are flightkey, newflightno,
		// newcabin, newbegindate and newbegintime.
		return JSON.toJSONString(flightlist);
	}

	/**
	 * Builds one entry per passenger whose tag is "1", in list order, each with the key and name
	 * taken from the parsed passenger at the same index.
	 */
	private String getPersonJsonstring() {
		List<String> personJson = personAdapter.getPersonTag();
		List<Person> flightlist = new ArrayList<Person>();
		for (int i = 0; i < personJson.size(); i++) {
			if (personJson.get(i).equals("1")) {
				Person person = new Person();
				person.setPsgkey(changeActivityInlandpsginfos.get(i).getPsgKey());
				person.setPsgname(changeActivityInlandpsginfos.get(i).getPsgName());
				flightlist.add(person);
			}

		}
		return JSON.toJSONString(flightlist);
	}

	/**
	 * 1个改签航段的信息 下单字符串 {"flightkey": "", "newflightno": "", "newcabin": "", "newbegindate": "", "newbegintime": ""}
	 */
	private class Flights implements Serializable {
		/**
		 * Fields default to "", so a value never set serializes as an empty string.
		 */
		private static final long serialVersionUID = 1L;
		String flightkey = "";
		String newflightno = "";
		String newcabin = "";
		String newbegindate = "";
		String newbegintime = "";

		public String getFlightkey() {
			return flightkey;
		}

		public void setFlightkey(String flightkey) {
			this.flightkey = flightkey;
		}

		public String getNewflightno() {
			return newflightno;
		}

		public void setNewflightno(String newflightno) {
			this.newflightno = newflightno;
		}

		public String getNewcabin() {
			return newcabin;
		}

		public void setNewcabin(String newcabin) {
			this.newcabin = newcabin;
		}

		public String getNewbegindate() {
			return newbegindate;
		}

		public void setNewbegindate(String newbegindate) {
			this.newbegindate = newbegindate;
		}

		public String getNewbegintime() {
			return newbegintime;
		}

		public void setNewbegintime(String newbegintime) {
			this.newbegintime = newbegintime;
		}
	}

	/**
	 * 1个乘机人的信息 下单字符串 {"psgkey": "", "psgname": ""}
	 */
	private class Person implements Serializable {
		/**
		 * Serialized through its getters as psgkey and psgname.
		 */
		private static final long serialVersionUID = 1L;
		String psgkey = "";
		String psgname = "";

		public String getPsgkey() {
			return psgkey;
		}

		public void setPsgkey(String psgkey) {
			this.psgkey = psgkey;
		}

		public String getPsgname() {
			return psgname;
		}

		public void setPsgname(String psgname) {
			this.psgname = psgname;
		}

	}
}
