/*
 * Screen listing cash transaction records under two tabs: recent (about the last three months) and
 * older (further back). Each tab keeps its own date range, page index, page total and row list,
 * and currentSelected picks which set startQuery sends and showListView displays. Replies arrive
 * at a Handler whose message number names the queried tab. Reaching the last visible row asks for
 * that tab's next page.
 */
package com.norteren.shanglv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.adapter.TransationItemAdapter;
import com.norteren.shanglv.been.TransationDetailData;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.TransationDetailListData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 交易明细
 */
public class TransactionDetailActivity extends BaseActivity implements
		View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView>{

	private ImageButton back_imgbtn;
	private ListView listView;
	private Context context;
	private TextView tv_threemonth_in,tv_threemonth_ago;
	private PullToRefreshListView pullToRefreshListView;
	private TransationItemAdapter adapter;
	/**
	 * Tracks the indicator's side, so tapping the tab already selected does not replay the slide.
	 */
	private boolean scrollbarAtLeft = true;//记录动画位置
	private ImageView scrollbar_iv;//动画图片
	private LinearLayout.LayoutParams iv_params;
	
	
	//开始日期和结束日期
	private String startDate0,endDate0,startDate1,endDate1;
	/**
	 * Pages start at 1; the totals stay 0 until a non-empty reply, so paging before then shows the
	 * no-more toast.
	 */
	private int pgindex0 = 1;
	private int totalpg0 = 0;
	private int pgindex1 = 1;
	private int totalpg1 = 0;
	private String pgsize = "100";
	/**
	 * 0 is the recent tab and 1 the older one; the default 0 makes the query in onCreate fetch the
	 * recent tab.
	 */
	private int currentSelected;
	
	/**
	 * Row lists only grow, through addAll in the Handler, one page at a time.
	 */
	ArrayList<TransationDetailData> data1;
	ArrayList<TransationDetailData> data2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_transaction_details_list);
		
		init();
		// init must run first: it sets the dates, the context and the lists this query and the
		// Handler use.
		startQuery(true);
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(context,ActivityTransactionDetails.class);
				if(currentSelected == 0){
					// The subtraction assumes one row ahead of the data rows, so list position 1
					// reads index 0.
					intent.putExtra("Details", data1.get(position -1));
				}else{
					intent.putExtra("Details", data2.get(position -1));
				}
				startActivity(intent);
			}
			
		});
		
		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(currentSelected ==0){
					// With totalpg0 = 3, the page goes 1 to 2 to 3, and at 3 the toast shows
					// instead.
					if(pgindex0 < totalpg0){
						pgindex0++;
						startQuery(false);
					}else{
						CustomToast.createToast().showToast(context, "没有更多的数据!");
					}
				}else{
					if(pgindex1 < totalpg1){
						pgindex1++;
						startQuery(false);
					}else{
						CustomToast.createToast().showToast(context, "没有更多的数据!");
					}
				}
			}
		});
	}
	private void init() {
		scrollbar_iv = (ImageView)findViewById(R.id.scrollbar_iv);
		iv_params = (LinearLayout.LayoutParams) scrollbar_iv.getLayoutParams();
		// Half the screen wide, so sliding by Phone_width / 2 puts it under the other tab.
		iv_params.width = MyApplication.Phone_width / 2;
		scrollbar_iv.setLayoutParams(iv_params);
		
		context = this;
		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		tv_threemonth_in = (TextView) findViewById(R.id.tv_threemonth_in);
		tv_threemonth_in.setOnClickListener(this);
		tv_threemonth_ago = (TextView) findViewById(R.id.tv_threemonth_ago);
		tv_threemonth_ago.setOnClickListener(this);
		
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_data);
        pullToRefreshListView.setOnRefreshListener(this);
        // Pull gestures are off, so paging comes only from the last-item listener, not the refresh
        // callbacks below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
		
        getInThreeMonthDate();
        getOutThreeMonthDate();
        
        data1 =  new ArrayList<TransationDetailData>();
        data2 =  new ArrayList<TransationDetailData>();
        adapter = new TransationItemAdapter(this);
        listView.setAdapter(adapter);
        View no_data_view = View.inflate(context, R.layout.no_data_view, null);
        ((ViewGroup) listView.getParent()).addView(no_data_view);
        listView.setEmptyView(no_data_view);
        
	}
	
	/**
	 * 一次查询并获取数据
	 */
	private void startQuery(boolean isShowDialog) {
		if(HttpUtilsOld.showNetCannotUse(context)){
			CustomToast.createToast().showToast(this, "当前网络不可以,请稍后再试!");
		}else{
			try {
				HttpResults httpResults = new HttpResults(this, handler, isShowDialog ,"正在查询...");
				
				JSONObject json = new JSONObject();
				json.put("pgsize", pgsize);

				if(currentSelected == 0){
					json.put("starttime", startDate0);
					json.put("endtime", endDate0);
					json.put("pgindex", pgindex0);
				}else{
					json.put("starttime", startDate1);
					json.put("endtime", endDate1);
					json.put("pgindex", pgindex1);
				}
				json.put("userid", userManager.getUserid());
				String jsonStr =  json.toString();
				// The sign is MD5 of userKey, the method name and the exact JSON text sent as str,
				// so both must use the same jsonStr.
				String url = HttpContance.getInstance().getBaseurl("cashtraderecord")
						+ "str=" + jsonStr + "&sign="
						+ CommonFunc.MD5(userKey + "cashtraderecord" + jsonStr)
						+ "&sitekey=" + serverResourcesManager.getSiteKey();
				// The Handler casts the reply's msg.obj to TransationDetailListData, matching the
				// type of this object.
				BaseData data = new TransationDetailListData();
				// 消息号为所查的页签加一，回复放回所查的页签
				httpResults.getData(url, 1, data, null, currentSelected + 1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取"今天"加"以前三个月"的日期时间
	 */
	private void getInThreeMonthDate() {
		try {
			// If parsing fails, startDate0 stays null, and JSONObject.put with a null value leaves
			// starttime out of the request.
			this.startDate0 = DateUtil.getSpecifiedDayAfter(DateUtil.getDateAfterMonth(-3));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.endDate0 = DateUtil.getDateAfterMonth(0);
	}
	
	/**
	 * 获取"以前三个月"加"再之前"的日期时间
	 */
	private void getOutThreeMonthDate() {
		try {
			this.startDate1 = DateUtil.getSpecifiedDayAfter(DateUtil.getDateAfterMonth(-12));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Uses the same minus-three-month date that starts the recent range, so the older range
		// ends where the recent one begins.
		this.endDate1 = DateUtil.getDateAfterMonth(-3);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case  R.id.back_imgbtn:
			finish();
			break;
		case R.id.tv_threemonth_in:
			// Slides only when the indicator is on the other side; the colours and selection
			// update on every tap.
			if(!scrollbarAtLeft){
				Animation animation = new TranslateAnimation(MyApplication.Phone_width / 2,
						0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				scrollbar_iv.startAnimation(animation);
				scrollbarAtLeft = true;
			}
			tv_threemonth_in.setTextColor(context.getResources().getColor(R.color.blue_title_color));
			tv_threemonth_ago.setTextColor(context.getResources().getColor(R.color.black_txt_color));
			currentSelected = 0;
			// Returning to the recent tab shows its cached rows without a new query.
			showListView();
			break;
		case R.id.tv_threemonth_ago:
			if(scrollbarAtLeft){
				Animation animation = new TranslateAnimation(0,MyApplication.Phone_width / 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				scrollbar_iv.startAnimation(animation);
				scrollbarAtLeft = false;
			}
			tv_threemonth_in.setTextColor(context.getResources().getColor(R.color.black_txt_color));
			tv_threemonth_ago.setTextColor(context.getResources().getColor(R.color.blue_title_color));
			currentSelected = 1;
			// The older tab loads on its first visit; if that reply held no rows, data2 stays
			// empty and every visit queries again.
			if(data2.size() == 0){
				startQuery(true);
			}
			showListView();
			break;
		default:
			break;
		}
	}
	
	void showListView(){
		if(currentSelected == 0){
			adapter.updateData(data1);
		}else{
			adapter.updateData(data2);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
	 private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1://查询结果
				case 2:
					// Cases 1 and 2 share one path, and msg.what below picks the tab's list and
					// total.
					TransationDetailListData transationDetailListData = (TransationDetailListData) msg.obj;	
					if(transationDetailListData.isSuccess()){
						ArrayList<TransationDetailData> datas =  transationDetailListData.getD();
						// An empty page changes neither the total nor the list, so an empty first
						// reply leaves the total at 0.
						if(datas.size() > 0){
							// Rows go to the tab that was queried, whichever is selected now.
							if(msg.what == 1){
								totalpg0 = transationDetailListData.getTotalpg();
								data1.addAll(datas);
							}else{
								totalpg1 = transationDetailListData.getTotalpg();
								data2.addAll(datas);
							}	
							// Shows the selected tab, so a reply for the other tab fills its list
							// without changing the view.
							showListView();
						}
					}else{
						CustomToast.createToast().showToast(TransactionDetailActivity.this, "查询失败");
					}
					break;
				default:
					break;
				}
			}
		};
		@Override
		protected void onResume() {
			super.onResume();
			// The same page name is used here and in onPause, so the start and end calls pair up.
			MobclickAgent.onPageStart("ActivityTransactionDetailsList");
			MobclickAgent.onResume(this);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("ActivityTransactionDetailsList");
			MobclickAgent.onPause(this);
		}
}
