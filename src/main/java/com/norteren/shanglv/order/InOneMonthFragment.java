/*
 * Fragment that shows orders from the past month in a pull-to-refresh list. On creation it
 * inflates the layout, opens the shared preferences file, enables pulling in both directions with
 * handlers that do nothing, and sets the date window. startQuery builds a signed JSON query for
 * one page, sends it on a worker thread, and keeps the raw reply in a field; a progress dialog is
 * shown on the calling thread at the same time.
 */
package com.norteren.shanglv.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norteren.shanglv.BaseFragment;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.OrderList_AirlineTicket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 
 * @description 一个月内的订单显示界面
 */
public class InOneMonthFragment extends BaseFragment {
	private View view;
	private Context context;
	private PullToRefreshListView listView;
	
	/**
	 * Starts empty; the shown code never fills it from the query reply.
	 */
	private ArrayList<OrderList_AirlineTicket> airlineticket_order_List_ = new ArrayList<OrderList_AirlineTicket>();
	private String actionName="";
	/**
	 * Written by the worker thread in startQuery; the reply is kept as raw JSON text.
	 */
	private String orderlistReturnJson = "";
	
	private SharedPreferences sp;
	private String startDate ="";
	private String endDate ="";
	private String orderID ="";                 //订单编号
	/**
	 * Sent to the server as quoted strings in the query JSON: 20 orders per page, with pages
	 * counted from 1.
	 */
	private int pageSize = 20;
	private int pageIndex = 1;                  //页码
	private int recordcount = 0;
	private int totalpg = 0;
	private int pg = 0;
	private CustomProgressDialog progressdialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.order_inonemonth, container, false);
		// This opens the same preferences file that UserManager uses, and the user id for the
		// query is read from it.
		sp = context.getSharedPreferences(SPkeys.SPNAME.getString(),
				Context.MODE_PRIVATE);
		init();
		return view;
	}

	private void init() {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.inonemonth_listview);

		// BOTH enables pull-down and pull-up, but both refresh callbacks below are empty, so
		// pulling triggers no request.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					

				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					

				}
			});
		// The window runs from 30 days before today to one day after, so orders placed today fall
		// inside it.
		startDate = DateUtil.GetDateAfterToday(-30);
		endDate = DateUtil.GetDateAfterToday(1);
	}
	

	/** 开始查询 */
	private void startQuery() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					  // The JSON is built by string concatenation with no escaping, so the order
					  // id, dates and user id must not contain quotes or backslashes, and the
					  // numbers are sent as strings.
					  String str = "{\"orderID\":\""+orderID+"\",\"tm1\":\""+ startDate+"\",\"tm2\":\""+endDate+"\",\"userID\":\""+sp.getString(SPkeys.userid.getString(), "")+"\",\"pageSize\":\""+ pageSize+"\",\"pageIndex\":\""+pageIndex+"\"}";
					  // The signature is computed over the JSON before URL encoding, the same
					  // key-action-body order as UserManager.getSign, so encoding must stay after
					  // this line.
					  String sign = CommonFunc.MD5(userKey + actionName + str);
					  try {
						// UTF-8 is always supported in Java, so the catch never runs in practice
						// and the string is always percent-encoded before it goes into the form
						// body.
						str = URLEncoder.encode(str, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					  
					  String param = "action=" + actionName + "&str=" + str
								+ "&userkey=" + userKey + "&sitekey="
								+ serverResourcesManager.getSiteKey() + "&sign="
								+ sign;
					  // This call blocks, which is why it runs off the UI thread. The reply lands
					  // in a field that other threads read without synchronization.
					  orderlistReturnJson = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), param);
					  new Message().what=1;
				}catch(Exception e){
					
					e.printStackTrace();
				}
			}
		}).start();
		
		// The dialog is created right after the thread starts, on the caller's thread, so the
		// request may already be running when it appears.
		progressdialog = CustomProgressDialog.createDialog(getActivity());
    	progressdialog.setMessage("正在查询订单，请稍候...");
    	progressdialog.setCancelable(true);
    	// The cancel listener is empty, so cancelling only closes the dialog and the request keeps
    	// running.
    	progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
    	progressdialog.show();
		
	}
	
}
