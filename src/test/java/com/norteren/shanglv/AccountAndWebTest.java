/*
 * Robolectric tests that walk a user through signing in and out, the 我的 and 客服 tabs and the home
 * screen's web pages, checking results against the inherited server. A click only starts a screen,
 * and follow then builds the one named by the next started intent. page fetches whatever a
 * screen's web view last loaded so that its HTML title can be checked. The inherited waitFor holds
 * each test until server replies show up in views, toasts or the server's request log.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norteren.shanglv.ad.AutoScrollViewPager;
import com.norteren.shanglv.ad.ImagePagerAdapter;
import com.norteren.shanglv.model.UserManager;
import com.norteren.shanglv.utilTool.ToolUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in, the 我的 and 客服 tabs, and the web pages. */
public class AccountAndWebTest extends ServerTest {

	/**
	 * Builds a new UserManager on every call, so each assertion asks for the login state, id and
	 * password as they stand at that moment.
	 */
	private static UserManager user() {
		return new UserManager(RuntimeEnvironment.getApplication());
	}

	/** The page that the screen's web view loaded, fetched from the server. */
	private static String page(Activity screen) throws Exception {
		// Fetches the loaded URL a second time over the network and decodes it as UTF-8, so the
		// server must still be running. If the web view loaded nothing, url is null and the URL
		// constructor throws.
		String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Follows the intent of the screen started last. */
	@SuppressWarnings("unchecked")
	private static Activity follow() throws Exception {
		// Only the intent is taken from the started screen. setup then runs the activity to the
		// resumed state, and the cast assumes the component names an Activity class on the test
		// classpath.
		Intent intent = nextStarted();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	private long logins(String name) {
		// Counts userlogin requests in the server log whose uname equals ToolUtil.encode(name),
		// because the request carries the name in encoded form; logins of other users are not
		// counted.
		return server.log.stream().filter(r -> r.action.equals("userlogin")
				&& r.json().getString("uname").equals(ToolUtil.encode(name))).count();
	}

	@Test
	public void signInFromOrderTab() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radioButton4).performClick();
		// Tab 3 needs a signed-in user, so this tap starts the login screen instead of switching
		// tabs; WODE stays the current tab, as checked at the end.
		main.findViewById(R.id.radioButton3).performClick();
		final Activity_Login login = (Activity_Login) follow();
		((EditText) login.findViewById(R.id.username_et)).setText("demo");
		login.findViewById(R.id.login_btn).performClick();
		// An empty password is stopped on the device: after the next attempt the login count is 1,
		// so this tap sent nothing.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.password_et)).setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, logins("demo"));
		// Both parts must be false: the wrong password neither signs the user in nor closes the
		// login screen.
		assertFalse(user().getLoginState() || login.isFinishing());

		((EditText) login.findViewById(R.id.password_et)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(user().getLoginState());
		assertEquals("1001", user().getUserid());
		assertEquals("123456", user().getUserPass());
		// the grids are rebuilt: their pages now carry the user
		GridView service = tab(main, "HOME").findViewById(R.id.gv_service_content);
		service.performItemClick(null, 4, 4);
		assertTrue(nextStarted().getStringExtra("url").endsWith("userid=1001"));
		// 我的, still the current tab, shows the user
		assertEquals("WODE", main.getTabHost().getCurrentTabTag());
		assertEquals("用户名：demo", text(tab(main, "WODE"), R.id.username_tv));
	}

	@Test
	public void mineShowsUserAndSignsOut() throws Exception {
		signIn();
		MainActivity main = startMain();
		main.findViewById(R.id.radioButton4).performClick();
		Activity mine = tab(main, "WODE");
		assertEquals("手机：13800138000", text(mine, R.id.phone_tv));
		assertEquals("余额：5000.00元", text(mine, R.id.amount_tv));
		mine.findViewById(R.id.logout_btn).performClick();
		assertFalse(user().getLoginState());
		assertEquals("", user().getUserid());
		// Signing out swaps the 我的 tab back to its login button and hides the user block.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.login_btn).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.user_ll).getVisibility());
		((GridView) tab(main, "HOME").findViewById(R.id.gv_member_center)).performItemClick(null, 0, 0);
		assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void serviceTabShowsServerPage() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radioButton2).performClick();
		assertTrue(page(tab(main, "KEFU")).contains("<title>客服中心</title>"));
	}

	@Test
	public void homeCellsAndAdOpenTheirPages() throws Exception {
		signIn();
		final HomeActivity home = (HomeActivity) tab(startMain(), "HOME");
		String[] names = { "旅游", "签证", "保险" };
		for (int i = 0; i < names.length; i++) {
			((GridView) home.findViewById(R.id.gv_service_content)).performItemClick(null, 4 + i, 4 + i);
			Activity web = follow();
			assertEquals(names[i], text(web, R.id.title_tv));
			assertTrue(page(web).contains("<title>" + names[i] + "</title>"));
		}
		((GridView) home.findViewById(R.id.gv_member_center)).performItemClick(null, 2, 2);
		Activity phone = follow();
		assertEquals("航司电话", text(phone, R.id.title_tv));
		assertTrue(page(phone).contains("<title>航司电话</title>"));
		phone.findViewById(R.id.back_imgbtn).performClick();
		assertTrue(phone.isFinishing());

		// The dots appear only once the ads have loaded, so only then does the pager's adapter
		// have an ad 0 to click.
		waitFor(() -> ((LinearLayout) home.findViewById(R.id.home_point_ll)).getChildCount() > 0);
		AutoScrollViewPager pager = home.findViewById(R.id.home_pager_ad);
		((ImagePagerAdapter) pager.getAdapter()).getView(0, null, pager).performClick();
		assertTrue(page(follow()).contains("<title>春季机票特惠</title>"));
	}
}
