/*
 * Robolectric tests that drive phone top-up, the payment choice, the pay page and the wallet
 * against the stub server that ServerTest starts for each test. Every test moves from screen to
 * screen the same way: a click queues an Intent, nextStarted or follow takes it, and Robolectric
 * builds the next activity from it. Server replies arrive on other threads, so each such step
 * waits in waitFor until the main looper has delivered them. The assertions compare the screens
 * with the JSON the server holds (server.data) and with the requests it logged (server.log).
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.TrainTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.been.TransationDetailData;
import com.norteren.shanglv.order.ActivityOrderList;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Phone top-up, the payment choice and the pay page, the wallet and its records. */
public class PaymentTest extends ServerTest {

	/**
	 * Takes the next queued Intent, checks that it targets the given screen and builds that
	 * activity through setup(). If no screen was started, nextStarted gives null and getComponent
	 * throws, so the test fails at this point.
	 */
	static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The unpaid top-up first in the phone order list opens the payment choice. */
	private static PaywaySelectActivity payUnpaidTopUp(MainActivity main, String orderid) throws Exception {
		// Waits until row 0 of the phone order list reads as unpaid before tapping it, because the
		// list is filled from a server reply after the screen is built.
		ActivityOrderList phones = OrderListTest.openList(main, R.id.phone_order_tv).get();
		waitFor(() -> OrderListTest.rows(phones, R.id.listview1, R.id.state_tv).get(0).equals("未付款"));
		OrderListTest.tapRow(phones, R.id.listview1, 1);
		// The tap has to open the payment choice for the same order, which the orderID extra
		// confirms.
		PaywaySelectActivity pay = follow(PaywaySelectActivity.class);
		assertEquals(orderid, pay.getIntent().getStringExtra("orderID"));
		return pay;
	}

