/*
 * Robolectric tests for the passenger and policy list adapters, built directly on a plain host
 * Activity without a server. Edit clicks in ActivitySelecetePassenageAdapter start an editor for a
 * result, and the helpers open that editor from the recorded Intent and read back what it returns.
 * The remaining tests check row contents: selection after a refresh, rows recycled between
 * passengers with different documents, and how policy fields are formatted.
 */
package com.norteren.shanglv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norteren.shanglv.ActivityInlandAirlineticketAddoreditPassengers;
import com.norteren.shanglv.ActivityInterNationalAirlineticketAddoreditPassengers;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.Passenger;
import com.norteren.shanglv.been.PolicyBeen;
import com.norteren.shanglv.data.PsgList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassengerAndPolicyAdaptersTest {

	private static Passenger passenger(String name) {
		// Every test passenger is an adult with an ID card and the same number, so only the name
		// tells two passengers apart.
		Passenger passenger = new Passenger();
		passenger.setPassengerName(name);
		passenger.setPassengerType("成人");
		passenger.setIdentificationType("身份证");
		passenger.setIdentificationNum("110101199001011234");
		return passenger;
	}

	/** Taps the edit button of the second row and opens the screen it starts. */
	private static Activity openEditor(String systype, Class<? extends Activity> screen) {
		// A bare Activity is enough as host, because the adapter only needs a Context that can
		// start activities for a result.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivitySelecetePassenageAdapter adapter = new ActivitySelecetePassenageAdapter(host,
				Arrays.asList(passenger("王五"), passenger("张三")), systype, false);
		// Position 1 is used so the editor has to report back the position it was given, not 0.
		View row = adapter.getView(1, null, new ListView(host));
		assertEquals("(成人)", ((TextView) row.findViewById(R.id.passengerType_tv)).getText().toString());
		row.findViewById(R.id.edit_imgbtn).performClick();
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// The edit button starts the editor for a result with request code 10. Which editor class
		// it starts depends on the systype passed in.
		assertEquals(10, started.requestCode);
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	private static Passenger save(Activity editor, String name) {
		((EditText) editor.findViewById(R.id.name_et)).setText(name);
		editor.findViewById(R.id.confirm_btn).performClick();
		// The result is read from the shadow without finishing the activity. It must be RESULT_OK
		// with position 1 and the edited Passenger as a serializable extra.
		Intent result = shadowOf(editor).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(1, result.getIntExtra("position", -1));
		return (Passenger) result.getSerializableExtra("passenger");
	}

	@Test
	public void inlandEditorEditsAndReturnsThePassenger() {
		Activity editor = openEditor("0", ActivityInlandAirlineticketAddoreditPassengers.class);
		assertEquals("张三", ((EditText) editor.findViewById(R.id.name_et)).getText().toString());
		((Spinner) editor.findViewById(R.id.identification_type_sp)).setSelection(1);
		Passenger back = save(editor, "李四");
		assertEquals("李四", back.getPassengerName());
		assertEquals("护照", back.getIdentificationType());
		assertEquals("110101199001011234", back.getIdentificationNum());
	}

	@Test
	public void internationalEditorOffersNoIdCard() {
		Activity editor = openEditor("1", ActivityInterNationalAirlineticketAddoreditPassengers.class);
		// The international editor returns a passport as the document type without any spinner
		// change.
		Passenger back = save(editor, "ZHANG/SAN");
		assertEquals("ZHANG/SAN", back.getPassengerName());
		assertEquals("护照", back.getIdentificationType());
	}

	@Test
	public void emptyNameIsRefused() {
		Activity editor = openEditor("2", ActivityInlandAirlineticketAddoreditPassengers.class);
		((EditText) editor.findViewById(R.id.name_et)).setText(" ");
		editor.findViewById(R.id.confirm_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertNull(shadowOf(editor).getResultIntent());
	}

	@Test
	public void selectionOfALongerListIsDroppedOnRefresh() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivitySelecetePassenageAdapter adapter = new ActivitySelecetePassenageAdapter(host,
				Arrays.asList(passenger("王五"), passenger("张三"), passenger("李四")), "0", false);
		// The row at position 2 is selected, and a refresh then gives a list of one passenger. The
		// old selection has no matching row left and is dropped to zero.
		adapter.getView(2, null, new ListView(host)).findViewById(R.id.select_imgbtn).performClick();
		adapter.refreshListView(Arrays.asList(passenger("王五")));
		assertEquals(0, adapter.getSelecterPassenger().size());
	}

	/** A recycled train row, first a passport holder's, bound to one with no document it shows. */
	@Test
	public void recycledRowsShowOnlyTheirOwnDocument() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PsgList passport = new PsgList();
		passport.setPsgId("P1");
		passport.setHuzhao("E1234567");
		passport.setHzdate("2030-01-01");
		passport.setIsVaild(true);
		PsgList taibao = new PsgList();
		taibao.setPsgId("P2");
		taibao.setTaibao("T123");
		taibao.setIsVaild(true);
		ArrayList<PsgList> rows = new ArrayList<PsgList>(Arrays.asList(passport, taibao));
		// Both adapters are built with type 2 and a null second argument, and get the same two
		// rows.
		CostomerCurAdapter chosen = new CostomerCurAdapter(host, null, 2);
		chosen.updateData(rows);
		CostomerAdapter picker = new CostomerAdapter(host, null, new TextView(host), 2);
		picker.updateData(rows);
		for (BaseAdapter adapter : new BaseAdapter[] { chosen, picker }) {
			View row = adapter.getView(0, null, new ListView(host));
			TextView validity = row.findViewById(R.id.tv_huzhao_validity_time);
			assertEquals("有效期  2030-01-01", validity.getText().toString());
			// Row 0's view is passed back as convertView, so the same view is rebound. A passenger
			// without a passport must leave both the passport field and the validity field empty.
			adapter.getView(1, row, new ListView(host));
			assertEquals("", ((TextView) row.findViewById(R.id.tv_huzhao)).getText().toString());
			assertEquals("", validity.getText().toString());
		}
	}

	@Test
	public void policyRowsShowEachPolicy() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PolicyBeen policy = new PolicyBeen();
		policy.setUserrate("3.5");
		policy.setWtime("08:00-12:00, 14:00-18:00");
		policy.setSale("980");
		policy.setRemark("不得退改");
		View row = new ActivityInlandAirlineticketBookingZhengceAdapter(host,
				Arrays.asList(new PolicyBeen(), policy)).getView(1, null, new ListView(host));
		// The rate gains a percent sign, each ", " in the time window becomes a CRLF line break,
		// and the price gets a yuan sign.
		String[] texts = { "政策2", "3.5%", "08:00-12:00\r\n14:00-18:00", "￥980", "不得退改" };
		int[] ids = { R.id.policy_name_tv, R.id.fandian_tv, R.id.time_section_tv, R.id.price_tv,
				R.id.shuoming_tv };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		}
	}
}
