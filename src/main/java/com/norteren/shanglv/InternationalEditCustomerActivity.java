/*
 * Activity form for adding or editing an international traveller: English surname and given name,
 * sex, birth date, nationality, place of issue, and one of five travel documents with its number
 * and validity date. In "update" mode the fields are filled from a PsgList passed in the Intent;
 * in "add" mode the form starts empty. Tapping the right title button runs getCustomerData to
 * check the fields and build JSON, then saveCustomerData sends it and the handler reads the reply.
 * On success the matching entry of the caller's selectedCustomerList is patched and returned with
 * result code 101. The field currentSelected links the document popup, the field filling, the card
 * type code and the list patch.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.adapter.SelectInternationalSeatAdapter;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.CustomerInfoSaveRequestData;
import com.norteren.shanglv.data.CustomerSaveData;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.seclectCity.InternationalCustomerIssueSelectActivity;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;

public class InternationalEditCustomerActivity extends BaseActivity {

	@ViewInject(R.id.et_surname)
	private TextView et_surname;

	@ViewInject(R.id.et_name)
	private TextView et_name;

	@ViewInject(R.id.rb_man)
	private RadioButton rb_man;

	@ViewInject(R.id.rb_woman)
	private RadioButton rb_woman;

	@ViewInject(R.id.tv_birthday)
	private TextView tv_birthday;

	@ViewInject(R.id.ll_nation)
	private LinearLayout ll_nation;

	@ViewInject(R.id.tv_nation)
	private TextView tv_nation;

	@ViewInject(R.id.tv_issue)
	private TextView tv_issue;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_passport_type)
	private TextView tv_passport_type;

	@ViewInject(R.id.et_credentials_number)
	private TextView et_credentials_number;

	@ViewInject(R.id.tv_validity)
	private TextView tv_validity;

	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	/**
	 * Created fresh by showPopWindow and set back to null by closePopwindow, so a non-null value
	 * means the popup is open.
	 */
	private PopupWindow popupWindow;
	private ListView lv_passport;
	private View popupWindow_view;
	private ArrayList<String> passportData;
	/**
	 * Index 0 to 4 into passportData. The same order is used by init, the popup, getCustomerData,
	 * getUpdatedCustomerList and showCardNum. It defaults to 0, so an add starts on the first
	 * document type.
	 */
	private int currentSelected;
	/**
	 * Either "update" or "add" from the Intent; it is also sent to the server as the operate type.
	 */
	private String type;
	private String psgId;
	private String requestJson;
	/**
	 * Only set in update mode; initPopWindow relies on it being null in add mode.
	 */
	private PsgList psgList;
	private SelectInternationalSeatAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_customer);
		// Must follow setContentView so the @ViewInject fields resolve from the inflated layout;
		// init would otherwise touch null views.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The order of these five labels defines the meaning of every currentSelected index, so
		// inserting or reordering entries shifts all the switches below.
		passportData = new ArrayList<String>();
		passportData.add("护照");
		passportData.add("港澳通行证");
		passportData.add("台湾通行证");
		passportData.add("台胞证");
		passportData.add("回乡证");
		tv_right.setText("完成");
		type = getIntent().getStringExtra("type");
		if (TextUtils.equals("update", type)) {
			tv_title.setText("编辑乘客");
			// Update mode needs the "customer_data" extra; without it psgList is null and the next
			// line throws.
			psgList = (PsgList) getIntent().getSerializableExtra("customer_data");
			psgId = psgList.getPsgId();
			String eName = psgList.getEName();
			// The English name is stored as "surname/given"; "SMITH/JOHN" fills SMITH and JOHN,
			// and "SMITH/" leaves the given name empty. Names without a slash leave both fields
			// empty.
			if (!TextUtils.isEmpty(eName) && eName.contains("/")) {
				// The -1 limit keeps the trailing empty piece, so "SMITH/" still yields two
				// elements and split[1] does not throw; any third piece, as in "A/B/C", is
				// ignored.
				String[] split = eName.split("/", -1);
				et_surname.setText(split[0]);
				et_name.setText(split[1]);
			}
			// Sex "1" checks the man button and "2" the woman button, highlighting the chosen
			// label; any other value leaves both unchecked, and saving then stops at the sex
			// check.
			if (TextUtils.equals("1", psgList.getSex())) {
				rb_man.setChecked(true);
				rb_man.setTextColor(Color.parseColor("#0579b2"));
				rb_woman.setTextColor(getResources().getColor(R.color.color_7));
			} else if (TextUtils.equals("2", psgList.getSex())) {
				rb_woman.setChecked(true);
				rb_woman.setTextColor(Color.parseColor("#0579b2"));
				rb_man.setTextColor(getResources().getColor(R.color.color_7));
			}
			tv_birthday.setText(psgList.getCusBirth());
			tv_nation.setText(psgList.getCountry());
			tv_issue.setText(psgList.getQianfadi());

			// The first non-empty document number in this fixed order wins, and currentSelected is
			// set to its index so a later save writes back to the same document type.
			if (!TextUtils.isEmpty(psgList.getHuzhao())) {
				tv_passport_type.setText("护照 ");
				et_credentials_number.setText(psgList.getHuzhao());
				tv_validity.setText(psgList.getHzdate());
				currentSelected = 0;
			} else if (!TextUtils.isEmpty(psgList.getGangao())) {
				tv_passport_type.setText("港澳通行证 ");
				et_credentials_number.setText(psgList.getGangao());
				tv_validity.setText(psgList.getGgdate());
				currentSelected = 1;
			} else if (!TextUtils.isEmpty(psgList.getTwtxz())) {
				tv_passport_type.setText("台湾通行证 ");
				et_credentials_number.setText(psgList.getTwtxz());
				tv_validity.setText(psgList.getTwtxzdate());
				currentSelected = 2;
			} else if (!TextUtils.isEmpty(psgList.getTaibao())) {
				tv_passport_type.setText("台胞证 ");
				et_credentials_number.setText(psgList.getTaibao());
				tv_validity.setText(psgList.getTbdate());
				currentSelected = 3;
			} else if (!TextUtils.isEmpty(psgList.getHxz())) {
				tv_passport_type.setText("回乡证 ");
				et_credentials_number.setText(psgList.getHxz());
				tv_validity.setText(psgList.getHxzdate());
				currentSelected = 4;
			} else {
				// No document on file: only the label is set, and currentSelected keeps its
				// default of 0.
				tv_passport_type.setText("护照");
			}

		} else if (TextUtils.equals("add", type)) {
			tv_title.setText("新增乘客");
		}

	}

	/**
	 * Passed to HttpResults as the message code and matched again in handleMessage.
	 */
	public final int SAVE_CUSTOMER_DATA = 0;
	private CustomerInfoSaveRequestData requestData;
	/**
	 * Created at field initialisation, so it posts to the thread that built the activity; msg.obj
	 * carries the CustomerSaveData parsed from the reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_CUSTOMER_DATA:
				CustomerSaveData baseData = (CustomerSaveData) msg.obj;
				if (baseData.isSuccess()) {
					Intent data = new Intent();
					ArrayList<PsgList> selectedCustomerList = getUpdatedCustomerList();
					data.putExtra("selectedCustomerList", selectedCustomerList);
					// Code 101 matches the back-key and back-icon paths, so the caller gets the
					// same code whether or not a save happened.
					setResult(101, data);
					InternationalEditCustomerActivity.this.finish();
					CustomToast.createToast().showToast(InternationalEditCustomerActivity.this, "保存成功");
				} else {
					CustomToast.createToast().showToast(InternationalEditCustomerActivity.this, baseData.getD().getMsg());
				}
				break;

			default:
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	private ArrayList<PsgList> getUpdatedCustomerList() {
		// The caller must supply this list; in update mode a missing list throws on size(). In add
		// mode the list is returned as received, without the new passenger.
		ArrayList<PsgList> selectedCustomerList = (ArrayList<PsgList>) getIntent().getSerializableExtra("selectedCustomerList");
		if (TextUtils.equals("update", type)) {
			for (int i = 0; i < selectedCustomerList.size(); i++) {
				PsgList psgList = selectedCustomerList.get(i);
				// Matches by passenger id and stops at the first hit. Only the currently selected
				// document's number and date are overwritten; the other document fields keep their
				// old values.
				if (TextUtils.equals(psgList.getPsgId(), requestData.getPsgId())) {
					psgList.setEName(requestData.getEname());
					psgList.setCusBirth(requestData.getBirth());
					psgList.setCountry(requestData.getCountry());
					psgList.setQianfadi(requestData.getQianfadi());
					psgList.setSex(requestData.getSex());
					switch (currentSelected) {
					case 0:
						psgList.setHuzhao(requestData.getCardno());
						psgList.setHzdate(requestData.getCarddate());
						break;
					case 1:
						psgList.setGangao(requestData.getCardno());
						psgList.setGgdate(requestData.getCarddate());
						break;
					case 2:
						psgList.setTwtxz(requestData.getCardno());
						psgList.setTwtxzdate(requestData.getCarddate());
						break;
					case 3:
						psgList.setTaibao(requestData.getCardno());
						psgList.setTbdate(requestData.getCarddate());
						break;
					case 4:
						psgList.setHxz(requestData.getCardno());
						psgList.setHxzdate(requestData.getCarddate());
						break;

					default:
						break;
					}
					break;
				}
			}
		}
		return selectedCustomerList;
	}

	@OnClick({ R.id.rl_surname, R.id.rb_man, R.id.rb_woman, R.id.ll_birthday, R.id.ll_issue, R.id.ll_nation, R.id.ll_passport_type, R.id.ll_validity, R.id.iv_left, R.id.tv_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_surname:
			Intent intent = new Intent(this, CustomerInfoSpecificationActivity.class);
			startActivity(intent);
			break;
		case R.id.rb_man:
			rb_man.setTextColor(Color.parseColor("#0579b2"));
			rb_woman.setTextColor(getResources().getColor(R.color.color_7));
			break;
		case R.id.rb_woman:
			rb_woman.setTextColor(Color.parseColor("#0579b2"));
			rb_man.setTextColor(getResources().getColor(R.color.color_7));
			break;
		case R.id.ll_birthday:
			showDateDialog(tv_birthday);
			break;
		case R.id.ll_issue:
			// Both location rows open the same picker; request code 0 here and 3 for nationality
			// tell onActivityResult which field to fill.
			Intent cityIntent2 = new Intent(this, InternationalCustomerIssueSelectActivity.class);
			startActivityForResult(cityIntent2, 0);
			break;
		case R.id.ll_nation:
			Intent cityIntent1 = new Intent(this, InternationalCustomerIssueSelectActivity.class);
			startActivityForResult(cityIntent1, 3);
			break;
		case R.id.ll_passport_type:
			showPopWindow(v);
			break;
		case R.id.ll_validity:
			showDateDialog(tv_validity);
			break;
		case R.id.tv_right:
			// Passes true as the show-dialog flag handed on to HttpResults.
			saveCustomerData(true);
			break;
		case R.id.iv_left:
			// Returns the list exactly as received, so unsaved edits are dropped.
			Intent data = new Intent();
			data.putExtra("selectedCustomerList", getIntent().getSerializableExtra("selectedCustomerList"));
			setResult(101, data);
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back icon so the caller always receives the list and code 101 rather than a
		// cancelled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("selectedCustomerList", getIntent().getSerializableExtra("selectedCustomerList"));
			setResult(101, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveCustomerData(boolean isShowDialog) {
		if (getCustomerData()) {
			BaseData baseData = new CustomerSaveData();
			// Replies come back to handler as a message with code SAVE_CUSTOMER_DATA.
			HttpResults httpResults = new HttpResults(InternationalEditCustomerActivity.this, handler, isShowDialog, "");
			LogUtils.e("---" + requestJson);
			// Add and update share the "addpassenger" endpoint, told apart by operateType. The
			// JSON is URL-encoded in the query, but the signature is computed over the raw JSON
			// string.
			String url = HttpContance.getInstance().getBaseurl("addpassenger")
					+ "str=" + Uri.encode(requestJson) + "&sign=" + getUserManager().getSign("addpassenger", requestJson);
			httpResults.getData(url, 2, baseData, null, SAVE_CUSTOMER_DATA);
		}
	}

	private boolean getCustomerData() {
		// A new request object is built on every call. The checks run in screen order, and the
		// first failure shows a toast and returns false, so requestJson keeps any earlier value.
		requestData = new CustomerInfoSaveRequestData();
		String surname = et_surname.getText().toString();
		if (TextUtils.isEmpty(surname)) {
			CustomToast.createToast().showToast(this, "姓不能为空");
			return false;
		}

		String name = et_name.getText().toString();
		if (TextUtils.isEmpty(name)) {
			CustomToast.createToast().showToast(this, "名不能为空");
			return false;
		}
		// Joined with "/" so that init's split can take the name apart again.
		requestData.setEname(surname + "/" + name);

		String bir = tv_birthday.getText().toString();
		if (TextUtils.isEmpty(bir)) {
			CustomToast.createToast().showToast(this, "出生日期不能为空");
			return false;
		}
		requestData.setBirth(bir);

		String nation = tv_nation.getText().toString();
		if (TextUtils.isEmpty(nation)) {
			CustomToast.createToast().showToast(this, "请选择国籍");
			return false;
		}
		requestData.setCountry(nation);

		String issue = tv_issue.getText().toString();
		if (TextUtils.isEmpty(issue)) {
			CustomToast.createToast().showToast(this, "请选择签发地");
			return false;
		}
		requestData.setQianfadi(issue);

		if (rb_man.isChecked()) {
			requestData.setSex("1");
		} else if (rb_woman.isChecked()) {
			requestData.setSex("2");
		} else {
			CustomToast.createToast().showToast(this, "请选择性别");
			return false;
		}

		String credentials_number = et_credentials_number.getText().toString();
		if (TextUtils.isEmpty(credentials_number)) {
			CustomToast.createToast().showToast(this, "证件号码不能为空");
			return false;
		}
		requestData.setCardno(credentials_number);

		String validity = tv_validity.getText().toString();
		if (TextUtils.isEmpty(validity)) {
			CustomToast.createToast().showToast(this, "证件有效期不能为空");
			return false;
		}
		requestData.setCarddate(validity);
		// Maps the list index to the server's card type code; the codes do not follow index order,
		// with index 2 sending "6" and index 3 sending "5".
		switch (currentSelected) {
		case 0:
			requestData.setCardtype("1");
			break;
		case 1:
			requestData.setCardtype("4");
			break;
		case 2:
			requestData.setCardtype("6");
			break;
		case 3:
			requestData.setCardtype("5");
			break;
		case 4:
			requestData.setCardtype("7");
			break;

		default:
			break;
		}

		requestData.setUserid(getUserManager().getUserid());
		requestData.setUsername(getUserManager().getUserName());
		requestData.setSiteid(getUserManager().getSiteid());
		requestData.setOperateType(type);
		requestData.setSystype("1");
		// Null in add mode; Gson leaves null fields out by default, so the JSON then has no
		// passenger id.
		requestData.setPsgId(psgId);

		requestJson = new Gson().toJson(requestData);

		return true;
	}

	private void showDateDialog(final TextView tv_date) {
		// The dialog opens on today's date; Calendar's 0-based month goes straight to the dialog,
		// which also expects 0-based months.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The month is 0-based, so 1 is added, and there is no zero padding: monthOfYear 2
				// and dayOfMonth 5 give "-3-5" after the year.
				tv_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, year, calendar.get(Calendar.MONTH), day);
		datePickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle b = null;
		String myCity;
		// A null data, as when the picker closes without a pick, leaves both fields unchanged;
		// resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
			case 0:
				b = data.getExtras();
				if (b != null && b.containsKey("pickedCity")) {
					myCity = b.getString("pickedCity");
					tv_issue.setText(myCity);
				}
				break;

			case 3:
				b = data.getExtras();
				if (b != null && b.containsKey("pickedCity")) {
					myCity = b.getString("pickedCity");
					tv_nation.setText(myCity);
				}
				break;
			default:
				break;
			}
		}
	}

	public void showPopWindow(View v) {
		// A new view, list and popup are built on each open, and the adapter gets the current
		// index along with the labels.
		popupWindow_view = View.inflate(this, R.layout.popwindow_international_seat_select, null);
		initPopWindow();
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// The popup fills the screen and is focusable, so it receives the back key handled below.
		popupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);

		popupWindow_view.setFocusable(true);
		popupWindow.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window to half opacity; closePopwindow restores it to 1.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);

		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup's root view closes it; returning false leaves the event
				// unconsumed.
				closePopwindow();
				return false;
			}
		});

		popupWindow_view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean retValue = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePopwindow();
					retValue = true;
				}
				return retValue;
			}
		});
	}

	private void initPopWindow() {
		lv_passport = (ListView) popupWindow_view.findViewById(R.id.lv_internation_seat);
		lv_passport.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The index is stored before the popup closes. In update mode showCardNum then
				// reloads that document's number and date, which may be empty; in add mode any
				// typed number is kept.
				InternationalEditCustomerActivity.this.currentSelected = position;
				tv_passport_type.setText(passportData.get(currentSelected));
				closePopwindow();
				if (psgList != null) {
					showCardNum();
				}

			}
		});
		adapter = new SelectInternationalSeatAdapter(this, currentSelected, passportData);
		lv_passport.setAdapter(adapter);
	}

	/**
	 * Reads from the PsgList received at start, not from edited form values, so switching type and
	 * back discards typed changes.
	 */
	protected void showCardNum() {
		{
			switch (currentSelected) {
			case 0:
				et_credentials_number.setText(psgList.getHuzhao());
				tv_validity.setText(psgList.getHzdate());
				break;
			case 1:
				et_credentials_number.setText(psgList.getGangao());
				tv_validity.setText(psgList.getGgdate());
				break;
			case 2:
				et_credentials_number.setText(psgList.getTwtxz());
				tv_validity.setText(psgList.getTwtxzdate());
				break;
			case 3:
				et_credentials_number.setText(psgList.getTaibao());
				tv_validity.setText(psgList.getTbdate());
				break;
			case 4:
				et_credentials_number.setText(psgList.getHxz());
				tv_validity.setText(psgList.getHxzdate());
				break;
			default:
				break;
			}
		}

	}

	private void closePopwindow() {
		// The guard makes repeat calls harmless, such as an item click and a touch both closing
		// the popup. Nulling popupWindow marks it closed, and the window alpha returns to full.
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

}
