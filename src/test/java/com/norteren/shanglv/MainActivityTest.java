/*
 * Tests the main tab shell: the stored login sent at start, the no-network dialog, the update
 * check and tab switching. The login state is read back from the "SPNAME" shared preferences and
 * from the stub server's request log.
 */
package com.norteren.shanglv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.model.UserManager;
import com.norteren.shanglv.utilTool.ToolUtil;
import com.norteren.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ServerTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SPNAME", Context.MODE_PRIVATE);
	}

	@Test
	public void startSendsStoredLoginAndStoresUser() throws Exception {
		UserManager userManager = new UserManager(RuntimeEnvironment.getApplication());
		userManager.setUserName("demo");
		userManager.setUserPass("123456");
		MainActivity main = startMain();
		assertEquals("HOME", main.getTabHost().getCurrentTabTag());
		assertTrue(tab(main, "HOME") instanceof HomeActivity);
		// The login reply arrives asynchronously. The test waits until `loginState` is set before
		// looking at the request log.
		waitFor(() -> prefs().getBoolean("loginState", false));
		StubServer.Request login = server.log.stream().filter(r -> r.action.equals("userlogin")).findFirst().get();
		// The name and password must be sent encoded with `ToolUtil.encode`, not as plain text.
		assertEquals(ToolUtil.encode("demo"), login.json().getString("uname"));
		assertEquals(ToolUtil.encode("123456"), login.json().getString("upwd"));
		// The user id and phone come from the login reply and are stored through `UserManager`.
		assertEquals("1001", userManager.getUserid());
		assertEquals("13800138000", userManager.getUserPhone());
	}

	@Test
	public void wrongPasswordClearsLoginState() throws Exception {
		signIn();
		new UserManager(RuntimeEnvironment.getApplication()).setUserPass("wrong");
		startMain();
		// A rejected login has to clear both the `loginState` flag and the stored `userid`.
		waitFor(() -> !prefs().getBoolean("loginState", true) && !prefs().contains("userid"));
	}

	@Test
	public void noNetworkShowsDialog() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, starting the shell must show the custom alert with the "cannot
		// connect" text.
		shadowOf(manager).setActiveNetworkInfo(null);
		startMain();
		CustomerAlertDialog dialog = (CustomerAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("无法连接网路，请检查网络设置！",
				((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
	}

	@Test
	public void updateCheckIsSilentUnlessServerIsNewer() throws Exception {
		startMain();
		waitFor(() -> server.pages.contains("/update.json"));
		// After the update file is fetched, a short sleep and one more wait give a late reply time
		// to open a dialog, so asserting that no dialog exists is meaningful.
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(ShadowDialog.getLatestDialog());

		// Raising the server's version to "1.1" must make the check show a dialog whose title
		// starts with that version.
		server.data("account").getJSONObject("update").put("version", "1.1");
		startMain();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv))
				.getText().toString().startsWith("发现新版本 1.1"));
	}

	@Test
	public void tabsSwitchAndOrderAsksForLogin() {
		MainActivity main = startMain();
		RadioGroup group = main.findViewById(R.id.group);
		main.findViewById(R.id.radioButton2).performClick();
		assertEquals("KEFU", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.radioButton4).performClick();
		assertEquals("WODE", main.getTabHost().getCurrentTabTag());

		main.findViewById(R.id.radioButton3).performClick();
		// Signed out, the order tab starts the login screen instead of switching. Both the current
		// tab and the checked radio button must stay on WODE.
		assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("WODE", main.getTabHost().getCurrentTabTag());
		assertEquals(R.id.radioButton4, group.getCheckedRadioButtonId());

		// a shell started again starts on 首页, where 订单 signed out leaves the bar
		main = startMain();
		main.findViewById(R.id.radioButton3).performClick();
		assertEquals("HOME", main.getTabHost().getCurrentTabTag());
		assertEquals(R.id.radioButton1, ((RadioGroup) main.findViewById(R.id.group)).getCheckedRadioButtonId());

		// Once signed in, the same shell opens ORDER without restarting or finishing.
		signIn();
		main.findViewById(R.id.radioButton3).performClick();
		assertEquals("ORDER", main.getTabHost().getCurrentTabTag());
		assertFalse(main.isFinishing());
	}
}
