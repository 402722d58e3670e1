/*
 * Tests the change (改签) and refund (退票) request screens for a demo order kept by the inherited
 * server. It covers selecting flights and passengers, the type dialog, field checks, the date and
 * time picker and the proof picture of an involuntary refund. It also checks how both screens
 * behave on an unknown order and on plain-text replies. Each test reads the request back from the
 * server's stored order, so what was sent is checked through keys such as flightkey and psgkey.
 * The last test checks that the two list adapters drop their selections when refreshed.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.InlandBookingTest.dialogTitle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.adapter.TicketChangefightAdapter;
import com.norteren.shanglv.adapter.TicketChangepersonAdapter;
import com.norteren.shanglv.been.ChangeActivityInlandflights;
import com.norteren.shanglv.been.ChangeActivityInlandpsginfo;
import com.norteren.shanglv.photopic.PicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InlandChangeRefundTest extends ServerTest {
	/** The ticketed round trip of the demo user: CA1501 and CA1502, 张伟 and 李娜. */
	static final String ORDER = "1000002";

	/** The screen as the order list's 改签 or 退票 button starts it. */
	static <T extends Activity> T open(Class<T> screen, String orderid) {
		// The screen loads the order from this orderid extra, so the tests wait for its lists to
		// fill before tapping.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderid", orderid);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static int rows(Activity screen, int list) {
		return ((ListView) screen.findViewById(list)).getCount();
	}

	static void tapRow(Activity screen, int list, int i) {
		ListView lv = screen.findViewById(list);
		// Passes a row view built by the adapter, so the item click receives a real row instead of
		// null.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/** Opens the type dialog and takes one of its buttons. */
	static void choose(Activity screen, int button) {
		screen.findViewById(R.id.changeType_rl).performClick();
		// The buttons belong to the newest dialog, the one the type row just opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static void type(Activity screen, int field, String value) {
		((EditText) screen.findViewById(field)).setText(value);
	}

	JSONObject stored() {
		// Returns the order stored under ORDER, or null when the server holds none.
		for (Object o : server.data("inland").getJSONArray("orders")) {
			if (((JSONObject) o).getString("orderid").equals(ORDER)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	@Test
	public void changeRequestIsHeldOnTheOrder() throws Exception {
		signIn();
		final InlandChangeActivity change = open(InlandChangeActivity.class, ORDER);
		waitFor(() -> rows(change, R.id.ticket_listview) == 2 && rows(change, R.id.person_listview) == 2);
		// Row 1 of the flights is CA1502 and row 0 of the passengers is 张伟, as the stored keys
		// below show.
		tapRow(change, R.id.ticket_listview, 1);
		tapRow(change, R.id.person_listview, 0);
		choose(change, R.id.bt_orther_changetype);
		change.findViewById(R.id.applychange_tv).performClick();
		// The other type needs a remark, and nothing is sent without it.
		assertEquals("备注未填写", ShadowToast.getTextOfLatestToast());

		choose(change, R.id.changetype_choose_dialog_shengqinggaiqi);
		// For 申请改期 the block of the second flight shows, matching the flight chosen, while the
		// first stays hidden.
		assertEquals(View.GONE, change.findViewById(R.id.biangeng_ll1).getVisibility());
		assertEquals(View.VISIBLE, change.findViewById(R.id.biangeng_ll2).getVisibility());
		assertEquals("原航班号：\nCA1502", text(change, R.id.change_flightno_tv2));
		type(change, R.id.change_flightno_et2, "MU5102");
		change.findViewById(R.id.applychange_tv).performClick();
		assertEquals("变更日期未选择", ShadowToast.getTextOfLatestToast());

		change.findViewById(R.id.change_flightdate_et2).performClick();
		// Running the looper lets the date and time dialog show before its pickers are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Next year keeps the date in the future. DatePicker months count from 0, so 11 is
		// December and the field reads year-12-20.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).updateDate(year, 11, 20);
		TimePicker time = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
		time.setCurrentHour(9);
		time.setCurrentMinute(30);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertEquals(year + "-12-20", text(change, R.id.change_flightdate_et2));
		// The time is zero-padded to two digits.
		assertEquals("09:30", text(change, R.id.change_flighttime_et2));
		type(change, R.id.change_flightcang_et2, "F");
		change.findViewById(R.id.applychange_tv).performClick();

		waitFor(() -> change.isFinishing());
		assertEquals("改签申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("改签", stored().getString("status"));
		JSONObject request = stored().getJSONObject("change");
		assertEquals("申请改期", request.getString("type"));
		// The flightkey 1000002-2 names the second flight of the order and the psgkey 1000002-1
		// its first passenger, matching the rows picked above.
		assertEquals(JSON.parse("[{'flightkey':'1000002-2','newbegindate':'" + year + "-12-20','newbegintime':'09:30',"
				+ "'newcabin':'F','newflightno':'MU5102'}]"), request.getJSONArray("flights"));
		assertEquals(JSON.parse("[{'psgkey':'1000002-1','psgname':'张伟'}]"), request.getJSONArray("psgs"));
	}

	@Test
	public void refundRequestIsHeldWithItsProof() throws Exception {
		signIn();
		final ActivityInlandAirlineticketRefund refund = open(ActivityInlandAirlineticketRefund.class, ORDER);
		waitFor(() -> rows(refund, R.id.ticket_listview) == 2 && rows(refund, R.id.person_listview) == 2);
		tapRow(refund, R.id.ticket_listview, 0);
		tapRow(refund, R.id.ticket_listview, 1);
		tapRow(refund, R.id.person_listview, 1);
		choose(refund, R.id.refundtype_choose_dialog_zhiyuan);
		refund.findViewById(R.id.applychange_tv).performClick();
		waitFor(() -> "退票申请已提交".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("退款中", stored().getString("status"));
		JSONObject request = stored().getJSONObject("refund");
		assertEquals("自愿退票", request.getString("type"));
		assertEquals(JSON.parse("[{'flightkey':'1000002-1'},{'flightkey':'1000002-2'}]"), request.getJSONArray("flights"));
		assertEquals(JSON.parse("[{'psgkey':'1000002-2','psgname':'李娜'}]"), request.getJSONArray("psgs"));
		// A voluntary refund needs no proof, and none is stored.
		assertFalse(request.containsKey("picture"));

		// 非自愿退票: a proof picture from the gallery first
		choose(refund, R.id.refundtype_choose_dialog_feizhiyuan);
		refund.findViewById(R.id.applychange_tv).performClick();
		assertEquals("图片未上传", dialogTitle());
		refund.findViewById(R.id.feizhiyuan_zhengming_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_dialog_tuku).performClick();
		// The picture comes through PicActivity, which in turn starts the gallery with
		// ACTION_PICK.
		Intent picking = nextStarted();
		PicActivity pic = Robolectric.buildActivity(PicActivity.class, picking).setup().get();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The file holds plain-text bytes, and the stored picture must be exactly those bytes in
		// Base64 without line breaks.
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "proof.jpg");
		byte[] bytes = "proof picture".getBytes("UTF-8");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(bytes);
		}
		shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// PicActivity answers the gallery with result code 3. That code, with no data, is then
		// passed on to the refund screen.
		assertEquals(3, shadowOf(pic).getResultCode());
		shadowOf(refund).receiveResult(picking, 3, null);
		refund.findViewById(R.id.applychange_tv).performClick();
		waitFor(() -> "非自愿退票".equals(stored().getJSONObject("refund").getString("type")));
		assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), stored().getJSONObject("refund").getString("picture"));
	}

	@Test
	public void unknownOrderLoadsNothingAndSubmitAsksForAFlight() throws Exception {
		signIn();
		final ActivityInlandAirlineticketRefund refund = open(ActivityInlandAirlineticketRefund.class, "999");
		// For an unknown order the refund screen shows an alert and its lists stay empty, so
		// submitting finds no flight selected.
		waitFor(() -> "订单不存在".equals(dialogTitle()));
		refund.findViewById(R.id.applychange_tv).performClick();
		assertEquals("航程类型未选", dialogTitle());
		final InlandChangeActivity change = open(InlandChangeActivity.class, "999");
		// Two logged requests mean the change screen's load has also reached the server before its
		// button is tapped. That screen reports the same check as a toast, not an alert.
		waitFor(() -> server.log.size() == 2);
		change.findViewById(R.id.applychange_tv).performClick();
		assertEquals("航程类型未选", ShadowToast.getTextOfLatestToast());
	}

	/** Waits until no dialog shows, the progress dialogs closed by their replies. */
	static void replied() throws Exception {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void plainTextRepliesLeaveTheScreensOpen() throws Exception {
		signIn();
		// Both submissions get plain text instead of JSON; the screens must close their progress
		// dialogs and stay open.
		server.on("appcha", r -> "系统繁忙");
		server.on("appref", r -> "系统繁忙");
		final InlandChangeActivity change = open(InlandChangeActivity.class, ORDER);
		final ActivityInlandAirlineticketRefund refund = open(ActivityInlandAirlineticketRefund.class, ORDER);
		waitFor(() -> rows(change, R.id.person_listview) == 2 && rows(refund, R.id.person_listview) == 2);
		for (Activity screen : asList(change, refund)) {
			tapRow(screen, R.id.ticket_listview, 0);
			tapRow(screen, R.id.person_listview, 0);
		}
		choose(change, R.id.bt_orther_changetype);
		type(change, R.id.change_beizhu_edittext, "改晚一天");
		change.findViewById(R.id.applychange_tv).performClick();
		choose(refund, R.id.refundtype_choose_dialog_zhiyuan);
		refund.findViewById(R.id.applychange_tv).performClick();
		replied();
		assertFalse(change.isFinishing());

		// A plain-text reply to the order load leaves the change screen with no flights to pick.
		server.on("flightorderdetail", r -> "系统繁忙");
		final InlandChangeActivity unloaded = open(InlandChangeActivity.class, ORDER);
		open(ActivityInlandAirlineticketRefund.class, ORDER);
		replied();
		unloaded.findViewById(R.id.applychange_tv).performClick();
		assertEquals("航程类型未选", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshedListsStartUnselected() {
		List<ChangeActivityInlandflights> flights = asList(new ChangeActivityInlandflights(), new ChangeActivityInlandflights());
		TicketChangefightAdapter fights = new TicketChangefightAdapter(RuntimeEnvironment.getApplication(), flights);
		// Marks one row, then checks that refreshListView resets every tag to "0".
		fights.changeTagData(1);
		fights.refreshListView(flights);
		assertEquals(asList("0", "0"), fights.getFightTag());
		List<ChangeActivityInlandpsginfo> psgs = asList(new ChangeActivityInlandpsginfo());
		TicketChangepersonAdapter people = new TicketChangepersonAdapter(RuntimeEnvironment.getApplication(), psgs, true);
		people.changeTagData(0);
		people.refreshListView(psgs);
		assertEquals(asList("0"), people.getPersonTag());
	}
}
