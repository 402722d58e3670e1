/*
 * Shared base for order detail screens. A subclass calls queryOrder from onCreate with its layout,
 * request action and reply parser. The base sets the title and back button, sends the request, and
 * passes the reply to the subclass's showOrder through handler.
 */
package com.norteren.shanglv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;

/**
 * 国内机票、国际机票、火车票、酒店订单详情的共同部分：标题与返回，按 ORDERRECEIPT 查询订单，回复交给 showOrder
 */
public abstract class OrderDetailBaseActivity extends BaseActivity {

	protected void queryOrder(int layout, String action, BaseData parser) {
		setContentView(layout);
		((TextView) findViewById(R.id.title_tv)).setText("订单详情");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request JSON is joined by hand from the ORDERRECEIPT extra and the site id.
		String str = "{\"orderID\":\"" + getIntent().getStringExtra("ORDERRECEIPT") + "\",\"siteid\":\""
				+ getUserManager().getSiteid() + "\"}";
		// The URL is the action's base address, then str, then a sign computed from the same
		// action and str.
		String url = HttpContance.getInstance().getBaseurl(action) + "str=" + str + "&sign="
				+ getUserManager().getSign(action, str);
		new HttpResults(this, handler, true, "正在查询订单，请稍候...").getData(url, 1, parser, null, 0);
	}

	/** 显示订单；查询失败时提示服务器的消息 */
	protected abstract void showOrder(BaseData data);

	protected void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Created during construction with the main thread's looper, so showOrder runs on the UI
	 * thread. msg.obj must be a BaseData.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			showOrder((BaseData) msg.obj);
		}
	};
}