	/** The pay page that the screen's web view loaded, and its address. */
	private static String[] payPage(Activity_Web_Pay web) throws Exception {
		// The Robolectric WebView shadow records the URL without loading it, so the page is
		// fetched here from the stub server over real HTTP.
		String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			// Returns a pair: index 0 is the address and index 1 is the body decoded as UTF-8.
			// try-with-resources closes the stream even when the read fails.
			return new String[] { url, new String(in.readAllBytes(), StandardCharsets.UTF_8) };
		}
	}

	@Test
	public void phoneTopUpCreatesAnUnpaidOrder() throws Exception {
		ActivityHuafeichongzhi topUp = Robolectric.buildActivity(ActivityHuafeichongzhi.class,
				fromHome(R.id.gv_service_content, 7)).setup().get();
		// Before any input, the phone field is prefilled with the number that signIn stored.
		assertEquals("13800138000", text(topUp, R.id.et_phone));
		((EditText) topUp.findViewById(R.id.et_phone)).setText("1381234567");
		((EditText) topUp.findViewById(R.id.et_amount)).setText("50");
		// The ten-digit number is refused in the app: a toast is shown and no screen is started.
		topUp.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		((EditText) topUp.findViewById(R.id.et_phone)).setText("13912345678");
		topUp.findViewById(R.id.btn_submit).performClick();
		// A one-slot array holds the Intent because the lambda can only capture effectively final
		// locals. The loop keeps polling until the order request has been answered.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		JSONArray orders = server.data("phone").getJSONArray("orders");
		// The newest order is the last entry of the server's phone orders, and its orderid must
		// match the one passed to the payment choice.
		JSONObject order = orders.getJSONObject(orders.size() - 1);
		assertEquals("13912345678", order.getString("phone"));
		assertEquals("未付款", order.getString("status"));
		assertEquals(order.getString("orderid"), started[0].getStringExtra("orderID"));
		assertEquals(14, started[0].getIntExtra("paysystype", 0));
		assertEquals("话费充值", started[0].getStringExtra("body"));
		PaywaySelectActivity pay = Robolectric.buildActivity(PaywaySelectActivity.class, started[0]).setup().get();
		assertEquals("50元", text(pay, R.id.top_up_amount));

		// the new order, unpaid, is the first in the phone order list and opens the payment choice again
		pay = payUnpaidTopUp(OrderListTest.orderTab(), order.getString("orderid"));
		assertEquals("50元", text(pay, R.id.top_up_amount));
	}

	@Test
	public void payWaysOpenThePayPageThatAnswersUnpaid() throws Exception {
		// The same order tab is used for every pass, and the payment choice is reopened on each
		// pass because a pay-way click finishes it.
		MainActivity main = OrderListTest.orderTab();
		String[] titles = { "商旅钱包支付", "支付宝支付" };
		int[] ways = { R.id.qianbao_rl, R.id.zhifubao_rl };
		for (int i = 0; i < ways.length; i++) {
			PaywaySelectActivity pay = payUnpaidTopUp(main, "P1000003");
			assertEquals("30元", text(pay, R.id.top_up_amount));
			pay.findViewById(ways[i]).performClick();
			assertTrue(pay.isFinishing());
			Activity_Web_Pay web = follow(Activity_Web_Pay.class);
			assertEquals(titles[i], text(web, R.id.title_tv));
			String[] page = payPage(web);
			Uri url = Uri.parse(page[0]);
			// The sign is checked as the MD5 of order ID, amount, user ID, paysystype and site ID
			// joined in that order. For example, P1000003 + 30 + 1001 + 14 + 65, where 1001 and 65
			// are the user and site that signIn stores.
			assertEquals(CommonFunc.MD5("P1000003" + "30" + "1001" + "14" + "65"), url.getQueryParameter("sign"));
			// The page from the stub server has to report this order as unpaid. The body is given
			// as the failure message so a mismatch shows the whole page.
			assertTrue(page[1], page[1].contains("订单号：P1000003</p><p>金额：30元</p><p>状态：未支付"));
			assertTrue(page[1].contains("<title>" + titles[i] + "</title>"));
		}
		PaywaySelectActivity pay = payUnpaidTopUp(main, "P1000003");
		// WeChat pay only shows a toast in this environment and starts no screen.
		pay.findViewById(R.id.weixin_rl).performClick();
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void walletTopsUpAndListsItsRecords() throws Exception {
		AcountRechargeActivity wallet = Robolectric.buildActivity(AcountRechargeActivity.class,
				fromHome(R.id.gv_member_center, 0)).setup().get();
		// The balance shows the 5000.00 that signIn stored, with two decimals.
		assertEquals("5000.00元", text(wallet, R.id.tv_balance));
		((EditText) wallet.findViewById(R.id.et_amount)).setText("12.345");
		wallet.findViewById(R.id.btn_recharge).performClick();
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		((EditText) wallet.findViewById(R.id.et_amount)).setText("200");
		wallet.findViewById(R.id.btn_recharge).performClick();
		PaywaySelectActivity pay = follow(PaywaySelectActivity.class);
		assertEquals(15, pay.getIntent().getIntExtra("paysystype", 0));
		assertEquals("200元", text(pay, R.id.top_up_amount));
		// A wallet top-up uses paysystype 15, and the wallet option is hidden on the payment
		// choice for it.
		assertEquals(View.GONE, pay.findViewById(R.id.qianbao_rl).getVisibility());

		wallet.findViewById(R.id.tv_trade_detail).performClick();
		TransactionDetailActivity records = follow(TransactionDetailActivity.class);
		assertEquals("交易明细", text(records, R.id.title_tv));
		ListView lv = ((PullToRefreshListView) records.findViewById(R.id.lv_data)).getRefreshableView();
		// the older range is asked for before the recent one has answered: each answer goes to its own range
		records.findViewById(R.id.tv_threemonth_ago).performClick();
		records.findViewById(R.id.tv_threemonth_in).performClick();
		waitFor(() -> Arrays.asList("W1000004", "W1000003").equals(Arrays.asList(record(lv, 1), record(lv, 2)))
				&& ((List<?>) ReflectionHelpers.getField(records, "data2")).size() == 2);
		records.findViewById(R.id.tv_threemonth_ago).performClick();
		// Switching back shows the older range at once, with no wait. Its two records sit at
		// positions 1 and 2, so the other two counted positions are not records.
		assertEquals(4, lv.getCount());
		assertEquals(Arrays.asList("W1000002", "W1000001"), Arrays.asList(record(lv, 1), record(lv, 2)));
		records.findViewById(R.id.tv_threemonth_in).performClick();
		// The row is built directly from the adapter so its amount text can be read without laying
		// out the list.
		assertEquals("-1268.00元", text(lv.getAdapter().getView(2, null, lv), R.id.tv_amount));
		// The row at position 2 of the recent range is record W1000003, and its detail screen
		// shows that record's type, balance and remark.
		lv.performItemClick(null, 2, 2);
		ActivityTransactionDetails detail = follow(ActivityTransactionDetails.class);
		assertEquals("W1000003", text(detail, R.id.tv_tradeid));
		assertEquals("消费", text(detail, R.id.tv_tradetype));
		assertEquals("1179.00元", text(detail, R.id.tv_balance));
		assertEquals("国内机票订单 1000001", text(detail, R.id.tv_remark));

		// no records: the list says so
		server.data("wallet").getJSONArray("records").clear();
		wallet.findViewById(R.id.tv_trade_detail).performClick();
		TransactionDetailActivity none = follow(TransactionDetailActivity.class);
		ListView empty = ((PullToRefreshListView) none.findViewById(R.id.lv_data)).getRefreshableView();
		// Waits until the last logged request is the record query, so the empty view is checked
		// only after the reply has been handled.
		waitFor(() -> server.log.get(server.log.size() - 1).action.equals("cashtraderecord"));
		assertTrue(empty.getEmptyView().isShown());
	}

	private static String record(ListView lv, int position) {
		// Reads the trade ID of the list item at a list position, where positions include the
		// list's extra entries. A non-record position fails the cast.
		return ((TransationDetailData) lv.getItemAtPosition(position)).getTradeid();
	}
}
