/*
 * Lets the user pick passengers from a paged, searchable list fetched from the server, then
 * returns the chosen IDs and passenger objects to the caller. onResume and each search keystroke
 * reset to page 1 and request data. The handler merges each page into allPsgLists, with the
 * carried-over selection placed ahead of page 1, and feeds the adapter. Selection lives in
 * adapter.IDList, and the finish button filters adapter.data by it. pageIndex, keyWords and
 * selectedCustomerList are shared between the click handlers, the search watcher and the response
 * handler, so each request reads whatever they hold at that moment.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.adapter.CostomerAdapter;
import com.norteren.shanglv.data.BaseData;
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

public class TrainCustomerListActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.lv_customer_list)
	private ListView lv_customer_list;

	@ViewInject(R.id.layout_nodata)
	private View layout_nodata;

	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;

	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;

	@ViewInject(R.id.ll_title_search)
	private LinearLayout ll_title_search;
	// 搜索内容
	@ViewInject(R.id.et_title_search)
	private EditText et_title_search;
	// 清除搜索
	@ViewInject(R.id.iv_search_clear)
	private ImageView iv_search_clear;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	private String keyWords;
	// 搜索输入监听
	private DefindTextChangeListener searchListener;

	private CostomerAdapter adapter;
	// 客户选择后的乘客列表
	private ArrayList<PsgList> selectedCustomerList;
	// 客户列表请求成功之后的数据集合
	private ArrayList<PsgList> allPsgLists;
	// 加载更多
	private View loadMoreView;
	private TextView tv_load_more;
	private ImageView iv_load_more;

	/**
	 * The response handler acts only on messages whose what equals this value and ignores all
	 * others.
	 */
	public final int GET_CUSTOMER_LIST_DATA = 0;

	// 页码
	private int pageIndex = 1;
	// 总页数
	private int totalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		iv_nodata.setImageResource(R.drawable.passenger_no_icon);
		tv_nodata.setText("还没有可选择的乘客哦~");

		// This may be null when the caller passes no selection; the page-1 merge skips it in that
		// case.
		selectedCustomerList = (ArrayList<PsgList>) getIntent().getSerializableExtra("selectedCustomerList");

		// The footer is attached before the adapter is set below, which older Android versions
		// require for footer views.
		loadMoreView = View.inflate(this, R.layout.layout_foot_more, null);
		LinearLayout ll_load_more = (LinearLayout) loadMoreView.findViewById(R.id.ll_load_more);
		tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
		iv_load_more = (ImageView) loadMoreView.findViewById(R.id.iv_load_more);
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
				// The selected passengers are snapshotted from the current adapter.data before the
				// new search replaces it. The page-1 merge then puts them back at the top even if
				// the keyword no longer matches them.
				pageIndex = 1;
				adapter.tempIDList.clear();
				adapter.tempIDList.addAll(adapter.IDList);
				selectedCustomerList = getSelectedPsg();
				// Keystroke searches run without the progress dialog, unlike onResume and
				// load-more.
				getCustomerListData(false);
			}

		};
		et_title_search.addTextChangedListener(searchListener);

		allPsgLists = new ArrayList<PsgList>();

		// This seeds the adapter's selected-ID list, which tv_right later returns as IDList.
		ArrayList<String> IDList = getIntent().getStringArrayListExtra("IDList");
		adapter = new CostomerAdapter(this, IDList, tv_title, 2);
		lv_customer_list.setAdapter(adapter);

		// Focus is dropped and the keyboard is hidden so the search box does not pop the keyboard
		// when the screen opens.
		et_title_search.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_title_search.getWindowToken(), 0);
	}

	@OnClick({ R.id.iv_left, R.id.iv_search_clear, R.id.tv_right, R.id.ll_load_more, R.id.ll_add_customer })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加
		case R.id.ll_add_customer:
			Intent intent = new Intent(this, InlandEditCustomerActivity.class);
			intent.putExtra("type", "add");
			intent.putExtra("trans_type", 2);
			startActivity(intent);
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right:
			// Only rows currently in adapter.data are returned, so a selected ID whose passenger
			// was never loaded into the list is sent back in IDList without a matching object.
			ArrayList<PsgList> selectedCustomerList = new ArrayList<PsgList>();
			for (int i = 0; i < adapter.data.size(); i++) {
				PsgList psgList = adapter.data.get(i);
				if (adapter.IDList.contains(psgList.getPsgId())) {
					selectedCustomerList.add(psgList);
				}
			}
			Intent data = new Intent();
			data.putExtra("IDList", adapter.IDList);
			data.putExtra("selectedCustomerList", selectedCustomerList);
			// The caller receives result code 101 with both IDList and selectedCustomerList
			// extras.
			setResult(101, data);
			finish();
			break;
		// 清除搜索内容
		case R.id.iv_search_clear:
			et_title_search.setText(null);
			et_title_search.clearFocus();
			break;
		// 加载更多
		case R.id.ll_load_more:
			// The increment happens before the bound check. For example, with totalPage 3 and
			// pageIndex 3, pageIndex becomes 4, the toast shows and no request is sent.
			pageIndex++;
			if (pageIndex > totalPage) {
				CustomToast.createToast().showToast(TrainCustomerListActivity.this, "没有更多结果了~");
				return;
			}
			getCustomerListData(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 将所有选中的乘客数据封装到一个ArrayList里面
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

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs when returning from the add-passenger screen, so newly added passengers
		// appear after a fresh page-1 load.
		pageIndex = 1;
		getCustomerListData(true);
	}

	/**
	 * 获取联系人列表数据
	 */
	private void getCustomerListData(boolean isShowDialog) {
		BaseData baseData = new CustomerListData();
		HttpResults results = new HttpResults(this, handler, isShowDialog, "");
		// keyWords stays null until the user types, so the first load sends no name filter.
		String str = getRequestData();
		LogUtils.e("---" + str);
		StringBuilder sb = new StringBuilder();
		sb.append(HttpContance.getInstance().getBaseurl("passenger"));
		// The same JSON is URL-encoded here but passed unencoded to getSign.
		sb.append("str=").append(Uri.encode(str));
		// The sign is computed over the same JSON string that is sent URL-encoded as str.
		sb.append("&sign=").append(getUserManager().getSign("passenger", str));
		String url = sb.toString();
		results.getData(url, 1, baseData, null, 0);
	}

	/**
	 * 获取请求联系人列表数据的json格式的字符串
	 */
	private String getRequestData() {
		CustomerListRequestData data = new CustomerListRequestData();
		data.setUserid(getUserManager().getUserid());
		data.setUsername(getUserManager().getUserName());
		data.setSiteid(getUserManager().getSiteid());
		data.setSystype("2");
		// Each page holds up to 20 rows, and pageIndex selects which page the server returns. Both
		// are sent as strings.
		data.setPageSize("20");
		data.setPageIndex("" + pageIndex);
		data.setPsgName(keyWords);
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	/**
	 * The handler is created with the activity on the main thread, so its callbacks run there and
	 * can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean isShowNodataView = true;
			switch (msg.what) {
			case GET_CUSTOMER_LIST_DATA:
				CustomerListData customerListData = (CustomerListData) msg.obj;
				CustomerDData customerDData = customerListData.getD();
				if (customerListData.isSuccess()) {
					// Integer.parseInt throws NumberFormatException if the server's totalPage is
					// not an integer string.
					totalPage = Integer.parseInt(customerDData.getTotalPage());
					// Passengers in selectedCustomerList go in once, ahead of page 1's server
					// rows, so they stay in adapter.data when a search filters them out, and
					// tv_right can still return them. A server row whose PsgId is already listed
					// is not added again.
					// 第一页数据清空当前的allPsgLists
					if (pageIndex == 1) {
						allPsgLists.clear();
						if (selectedCustomerList != null) {
							allPsgLists.addAll(selectedCustomerList);
						}
					}
					allPsgLists.addAll(customerDData.getPsgList());
					// The deduplicated result replaces allPsgLists, so later pages append to the
					// filtered list.
					allPsgLists = (ArrayList<PsgList>) DateUtil.removeDuplicateWithOrder(allPsgLists);
					adapter.updateData(allPsgLists);

					// totalPage is 0 when nothing is found.
					if (pageIndex >= totalPage) {
						tv_load_more.setText("没有更多结果了~");
						iv_load_more.setVisibility(View.GONE);
					} else {
						tv_load_more.setText("点击加载更多");
						iv_load_more.setVisibility(View.VISIBLE);
					}
					// The empty view is chosen from the merged list, so carried-over selections
					// keep the list visible even when the search finds nothing.
					isShowNodataView = (adapter.data.size() == 0);
					showNodataView(isShowNodataView);
				} else {
					// On failure the list, footer and empty view keep their previous state, and
					// only the server's message is shown.
					CustomToast.createToast().showToast(TrainCustomerListActivity.this, customerDData.getMsg());
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 是否显示无数据页面
	 */
	private void showNodataView(boolean isShowNodataView) {
		if (isShowNodataView) {
			// The footer belongs to the ListView, so it is hidden along with the list.
			lv_customer_list.setVisibility(View.GONE);
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			lv_customer_list.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The returned list (with the edits) goes ahead of the rows that onResume reloads.
			selectedCustomerList = (ArrayList<PsgList>) data.getSerializableExtra("selectedCustomerList");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removes the watcher registered in init so no further text events reach it.
		et_title_search.removeTextChangedListener(searchListener);
	}
}
