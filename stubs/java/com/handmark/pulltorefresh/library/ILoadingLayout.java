package com.handmark.pulltorefresh.library;

/**
 * Stand-in of the handmark pull-to-refresh library (not served by a registry): the texts of a
 * loading row while it is pulled, ready to be let go, and refreshing.
 */
public interface ILoadingLayout {
	/**
	 * Unlike the library's ILoadingLayout, this one has no setters for the last-updated label, the
	 * loading drawable or the text typeface.
	 */
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
