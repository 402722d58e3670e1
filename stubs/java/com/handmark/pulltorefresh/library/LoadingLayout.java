package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in of the handmark pull-to-refresh library: the loading row at the start or end of a
 * list. It takes no room until it is pulled; it then shows the pull or release text, and the
 * refreshing text until the refresh completes.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
	/**
	 * Text only: the library's loading row also shows an animated image, a progress indicator and
	 * a last-updated sub-label.
	 */
	private final TextView label;
	private CharSequence pullLabel = "继续拉动", releaseLabel = "松开即可刷新", refreshingLabel = "正在加载...";

	LoadingLayout(Context context) {
		super(context);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(View.GONE);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Pulled: the release text once far enough, else the pull text. */
	void pulled(boolean far) {
		show(far ? releaseLabel : pullLabel);
	}

	void refreshing() {
		show(refreshingLabel);
	}

	void hide() {
		label.setVisibility(View.GONE);
	}

	private void show(CharSequence text) {
		label.setText(text);
		label.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
