/*
 * Walks the inland flight search. form() opens the search form from the home grid, city and
 * pickDate drive the city dialog and the calendar screen, and search or list build the result list
 * from the started intent and wait for its query to be answered. Assertions compare the flist
 * requests recorded in server.log, which query rebuilds into one line, with the rows the list
 * shows. This checks both what was asked and what came back. The tests go on to the previous and
 * next day buttons, the two sorts, the filter popup and the cabin choice, whose started intents
 * extras sums up.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.InlandBookingTest.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.stubserver.StubServer;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class InlandSearchTest extends ServerTest {
	/**
	 * The three 北京-上海 flights in the list's first order, cheapest first. Several tests compare
	 * rows(list) against this.
	 */
	static final String ALL = "MU5102 HU7605 CA1501";

	/**
	 * The ISO date a number of days from today, for example day(0) is today as yyyy-MM-dd. The
	 * flist request's sd field is compared against it.
	 */
	static String day(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	/** The first day from tomorrow on which HU7807 flies 北京-广州 and ZH9108 does not fly 北京-深圳. */
	static String flyDay() {
		LocalDate day = LocalDate.now().plusDays(1);
		// Day-of-week values run from 1 for Monday to 7 for Sunday, so the loop stops on the first
		// Monday, Wednesday or Friday from tomorrow on. That day is at most three days ahead, for
		// example Saturday, Sunday, then Monday when today is Friday.
		while (!"135".contains("" + day.getDayOfWeek().getValue())) {
			day = day.plusDays(1);
		}
		return day.toString();
	}

	/** Signed in, taps 国内机票 on the home grid: the search form, 北京-上海 one-way today, adult. */
	private InlandSearchActivity form() {
		signIn();
		HomeActivity home = (HomeActivity) tab(startMain(), "HOME");
		((GridView) home.findViewById(R.id.gv_service_content)).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(InlandSearchActivity.class, nextStarted()).setup().get();
	}

	/**
	 * Opens the city dialog behind the view and clicks its item at index. From the assertions, 0
	 * is 北京, 1 上海, 2 广州 and 3 深圳.
	 */
	static void city(Activity form, int view, int index) {
		form.findViewById(view).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Taps view, picks the date in the calendar that it opens and hands the answer back. */
	static void pickDate(Activity from, int view, String date) {
		from.findViewById(view).performClick();
		Intent open = nextStarted();
		Activity calendar = Robolectric.buildActivity(com.norteren.shanglv.shipCalendar.MainActivity.class, open)
				.setup().get();
		LocalDate day = LocalDate.parse(date);
		((DatePicker) calendar.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1,
				day.getDayOfMonth());
		calendar.findViewById(R.id.confirm_btn).performClick();
		// Hands the calendar's result to the activity that opened it, as if the calendar had
		// finished with RESULT_OK.
		shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
	}

	private static InlandSearchlistActivity search(Activity form) throws Exception {
		form.findViewById(R.id.btn_search).performClick();
		return list(nextStarted());
	}

	private static InlandSearchlistActivity list(Intent intent) throws Exception {
		InlandSearchlistActivity list = Robolectric.buildActivity(InlandSearchlistActivity.class, intent).setup().get();
		// The list queries as soon as it is set up, so the wait comes after setup and before any
		// rows are read.
		answered();
		return list;
	}

	/** Waits until the list's last query is answered: its progress dialog closes. */
	private static void answered() throws Exception {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private List<JSONObject> flists() {
		// Each logged flist request, parsed to JSON, in the order it was sent.
		return server.log.stream().filter(r -> r.action.equals("flist")).map(StubServer.Request::json)
				.collect(Collectors.toList());
	}

	/** The last flist query: "s-e sd psgtype airlineCode". */
	private String query() {
		// An empty airlineCode leaves the line ending in a space, which is why most expected
		// strings end with one.
		JSONObject q = flists().get(flists().size() - 1);
		return q.getString("s") + "-" + q.getString("e") + " " + q.getString("sd") + " " + q.getString("psgtype") + " "
				+ q.getString("airlineCode");
	}

	/** The flight numbers of the rows as shown. */
	static String rows(InlandSearchlistActivity list) {
		ListView lv = list.findViewById(R.id.lv_search_list);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// The separator goes only between flight numbers, never before the first.
			rows.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.FlightNo_tv)).getText());
		}
		return rows.toString();
	}

	@Test
	public void searchOneWayAndRoundTripShowsTheFlightsCheapestFirst() throws Exception {
		InlandSearchActivity form = form();
		city(form, R.id.tv_arrive_city, 0);
		form.findViewById(R.id.btn_search).performClick();
		// Departure and arrival are both 北京. The form shows a dialog and starts nothing, so
		// nextStarted gives null.
		assertEquals("出发城市和到达城市不能相同", dialogTitle());
		assertNull(nextStarted());
		city(form, R.id.tv_arrive_city, 1);
		InlandSearchlistActivity list = search(form);
		assertEquals("北京-上海", text(list, R.id.title_tv));
		// psgtype 1 for the default adult, with no airline set.
		assertEquals("BJS-SHA " + day(0) + " 1 ", query());
		assertEquals(ALL, rows(list));
		// Count and lowest fare are joined into one line so both are checked at once.
		assertEquals("共3趟 ￥620", text(list, R.id.tv_size) + " " + text(list, R.id.tv_min_price));

		form.findViewById(R.id.rb_double).performClick();
		form.findViewById(R.id.rb_child).performClick();
		pickDate(form, R.id.tv_start_date, day(3));
		// A return one day out against a start three days out is refused. The later return at day
		// 5 passes.
		pickDate(form, R.id.tv_end_date, day(1));
		form.findViewById(R.id.btn_search).performClick();
		assertEquals("返回日期不能早于出发日期", dialogTitle());
		pickDate(form, R.id.tv_end_date, day(5));
		list = search(form);
		// rb_child changes psgtype to 2, and the outbound query uses the start date.
		assertEquals("BJS-SHA " + day(3) + " 2 ", query());
		assertEquals(ALL, rows(list));

		// 北京-深圳: no flight that day
		form.findViewById(R.id.rb_single).performClick();
		city(form, R.id.tv_arrive_city, 3);
		// flyDay is chosen so that 北京-深圳 has no flight, which shows the no-data view and hides the
		// list.
		pickDate(form, R.id.tv_start_date, flyDay());
		list = search(form);
		assertEquals("BJS-SZX " + flyDay() + " 2 ", query());
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nodata).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.lv_search_list).getVisibility());
		// a day with flights, then back to the day without: the label and the list follow the date
		list.findViewById(R.id.date_tomorrow_ll).performClick();
		answered();
		list.findViewById(R.id.date_yesterday_ll).performClick();
		answered();
		// The date label begins with the ISO date, so the two taps brought it back to flyDay.
		assertTrue(text(list, R.id.date_current_tv).startsWith(flyDay()));
		// Restoring the filter's defaults on an empty day still shows the no-data view.
		filter(list, R.id.restore_default);
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nodata).getVisibility());
	}

	@Test
	public void previousAndNextDayAndTheCalendarQueryTheNewDate() throws Exception {
		InlandSearchlistActivity list = search(form());
		View previous = list.findViewById(R.id.date_yesterday_ll);
		// The number of flist requests so far, to prove that the next tap sends none.
		int asked = flists().size();
		previous.performClick();
		// On today, tapping previous day sends no query and leaves the button disabled.
		assertFalse(previous.isEnabled());
		assertEquals(asked, flists().size());

		list.findViewById(R.id.date_tomorrow_ll).performClick();
		answered();
		assertEquals("BJS-SHA " + day(1) + " 1 ", query());
		// Once the list is on tomorrow, previous day is enabled again and goes back to today.
		assertTrue(previous.isEnabled());
		previous.performClick();
		answered();
		assertEquals("BJS-SHA " + day(0) + " 1 ", query());

		// The list's own calendar also queries again, with the picked date, and moves the date
		// label.
		pickDate(list, R.id.ll_select_time, day(30));
		answered();
		assertEquals("BJS-SHA " + day(30) + " 1 ", query());
		assertTrue(text(list, R.id.date_current_tv).startsWith(day(30)));
	}

	@Test
	public void sortByTimeAndByPriceEachWay() throws Exception {
		InlandSearchlistActivity list = search(form());
		// The list starts cheapest first, so the first price tap keeps ALL and the second turns it
		// to highest first.
		list.findViewById(R.id.byprice_ll).performClick();
		assertEquals(ALL, rows(list));
		list.findViewById(R.id.byprice_ll).performClick();
		assertEquals("CA1501 HU7605 MU5102", rows(list));
		assertEquals("价格从高到低", text(list, R.id.tv_price_sort));
		list.findViewById(R.id.bytime_LL).performClick();
		// Time sorting also toggles. The second tap's order carries the label 从早到晚, and the first
		// tap gives the reverse.
		assertEquals("HU7605 MU5102 CA1501", rows(list));
		list.findViewById(R.id.bytime_LL).performClick();
		assertEquals("CA1501 MU5102 HU7605", rows(list));
		assertEquals("从早到晚", text(list, R.id.tv_time_sort));
	}

	/** Opens the filter, taps the views named and gives the filter's view. */
	private static View filter(InlandSearchlistActivity list, int... taps) {
		list.findViewById(R.id.ll_select).performClick();
		// The popup is read from the activity's private field shaixuan_pop by reflection. The taps
		// then run on its content view in the order given.
		View pop = ((PopupWindow) ReflectionHelpers.getField(list, "shaixuan_pop")).getContentView();
		for (int id : taps) {
			pop.findViewById(id).performClick();
		}
		return pop;
	}

	private static void airline(InlandSearchlistActivity list, int row) {
		// radio_button1 shows the airline list. row is a position in it, with 不限 at 0.
		View pop = filter(list, R.id.radio_button1);
		((ListView) pop.findViewById(R.id.flightcompany_listview)).performItemClick(null, row, row);
		pop.findViewById(R.id.shaixuan_confirm).performClick();
	}

	@Test
	public void filterByTimeAirlineAndSizeThenRestore() throws Exception {
		InlandSearchActivity form = form();
		InlandSearchlistActivity list = search(form);
		// Only CA1501 is left after time_12_rl is confirmed.
		filter(list, R.id.time_12_rl, R.id.shaixuan_confirm);
		assertEquals("CA1501", rows(list));
		filter(list, R.id.restore_default);
		airline(list, 2); // 不限, 中国国航, 东方航空, 海南航空
		assertEquals("MU5102", rows(list));
		filter(list, R.id.restore_default);
		// radio_button3 with planemodel_small_rl leaves only HU7605.
		filter(list, R.id.radio_button3, R.id.planemodel_small_rl, R.id.shaixuan_confirm);
		assertEquals("HU7605", rows(list));
		// nothing matches, then restored: the list shows again
		filter(list, R.id.time_12_rl, R.id.shaixuan_confirm);
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nodata).getVisibility());
		filter(list, R.id.restore_default);
		// After the restore all three rows are back, in an order that differs from ALL.
		assertEquals("CA1501 MU5102 HU7605", rows(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.lv_search_list).getVisibility());

		// 北京-广州: 海南航空 that day, only 南方航空 the next; the popup then offers two rows
		city(form, R.id.tv_arrive_city, 2);
		pickDate(form, R.id.tv_start_date, flyDay());
		list = search(form);
		// Row 2 of the airline list picks 海南航空 here, leaving HU7807.
		airline(list, 2);
		assertEquals("HU7807", rows(list));
		list.findViewById(R.id.date_tomorrow_ll).performClick();
		answered();
		// 海南航空 still chosen: no flight, under the new date
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nodata).getVisibility());
		assertTrue(text(list, R.id.date_current_tv).startsWith(LocalDate.parse(flyDay()).plusDays(1).toString()));
		// Confirming the popup again without a tap shows the new day's CZ3100, so the earlier
		// airline choice no longer applies.
		filter(list, R.id.shaixuan_confirm);
		assertEquals("CZ3100", rows(list));
	}

	/** Taps row i of the list: the detail page it opens. */
	private static InlandTicketDetailActivity detail(InlandSearchlistActivity list, int i) {
		((ListView) list.findViewById(R.id.lv_search_list)).performItemClick(null, i, i);
		// The detail page is built from the intent that the row tap started.
		return Robolectric.buildActivity(InlandTicketDetailActivity.class, nextStarted()).setup().get();
	}

	/** Chooses cabin i: the screen it starts. */
	private static Intent cabin(InlandTicketDetailActivity detail, int i) {
		((ListView) detail.findViewById(R.id.lv_cabin)).performItemClick(null, i, i);
		return nextStarted();
	}

	/**
	 * Sums up an intent as its short class name, which starts with a dot for an activity in the
	 * app's package, followed by each named extra. An extra holding a JSON object is shown by its
	 * FlightNo, so a chosen flight reads as, for example, CA1501.
	 */
	private static String extras(Intent intent, String... keys) {
		StringBuilder values = new StringBuilder(intent.getComponent().getShortClassName());
		for (String key : keys) {
			String value = intent.getStringExtra(key);
			values.append(" ").append(value.startsWith("{") ? JSON.parseObject(value).getString("FlightNo") : value);
		}
		return values.toString();
	}

	@Test
	public void chooseACabinOneWayOutboundAndReturn() throws Exception {
		InlandSearchActivity form = form();
		// Row 2 of the cheapest-first list is CA1501.
		InlandTicketDetailActivity detail = detail(search(form), 2);
		assertEquals("中国国航 CA1501  330大", text(detail, R.id.tv_flight_info));
		ListView cabins = detail.findViewById(R.id.lv_cabin);
		View row = cabins.getAdapter().getView(1, null, cabins);
		// Cabin row 1 shows name, fare and discount, which are joined here.
		assertEquals("经济舱B ￥1050 8.5折", ((TextView) row.findViewById(R.id.tv_cabin_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_cabin_fare)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_cabin_discount)).getText());
		// One way, cabin 1 opens the single booking with psgtype 1, both cities, cabin index 1 and
		// the chosen flight under the ..._return key.
		assertEquals(".InlandBookingSingleActivity 1 北京 上海 1 CA1501", extras(cabin(detail, 1), "psgtype", "startcity",
				"arrivecity", "selectCabinListIndex1", "THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return"));

		form.findViewById(R.id.rb_double).performClick();
		pickDate(form, R.id.tv_end_date, day(2));
		// On a round trip the outbound cabin opens a list for the way back instead of a booking.
		// It carries the city codes and both dates.
		Intent back = cabin(detail(search(form), 2), 1);
		assertEquals(".InlandSearchlistActivity 1 北京 上海 BJS SHA " + day(0) + " " + day(2) + " 1 CA1501",
				extras(back, "psgtype", "startcity", "arrivecity", "startcity_code", "arrivecity_code", "startdate",
						"enddate", "selectCabinListIndex1", "THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return"));
		assertEquals(SingleOrDouble.doubleWayBack, back.getSerializableExtra("wayType"));
		InlandSearchlistActivity returns = list(back);
		assertEquals("上海-北京", text(returns, R.id.title_tv));
		// The return query swaps the cities, uses the return date and sets airlineCode to CA,
		// matching the outbound CA1501. Only CA1502 is listed.
		assertEquals("SHA-BJS " + day(2) + " 1 CA", query());
		assertEquals("CA1502", rows(returns));
		// Both legs reach the double booking, each with a cabin index and a flight: the outbound
		// under ..._return and the return under ..._BACK.
		assertEquals(".InlandBookingDoubleActivity 1 北京 上海 1 CA1501 0 CA1502",
				extras(cabin(detail(returns, 0), 0), "psgtype", "startcity", "arrivecity", "selectCabinListIndex1",
						"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_return", "selectCabinListIndex2",
						"THE_FLIGHT_USER_SELECTED_DOUBLEWAY_BACK"));
	}
}
