/*
 * Tests the home tab against the inherited server: the ad banner and its indicator dots, ads kept
 * for offline starts, the login gate on both grids, the pages the cells open once signed in, and
 * the double back press. startHome returns only once the dots exist, because they are added after
 * the ads arrive.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norteren.shanglv.ad.AutoScrollViewPager;
import com.norteren.shanglv.ad.ImagePagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ServerTest {

	private HomeActivity startHome() throws Exception {
		final HomeActivity home = (HomeActivity) tab(startMain(), "HOME");
		waitFor(() -> ((LinearLayout) home.findViewById(R.id.home_point_ll)).getChildCount() > 0);
		return home;
	}

	/**
	 * Reads the drawable resource the dot's background was created from, which tells the selected
	 * indicator from a normal one.
	 */
	private static int dotRes(HomeActivity home, int i) {
		View dot = ((LinearLayout) home.findViewById(R.id.home_point_ll)).getChildAt(i);
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerShowsServerAdsAndOpensThem() throws Exception {
		HomeActivity home = startHome();
		AutoScrollViewPager pager = home.findViewById(R.id.home_pager_ad);
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.home_point_ll)).getChildCount());
		// Jumps to position 4 without a smooth scroll. With three ads, 4 % 3 = 1, so dot 1 becomes
		// the selected one and dot 0 stays normal.
		pager.setCurrentItem(4, false);
		assertEquals(R.drawable.ad_indicator_s, dotRes(home, 1));
		assertEquals(R.drawable.ad_indicator_n, dotRes(home, 0));

		// the page at position 4 shows ad 4 % 3
		((ImagePagerAdapter) pager.getAdapter()).getView(4, null, pager).performClick();
		Intent intent = nextStarted();
		assertEquals(Activity_Web_Frame.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.url() + "h5/ad/2", intent.getStringExtra("url"));
	}

	@Test
	public void offlineShowsStoredAds() throws Exception {
		startHome();
		// The first start loads the ads while the server runs. Stopping the server and clearing
		// the active network means the three dots on the second start cannot come from a fresh
		// request.
		server.stop();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		HomeActivity home = startHome();
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.home_point_ll)).getChildCount());
	}

	@Test
	public void gridCellsAskForLoginThenOpenTheirScreens() throws Exception {
		HomeActivity home = startHome();
		GridView service = home.findViewById(R.id.gv_service_content);
		GridView member = home.findViewById(R.id.gv_member_center);
		// While signed out, cell 0 of either grid starts the login screen rather than its own
		// screen.
		service.performItemClick(null, 0, 0);
		assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());
		member.performItemClick(null, 0, 0);
		assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());

		signIn();
		// the sign-in broadcast rebuilds the grids, whose pages now carry the user
		home.sendBroadcast(new Intent("HomeRroadCast").putExtra("data", "longinCompletep"));
		waitFor(() -> true);
		Class<?>[] screens = { InlandSearchActivity.class, InternationalAirlineticketSearchActivity.class,
				ActivityTrain.class, ActivityHotel.class, Activity_Web.class, Activity_Web.class,
				Activity_Web.class, ActivityHuafeichongzhi.class };
		String[] pages = { null, null, null, null, "h5/Trip", "h5/Visa/Index", "h5/Insurance/Index", null };
		// Cells 0 to 7 map in order to these screens. The URLs of the web cells must also carry
		// the site id and the signed-in user's id 1001.
		for (int i = 0; i < screens.length; i++) {
			service.performItemClick(null, i, i);
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			if (pages[i] != null) {
				assertEquals(server.url() + pages[i] + "?siteid=65&userid=1001", intent.getStringExtra("url"));
			}
		}
		member.performItemClick(null, 0, 0);
		assertEquals(AcountRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
		member.performItemClick(null, 1, 1);
		assertEquals("分销商", nextStarted().getStringExtra("DISPLAY_TYPENAME_STRING"));
		member.performItemClick(null, 2, 2);
		Intent phone = nextStarted();
		assertEquals("航司电话", phone.getStringExtra("title"));
		assertEquals(server.url() + "h5/AirlinePhone?siteid=65&userid=1001", phone.getStringExtra("url"));
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		MainActivity main = startMain();
		HomeActivity home = (HomeActivity) tab(main, "HOME");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows a toast and leaves MainActivity running. The second press on
		// the same tab finishes MainActivity itself, which hosts the tab.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
