/*
 * Lets the user pick passengers from a paged, searchable list fetched from the server and hands
 * the chosen ones back to the calling screen. init reads the caller's extras, attaches the
 * load-more footer and search listener, and creates the adapter that tracks checked IDs and adult,
 * child and baby counts. Each onResume, search edit or footer click builds a signed request for
 * one page, and the handler merges that page into allPsgLists for the adapter. The shared
 * pageIndex, keyWords and selectedCustomerList fields decide what each request asks for and how
 * the reply is merged. On "完成" the counts are checked against the fare type before the result is
 * returned.
 */
package com.norteren.shanglv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norteren.shanglv.data.CustomerDData;
import com.norteren.shanglv.data.CustomerListData;
import com.norteren.shanglv.data.CustomerListRequestData;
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

public class InlandCustomerListActivity extends BaseActivity implements OnClickListener {

	

	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	/**
	 * Taken from the inflated footer in init rather than injected, because the footer is not part
	 * of the activity layout.
	 */
	private TextView tv_load_more;// 加载更多
	private ImageView iv_load_more;// 加载更多图标
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	// 搜索相关控件
	@ViewInject(R.id.ll_title_search)
	private LinearLayout ll_title_search;
	@ViewInject(R.id.et_title_search)
	private EditText et_title_search;
	@ViewInject(R.id.iv_search_clear)
	private ImageView iv_search_clear;
	private DefindTextChangeListener searchListener;

	@ViewInject(R.id.layout_nodata)
	private View layout_nodata;
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;
	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;

	/**
	 * Sent unchanged as the request's StartDate.
	 */
	private String start_time;// 各个页面传过来的出发时间
	/**
	 * Compared with "1" (adult fare) and "2" (child fare) in judgeShowDialog; any other value
	 * never blocks confirmation.
	 */
	private String passager_type;// 成人或者儿童

	private View loadMoreView;

	@ViewInject(R.id.lv_customer_list)
	private ListView lv_customer_list;
	private CostomerAdapter adapter;

	/**
	 * Passengers kept at the top of page 1 when the list is rebuilt; first taken from the intent,
	 * then refreshed from the adapter on each search edit.
	 */
	private ArrayList<PsgList> selectedCustomerList;// 获取选中的客户集合

	/**
	 * Only "single" is told apart; every other value follows the stricter baby rule in
	 * judgeShowDialog.
	 */
	private String type;// 传过来的参数类型，single代表单程
	private ArrayList<PsgList> allPsgLists;
	/**
	 * Total page count from the last successful reply; the footer click and the footer label both
	 * compare pageIndex against it.
	 */
	private int totalPage;
	public final int GET_CUSTOMER_LIST_DATA = 0;

