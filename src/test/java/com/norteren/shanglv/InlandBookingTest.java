/*
 * Tests the domestic one-way booking against the inherited server and holds helpers that the
 * round-trip and change tests reuse. The helpers start a booking from flight JSON, read the newest
 * alert title, tick and remove passengers, and read the last stored order. Passengers are added by
 * building the picker screen from the intent the booking started, then handing its result back to
 * the booking by hand. A contacts provider is registered so that the contact list has one phone
 * number to return.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.seclectCity.ContactListActivity;
import com.norteren.stubserver.InlandActions;
import com.norteren.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InlandBookingTest extends ServerTest {
	static final String DATE = "2026-06-18";

	/** The one-way booking as the cabin choice starts it: CA1501 on DATE, its first cabin (Y). */
	static InlandBookingSingleActivity startBooking(JSONObject flight) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InlandBookingSingleActivity.class)
				.putExtra("psgtype", "1").putExtra("startcity", "北京").putExtra("arrivecity", "上海")
				.putExtra("selectCabinListIndex1", 0)
				.putExtra("THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return", flight.toJSONString());
		return Robolectric.buildActivity(InlandBookingSingleActivity.class, intent).setup().get();
	}

	static String dialogTitle() {
		// Keeps the last CustomerAlertDialog in the shown list, which is the newest alert; other
		// dialog types are skipped. If no alert was ever shown, alert stays null and the lookup
		// below throws.
		Dialog alert = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			alert = dialog instanceof CustomerAlertDialog ? dialog : alert;
		}
		return ((TextView) alert.findViewById(R.id.dialog_title_tv)).getText().toString();
	}

	/** Ticks row i of the passenger list. */
	static void tick(Activity list, int i) {
		ListView lv = list.findViewById(R.id.lv_customer_list);
		// The click goes to a fresh row view built by the adapter, not to one on screen.
		lv.getAdapter().getView(i, null, lv).findViewById(R.id.ll_select).performClick();
	}

	/** Removes row i of the passengers chosen on a booking. */
	static void removeChosen(Activity booking, int i) throws Exception {
		ListView chosen = booking.findViewById(R.id.lv_customer_list);
		// The count is taken first so that the wait knows when exactly one row has gone.
		int count = chosen.getCount();
		chosen.getAdapter().getView(i, null, chosen).findViewById(R.id.ll_delete).performClick();
		waitFor(() -> chosen.getCount() == count - 1);
	}

	/** Adds the picker's passengers of these rows, ticked in this order, to a booking; the picker's intent. */
	static Intent addPassengers(Activity booking, int... rows) throws Exception {
		booking.findViewById(R.id.tv_add_customer).performClick();
		Intent pick = nextStarted();
		final InlandCustomerListActivity list = Robolectric.buildActivity(InlandCustomerListActivity.class, pick)
				.setup().get();
		// The list is filled from the server; more than 20 rows means it has arrived.
		waitFor(() -> ((ListView) list.findViewById(R.id.lv_customer_list)).getCount() > 20);
		for (int i : rows) {
			tick(list, i);
		}
		list.findViewById(R.id.tv_right).performClick();
		// The picker was started for a result, so its result intent is delivered to the booking by
		// hand, with request code 101.
		shadowOf(booking).receiveResult(pick, 101, shadowOf(list).getResultIntent());
		return pick;
	}

	/** The order stored last. */
	static JSONObject lastOrder(StubServer server) {
		com.alibaba.fastjson.JSONArray orders = server.data("inland").getJSONArray("orders");
		// Throws if no order has been stored yet, because the index size - 1 is then -1.
		return orders.getJSONObject(orders.size() - 1);
	}

	private long sent(String action) {
		return server.log.stream().filter(r -> r.action.equals(action)).count();
	}

	@Test
	public void bookOneWayCreatesTheOrderAndShowsIt() throws Exception {
		signIn();
		final InlandBookingSingleActivity booking = startBooking(InlandActions.flight(server, "CA1501", DATE));
		// fee, insurance, price check, then the policy: 5% off the fare
		waitFor(() -> text(booking, R.id.tv_lijian_bg).equals("立减￥62.0") && sent("flightisu") == 1
				&& text(booking, R.id.baoxian_price_and_count_tv).equals("￥20.0x0份"));
		assertEquals(View.VISIBLE, booking.findViewById(R.id.order_now_btn).getVisibility());
		booking.findViewById(R.id.order_now_btn).performClick();
		assertEquals("请添加乘客!", dialogTitle());

		addPassengers(booking, 0, 1);
		assertEquals("已添加2个乘客", text(booking, R.id.tv_customer_count));
		// (1240 fare + 50 tax + 20 fee + 20 insurance - 62) x 2
		assertEquals("￥2536.0", text(booking, R.id.order_totalmoney_tv));
		assertEquals("￥20.0 x 2人", text(booking, R.id.tv_poundage));

		((EditText) booking.findViewById(R.id.contact_person_phone_et)).setText("1380013");
		// A seven-digit number is refused before anything is sent.
		booking.findViewById(R.id.order_now_btn).performClick();
		assertEquals("手机号码格式不正确", dialogTitle());

		booking.findViewById(R.id.lianxiren_icon_imgbtn).performClick();
		Intent contacts = nextStarted();
		// The permission, and a provider registered under ContactsContract.AUTHORITY, let the
		// contact list's query reach the Contacts class below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		ContactListActivity contactList = Robolectric.buildActivity(ContactListActivity.class, contacts).setup().get();
		ListView lv = contactList.findViewById(R.id.lv_contact);
		lv.performItemClick(null, 0, 0);
		shadowOf(booking).receiveResult(contacts, Activity.RESULT_OK, shadowOf(contactList).getResultIntent());
		// The contact's +86 139-1234-5678 comes back as 13912345678, with the country code, spaces
		// and dashes dropped.
		assertEquals("13912345678", text(booking, R.id.contact_person_phone_et));
		// None of the refused attempts sent an order.
		assertEquals(0, sent("forder"));

		booking.findViewById(R.id.order_now_btn).performClick();
		final Intent[] detail = new Intent[1];
		// The first intent started after the tap is the order detail, and the array lets the
		// lambda hand it out.
		waitFor(() -> (detail[0] = nextStarted()) != null);
		JSONObject order = lastOrder(server);
		assertEquals(order.getString("orderid"), detail[0].getStringExtra("ORDERRECEIPT"));
		assertEquals("2536.0", order.getString("amount"));
		assertEquals("13912345678", order.getJSONObject("contact").getString("mobile"));
		assertEquals(2, order.getJSONArray("passengers").size());
		final InlandOrderDetailActivity shown = Robolectric.buildActivity(InlandOrderDetailActivity.class, detail[0])
				.setup().get();
		waitFor(() -> text(shown, R.id.tv_order_no).equals(order.getString("orderid")));
		assertEquals("新订单", text(shown, R.id.tv_order_status));
		assertEquals(order.getString("PNR"), text(shown, R.id.tv_pnr));
		assertEquals("￥2536.0", text(shown, R.id.tv_amount));
		assertEquals(2, ((android.widget.LinearLayout) shown.findViewById(R.id.ll_passenger)).getChildCount());
	}

	@Test
	public void refusedPriceCheckShowsTheRealFare() throws Exception {
		signIn();
		JSONObject flight = InlandActions.flight(server, "CA1501", DATE);
		// The flight handed in claims a fare of 1100, while the server's price check answers with
		// 1240.
		flight.getJSONArray("CabList").getJSONObject(0).put("Fare", "1100");
		final InlandBookingSingleActivity booking = startBooking(flight);
		// 1228.0 is the checked fare 1240 plus 50 tax, less the 62 discount. The total therefore
		// follows the server's fare, not the 1100 that was sent.
		waitFor(() -> sent("policylist") == 1 && text(booking, R.id.total_price_tv).equals("￥1228.0"));
		assertEquals("该机票的实际票面价格为：￥1240.0", dialogTitle());
		assertEquals("￥1240.0", text(booking, R.id.piaomianjia_tv));
	}

	/** The policy query answers with no policy. */
	static void noPolicy(StubServer server) {
		server.on("policylist", r -> StubServer.ok(new JSONObject().fluentPut("msg", "暂无政策")
				.fluentPut("policys", new com.alibaba.fastjson.JSONArray())));
	}

	@Test
	public void noPolicyNoOrder() throws Exception {
		signIn();
		noPolicy(server);
		// With no policy the booking still opens, but the order button only shows a toast and
		// forder is never sent.
		InlandBookingSingleActivity booking = startBooking(InlandActions.flight(server, "CA1501", DATE));
		waitFor(() -> "暂无政策".equals(ShadowToast.getTextOfLatestToast()));
		addPassengers(booking, 0);
		((EditText) booking.findViewById(R.id.contact_person_phone_et)).setText("13912345678");
		booking.findViewById(R.id.order_now_btn).performClick();
		assertEquals("未查询到相关政策!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("forder"));
	}

	@Test
	public void aSecondTapWhileTheOrderIsSentPlacesItOnce() throws Exception {
		signIn();
		final InlandBookingSingleActivity booking = startBooking(InlandActions.flight(server, "CA1501", DATE));
		waitFor(() -> text(booking, R.id.tv_lijian_bg).equals("立减￥62.0"));
		addPassengers(booking, 0);
		((EditText) booking.findViewById(R.id.contact_person_phone_et)).setText("13912345678");
		booking.findViewById(R.id.order_now_btn).performClick();
		// Cancelling the progress dialog lets the button be tapped again while the first order is
		// still on its way.
		ShadowDialog.getLatestDialog().cancel();
		booking.findViewById(R.id.order_now_btn).performClick();
		assertEquals("请不要重复提交订单", dialogTitle());
		waitFor(() -> nextStarted() != null);
		assertEquals(1, sent("forder"));
	}

	/** The phone's contacts: one entry. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Builds one row of three values in the caller's projection order. The query must ask
			// for exactly three columns, or MatrixCursor.addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1, "李四", "+86 139-1234-5678" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
