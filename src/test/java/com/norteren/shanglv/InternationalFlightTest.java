/*
 * Exercises the international flight flow against the stub server. openSearch opens the search
 * form from the home grid and picks 伦敦, results builds the result list and waits until its polling
 * ends, and detail opens an itinerary; openBooking chains these into a one-way booking of CA937.
 * Requests are read back from server.log through sent and count, and rows through the list
 * adapter's data. The tests cover sorting and filtering, moving the date, polling cut short by a
 * new date, a round trip leading to the return list, choosing and removing passengers, and
 * submitting an order then opening it from the success screen.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.InlandBookingTest.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.InternationalTicketListAdapter;
import com.norteren.shanglv.data.InternationalTicketList;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.shipCalendar.MainActivity;
import com.norteren.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InternationalFlightTest extends ServerTest {
	/**
	 * Uses the app's own DateUtil, so it has the same form as the dates the app sends. It is
	 * computed once, when the class loads.
	 */
	static final String TODAY = DateUtil.GetDateAfterToday(0);

	/** The search form, opened from the home grid's 国际机票 cell by the signed-in user, to 伦敦. */
	static InternationalAirlineticketSearchActivity openSearch() throws Exception {
		signIn();
		HomeActivity home = (HomeActivity) tab(startMain(), "HOME");
		((GridView) home.findViewById(R.id.gv_service_content)).performItemClick(null, 1, 1);
		InternationalAirlineticketSearchActivity form = Robolectric
				.buildActivity(InternationalAirlineticketSearchActivity.class, nextStarted()).setup().get();
		pick(form, R.id.ll_end_city, 11);
		return form;
	}

	/** Clicks a view that opens a list popup, then its row i. */
	static void pick(Activity activity, int id, int i) {
		activity.findViewById(id).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = popup.getContentView().findViewById(R.id.lv_internation_seat);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/** Opens the filter popup and picks cabin class i there. */
	static View filter(InternationalTicketSearchListActivity list, int i) {
		list.findViewById(R.id.ll_select).performClick();
		View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) view.findViewById(R.id.lv_right)).performItemClick(null, i, i);
		return view;
	}

	/** The result list that the search (or a result's 预订) opened, once its polling has ended. */
	static InternationalTicketSearchListActivity results() throws Exception {
		InternationalTicketSearchListActivity list = Robolectric
				.buildActivity(InternationalTicketSearchListActivity.class, nextStarted()).setup().get();
		waitFor(() -> list.findViewById(R.id.ll_condition_sort).getVisibility() == View.VISIBLE);
		return list;
	}

	static List<InternationalTicketList> rows(InternationalTicketSearchListActivity list) {
		// The adapter's data list is read directly, in the order the rows are shown.
		return ((InternationalTicketListAdapter) ((ListView) list.findViewById(R.id.lv_search_list)).getAdapter()).data;
	}

	/** The first flight number of each row, in order. */
	static String flights(InternationalTicketSearchListActivity list) {
		List<String> numbers = new ArrayList<String>();
		for (InternationalTicketList row : rows(list)) {
			// A row's FlightNo holds its segments separated by commas, for example SU205,SU2580.
			// Only the first segment is kept.
			numbers.add(row.getFlightNo().split(",")[0]);
		}
		return String.join(" ", numbers);
	}

	/** Taps row i of the results: the itinerary detail. */
	static InternationalTicketDetailActivity detail(InternationalTicketSearchListActivity list, int i) {
		((ListView) list.findViewById(R.id.lv_search_list)).performItemClick(null, i, i);
		return Robolectric.buildActivity(InternationalTicketDetailActivity.class, nextStarted()).setup().get();
	}

	/** The one-way booking of 北京-伦敦 CA937 today, for the adults given. */
	static InternationalBookActivity openBooking(int adults) throws Exception {
		InternationalAirlineticketSearchActivity form = openSearch();
		// The form starts at one adult, so adults minus one taps give the count asked for.
		for (int i = 1; i < adults; i++) {
			form.findViewById(R.id.tv_adult_plus).performClick();
		}
		form.findViewById(R.id.btn_search).performClick();
		// Row 2 of the cheapest-first results is CA937, and 预订 on its detail starts the booking.
		detail(results(), 2).findViewById(R.id.tv_book).performClick();
		return Robolectric.buildActivity(InternationalBookActivity.class, nextStarted()).setup().get();
	}

	/**
	 * The JSON of the last logged request with this action. It loops over a copy of server.log, so
	 * requests logged meanwhile do not disturb the loop. At least one matching request must exist,
	 * because last is used without a check.
	 */
	private JSONObject sent(String action) {
		StubServer.Request last = null;
		for (StubServer.Request r : new ArrayList<StubServer.Request>(server.log)) {
			last = r.action.equals(action) ? r : last;
		}
		return last.json();
	}

	private long count(String action) {
		return new ArrayList<StubServer.Request>(server.log).stream().filter(r -> r.action.equals(action)).count();
	}

	@Test
	public void searchSortFilterAndMoveTheDate() throws Exception {
		InternationalAirlineticketSearchActivity form = openSearch();
		// End city row 0 is the departure city, so the search is refused with a toast.
		pick(form, R.id.ll_end_city, 0);
		form.findViewById(R.id.btn_search).performClick();
		assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.ll_end_city, 11);
		// Minus takes the adults from 1 to 0, and the search then asks for at least one adult.
		form.findViewById(R.id.tv_adult_minus).performClick();
		form.findViewById(R.id.btn_search).performClick();
		assertEquals("请至少选择1位成人", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_adult_plus).performClick();
		form.findViewById(R.id.btn_search).performClick();

		// two polls, the second with the first one's cursor; cheapest first (5099 before 5100)
		InternationalTicketSearchListActivity list = results();
		assertEquals(2, count("iflightquery"));
		assertEquals("伦敦", sent("iflightquery").getString("toCityName"));
		assertEquals("KE856 SU205 CA937 BA038", flights(list));
		assertEquals("4", text(list, R.id.tv_flight_count));
		// Rows 0, 2 and 3 of the ll_sort popup give these orders in turn.
		String[] sorts = { "CA937 BA038 KE856 SU205", "KE856 SU205 BA038 CA937", "BA038 CA937 SU205 KE856" };
		for (int i = 0; i < 3; i++) {
			pick(list, R.id.ll_sort, new int[] { 0, 2, 3 }[i]);
			assertEquals(sorts[i], flights(list));
		}
		// equal times compare equal both ways
		InternationalTicketList same = new InternationalTicketList();
		// new String copies the times, so the comparators must find them equal by content and not
		// by reference.
		same.setDepartTime(new String(rows(list).get(0).getDepartTime()));
		same.setArrivalTime(new String(rows(list).get(0).getArrivalTime()));
		assertEquals(0, list.startComparator.compare(rows(list).get(0), same));
		assertEquals(0, list.endComparator.compare(same, rows(list).get(0)));
		// fare and tax apart
		list.findViewById(R.id.ll_show_shui).performClick();
		assertEquals("不含税价", text(list, R.id.tv_show_shui));
		ListView lv = list.findViewById(R.id.lv_search_list);
		// After the last sort, row 0 is BA038. Its fare and tax are shown in separate fields.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("5200", text(row, R.id.tv_price));
		assertEquals("税费￥1400", text(row, R.id.tv_shui));

		// business class, direct only: a new search from the start
		View filter = filter(list, 2);
		filter.findViewById(R.id.ll_just_zhixing).performClick();
		filter.findViewById(R.id.tv_select_confirm).performClick();
		// The new search is over only when both the two business-class rows and the sort bar are
		// shown.
		waitFor(() -> rows(list).size() == 2 && list.findViewById(R.id.ll_condition_sort).isShown());
		// An empty pollpara shows the search started over without the earlier cursor.
		assertEquals("", sent("iflightquery").getString("pollpara"));
		assertEquals("公务舱", rows(list).get(0).getClassName());
		assertEquals("BA038 CA937", flights(list));
		// Cabin class 3 finds nothing, so the no-data view shows.
		filter(list, 3).findViewById(R.id.tv_select_confirm).performClick();
		waitFor(() -> list.findViewById(R.id.layout_nodata).isShown());

		// not before today; the next day makes the previous day available again
		ImageView pre = list.findViewById(R.id.iv_date_pre);
		list.findViewById(R.id.ll_date_pre).performClick();
		// On today the previous-day tap leaves the button disabled.
		assertFalse(list.findViewById(R.id.ll_date_pre).isEnabled());
		list.findViewById(R.id.ll_date_next).performClick();
		waitFor(() -> DateUtil.GetDateAfterToday(1).equals(sent("iflightquery").getString("startDate")));
		assertTrue(list.findViewById(R.id.ll_date_pre).isEnabled());
		// The arrow image follows the button: solid_arrow_left when enabled, and
		// solid_arrow_left_disable back on today.
		assertEquals(R.drawable.solid_arrow_left, shadowOf(pre.getDrawable()).getCreatedFromResId());
		list.findViewById(R.id.ll_date_pre).performClick();
		waitFor(() -> TODAY.equals(sent("iflightquery").getString("startDate")));
		assertEquals(R.drawable.solid_arrow_left_disable, shadowOf(pre.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aNewSearchWhilePollingAndACabinClassTheFilterDoesNotList() throws Exception {
		openSearch().findViewById(R.id.btn_search).performClick();
		Intent intent = nextStarted();
		ActivityController<InternationalTicketSearchListActivity> shown = Robolectric
				.buildActivity(InternationalTicketSearchListActivity.class, intent).create();
		InternationalTicketSearchListActivity list = shown.get();
		// the next day before today's first reply is in: today's replies are dropped
		list.findViewById(R.id.ll_date_next).performClick();
		shown.start().resume().visible();
		waitFor(() -> list.findViewById(R.id.ll_condition_sort).isShown());
		// Three iflightquery requests were sent, yet the four rows shown all leave on the next
		// day.
		assertEquals(3, count("iflightquery"));
		assertEquals("4", text(list, R.id.tv_flight_count));
		for (InternationalTicketList row : rows(list)) {
			assertTrue(row.getDepartTime().startsWith(DateUtil.GetDateAfterToday(1)));
		}

		// a cabin class outside the filter's four stays when only direct-only is confirmed
		((InternationnalInActivitiesData) intent.getSerializableExtra("InternationnalInActivitiesData")).setSeatType("不限");
		InternationalTicketSearchListActivity any = Robolectric
				.buildActivity(InternationalTicketSearchListActivity.class, intent).setup().get();
		// With 不限 the query finds nothing, so the no-data view shows before the filter is opened.
		waitFor(() -> any.findViewById(R.id.layout_nodata).isShown());
		any.findViewById(R.id.ll_select).performClick();
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		filter.findViewById(R.id.ll_just_zhixing).performClick();
		filter.findViewById(R.id.tv_select_confirm).performClick();
		waitFor(() -> "true".equals(sent("iflightquery").getString("isFlightDirect")));
		// Confirming only direct-only sends isFlightDirect true and leaves cabinLevel at 不限.
		assertEquals("不限", sent("iflightquery").getString("cabinLevel"));
	}

	@Test
	public void roundTripDetailLeadsToTheReturnLeg() throws Exception {
		InternationalAirlineticketSearchActivity form = openSearch();
		form.findViewById(R.id.rb_double).performClick();
		form.findViewById(R.id.btn_search).performClick();
		InternationalTicketSearchListActivity go = results();
		// SU205 + CA938 at the round-trip rate: (3900 + 4600) x 0.9, taxes 1200 + 900
		InternationalTicketDetailActivity detail = detail(go, 0);
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_go_flight)).getCount());
		assertEquals("7650", text(detail, R.id.tv_price));
		assertEquals("含税￥2100", text(detail, R.id.tv_shui));
		// The outbound detail of a round trip hides the return section.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_return_flight).getVisibility());
		ListView segments = detail.findViewById(R.id.lv_go_flight);
		View second = segments.getAdapter().getView(1, null, segments);
		assertEquals("SU2580", text(second, R.id.tv_fligt_num));
		// The second outbound segment is SU2580, landing at 17:50.
		assertEquals("17:50", text(second, R.id.tv_end_time));

		detail.findViewById(R.id.tv_book).performClick();
		// Booking the outbound of a round trip asks first to choose the return flight. The
		// positive button opens the return list.
		assertTrue(dialogTitle().contains("选择返程航班"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
		InternationalTicketSearchListActivity back = results();
		// The return query names the outbound's segments as one comma-joined string.
		assertEquals("SU205,SU2580", sent("iflightquery").getString("goFlightNo"));
		assertEquals("CA938 BA039", flights(back));
		assertTrue(text(back, R.id.tv_qucheng_info).contains("SU205"));

		InternationalTicketDetailActivity both = detail(back, 0);
		assertEquals(View.VISIBLE, both.findViewById(R.id.ll_return_flight).getVisibility());
		assertEquals(1, ((ListView) both.findViewById(R.id.lv_return_flight)).getCount());
		assertEquals("伦敦", text(both, R.id.tv_return_start_city));
		// The combined detail shows the same round-trip total of 7650 as the outbound one.
		assertEquals("7650", text(both, R.id.tv_price));
		both.findViewById(R.id.tv_book).performClick();
		InternationalBookActivity book = Robolectric.buildActivity(InternationalBookActivity.class, nextStarted())
				.setup().get();
		// the return leaves on its own date, and lands the next day
		String backDate = DateUtil.GetDateAfterToday(1);
		assertEquals(backDate + " " + DateUtil.getDayOfWeek(backDate), text(book, R.id.tv_return_date));
		assertEquals("伦敦-北京", text(book, R.id.tv_return_cities));

		// the list's calendar: a go date after the return date moves the return date to the day after
		go.findViewById(R.id.ll_select_time).performClick();
		Intent calendar = nextStarted();
		assertEquals(MainActivity.class.getName(), calendar.getComponent().getClassName());
		// Answers the calendar directly with pickedDate and weekOfDate extras, without building
		// the calendar screen.
		shadowOf(go).receiveResult(calendar, Activity.RESULT_OK, new Intent()
				.putExtra("pickedDate", DateUtil.GetDateAfterToday(30)).putExtra("weekOfDate", "周一"));
		// A go date 30 days out lies after the return date, so backDate is sent as the day after
		// it, day 31.
		waitFor(() -> DateUtil.GetDateAfterToday(30).equals(sent("iflightquery").getString("startDate"))
				&& DateUtil.GetDateAfterToday(31).equals(sent("iflightquery").getString("backDate")));
	}

	@Test
	public void removeTheSecondOfThreePassengers() throws Exception {
		InternationalBookActivity book = openBooking(3);
		InternationalCustomerListActivity customers = customers(book);
		// ticked out of list order: 陈晨, 张伟, 王芳
		for (int i : new int[] { 18, 0, 1 }) {
			InlandBookingTest.tick(customers, i);
		}
		customers.findViewById(R.id.tv_right).performClick();
		shadowOf(book).receiveResult(customers.getIntent(), 101, shadowOf(customers).getResultIntent());
		InlandBookingTest.removeChosen(book, 1);
		book.findViewById(R.id.tv_add_customer).performClick();
		// The next picker is given the ids the booking still holds after the removal, in the order
		// it keeps them.
		assertEquals(Arrays.asList("P019", "P001"), nextStarted().getStringArrayListExtra("IDList"));
	}

	@Test
	public void bookPassengersSubmitAndOpenTheOrder() throws Exception {
		InternationalBookActivity book = openBooking(1);
		// The insurance product arrives with the booking's reply, so the checks wait for its name
		// first.
		waitFor(() -> text(book, R.id.tv_baoxian_name).equals("航空意外险"));
		assertEquals("￥30.0/份", text(book, R.id.tv_baoxian_price));
		assertEquals("13800138000", text(book, R.id.et_phone_number));
		book.findViewById(R.id.tv_submit_order).performClick();
		// Submission checks the contact name first, then that passengers are chosen; each failure
		// shows only a toast.
		assertEquals("联系人姓名不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) book.findViewById(R.id.et_name)).setText("李四");
		book.findViewById(R.id.tv_submit_order).performClick();
		assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());

		// two adults where the fare is for one: a new search is offered
		InternationalCustomerListActivity customers = customers(book);
		InlandBookingTest.tick(customers, 0);
		InlandBookingTest.tick(customers, 1);
		customers.findViewById(R.id.tv_right).performClick();
		// The fare was priced for one adult, so choosing two brings up the re-search dialog.
		assertEquals("当前价格仅限1成人+0儿童+0婴儿预订，您选择了2成人，需重新查询最优价格", dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
		// The positive button starts a new one-way search for 2 adults and closes the picker.
		InternationnalInActivitiesData again = (InternationnalInActivitiesData) nextStarted()
				.getSerializableExtra("InternationnalInActivitiesData");
		assertEquals("2", again.getAdultCount());
		assertEquals(SingleOrDouble.singleWay, again.getSingleOrDouble());
		assertTrue(customers.isFinishing());

		customers = customers(book);
		InlandBookingTest.tick(customers, 0);
		customers.findViewById(R.id.tv_right).performClick();
		shadowOf(book).receiveResult(customers.getIntent(), 101, shadowOf(customers).getResultIntent());
		assertEquals("已选:1成人", text(book, R.id.tv_customer_count));
		assertEquals("￥6300.0", text(book, R.id.tv_order_totalmoney));
		book.findViewById(R.id.cb_baoxian).performClick();
		// One adult costs 6300.0, and ticking the insurance at 30 per copy makes 6330.0.
		assertEquals("￥6330.0", text(book, R.id.tv_order_totalmoney));

		book.findViewById(R.id.tv_submit_order).performClick();
		final Intent[] success = new Intent[1];
		// A lambda may only capture effectively final locals, so the started intent is stored
		// through a one-element array. The wait ends once the submit has started the success
		// screen.
		waitFor(() -> (success[0] = nextStarted()) != null);
		// The order just submitted is read at index 2 of the server's international orders.
		JSONObject order = server.data("international").getJSONArray("orders").getJSONObject(2);
		assertEquals("6330.0", order.getString("amount"));
		assertEquals(TODAY, order.getString("startdate"));
		// Insurance "1" on the passenger reflects the ticked cb_baoxian.
		assertEquals("1", order.getJSONArray("passengers").getJSONObject(0).getString("Insurance"));
		InternationalOrderSuccessActivity done = Robolectric
				.buildActivity(InternationalOrderSuccessActivity.class, success[0]).setup().get();
		assertEquals("订单号:" + order.getString("orderid"), text(done, R.id.tv_order_number));
		assertEquals("订单金额:￥6330.0", text(done, R.id.tv_order_money));
		assertEquals("北京-伦敦  单程", text(done, R.id.tv_city));

		done.findViewById(R.id.btn_check_order_detail).performClick();
		InternationalOrderDetailActivity shown = Robolectric
				.buildActivity(InternationalOrderDetailActivity.class, nextStarted()).setup().get();
		waitFor(() -> text(shown, R.id.tv_order_no).equals(order.getString("orderid")));
		assertEquals("新订单", text(shown, R.id.tv_order_status));
		assertEquals("北京-伦敦  单程  经济舱", text(shown, R.id.tv_city));
		assertTrue(line(shown.findViewById(R.id.ll_passenger), 0).startsWith("ZHANG/WEI  护照E98765432"));
		assertTrue(line(shown.findViewById(R.id.ll_flight), 0).contains("CA937"));
	}

	/** The passenger picker that the booking's 添加乘客 opens, loaded. */
	static InternationalCustomerListActivity customers(InternationalBookActivity book) throws Exception {
		book.findViewById(R.id.tv_add_customer).performClick();
		InternationalCustomerListActivity list = Robolectric
				.buildActivity(InternationalCustomerListActivity.class, delivered(nextStarted())).setup().get();
		// More than two rows in the list count as the first page having loaded.
		waitFor(() -> ((ListView) list.findViewById(R.id.lv_customer_list)).getCount() > 2);
		return list;
	}

	/** The intent as the system hands it on: its extras parcelled, so the objects in them are copies. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start so reading begins where writing did; the new Intent is read from
		// the parcel's bytes.
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}

	/** The text of a layout's row i. */
	static String line(View group, int i) {
		// Row i of the layout must be a TextView, or the cast fails.
		return ((TextView) ((ViewGroup) group).getChildAt(i)).getText().toString();
	}
}
