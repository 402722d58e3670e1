/*
 * Shadow classes for TabActivity, TabHost and TabSpec that override nothing, so every call falls
 * through to the real framework code and the tabs' activities are really started.
 */
package com.norteren.shanglv;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: take the place of Robolectric's TabActivity, TabHost and TabSpec shadows, which
 * keep the tabs without starting their activities, so that the real ones run.
 */
public class RealTabShadows {

	/**
	 * Extends ShadowActivityGroup with no overrides, so the group behaviour it inherits stays as
	 * Robolectric provides it.
	 */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
