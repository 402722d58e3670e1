/*
 * Tests the domestic round-trip booking, started with two flights taken from the inherited server.
 * It checks the prices after both price checks and the policy, passengers added and removed, a
 * single order despite a second tap, and the order detail that follows. The passenger and order
 * helpers come from InlandBookingTest, and GO and BACK give the two flight dates.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.InlandBookingTest.addPassengers;
import static com.norteren.shanglv.InlandBookingTest.lastOrder;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norteren.stubserver.InlandActions;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InlandBookingDoubleTest extends ServerTest {
	static final String GO = "2026-06-18", BACK = "2026-06-25";

	/** As the flight detail starts it: CA1501 cabin Y out, CA1502 cabin F back. */
	private InlandBookingDoubleActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InlandBookingDoubleActivity.class)
				.putExtra("psgtype", "1").putExtra("startcity", "北京").putExtra("arrivecity", "上海")
				.putExtra("selectCabinListIndex1", "0")
				.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return",
						InlandActions.flight(server, "CA1501", GO).toJSONString())
				.putExtra("selectCabinListIndex2", 1)
				.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_BACK",
						InlandActions.flight(server, "CA1502", BACK).toJSONString());
		return Robolectric.buildActivity(InlandBookingDoubleActivity.class, intent).setup().get();
	}

	@Test
	public void bookRoundTripCreatesTheOrderWithBothFlights() throws Exception {
		signIn();
		final InlandBookingDoubleActivity booking = start();
		// both price checks, then the policy: 5% off 1240 + 3720
		waitFor(() -> text(booking, R.id.tv_total_lijian).equals("立减￥248.0")
				&& text(booking, R.id.baoxian_price_and_count_tv).equals("￥20.0x0份x2(往返)")
				&& text(booking, R.id.tv_poundage).equals("￥20.0 x 0人"));
		// 4812.0 is the 4960 in fares plus 100 tax, less the 248 discount (5% of 4960), before any
		// passenger, fee or insurance count is applied.
		assertEquals("￥4812.0", text(booking, R.id.total_price_tv));

		// the picker is given the outbound date; three ticked out of list order, then 王芳 removed
		assertEquals(GO, addPassengers(booking, 2, 0, 1).getStringExtra("start_time"));
		InlandBookingTest.removeChosen(booking, 1);
		booking.findViewById(R.id.tv_add_customer).performClick();
		// Only the intent of the second picker is checked: it is handed the ids of the passengers
		// still chosen, in this order.
		assertEquals(Arrays.asList("P003", "P001"), nextStarted().getStringArrayListExtra("IDList"));
		// (4960 fares + 100 tax + 20 fee - 248 + 2 x 20 insurance) x 2
		assertEquals("￥9744.0", text(booking, R.id.order_totalmoney_tv));

		booking.findViewById(R.id.order_now_btn).performClick();
		// the progress dialog cancelled, a second tap sends nothing more
		ShadowDialog.getLatestDialog().cancel();
		booking.findViewById(R.id.order_now_btn).performClick();
		assertEquals("请不要重复提交订单", InlandBookingTest.dialogTitle());
		// A one-slot array lets the lambda store the intent it found, because a lambda can only
		// capture effectively final locals.
		final Intent[] detail = new Intent[1];
		waitFor(() -> (detail[0] = nextStarted()) != null);
		JSONObject order = lastOrder(server);
		assertEquals(order.getString("orderid"), detail[0].getStringExtra("ORDERRECEIPT"));
		assertEquals("1", order.getString("flighttype"));
		assertEquals("9744.0", order.getString("amount"));
		JSONArray flights = order.getJSONArray("flights");
		// The stored order keeps the outbound flight first and the return second, each with the
		// cabin and date that were picked.
		assertEquals("CA1501 Y " + GO, flights.getJSONObject(0).getString("FlightNo") + " "
				+ flights.getJSONObject(0).getString("Cabin") + " " + flights.getJSONObject(0).getString("BeginDate"));
		assertEquals("CA1502 F " + BACK, flights.getJSONObject(1).getString("FlightNo") + " "
				+ flights.getJSONObject(1).getString("Cabin") + " " + flights.getJSONObject(1).getString("BeginDate"));
		final InlandOrderDetailActivity shown = Robolectric.buildActivity(InlandOrderDetailActivity.class, detail[0])
				.setup().get();
		waitFor(() -> text(shown, R.id.tv_order_no).equals(order.getString("orderid")));
		assertEquals(2, ((ListView) shown.findViewById(R.id.lv_flight_info)).getCount());
		assertEquals(2, ((android.widget.LinearLayout) shown.findViewById(R.id.ll_passenger)).getChildCount());
		// Exactly one forder request reached the server, despite both taps.
		assertEquals(1, server.log.stream().filter(r -> r.action.equals("forder")).count());
	}

	@Test
	public void noPolicyIsShown() throws Exception {
		signIn();
		// Registered before start, so the very first policy query already gets an empty list.
		InlandBookingTest.noPolicy(server);
		start();
		waitFor(() -> "暂无政策".equals(ShadowToast.getTextOfLatestToast()));
	}
}
