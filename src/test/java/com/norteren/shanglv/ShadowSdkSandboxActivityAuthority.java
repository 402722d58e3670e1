/*
 * Shadows the framework check on SDK sandbox activity intents so that TabActivity can start its
 * tab activities under Robolectric.
 */
package com.norteren.shanglv;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: Robolectric has no system context for the check that ActivityThread makes when
 * TabActivity starts its tab activities; here no intent is an SDK sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always answers false, so every intent is treated as an ordinary activity intent.
		return false;
	}
}
