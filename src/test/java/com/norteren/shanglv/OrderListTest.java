/*
 * Tests the order lists opened from the 订单 tab for each order kind, against the stub server. The
 * helpers sign in, open a kind's list, read one field from every row, tap rows, and imitate pull
 * gestures on a `PullToRefreshListView`. In each list, `listview1` holds the orders within the
 * month and `listview2`, shown after tapping `outsidethemonth_tv`, holds the older ones. The last
 * two tests count the server requests in `server.log` to prove which pulls load a page.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.order.ActivityOrderList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderListTest extends ServerTest {

	/** Signed in, the app shows the 订单 tab. */
	static MainActivity orderTab() {
		signIn();
		MainActivity main = startMain();
		main.findViewById(R.id.radioButton3).performClick();
		return main;
	}

	/** The 订单 tab's row of one order kind opens its list. */
	static ActivityController<ActivityOrderList> openList(MainActivity main, int kind) {
		tab(main, "ORDER").findViewById(kind).performClick();
		// The kind's row starts `ActivityOrderList`. That Intent is replayed here to build the
		// screen.
		return Robolectric.buildActivity(ActivityOrderList.class, nextStarted()).setup();
	}

	static ListView list(ActivityOrderList screen, int tab) {
		return ((PullToRefreshListView) screen.findViewById(tab)).getRefreshableView();
	}

	/** The text of one field in each order row of a tab (the list's row 0 is the pull header). */
	static List<String> rows(ActivityOrderList screen, int tab, int field) {
		ListView lv = list(screen, tab);
		List<String> texts = new ArrayList<String>();
		// The loop runs from 1 up to the wrapped adapter's count, because row 0 is the header.
		// With 100 orders it reads positions 1 through 100.
		for (int i = 1; i <= ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount(); i++) {
			texts.add(text(lv.getAdapter().getView(i, null, lv), field));
		}
		return texts;
	}

	static void tapRow(ActivityOrderList screen, int tab, int i) {
		ListView lv = list(screen, tab);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/** A finger drags the list by dy (down is positive) and lets go. */
	static void pull(ActivityOrderList screen, int tab, float dy) {
		// The events are sent at x = 50 from y = 200, with the release at 1000 ms. A dy of -300 is
		// a pull up for the next page, and +300 is a pull down to refresh.
		PullToRefreshListView view = screen.findViewById(tab);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	@Test
	public void domesticOrdersOpenTheirDetailChangeAndRefund() throws Exception {
		ActivityOrderList screen = openList(orderTab(), R.id.flight_order_tv).get();
		assertEquals("国内机票订单", text(screen, R.id.title));
		waitFor(() -> rows(screen, R.id.listview1, R.id.orderId_tv).equals(Arrays.asList("1000002")));
		// Position 1 is the first order, just below the header.
		View row = list(screen, R.id.listview1).getAdapter().getView(1, null, null);
		// The two city texts are joined without a separator. This shows that the " - " belongs to
		// the end city's text.
		assertEquals("北京 - 上海", text(row, R.id.startCity_tv) + text(row, R.id.endCity_tv));
		assertEquals("￥5200.0", text(row, R.id.price_tv));
		assertEquals("已出票", text(row, R.id.state_tv));
		// The change and refund buttons inside a row each start their own screen with the order id
		// in `orderid`. Tapping the row itself passes the id as `ORDERRECEIPT` instead.
		row.findViewById(R.id.change_tv).performClick();
		Intent change = nextStarted();
		assertEquals(InlandChangeActivity.class.getName(), change.getComponent().getClassName());
		assertEquals("1000002", change.getStringExtra("orderid"));
		row.findViewById(R.id.refund_tv).performClick();
		Intent refund = nextStarted();
		assertEquals(ActivityInlandAirlineticketRefund.class.getName(), refund.getComponent().getClassName());
		assertEquals("1000002", refund.getStringExtra("orderid"));
		tapRow(screen, R.id.listview1, 1);
		Intent detail = nextStarted();
		assertEquals(InlandOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1000002", detail.getStringExtra("ORDERRECEIPT"));

		// Switching to the older range loads the second list separately. Only order 1000001 is in
		// it.
		screen.findViewById(R.id.outsidethemonth_tv).performClick();
		waitFor(() -> rows(screen, R.id.listview2, R.id.orderId_tv).equals(Arrays.asList("1000001")));
	}

	@Test
	public void eachKindListsTheUsersOrdersOfBothRanges() throws Exception {
		// kind, the row's field, its text in 一个月内 and in 一个月前, a second field and its text, the detail screen
		Object[][] kinds = {
				{ R.id.intflight_order_tv, R.id.orderId_tv, "2000001", "2000002", R.id.endCity_tv, " - 伦敦",
						InternationalOrderDetailActivity.class },
				{ R.id.train_order_tv, R.id.orderId_tv, "T1000001", "T1000002", R.id.train_startCity_tv, "上海虹桥",
						TrainOrderDetailActivity.class },
				{ R.id.hotel_order_tv, R.id.orderId_tv, "H1000001", "H1000002", R.id.hotel_name_tv, "北京王府井大酒店",
						ActivityHotelOrderDetail.class },
				{ R.id.phone_order_tv, R.id.phone_num_tv, "13800138000", "13920800026", R.id.price_tv, "￥100", null } };
		MainActivity main = orderTab();
		for (Object[] kind : kinds) {
			ActivityOrderList screen = openList(main, (Integer) kind[0]).get();
			int field = (Integer) kind[1];
			// the phone list: the unpaid top-up of two days ago, then the paid one
			int row = kind[6] == null ? 2 : 1;
			// The expected order is at row 1, or at row 2 for phone top-ups. The wait compares
			// index row - 1 in `rows`, because that list skips the header.
			waitFor(() -> rows(screen, R.id.listview1, field).get(row - 1).equals(kind[2]));
			assertEquals(kind[5], text(list(screen, R.id.listview1).getAdapter().getView(row, null, null), (Integer) kind[4]));
			tapRow(screen, R.id.listview1, row);
			Intent detail = nextStarted();
			if (kind[6] == null) {
				// Tapping a top-up row starts nothing, so `nextStarted()` is null.
				assertNull(detail);
			} else {
				assertEquals(((Class<?>) kind[6]).getName(), detail.getComponent().getClassName());
				assertEquals(kind[2], detail.getStringExtra("ORDERRECEIPT"));
			}
			screen.findViewById(R.id.outsidethemonth_tv).performClick();
			waitFor(() -> rows(screen, R.id.listview2, field).equals(Arrays.asList(kind[3])));
		}
	}

	@Test
	public void pullUpLoadsTheNextPageAndPullDownStartsAgain() throws Exception {
		// 100 more top-ups yesterday: 一个月内 has 102 orders, two pages of 100
		JSONArray orders = server.data("phone").getJSONArray("orders");
		for (int i = 0; i < 100; i++) {
			// Each added top-up is dated yesterday, so all 100 fall within the month alongside the
			// user's 2 existing ones.
			orders.add(JSONObject.parseObject("{'orderid':'P" + i + "','userid':'1001','phone':'13800138000','amount':'10',"
					+ "'status':'充值成功','addtime':'" + DateUtil.GetDateAfterToday(-1) + " 12:00:00'}"));
		}
		ActivityController<ActivityOrderList> controller = openList(orderTab(), R.id.phone_order_tv);
		ActivityOrderList screen = controller.get();
		ListView lv = list(screen, R.id.listview1);
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).size() == 100);
		// pulling up short of the end, or pulling down at the end, loads nothing
		int asked = server.log.size();
		pull(screen, R.id.listview1, -300);
		// The selection is moved near the end, and the looper is idled so that the list is really
		// scrolled before the pull-down.
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		pull(screen, R.id.listview1, 300);
		// Neither the pull-up away from the end nor the pull-down at the end may have sent a
		// request.
		assertEquals(asked, server.log.size());
		pull(screen, R.id.listview1, -300);
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).size() == 102);
		// the last page: pulling up loads no more
		pull(screen, R.id.listview1, -300);
		// After the last page, one more pull-up must send nothing. The sleep gives a stray request
		// time to appear, and only the page-2 request is counted.
		Thread.sleep(200);
		assertEquals(asked + 1, server.log.size());

		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A pull-down at the top reloads page 1 and drops page 2, so the list goes back from 102
		// rows to 100.
		pull(screen, R.id.listview1, 300);
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).size() == 100);
		// after the refresh the next page loads again
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		pull(screen, R.id.listview1, -300);
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).size() == 102);
		// back from another screen: the list starts again at page 1
		controller.pause().resume();
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).size() == 100);
	}

	@Test
	public void pullUpOnAListOfNoPagesLetsPullDownReloadIt() throws Exception {
		// a server that counts no orders as zero pages
		server.on(ActivityOrderList.PHONE_ORDERLIST, request -> "{\"c\":\"0000\",\"recordcount\":\"0\",\"pg\":\"1\",\"totalpg\":\"0\",\"d\":[]}");
		ActivityOrderList screen = openList(orderTab(), R.id.phone_order_tv).get();
		waitFor(() -> rows(screen, R.id.listview1, R.id.price_tv).isEmpty());
		int asked = server.log.size();
		pull(screen, R.id.listview1, -300);
		// The pull-up on a list with zero pages must not block the pull-down. Exactly one new
		// request, the reload, must follow.
		pull(screen, R.id.listview1, 300);
		waitFor(() -> server.log.size() == asked + 1);
	}
}
