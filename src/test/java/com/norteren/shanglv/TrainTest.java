/*
 * Robolectric tests for train booking and the train passenger picker, run against the stub server.
 * openPicker must run first in each test: it builds the train screen from the home grid and stores
 * it and the picker Intent in fields that later result deliveries use. Results move between
 * screens by hand: the test reads a screen's result Intent and passes it to receiveResult on the
 * caller. fromHome is also used by PaymentTest to open any home grid cell as a signed-in user.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.data.PsgList;
import com.norteren.stubserver.InlandActions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TrainTest extends ServerTest {

	/** Signed in, taps cell i of a home grid (gv_service_content or gv_member_center). */
	static Intent fromHome(int grid, int i) {
		// Signs in before the shell is built, so the home tab starts in the signed-in state. The
		// return value is whatever screen the grid tap started.
		signIn();
		((GridView) tab(startMain(), "HOME").findViewById(grid)).performItemClick(null, i, i);
		return nextStarted();
	}

	private ActivityTrain train;
	private Intent pick;

	private ActivityController<TrainCustomerListActivity> openPicker() throws Exception {
		// Cell 2 of the service grid opens the train booking screen.
		train = Robolectric.buildActivity(ActivityTrain.class, fromHome(R.id.gv_service_content, 2)).setup().get();
		train.findViewById(R.id.tv_add_customer).performClick();
		pick = nextStarted();
		ActivityController<TrainCustomerListActivity> controller = Robolectric
				.buildActivity(TrainCustomerListActivity.class, pick).setup();
		// The picker is ready once its data adapter holds the 20 passengers from the server. Until
		// then, reads that fail are simply retried by waitFor.
		waitFor(() -> rows(controller.get()).getCount() == 20);
		return controller;
	}

	private static ListAdapter rows(TrainCustomerListActivity list) {
		// Unwraps the HeaderViewListAdapter, so getItem and getCount see only data rows and never
		// header or footer views.
		return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.lv_customer_list)).getAdapter())
				.getWrappedAdapter();
	}

	private static void click(TrainCustomerListActivity list, int row, int view) {
		ListView lv = list.findViewById(R.id.lv_customer_list);
		// Builds a fresh view for the row and clicks one of its children, which triggers the
		// listener bound to that row's data.
		lv.getAdapter().getView(row, null, lv).findViewById(view).performClick();
	}

	private int cellRes(GridView grid, int i) {
		ImageView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.security_code_gridview_item_image);
		// Gives the drawable resource the cell image was created from, which tells a selected cell
		// from an unselected one.
		return shadowOf(cell.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bookTrainTicketStoresTheOrderAndShowsIt() throws Exception {
		ActivityController<TrainCustomerListActivity> controller = openPicker();
		final TrainCustomerListActivity list = controller.get();
		// a passenger with a passport and no birth date
		list.findViewById(R.id.ll_add_customer).performClick();
		Intent add = nextStarted();
		// The add-passenger screen is opened with trans_type 2.
		assertEquals(2, add.getIntExtra("trans_type", 0));
		InlandEditCustomerActivity added = Robolectric.buildActivity(InlandEditCustomerActivity.class, add)
				.setup().get();
		// Option 1 of the passport-type picker selects a passport, and no birth date or validity
		// is entered.
		InternationalFlightTest.pick(added, R.id.ll_passport_type, 1);
		((EditText) added.findViewById(R.id.et_name)).setText("赵六");
		((EditText) added.findViewById(R.id.et_credentials_number)).setText("E1234567");
		added.findViewById(R.id.tv_right).performClick();
		// The editor finishes once the server has saved the passenger, which is why this is a wait
		// and not a plain check.
		waitFor(() -> added.isFinishing());
		// The picker is paused and resumed, and the new passenger is then waited for at row 0.
		controller.pause().resume();
		waitFor(() -> "赵六".equals(((PsgList) rows(list).getItem(0)).getCName()));
		ListView lv = list.findViewById(R.id.lv_customer_list);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("赵六 ", text(row, R.id.tv_en_name));
		assertEquals("护照  E1234567  ", text(row, R.id.tv_huzhao));
		// With no validity date, the validity label is shown with nothing after it.
		assertEquals("有效期  ", text(row, R.id.tv_huzhao_validity_time));
		// listed in the domestic picker too
		InlandBookingTest.startBooking(InlandActions.flight(server, "CA1501", InlandBookingTest.DATE))
				.findViewById(R.id.tv_add_customer).performClick();
		InlandCustomerListActivity inland = Robolectric.buildActivity(InlandCustomerListActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> "赵六".equals(((PsgList) ((ListView) inland.findViewById(R.id.lv_customer_list)).getAdapter()
				.getItem(0)).getCName()));

		click(list, 0, R.id.ll_select);
		click(list, 1, R.id.ll_select);
		list.findViewById(R.id.tv_right).performClick();
		// The chosen rows are passed back to the train screen under the picker's request code 101,
		// which fills its passenger list with the two rows.
		shadowOf(train).receiveResult(pick, 101, shadowOf(list).getResultIntent());
		assertEquals(2, ((ListView) train.findViewById(R.id.lv_customer_list)).getCount());

		train.findViewById(R.id.tv_date).performClick();
		Intent calendar = nextStarted();
		// The calendar is opened with DayNum 60, and the test picks a date three days from today.
		assertEquals(60, calendar.getIntExtra("DayNum", 0));
		com.norteren.shanglv.shipCalendar.MainActivity picker = Robolectric
				.buildActivity(com.norteren.shanglv.shipCalendar.MainActivity.class, calendar).setup().get();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 3);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.confirm_btn).performClick();
		shadowOf(train).receiveResult(calendar, -1, shadowOf(picker).getResultIntent());
		// %tF formats the day as yyyy-MM-dd, which is matched against the first ten characters of
		// the date field and against the order's SDate.
		String date = String.format(Locale.CHINA, "%tF", day);
		assertEquals(date, text(train, R.id.tv_date).substring(0, 10));

		// a tap selects a cell, a second tap clears it
		GridView code = train.findViewById(R.id.gv_security_code);
		// Cells 1 and 5 are tapped once and cell 6 twice. Cell 6 ends up unselected, so the
		// request sends only "1,5".
		for (int i : new int[] { 1, 5, 6, 6 }) {
			code.performItemClick(null, i, i);
		}
		assertEquals(R.drawable.security_code_select, cellRes(code, 5));
		assertEquals(R.drawable.popwindow_code_unselected, cellRes(code, 6));

		((EditText) train.findViewById(R.id.et_start_station)).setText("北京南");
		((EditText) train.findViewById(R.id.et_end_station)).setText("上海虹桥");
		((EditText) train.findViewById(R.id.et_train_no)).setText("g999");
		train.findViewById(R.id.btn_submit).performClick();
		// The train number is upper-cased before the lookup, since the message for g999 names
		// G999.
		waitFor(() -> "没有该车次：G999".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) train.findViewById(R.id.et_train_no)).setText("G101");
		train.findViewById(R.id.btn_submit).performClick();
		final Intent[] detail = new Intent[1];
		waitFor(() -> (detail[0] = nextStarted()) != null);
		// The new order is the one at index 2 of the server's train orders. Its ID is the extra
		// passed to the detail screen.
		JSONObject order = server.data("train").getJSONArray("orders").getJSONObject(2);
		assertEquals(order.getString("orderID"), detail[0].getStringExtra("ORDERRECEIPT"));
		// The last logged request is the booking, and its randCode carries the selected cells.
		assertEquals("1,5", JSONObject.parseObject(server.log.get(server.log.size() - 1).str).getString("randCode"));
		assertEquals("1106", order.getString("amount"));
		assertEquals(date, order.getString("SDate"));

		final TrainOrderDetailActivity shown = Robolectric.buildActivity(TrainOrderDetailActivity.class, detail[0])
				.setup().get();
		// The detail screen loads the order asynchronously, so the wait ends once the order number
		// has appeared.
		waitFor(() -> text(shown, R.id.tv_order_no).equals(order.getString("orderID")));
		assertEquals("G101", text(shown, R.id.tv_train_no));
		assertEquals(date + " 06:44", text(shown, R.id.tv_start_time));
		assertEquals("￥1106", text(shown, R.id.tv_amount));
		// One child view per booked passenger, the first being 赵六 with the passport number.
		assertEquals(2, ((LinearLayout) shown.findViewById(R.id.ll_passenger)).getChildCount());
		assertEquals("赵六  E1234567",
				((TextView) ((LinearLayout) shown.findViewById(R.id.ll_passenger)).getChildAt(0)).getText().toString());
	}

	@Test
	public void addAndEditTrainPassengers() throws Exception {
		ActivityController<TrainCustomerListActivity> controller = openPicker();
		final TrainCustomerListActivity list = controller.get();
		// 王芳 (row 1), ticked, gets a new ID card number
		click(list, 1, R.id.ll_select);
		// Row 1 is ticked before it is edited, so this test covers the copy held in the selection
		// as well as the row.
		click(list, 1, R.id.iv_edit);
		Intent edit = nextStarted();
		// across the process boundary, as Android does: the editor gets copies of the rows
		Parcel parcel = Parcel.obtain();
		edit.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		InlandEditCustomerActivity update = Robolectric
				.buildActivity(InlandEditCustomerActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		((EditText) update.findViewById(R.id.et_credentials_number)).setText("110105197002014727");
		update.findViewById(R.id.tv_right).performClick();
		waitFor(() -> update.isFinishing());
		controller.pause();
		// The result is delivered while the picker is paused, so it is handled before onResume
		// runs, as in a real return.
		shadowOf(list).receiveResult(edit, 101, shadowOf(update).getResultIntent());
		controller.resume();
		// The edited passenger is waited for at row 0.
		waitFor(() -> "110105197002014727".equals(((PsgList) rows(list).getItem(0)).getIDCard()));
		list.findViewById(R.id.tv_right).performClick();
		ArrayList<PsgList> chosen = (ArrayList<PsgList>) shadowOf(list).getResultIntent()
				.getSerializableExtra("selectedCustomerList");
		// The returned selection has to hold the new ID card number, which shows that the selected
		// copy was replaced along with the list row.
		assertEquals("110105197002014727", chosen.get(0).getIDCard());
	}
}
