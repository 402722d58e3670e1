/*
 * Drives the international passenger screens through Robolectric against the stub server, then
 * reads what the server stored. The helpers `place` and `date` stand in for the country picker and
 * the date dialog, so a test can fill a field in one call. The first test checks the save button's
 * checks in order, adds a passenger, and then edits another one from the reloaded list. The second
 * test opens the edit screen straight from an Intent and checks how a stored English name is
 * split.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.seclectCity.InternationalCustomerIssueSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InternationalPassengerTest extends ServerTest {

	/** Picks row i of the country and place list that the view opens. */
	private static void place(Activity editor, int id, int i) {
		// Robolectric never starts the picker itself. The helper therefore takes the Intent that
		// the click asked to start for a result, builds the picker from it, and hands its result
		// back to the editor through `receiveResult`.
		editor.findViewById(id).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
		InternationalCustomerIssueSelectActivity picker = Robolectric
				.buildActivity(InternationalCustomerIssueSelectActivity.class, intent).setup().get();
		((ListView) picker.findViewById(R.id.lv_place)).performItemClick(null, i, i);
		shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/** Picks a date in the picker that the view opens. */
	private static void date(Activity editor, int id, int year, int month, int day) {
		editor.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		// The dialog's month is zero-based. So `date(add, ..., 1990, 0, 15)` is stored as
		// "1990-1-15".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that the date callback posted by the OK button runs before
		// the test reads the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addAndEditPassengerWithNationalityAndPlaceOfIssue() throws Exception {
		InternationalBookActivity book = InternationalFlightTest.openBooking(1);
		book.findViewById(R.id.tv_add_customer).performClick();
		ActivityController<InternationalCustomerListActivity> controller = Robolectric
				.buildActivity(InternationalCustomerListActivity.class, nextStarted()).setup();
		InternationalCustomerListActivity list = controller.get();
		// Twenty-one rows mean the first load has finished. The add button is only pressed after
		// that.
		waitFor(() -> ((ListView) list.findViewById(R.id.lv_customer_list)).getCount() == 21);

		list.findViewById(R.id.ll_add_customer).performClick();
		InternationalEditCustomerActivity add = Robolectric
				.buildActivity(InternationalEditCustomerActivity.class, nextStarted()).setup().get();
		assertEquals("新增乘客", text(add, R.id.tv_title));
		add.findViewById(R.id.rl_surname).performClick();
		// Tapping the surname row only opens the name-rules screen. The names are typed directly
		// into the fields.
		assertEquals(CustomerInfoSpecificationActivity.class.getName(), nextStarted().getComponent().getClassName());
		((EditText) add.findViewById(R.id.et_surname)).setText("LI");
		((EditText) add.findViewById(R.id.et_name)).setText("LEI");
		// Each press of save stops at the first empty field and shows a toast. Here that is the
		// birthday, then the nationality, then the document number, in that order.
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("出生日期不能为空", ShadowToast.getTextOfLatestToast());
		date(add, R.id.ll_birthday, 1990, 0, 15);
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("请选择国籍", ShadowToast.getTextOfLatestToast());
		// Row 0 of the nationality list and row 4 of the place-of-issue list come back as "中国" and
		// "北京" in the stored record.
		place(add, R.id.ll_nation, 0);
		place(add, R.id.ll_issue, 4);
		add.findViewById(R.id.rb_man).performClick();
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_credentials_number)).setText("E11223344");
		date(add, R.id.ll_validity, 2032, 5, 30);
		add.findViewById(R.id.tv_right).performClick();
		waitFor(add::isFinishing);
		// The new passenger is read from index 0 of the server's array.
		JSONObject added = passengers().getJSONObject(0);
		assertEquals("LI/LEI", added.getString("EName"));
		assertEquals("1990-1-15", added.getString("CusBirth"));
		assertEquals("中国", added.getString("Country"));
		assertEquals("北京", added.getString("Qianfadi"));
		assertEquals("E11223344", added.getString("Huzhao"));
		// June is month 5 in the picker, so it is stored as "2032-6-30".
		assertEquals("2032-6-30", added.getString("Hzdate"));

		// Pausing and resuming the list screen makes it reload from the server. The added
		// passenger is then at row 0, which pushes P001 to row 1.
		controller.pause().resume();
		ListView lv = list.findViewById(R.id.lv_customer_list);
		waitFor(() -> ((PsgList) lv.getItemAtPosition(0)).getEName().equals("LI/LEI"));
		// 张伟 gets a new place of issue
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_edit).performClick();
		InternationalEditCustomerActivity edit = Robolectric
				.buildActivity(InternationalEditCustomerActivity.class, nextStarted()).setup().get();
		assertEquals("编辑乘客", text(edit, R.id.tv_title));
		assertEquals("ZHANG", text(edit, R.id.et_surname));
		place(edit, R.id.ll_issue, 5);
		edit.findViewById(R.id.tv_right).performClick();
		waitFor(edit::isFinishing);
		// The record is found by its `PsgId` rather than by its position. Only P001 is checked.
		for (Object p : passengers()) {
			if (((JSONObject) p).getString("PsgId").equals("P001")) {
				assertEquals("上海", ((JSONObject) p).getString("Qianfadi"));
			}
		}
	}

	@Test
	public void editPassengerWithSurnameOnly() {
		PsgList stored = new PsgList();
		stored.setPsgId("P001");
		// A trailing slash means an empty given name. The screen must show the surname alone and
		// leave the name field blank.
		stored.setEName("ZHANG/");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalEditCustomerActivity.class)
				.putExtra("type", "update").putExtra("customer_data", stored);
		InternationalEditCustomerActivity edit = Robolectric
				.buildActivity(InternationalEditCustomerActivity.class, intent).setup().get();
		assertEquals("ZHANG", text(edit, R.id.et_surname));
		assertEquals("", text(edit, R.id.et_name));
	}

	private JSONArray passengers() {
		return server.data("passenger").getJSONArray("passengers");
	}
}
