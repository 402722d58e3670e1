/*
 * Opens the inland order detail screen for an order id passed in the ORDERRECEIPT extra, after
 * signing in, and checks what it shows once the server answers. A stored order fills the header
 * fields, the one-row flight list and the passenger lines. An unknown id leaves the order number
 * empty and shows the server's message as a toast.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InlandOrderDetailTest extends ServerTest {

	/**
	 * Builds the activity through the full create, start and resume setup, so its request for the
	 * order is already under way when this returns. Callers must still wait for the reply.
	 */
	private InlandOrderDetailActivity open(String orderid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InlandOrderDetailActivity.class)
				.putExtra("ORDERRECEIPT", orderid);
		return Robolectric.buildActivity(InlandOrderDetailActivity.class, intent).setup().get();
	}

	@Test
	public void storedOrderShowsItsFlightAndPassengers() throws Exception {
		signIn();
		final InlandOrderDetailActivity detail = open("1000001");
		// Waiting on the order number first means the other fields are read only after the reply
		// has been applied to the screen.
		waitFor(() -> text(detail, R.id.tv_order_no).equals("1000001"));
		assertEquals("已出票", text(detail, R.id.tv_order_status));
		assertEquals("HK8N2Q", text(detail, R.id.tv_pnr));
		assertEquals("￥1268.0", text(detail, R.id.tv_amount));
		ListView flights = detail.findViewById(R.id.lv_flight_info);
		assertEquals(1, flights.getCount());
		// Row 0 is taken from the adapter as a fresh view rather than from the list's laid-out
		// children.
		View leg = flights.getAdapter().getView(0, null, flights);
		assertEquals("北京-上海", ((TextView) leg.findViewById(R.id.tv_city)).getText().toString());
		assertEquals("01月20日", ((TextView) leg.findViewById(R.id.tv_start_date)).getText().toString());
		LinearLayout passengers = detail.findViewById(R.id.ll_passenger);
		assertEquals("张伟  110105198005047123",
				((TextView) passengers.getChildAt(0)).getText().toString());
	}

	@Test
	public void unknownOrderShowsTheServerMessage() throws Exception {
		signIn();
		final InlandOrderDetailActivity detail = open("999");
		// The toast is the only sign that the reply has arrived. The check after it then proves
		// that the order number field stayed empty.
		waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(detail, R.id.tv_order_no));
	}
}
