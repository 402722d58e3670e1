/*
 * Drives the inland passenger picker and the passenger editor from a booking screen. openPicker
 * signs in, starts a booking for CA1501, taps 添加乘客 and builds the picker from the intent that was
 * started, then waits for the first page of 20 rows. The tests page, search and tick rows, and
 * hand the picker's result back to the same booking with receiveResult. They also add and edit
 * passengers through InlandEditCustomerActivity and read back what the server stored.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.InlandBookingTest.dialogTitle;
import static com.norteren.shanglv.InlandBookingTest.startBooking;
import static com.norteren.shanglv.InlandBookingTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.data.PsgList;
import com.norteren.stubserver.InlandActions;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InlandPassengerTest extends ServerTest {
	private InlandBookingSingleActivity booking;
	/**
	 * Robolectric's receiveResult has to be given the exact intent the booking started, so it is
	 * kept here for the end of the pick test.
	 */
	private Intent pick;

	private ActivityController<InlandCustomerListActivity> openPicker() throws Exception {
		signIn();
		booking = startBooking(InlandActions.flight(server, "CA1501", InlandBookingTest.DATE));
		booking.findViewById(R.id.tv_add_customer).performClick();
		pick = nextStarted();
		ActivityController<InlandCustomerListActivity> controller = Robolectric
				.buildActivity(InlandCustomerListActivity.class, pick).setup();
		// 20 is the size of the first page as the wrapped adapter counts it; the list's own count
		// also includes the load-more footer.
		waitFor(() -> rows(controller.get()) == 20);
		return controller;
	}

	/**
	 * The list's adapter is a HeaderViewListAdapter because of the load-more footer. Its wrapped
	 * adapter therefore gives the number of passenger rows without the footer.
	 */
	private static int rows(InlandCustomerListActivity list) {
		return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.lv_customer_list)).getAdapter())
				.getWrappedAdapter().getCount();
	}

	/**
	 * Goes through the list's own adapter, as getView does in the tests, so a position here means
	 * the same row the tests render.
	 */
	private static PsgList row(InlandCustomerListActivity list, int i) {
		return (PsgList) ((ListView) list.findViewById(R.id.lv_customer_list)).getAdapter().getItem(i);
	}

	@Test
	public void pickPassengersPagedSearchedAndChecked() throws Exception {
		final InlandCustomerListActivity list = openPicker().get();
		ListView lv = list.findViewById(R.id.lv_customer_list);
		// Position 20 is the footer after the 20 data rows. Its load-more area fetches the next
		// page, which holds 2 more rows, making 22.
		lv.getAdapter().getView(20, null, lv).findViewById(R.id.ll_load_more).performClick();
		waitFor(() -> rows(list) == 22);
		assertEquals("没有更多结果了~", text(list, R.id.tv_load_more));
		// 李明 has no document: his name and 信息不完整 show, and no tick box
		View row = lv.getAdapter().getView(21, null, lv);
		assertEquals("李明 LI/MING", text(row, R.id.tv_en_name));
		assertEquals("信息不完整", text(row, R.id.tv_huzhao));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_select).getVisibility());
		// The name view is not inside ll_select, so hiding the tick box leaves the name readable.
		assertNull(row.findViewById(R.id.ll_select).findViewById(R.id.tv_en_name));

		((EditText) list.findViewById(R.id.et_title_search)).setText("zhang");
		// The search runs as the text changes: "zhang" leaves 2 rows, and the second carries
		// psgType "2".
		waitFor(() -> rows(list) == 2);
		assertEquals("2", row(list, 1).getPsgType());
		((EditText) list.findViewById(R.id.et_title_search)).setText("");
		// Clearing the search text brings back the first page of 20 rows.
		waitFor(() -> rows(list) == 20);

		// Ten ticks against a cap of nine. The tenth tick is refused with the toast, and the title
		// counts nine adults.
		for (int i = 0; i < 10; i++) {
			tick(list, i);
		}
		assertEquals("国内机票每个订单乘机人最多9个人 !", ShadowToast.getTextOfLatestToast());
		assertEquals("已选:9成人", text(list, R.id.tv_title));
		// keeps 王芳 (row 1), then ticks 张伟 (row 0) after her
		for (int i = 0; i < 9; i++) {
			if (i != 1) {
				tick(list, i);
			}
		}
		tick(list, 0);
		// Row 19 is 张小宝. With him the choice becomes 2 adults and 1 child, which the confirm below
		// answers with a re-search dialog.
		tick(list, 19);
		assertEquals("张小宝", row(list, 19).getCName());
		list.findViewById(R.id.tv_right).performClick();
		assertTrue(dialogTitle().contains("您选择了2成人+1儿童，需重新查询最优价格"));
		// The negative button keeps the picker open with its ticks. Untick row 19 and confirming
		// again therefore returns just the two adults.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();

		tick(list, 19);
		list.findViewById(R.id.tv_right).performClick();
		// Result code 101 and the picker's result intent reach the booking as if the picker had
		// finished.
		shadowOf(booking).receiveResult(pick, 101, shadowOf(list).getResultIntent());
		assertEquals("已添加2个乘客", text(booking, R.id.tv_customer_count));
		// removing the first row drops 张伟 and his id
		InlandBookingTest.removeChosen(booking, 0);
		booking.findViewById(R.id.tv_add_customer).performClick();
		// IDList is what the booking hands the next picker to pre-tick. After the removal only
		// P002 is left.
		assertEquals(Arrays.asList("P002"), nextStarted().getStringArrayListExtra("IDList"));
	}

	@Test
	public void addAndEditPassenger() throws Exception {
		ActivityController<InlandCustomerListActivity> controller = openPicker();
		final InlandCustomerListActivity list = controller.get();
		list.findViewById(R.id.ll_add_customer).performClick();
		// nextStarted gives the intent that the picker's add row just started.
		InlandEditCustomerActivity add = Robolectric.buildActivity(InlandEditCustomerActivity.class, nextStarted())
				.setup().get();
		((EditText) add.findViewById(R.id.et_name)).setText("赵六");
		((EditText) add.findViewById(R.id.et_credentials_number)).setText("11010519900101123");
		// A 17-digit ID number is refused with a toast and the editor stays open. The 18-digit
		// number below passes.
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_credentials_number)).setText("110105199001011234");
		add.findViewById(R.id.tv_right).performClick();
		// The editor finishing is the sign that the save went through.
		waitFor(() -> add.isFinishing());

		// Pausing and resuming the picker makes it show the new passenger at the top. The test
		// waits for that instead of asserting at once.
		controller.pause().resume();
		waitFor(() -> "赵六".equals(row(list, 0).getCName()));

		// 王芳 gets a new ID card number
		ListView lv = list.findViewById(R.id.lv_customer_list);
		// After the insert, 王芳 has moved from row 1 down to row 2.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.iv_edit).performClick();
		Intent edit = nextStarted();
		InlandEditCustomerActivity update = Robolectric.buildActivity(InlandEditCustomerActivity.class, edit)
				.setup().get();
		assertEquals("110105197002014719", text(update, R.id.et_credentials_number));
		((EditText) update.findViewById(R.id.et_credentials_number)).setText("110105197002014727");
		update.findViewById(R.id.tv_right).performClick();
		waitFor(() -> update.isFinishing());
		// The server's stored list also starts with the new passenger, so 王芳 is at index 2. Her
		// name is unchanged and only IDCard is replaced.
		JSONObject stored = server.data("passenger").getJSONArray("passengers").getJSONObject(2);
		assertEquals("王芳", stored.getString("CName"));
		assertEquals("110105197002014727", stored.getString("IDCard"));
	}

	@Test
	public void nameWithQueryCharactersIsSavedWhole() throws Exception {
		signIn();
		// Builds the editor directly with type "add", without the picker in front of it.
		InlandEditCustomerActivity add = Robolectric.buildActivity(InlandEditCustomerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InlandEditCustomerActivity.class).putExtra("type", "add"))
				.setup().get();
		// the characters a query string gives meaning to, a percent sign among them
		((EditText) add.findViewById(R.id.et_name)).setText("赵六 A&B#1+2 100%AB");
		((EditText) add.findViewById(R.id.et_credentials_number)).setText("110105199001011234");
		add.findViewById(R.id.tv_right).performClick();
		waitFor(() -> add.isFinishing());
		// The stored name must equal the typed one character for character, so &, #, + and % each
		// survive the request.
		assertEquals("赵六 A&B#1+2 100%AB",
				server.data("passenger").getJSONArray("passengers").getJSONObject(0).getString("CName"));
	}
}
