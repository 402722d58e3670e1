/*
 * Opens the distributor screen from cell 1 of the member grid and checks the three levels the
 * server sends, with only the middle one marked as the default.
 */
package com.norteren.shanglv;

import static com.norteren.shanglv.TrainTest.fromHome;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClientManageTest extends ServerTest {

	@Test
	public void distributorLevelsWithTheDefaultMarked() throws Exception {
		final ActivityClientManage dealers = Robolectric.buildActivity(ActivityClientManage.class,
				fromHome(R.id.gv_member_center, 1)).setup().get();
		final LinearLayout levels = dealers.findViewById(R.id.ll_level);
		// Rows are added when the server replies, so the count is awaited before any row is read.
		waitFor(() -> levels.getChildCount() == 3);
		assertEquals("分销商", text(dealers, R.id.title_tv));
		for (int i = 0; i < 3; i++) {
			View row = levels.getChildAt(i);
			assertEquals(new String[] { "普通分销商", "银牌分销商", "金牌分销商" }[i], text(row, R.id.tv_level_name));
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_level_default).getVisibility());
		}
	}
}
