/*
 * Tests the hotel search opened from service cell 3 and the hotel order detail, both fed by the
 * inherited server. It checks the list rows, their fallback text for a missing score, the distance
 * units and an empty result.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.TrainTest.fromHome;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HotelTest extends ServerTest {

	@Test
	public void searchHotelsInACity() throws Exception {
		final ActivityHotel hotel = Robolectric.buildActivity(ActivityHotel.class,
				fromHome(R.id.gv_service_content, 3)).setup().get();
		hotel.findViewById(R.id.tv_in_date).performClick();
		// The date field starts a picker asked for a 30-day range through the DayNum extra.
		assertEquals(30, nextStarted().getIntExtra("DayNum", 0));

		((EditText) hotel.findViewById(R.id.et_city)).setText("北京");
		hotel.findViewById(R.id.btn_search).performClick();
		final ListView lv = hotel.findViewById(R.id.lv_hotel);
		waitFor(() -> lv.getCount() == 3);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("北京王府井大酒店", text(row, R.id.hotel_name_tv));
		assertEquals("￥680", text(row, R.id.price_tv));
		assertEquals("五星级", text(row, R.id.starlevel_tv));
		assertEquals("4.7分", text(row, R.id.score_tv));
		assertEquals("850米", text(row, R.id.juli_tv));
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals("暂无评论", text(row, R.id.score_tv));
		assertEquals("1.2公里", text(row, R.id.juli_tv));
		// Under Locale.GERMANY a number formatted with the default locale would read 1,2, but the
		// row must still read 1.2. The old default is restored in finally so later tests are not
		// affected.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1.2公里", text(lv.getAdapter().getView(1, null, lv), R.id.juli_tv));
		} finally {
			Locale.setDefault(locale);
		}

		((EditText) hotel.findViewById(R.id.et_city)).setText("拉萨");
		hotel.findViewById(R.id.btn_search).performClick();
		// A city with no hotels shows the no-data text and hides the list instead of showing it
		// empty.
		waitFor(() -> hotel.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void hotelOrderDetail() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHotelOrderDetail.class)
				.putExtra("ORDERRECEIPT", "H1000001");
		final ActivityHotelOrderDetail detail = Robolectric.buildActivity(ActivityHotelOrderDetail.class, intent)
				.setup().get();
		// The order number appears once the detail reply arrives, so the other fields are checked
		// only after it.
		waitFor(() -> text(detail, R.id.tv_order_no).equals("H1000001"));
		assertEquals("北京王府井大酒店", text(detail, R.id.tv_hotel_name));
		assertEquals("高级大床房", text(detail, R.id.tv_room_name));
		assertEquals("￥1360", text(detail, R.id.tv_amount));
		assertEquals("已确认", text(detail, R.id.tv_order_status));
	}
}
