/*
 * Lets the user pick passengers for an international booking from a paged, searchable server list
 * and returns the picks to the caller. init reads the required adult, child and baby counts, the
 * prior selection and the ID list from the launching Intent. onResume and each change to the
 * search text then build a signed JSON request through getRequestData and getCustomerListData, and
 * the handler merges each reply into allPsgLists for the adapter. The adapter holds the selection
 * state (IDList and counts per passenger type), which the done button compares with the required
 * counts. selectedCustomerList is shared by the search listener, the handler and onActivityResult,
 * so chosen passengers survive a reload.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.adapter.CostomerAdapter;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.CustomerDData;
import com.norteren.shanglv.data.CustomerListData;
import com.norteren.shanglv.data.CustomerListRequestData;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.textlistener.DefindTextChangeListener;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 选择乘客
 *
 */
public class InternationalCustomerListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed as the last argument to HttpResults.getData and matched in the handler's switch on
	 * msg.what.
	 */
	public final int GET_CUSTOMER_LIST_DATA = 0;
	private LinearLayout ll_load_more;
	private TextView tv_load_more;
	private ImageView iv_load_more;
	/**
	 * Passenger counts required by the current fare, parsed in init from the search data;
	 * Integer.parseInt throws if a count string is not a plain integer.
	 */
	private int count_need_adult;
	private int count_need_child;
	private int count_need_baby;

	/**
	 * Page count from the last successful reply; the load-more footer stops requesting once
	 * pageIndex would pass it.
	 */
	private int totalPage;

	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;
	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;
	@ViewInject(R.id.layout_nodata)
	private View layout_nodata;
	@ViewInject(R.id.lv_customer_list)
	private ListView lv_customer_list;

	@ViewInject(R.id.iv_search_clear)
	private ImageView iv_search_clear;
	@ViewInject(R.id.et_title_search)
	private EditText et_title_search;
	@ViewInject(R.id.ll_title_search)
	private LinearLayout ll_title_search;
	private DefindTextChangeListener searchListener;

	private CostomerAdapter adapter;
	private String keyWords;
	private View loadMoreView;
	/**
	 * Page to request, starting at 1; reset to 1 on resume and on each search change, and raised
	 * only by the load-more footer.
	 */
	private int pageIndex = 1;
	private ArrayList<PsgList> allPsgLists;
	/**
	 * Passengers chosen before the current reload. It is filled from the Intent, from
	 * getSelectedPsg before a search and from onActivityResult, and it heads page 1.
	 */
	private ArrayList<PsgList> selectedCustomerList;
	private InternationnalInActivitiesData internationnalInActivitiesData;
	private String start_time;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		iv_nodata.setImageResource(R.drawable.passenger_no_icon);
		tv_nodata.setText("还没有可选择的乘客哦~");
		start_time = getIntent().getStringExtra("start_time");
		internationnalInActivitiesData = (InternationnalInActivitiesData) getIntent()
				.getSerializableExtra("InternationnalInActivitiesData");
		count_need_adult = Integer.parseInt(internationnalInActivitiesData.getAdultCount());
		count_need_child = Integer.parseInt(internationnalInActivitiesData.getChildCount());
		count_need_baby = Integer.parseInt(internationnalInActivitiesData.getBabyCount());
		// Can be null when the caller sends no list; the handler checks for null before adding it.
		selectedCustomerList = (ArrayList<PsgList>) getIntent().getSerializableExtra("selectedCustomerList");
		loadMoreView = View.inflate(this, R.layout.layout_foot_more, null);
		ll_load_more = (LinearLayout) loadMoreView.findViewById(R.id.ll_load_more);
		tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
		iv_load_more = (ImageView) loadMoreView.findViewById(R.id.iv_load_more);
		// The footer is not in the @OnClick list, so its click is wired here to the same onClick,
		// where it reaches the ll_load_more case.
		ll_load_more.setOnClickListener(this);
		lv_customer_list.addFooterView(loadMoreView);

		tv_right.setText("完成");
		tv_title.setText("选择乘客");
		ll_title_search.setVisibility(View.VISIBLE);
		et_title_search.setHint("支持中文/拼音搜索常旅客");

		// Each keystroke restarts at page 1 without a loading dialog. Before reloading, it copies
		// IDList into tempIDList and snapshots the selected rows, because the reload replaces
		// adapter.data and getSelectedPsg can only find passengers still in it.
		searchListener = new DefindTextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				keyWords = s.toString();
				if (TextUtils.isEmpty(keyWords)) {
					iv_search_clear.setVisibility(View.GONE);
				} else {
					iv_search_clear.setVisibility(View.VISIBLE);
				}
				pageIndex = 1;
				adapter.tempIDList.clear();
				adapter.tempIDList.addAll(adapter.IDList);
				selectedCustomerList = getSelectedPsg();
				getCustomerListData(false);
			}
		};
		et_title_search.addTextChangedListener(searchListener);

		allPsgLists = new ArrayList<PsgList>();
		ArrayList<String> IDList = getIntent().getStringArrayListExtra("IDList");
		// The adapter starts from the caller's IDList, and the done button checks its counts and
		// IDList.
		adapter = new CostomerAdapter(this, IDList, tv_title, 1);
		lv_customer_list.setAdapter(adapter);
		et_title_search.clearFocus();// 不使搜索框获得焦点
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_title_search.getWindowToken(), 0);
	}

	@OnClick({ R.id.iv_left, R.id.ll_add_customer, R.id.tv_right, R.id.iv_search_clear })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		// Done succeeds only when all three adapter counts equal the required ones. For example, 2
		// adults, 1 child and 0 babies needed with 2/1/0 selected returns code 101; 2/0/0 selected
		// opens the re-query dialog instead.
		case R.id.tv_right:
			if (count_need_adult == adapter.count_real_adult && count_need_child == adapter.count_real_child
					&& count_need_baby == adapter.count_real_baby) {
				Intent data = new Intent();
				data.putExtra("IDList", adapter.IDList);
				data.putExtra("selectedCustomerList", getSelectedPsg());
				setResult(101, data);
				finish();
			} else {
				showJudgeDiaolog();
			}
			break;
		case R.id.iv_search_clear:
			et_title_search.setText(null);
			et_title_search.clearFocus();
			break;
		case R.id.ll_add_customer:
			Intent intent = new Intent(this, InternationalEditCustomerActivity.class);
			intent.putExtra("type", "add");
			intent.putExtra("IDList", adapter.IDList);
			intent.putExtra("selectedCustomerList", getSelectedPsg());
			startActivityForResult(intent, 101);
			break;
		// The index is raised first and then checked; when the new page would exceed totalPage,
		// only a toast is shown and no request is made.
		case R.id.ll_load_more:
			pageIndex++;
			if (pageIndex > totalPage) {
				CustomToast.createToast().showToast(this, "没有更多结果了~");
				return;
			}
			getCustomerListData(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the selection in list order from the rows in adapter.data whose PsgId is in
	 * adapter.IDList, so a selected ID with no loaded row adds nothing.
	 */
	public ArrayList<PsgList> getSelectedPsg() {
		ArrayList<PsgList> selectedCustomerList = new ArrayList<PsgList>();
		for (int i = 0; i < adapter.data.size(); i++) {
			PsgList psgList = adapter.data.get(i);
			if (adapter.IDList.contains(psgList.getPsgId())) {
				selectedCustomerList.add(psgList);
			}
		}
		return selectedCustomerList;
	}

	/**
	 * Describes the chosen counts, leaving out zero counts and adding "+" only after an earlier
	 * part; for example, 0 adults, 2 children and 1 baby give "2儿童+1婴儿". The yes button reruns the
	 * flight search with these counts and closes this screen; the no button only closes the
	 * dialog.
	 */
	private void showJudgeDiaolog() {
		final CustomerAlertDialog cad = new CustomerAlertDialog(this, false);
		String adultDesc = adapter.count_real_adult == 0 ? "" : adapter.count_real_adult + "成人";
		String childDesc = "";
		if (adapter.count_real_adult > 0) {
			childDesc = adapter.count_real_child == 0 ? "" : "+" + adapter.count_real_child + "儿童";
		} else {
			childDesc = adapter.count_real_child == 0 ? "" : adapter.count_real_child + "儿童";
		}
		String babyDesc = "";
		if (adapter.count_real_adult > 0 || adapter.count_real_child > 0) {
			babyDesc = adapter.count_real_baby == 0 ? "" : "+" + adapter.count_real_baby + "婴儿";
		} else {
			babyDesc = adapter.count_real_baby == 0 ? "" : adapter.count_real_baby + "婴儿";
		}

		cad.setTitle("当前价格仅限" + count_need_adult + "成人+" + count_need_child + "儿童+" + count_need_baby + "婴儿预订，您选择了"
				+ adultDesc + childDesc + babyDesc + "，需重新查询最优价格");
		cad.setPositiveButton("是,重新查询", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The counts go back as strings, the same form init parses them from.
				internationnalInActivitiesData.setAdultCount(adapter.count_real_adult + "");
				internationnalInActivitiesData.setChildCount(adapter.count_real_child + "");
				internationnalInActivitiesData.setBabyCount(adapter.count_real_baby + "");
				cad.dismiss();
				Intent intents = new Intent(InternationalCustomerListActivity.this,
						InternationalTicketSearchListActivity.class);
				intents.putExtra("wayType", internationnalInActivitiesData.getSingleOrDouble());
				intents.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
				startActivity(intents);
				finish();
			}
		});
		cad.setNegativeButton1("不,修改人数", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cad.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 with the loading dialog each time the screen comes back, including after
		// the add-passenger screen returns.
		pageIndex = 1;
		getCustomerListData(true);
	}

	private void getCustomerListData(boolean isShowDialog) {
		BaseData baseData = new CustomerListData();
		HttpResults results = new HttpResults(this, handler, isShowDialog, "");
		// The JSON reflects the pageIndex and keyWords current at the time of the call.
		String str = getRequestData();
		LogUtils.e("---" + str);
		// The sign is computed over the same JSON string that is sent URL-encoded as str, so both
		// must come from this single call.
		String url = HttpContance.getInstance().getBaseurl("passenger") + "str=" + Uri.encode(str) + "&sign="
				+ getUserManager().getSign("passenger", str);
		results.getData(url, 1, baseData, null, GET_CUSTOMER_LIST_DATA);
	}

	/**
	 * keyWords stays null until the search text first changes. Gson leaves out null fields by
	 * default, so such a request carries no name filter.
	 */
	private String getRequestData() {
		CustomerListRequestData requestData = new CustomerListRequestData();
		requestData.setUserid(getUserManager().getUserid());
		requestData.setUsername(getUserManager().getUserName());
		requestData.setSiteid(getUserManager().getSiteid());
		requestData.setSystype("1");
		requestData.setPageSize("20");
		requestData.setPageIndex(pageIndex + "");
		requestData.setStartDate(start_time);

		requestData.setPsgName(keyWords);
		return new Gson().toJson(requestData);
	}

	private void showNodataView(boolean isShowNodataView) {
		if (isShowNodataView) {
			lv_customer_list.setVisibility(View.GONE);
			layout_nodata.setVisibility(View.VISIBLE);

		} else {
			lv_customer_list.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_CUSTOMER_LIST_DATA:
				CustomerListData data = (CustomerListData) msg.obj;
				CustomerDData cData = data.getD();
				if (data.isSuccess()) {
					// parseInt throws if totalPage is not numeric.
					totalPage = Integer.parseInt(cData.getTotalPage());
					// Page 1 replaces the list and later pages append to it. The selected
					// passengers go in once, ahead of page 1, so they stay visible even when the
					// search text would filter them out; a server row whose PsgId is already listed
					// is not added again.
					if (pageIndex == 1) {
						allPsgLists.clear();
						if (selectedCustomerList != null) {
							allPsgLists.addAll(selectedCustomerList);
						}
					}
					ArrayList<PsgList> list = cData.getPsgList();
					allPsgLists.addAll(list);
					allPsgLists = (ArrayList<PsgList>) DateUtil.removeDuplicateWithOrder(allPsgLists);
					adapter.updateData(allPsgLists);
					// When pageIndex reaches totalPage (0 when nothing is found), the footer shows
					// that no more results are left.
					if (pageIndex >= totalPage) {
						tv_load_more.setText("没有更多结果了~");
						iv_load_more.setVisibility(View.GONE);
					} else {
						tv_load_more.setText("点击加载更多");
						iv_load_more.setVisibility(View.VISIBLE);
					}
					// The empty view is chosen from the adapter's list after updateData, so it
					// shows only when both the carried-over selection and the server rows are
					// empty.
					showNodataView(adapter.data.size() == 0 ? true : false);
				} else {
					// On failure, the list, the footer and totalPage are left as they were, and
					// only the server message is shown.
					CustomToast.createToast().showToast(InternationalCustomerListActivity.this, cData.getMsg());
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data replaces the selection snapshot, whatever the request or
		// result code. onResume runs next and puts these passengers at the head of the reloaded
		// page 1.
		if (data != null) {
			selectedCustomerList = (ArrayList<PsgList>) data.getSerializableExtra("selectedCustomerList");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unhooks the listener that sends a request on every text change.
		et_title_search.removeTextChangedListener(searchListener);
	}
}
