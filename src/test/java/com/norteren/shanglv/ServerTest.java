/*
 * Base class for the app tests. It starts a StubServer before each test, puts its URL in the
 * shanglv.server system property and stops the server afterwards. The static helpers are shared by
 * all subclasses: they sign in a fixed user, start the shell, read text and queued Intents, and
 * wait for asynchronous replies.
 */
package com.norteren.shanglv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norteren.shanglv.NetAndJson.UserData;
import com.norteren.shanglv.model.UserManager;
import com.norteren.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server replacement for each test and points the app's server setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own server, so data one test changes, such as the cleared wallet
		// records, never reaches another test.
		server = StubServer.start(0);
		// The property is set before any screen is built, so every request the test causes is sent
		// to this server.
		System.setProperty("shanglv.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Signs the demo user in, as a login with its name and password leaves it. */
	protected static void signIn() {
		// The values written here are the fixture the tests check against: user 1001, site 65, a
		// balance of 5000.00 and phone 13800138000.
		UserManager userManager = new UserManager(RuntimeEnvironment.getApplication());
		userManager.setUserName("demo");
		userManager.setUserPass("123456");
		UserData user = new UserData();
		user.setUserid("1001");
		user.setUsername("demo");
		user.setSiteid("65");
		user.setAmount("5000.00");
		user.setPhone("13800138000");
		user.setEmail("demo@shanglv.test");
		// Login state is set after the user data, matching how a successful login leaves the
		// manager.
		userManager.setLoginSuccessful(user);
		userManager.setUserLoginState(true);
	}

	/** Starts the app as its launcher does. */
	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The activity shown in a tab of the shell (tags HOME, KEFU, ORDER, WODE). */
	protected static Activity tab(MainActivity main, String tag) {
		// Gives null for an unknown tag or for a tab that has not been started.
		return main.getLocalActivityManager().getActivity(tag);
	}

	/** The text of a screen's TextView. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a TextView in a row or other view. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The screen started last, or null. */
	protected static Intent nextStarted() {
		// Robolectric removes the Intent it returns, so each call yields the next started screen
		// only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is checked after each attempt, so the condition is always tried at least
		// once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs all tasks due on the main looper, which is where the app's callbacks for server
			// replies are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A null or false result counts as not yet. A RuntimeException, such as an empty
				// list being indexed, counts the same, so conditions can read data that has not
				// arrived.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (RuntimeException e) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// The sleep lets the server and network threads move on between polls.
			Thread.sleep(20);
		}
	}
}
