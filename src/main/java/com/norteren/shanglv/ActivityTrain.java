/*
 * Train ticket order. The date comes from the calendar screen, passengers come from
 * TrainCustomerListActivity, and the verification code comes from toggling cells in an image grid.
 * Submit builds an ordered JSON with the user, train number, stations, date, passenger ids and the
 * selected cell indices, signs it as trainorder, and on success opens the order detail and closes.
 * The same handler also handles passenger removal, keeping selectedCustomerList and IDList in
 * step.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.adapter.CostomerCurAdapter;
import com.norteren.shanglv.adapter.SecurityCodeBaseAdapter;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.data.TrainOrderData;
import com.norteren.shanglv.defindview.InnerListView;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.Data;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 火车票：出发站、到达站、出发日期、车次、乘客与图片验证码，提交订单后打开订单详情
 */
public class ActivityTrain extends BaseActivity {
	private static final int PICK_DATE = 0;
	private static final int PICK_PASSENGER = 100;
	private static final int COMMIT_ORDER = 1;

	@ViewInject(R.id.et_start_station)
	private EditText et_start_station;
	@ViewInject(R.id.et_end_station)
	private EditText et_end_station;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	@ViewInject(R.id.et_train_no)
	private EditText et_train_no;
	@ViewInject(R.id.lv_customer_list)
	private InnerListView lv_customer_list;
	@ViewInject(R.id.gv_security_code)
	private GridView gv_security_code;

	private String date;// 出发日期
	/**
	 * Passenger ids of the chosen passengers, sent to the picker together with
	 * selectedCustomerList and replaced along with it.
	 */
	private ArrayList<String> IDList = new ArrayList<String>();
	private ArrayList<PsgList> selectedCustomerList = new ArrayList<PsgList>();// 已选乘客
	private CostomerCurAdapter adapter;
	private SecurityCodeBaseAdapter codeAdapter;
	/**
	 * Indexed by grid position, so only the first eight cells can be toggled and counted in
	 * randCode.
	 */
	private int[] select = new int[8];// 验证码图片，1为选中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		ViewUtils.inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("火车票");
		showDate(DateUtil.GetDateAfterToday(0));
		// The adapter gets this activity's handler; case 100 there removes a passenger at the
		// index given in arg1.
		adapter = new CostomerCurAdapter(this, handler, 2);
		lv_customer_list.setAdapter(adapter);
		codeAdapter = new SecurityCodeBaseAdapter(this);
		gv_security_code.setAdapter(codeAdapter);
		gv_security_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点一下选中，再点一下取消
				select[position] = select[position] == 0 ? 1 : 0;
				// The whole array is handed over so the grid can redraw the selection.
				codeAdapter.selectList(select);
			}
		});
	}

	private void showDate(String day) {
		date = day;
		try {
			tv_date.setText(date + " " + DateUtil.getDayOfWeek(date));
		} catch (ParseException e) {
			tv_date.setText(date);
		}
	}

	@OnClick({ R.id.back_imgbtn, R.id.tv_date, R.id.tv_add_customer, R.id.btn_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.tv_date:
			Intent dateIntent = new Intent(this, com.norteren.shanglv.shipCalendar.MainActivity.class);
			dateIntent.putExtra("TITLE", "出发日期");
			dateIntent.putExtra(Data.DAYNUM, Data.trainTicketDateDuring);
			startActivityForResult(dateIntent, PICK_DATE);
			break;
		case R.id.tv_add_customer:
			Intent intent = new Intent(this, TrainCustomerListActivity.class);
			// The current choices go to the picker, and onActivityResult takes both lists back
			// when the result code is 101.
			intent.putExtra("IDList", IDList);
			intent.putExtra("selectedCustomerList", selectedCustomerList);
			startActivityForResult(intent, PICK_PASSENGER);
			break;
		case R.id.btn_submit:
			commitOrder();
			break;
		}
	}

	/**
	 * 提交订单：乘客按其编号，验证码为选中图片的序号
	 */
	private void commitOrder() {
		JSONArray passengers = new JSONArray();
		for (PsgList psg : selectedCustomerList) {
			// Only passenger ids are sent, not the full passenger objects.
			passengers.add(psg.getPsgId());
		}
		StringBuilder randCode = new StringBuilder();
		// randCode joins the selected indices in ascending order with commas: cells 2 and 5 give
		// "2,5", and no selection gives an empty string.
		for (int i = 0; i < select.length; i++) {
			if (select[i] != 0) {
				randCode.append(randCode.length() > 0 ? "," : "").append(i);
			}
		}
		JSONObject json = new JSONObject(true);
		json.put("userid", getUserManager().getUserid());
		json.put("username", getUserManager().getUserName());
		json.put("siteid", getUserManager().getSiteid());
		// The train number is uppercased, so "g101" is sent as "G101".
		json.put("trainNo", et_train_no.getText().toString().trim().toUpperCase());
		json.put("SCity", et_start_station.getText().toString().trim());
		json.put("ECity", et_end_station.getText().toString().trim());
		json.put("SDate", date);
		json.put("passengers", passengers);
		json.put("randCode", randCode.toString());
		String str = json.toJSONString();
		String url = HttpContance.getInstance().getBaseurl("trainorder") + "str=" + str + "&sign="
				+ getUserManager().getSign("trainorder", str);
		new HttpResults(this, handler, true, "正在提交订单，请稍候...").getData(url, 2, new TrainOrderData(), null,
				COMMIT_ORDER);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMIT_ORDER:
				TrainOrderData result = (TrainOrderData) msg.obj;
				if (result.isSuccess()) {
					Intent i = new Intent(ActivityTrain.this, TrainOrderDetailActivity.class);
					i.putExtra("ORDERRECEIPT", result.getD().getOrderID());
					startActivity(i);
					finish();
				} else {
					CustomToast.createToast().showToast(ActivityTrain.this, result.getD().getMsg());
				}
				break;
			case 100:// 删除乘客
				// The size check ignores an index that is out of range.
				if (selectedCustomerList.size() > msg.arg1) {
					// Removes the passenger at that index, then removes its id from IDList by
					// value, so both lists stay in step.
					IDList.remove(selectedCustomerList.remove(msg.arg1).getPsgId());
					adapter.updateData(selectedCustomerList);
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result without data, including a plain back press, is ignored.
		if (data == null) {
			return;
		}
		if (requestCode == PICK_DATE && data.hasExtra("pickedDate")) {
			showDate(data.getStringExtra("pickedDate"));
		} else if (resultCode == 101) {
			IDList = data.getStringArrayListExtra("IDList");
			selectedCustomerList = (ArrayList<PsgList>) data.getSerializableExtra("selectedCustomerList");
			adapter.updateData(selectedCustomerList);
		}
	}
}