	private int pageIndex = 1;
	/**
	 * Search text sent as PsgName; it stays null until the user types.
	 */
	private String keyWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info);
		// 布局视图注解初始化
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		iv_nodata.setImageResource(R.drawable.passenger_no_icon);
		tv_nodata.setText("还没有可选择的乘客哦~");

		// 获取选中的客户集合
		selectedCustomerList = (ArrayList<PsgList>) getIntent().getSerializableExtra("selectedCustomerList");
		start_time = getIntent().getStringExtra("start_time");
		passager_type = getIntent().getStringExtra("passager_type");
		// 得到type值,分别代表往返和单程两种状态
		type = getIntent().getStringExtra("type");

		loadMoreView = View.inflate(this, R.layout.layout_foot_more, null);
		LinearLayout ll_load_more = (LinearLayout) loadMoreView.findViewById(R.id.ll_load_more);
		tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
		iv_load_more = (ImageView) loadMoreView.findViewById(R.id.iv_load_more);
		// The footer is not in the @OnClick list, so its clicks reach onClick through this
		// listener instead.
		ll_load_more.setOnClickListener(this);
		lv_customer_list.addFooterView(loadMoreView);

		tv_right.setText("完成");
		tv_title.setText("选择乘客");

		tv_right.setText("完成");
		tv_title.setText("选择乘客");
		ll_title_search.setVisibility(View.VISIBLE);
		et_title_search.setHint("支持中文/拼音搜索常旅客");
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
				// A new search always restarts at page 1, so the handler replaces the list rather
				// than appending to it.
				pageIndex = 1;

				// Copies the adapter's current IDList into tempIDList before the list is replaced
				// by search results.
				adapter.tempIDList.clear();
				adapter.tempIDList.addAll(adapter.IDList);
				// Captures the currently checked passengers so page 1 of the filtered results
				// still lists them first.
				selectedCustomerList = getSelectedPsg();
				// Passes false so typing does not raise a loading dialog for each keystroke.
				getCustomerListData(false);
			}

		};
		et_title_search.addTextChangedListener(searchListener);

		allPsgLists = new ArrayList<PsgList>();

		// 获取选中的是那些人的ID值
		ArrayList<String> IDList = getIntent().getStringArrayListExtra("IDList");

		adapter = new CostomerAdapter(this, IDList, tv_title,
				0);
		lv_customer_list.setAdapter(adapter);
		et_title_search.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_title_search.getWindowToken(), 0);
	}

	@OnClick({ R.id.iv_left, R.id.tv_right, R.id.iv_search_clear, R.id.ll_add_customer })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.ll_add_customer:// 添加乘客
			Intent intent = new Intent(this, InlandEditCustomerActivity.class);
			intent.putExtra("type", "add");
			intent.putExtra("trans_type", 0);
			startActivity(intent);
			break;
		case R.id.tv_right:
			if (judgeShowDialog()) {
				showJudgeDiaolog();
				return;
			}
			// Only passengers loaded into adapter.data are returned as objects; a checked ID with
			// no loaded row is still in IDList but not in this list.
			ArrayList<PsgList> selectedCustomerList = new ArrayList<PsgList>();

			// 收集已选中的乘客
			for (int i = 0; i < adapter.data.size(); i++) {
				PsgList psgList = adapter.data.get(i);
				if (adapter.IDList.contains(psgList.getPsgId())) {
					selectedCustomerList.add(psgList);
				}
			}
			Intent data = new Intent();
			data.putExtra("IDList", adapter.IDList);
			data.putExtra("selectedCustomerList", selectedCustomerList);
			// Result code 101 carries both the ID list and the matching passenger objects.
			setResult(101, data);
			finish();
			break;
		case R.id.iv_search_clear:
			et_title_search.setText(null);
			et_title_search.clearFocus();
			break;
		case R.id.ll_load_more:
			// The index is raised before the check, so on the last page the toast shows and no
			// request is sent.
			pageIndex++;
			if (pageIndex > totalPage) {
				CustomToast.createToast().showToast(InlandCustomerListActivity.this, "没有更多结果了~");
			} else {
				getCustomerListData(true);
			}
			break;
		}
	}

	/**
	 * 判断是否需要弹起对话框
	 */
	private boolean judgeShowDialog() {
		// Example: fare "1", type "single", 2 adults, 0 children, 3 babies gives 3 > 2, so true;
		// the same counts with any other type give true because any baby counts there.
		boolean isshow = false;

		// 如果是单成人单程或者返程
		if (TextUtils.equals(passager_type, "1")) {
			if (TextUtils.equals(type, "single")) {
				// 如果选择了儿童
				if (adapter.count_real_child > 0) {
					isshow = true;
				} else {
					// 如果宝宝数量大于成人数量
					if (adapter.count_real_baby > adapter.count_real_adult) {
						isshow = true;
					}
				}
			} else {
				// 如果选择了儿童
				if (adapter.count_real_child > 0) {
					isshow = true;
				} else {
					if (adapter.count_real_baby > 0) {
						isshow = true;
					}
				}
			}
		} else if (TextUtils.equals(passager_type, "2")) {// 表示儿童
			// 如果选择了成人
			if (adapter.count_real_adult > 0) {
				isshow = true;
			} else {
				if (adapter.count_real_baby > 0) {
					isshow = true;
				}
			}
		}
		return isshow;
	}

	/**
	 * Replaces the saved selection with whatever list a returning screen sends; results without
	 * data leave it unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			selectedCustomerList = (ArrayList<PsgList>) data.getSerializableExtra("selectedCustomerList");
		}
	}

	/**
	 * Builds the checked passengers by testing each loaded row's PsgId against adapter.IDList,
	 * keeping adapter order.
	 */
	public ArrayList<PsgList> getSelectedPsg() {
		ArrayList<PsgList> selectedCustomerList = new ArrayList<PsgList>();
		// 收集已选中的乘客
		for (int i = 0; i < adapter.data.size(); i++) {
			PsgList psgList = adapter.data.get(i);
			if (adapter.IDList.contains(psgList.getPsgId())) {
				selectedCustomerList.add(psgList);
			}
		}
		return selectedCustomerList;
	}

	private void showJudgeDiaolog() {
		final CustomerAlertDialog cad = new CustomerAlertDialog(InlandCustomerListActivity.this, false);

		// A "+" is added only when an earlier part is non-empty; for example 0 adults, 1 child and
		// 2 babies read "1儿童+2婴儿".
		String adultDesc = adapter.count_real_adult == 0 ? "" : adapter.count_real_adult + "成人";
		String childDesc;
		if (adapter.count_real_adult > 0) {
			childDesc = adapter.count_real_child == 0 ? "" : "+" + adapter.count_real_child + "儿童";
		} else {
			childDesc = adapter.count_real_child == 0 ? "" : adapter.count_real_child + "儿童";
		}
		String babyDesc;
		if (adapter.count_real_adult > 0 || adapter.count_real_child > 0) {
			babyDesc = adapter.count_real_baby == 0 ? "" : "+" + adapter.count_real_baby + "婴儿";
		} else {
			babyDesc = adapter.count_real_baby == 0 ? "" : adapter.count_real_baby + "婴儿";
		}

		StringBuilder title;
		title = new StringBuilder();
		title.append("当前价格仅限").append(TextUtils.equals(passager_type, "1") ? "成人" : "儿童").append("(单程每个成人最多携带1名婴儿)").append("，您选择了")
				.append(adultDesc).append(childDesc).append(babyDesc).append("，需重新查询最优价格");
		cad.setTitle(title.toString());
		// Choosing to search again opens InlandSearchActivity and closes this screen without
		// returning any result.
		cad.setPositiveButton("是,重新查询", new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cad.dismiss();
				Intent intents = new Intent(InlandCustomerListActivity.this, InlandSearchActivity.class);
				startActivity(intents);
				finish();

			}
		});
		cad.setNegativeButton1("不,修改人数", new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cad.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads page 1, which also picks up passengers added in
		// InlandEditCustomerActivity.
		pageIndex = 1;
		getCustomerListData(true);
	}

	/**
	 * Request URL is the base address, then str= with the JSON body URL-encoded, then &sign= with a
	 * signature computed over that JSON string, so the server checks it over the decoded str.
	 */
	private void getCustomerListData(boolean isShowDialog) {
		CustomerListData custommerListData = new CustomerListData();
		// The flag chooses whether the request shows a loading dialog; replies are delivered to
		// handler under GET_CUSTOMER_LIST_DATA.
		HttpResults http = new HttpResults(this, handler, isShowDialog, "");
		String url =HttpContance.getInstance().getBaseurl("passenger");
		String str = getRequestData();
		LogUtils.e("---"+str);
		String sign = getUserManager().getSign("passenger", str);
		StringBuffer buffer = new StringBuffer();
		String resultJson = buffer.append(url).append("str=").append(Uri.encode(str)).append("&sign=").append(sign).toString();
		// The request id given here must match the case in handler, which casts msg.obj to
		// CustomerListData.
		http.getData(resultJson, 1, custommerListData, null, GET_CUSTOMER_LIST_DATA);
	}

	private String getRequestData() {
		CustomerListRequestData data = new CustomerListRequestData();
		data.setUserid(getUserManager().getUserid());
		data.setUsername(getUserManager().getUserName());
		data.setSiteid(getUserManager().getSiteid());
		data.setSystype("0");
		// The server pages in blocks of 20, and totalPage in the reply is counted in those blocks.
		data.setPageSize("20");
		data.setPageIndex(pageIndex + "");
		data.setStartDate(start_time);
		// Gson leaves null fields out by default, so no name filter is sent before the user types.
		data.setPsgName(keyWords);
		Gson gson = new Gson();
		return gson.toJson(data);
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
				CustomerListData customerListData = (CustomerListData) msg.obj;
				CustomerDData customerData = customerListData.getD();

				if (customerListData.isSuccess()) {
					// Integer.parseInt throws if the reply's page count is not a plain integer.
					totalPage = Integer.parseInt(customerData.getTotalPage());
					// Page 1 replaces the list, with the saved selected passengers ahead of the
					// response's entries; later pages append to it. A server row whose PsgId is
					// already listed is not added again.
					if (pageIndex == 1) {
						allPsgLists.clear();
						if (selectedCustomerList != null) {
							allPsgLists.addAll(selectedCustomerList);
						}
					}
					allPsgLists.addAll(customerData.getPsgList());
					// The reassigned list is what later appends build on, so the next page merges
					// into the deduplicated list.
					allPsgLists = (ArrayList<PsgList>) DateUtil.removeDuplicateWithOrder(allPsgLists);
					adapter.updateData(allPsgLists);
					// The footer switches to its end state once the loaded page reaches totalPage
					// (0 when nothing is found).
					if (pageIndex >= totalPage) {
						tv_load_more.setText("没有更多结果了~");
						iv_load_more.setVisibility(View.GONE);
					} else {
						tv_load_more.setText("点击加载更多");
						iv_load_more.setVisibility(View.VISIBLE);
					}
					// Decided from the adapter's data after the update, so saved selected
					// passengers alone keep the list visible.
					boolean isShowNodata = adapter.data.size() == 0 ? true : false;
					showNodataView(isShowNodata);
				} else {
					// The failure branch still reads the message from the reply's data object.
					CustomToast.createToast().showToast(InlandCustomerListActivity.this, customerData.getMsg());
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the search listener so no text change after destruction can start a new
		// request.
		et_title_search.removeTextChangedListener(searchListener);
	}
}
