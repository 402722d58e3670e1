/*
 * Robolectric tests for the utilTool helpers: the share chooser, object and string storage in
 * SharedPreferences, and how ticket beans are built from order JSON. Each test builds its helper
 * directly on a host Activity or the application, with no server.
 */
package com.norteren.shanglv.utilTool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norteren.shanglv.been.AirlineTicketBeen;
import com.norteren.shanglv.been.Passenger;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilToolTest {

	@Test
	public void shareOpensTheChooserWithTitleAndUrl() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// addCustomPlatforms starts a chooser at once. The test takes the wrapped SEND Intent from
		// the chooser's EXTRA_INTENT.
		new UmengShare(host, new UMSocialService(), "特价机票", "m.shanglv.test/deal",
				"http://127.0.0.1/logo.png").addCustomPlatforms();
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the title and the link joined by one space. The image URL does not
		// appear in it.
		assertEquals("特价机票 m.shanglv.test/deal", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void storedObjectReadsBack() {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		Passenger passenger = new Passenger();
		passenger.setPassengerName("张三");
		passenger.setIdentificationNum("E12345678");
		// The object is stored under a file name and a key, and read back into a fresh Passenger
		// with the fields that were set.
		sp.setObject("passengers", "last", passenger);
		Passenger back = sp.getObject("passengers", "last", Passenger.class);
		assertEquals("张三", back.getPassengerName());
		assertEquals("E12345678", back.getIdentificationNum());
	}

	@Test
	public void deletedPreferencesReadEmpty() {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		sp.setString("adofflinejson", "[]");
		// Deleting the file shows a toast. A later read of the removed key gives an empty string,
		// not null.
		sp.deleteSharedPreferencesFile();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", sp.getString("adofflinejson"));
	}

	@Test
	public void orderTicketsTakeTheirCities() throws Exception {
		StringBuilder json = new StringBuilder("[");
		String[][] orders = { { "A1", "北京", "上海" }, { "A2", "广州", "成都" } };
		for (String[] o : orders) {
			// Each order has one FlightInfo entry, and every entry ends with a comma.
			json.append("{\"OrderID\":\"" + o[0] + "\",\"Amount\":\"980\",\"OrderTime\":\"2024-05-01\","
					+ "\"OrderStatus\":\"已出票\",\"IsTeHui\":\"0\",\"FlightInfo\":[{\"sCityName\":\"" + o[1]
					+ "\",\"eCityName\":\"" + o[2] + "\",\"sT\":\"PEK\",\"eT\":\"SHA\",\"flightNo\":\"CA1501\","
					+ "\"beginDate\":\"2024-05-02\",\"beginTime\":\"08:00\",\"arrvTime\":\"10:10\"}]},");
		}
		ArrayList<AirlineTicketBeen> tickets = new Helper()
				.getOrderTicket(new JSONArray(json.substring(0, json.length() - 1) + "]"));
		assertEquals(2, tickets.size());
		// Tickets come back in order, one per order, each with that order's ID and the cities of
		// its flight entry.
		for (int i = 0; i < orders.length; i++) {
			assertEquals(orders[i][0], tickets.get(i).getOrderID());
			assertEquals(orders[i][1], tickets.get(i).getsCityName());
			assertEquals(orders[i][2], tickets.get(i).geteCityName());
		}
	}
}
