package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in of the handmark pull-to-refresh library (not served by a registry): a view that holds
 * a refreshable view with a loading row at its start and its end. A finger that pulls down past
 * the start, or up past the end, by more than PULL_DP and is let go there starts a refresh of
 * that end, as the mode allows; the listener is told, and the loading row shows until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * The library has no fixed distance like this one. It divides the pull by a friction of 2 and
	 * starts a refresh once that passes the loading row's height. Here the raw pull only has to
	 * pass this many dp.
	 */
	private static final int PULL_DP = 48;

	/** Which ends may be pulled. */
	public enum Mode {
		/**
		 * The library's Mode also has PULL_FROM_END and MANUAL_REFRESH_ONLY. Here only BOTH lets
		 * the end row be pulled.
		 */
		DISABLED, PULL_FROM_START, BOTH;

		boolean start() {
			return this != DISABLED;
		}

		boolean end() {
			return this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	final LoadingLayout header, footer;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing, scrollingWhileRefreshing;
	private OnRefreshListener2<T> listener;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The refreshable view, which places the two loading rows. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its start, so that a pull down pulls the start row. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its end. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshing = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** The labels of the start row, the end row, or both. */
	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				for (LoadingLayout row : rows(includeStart, includeEnd)) {
					row.setPullLabel(label);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				for (LoadingLayout row : rows(includeStart, includeEnd)) {
					row.setRefreshingLabel(label);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				for (LoadingLayout row : rows(includeStart, includeEnd)) {
					row.setReleaseLabel(label);
				}
			}
		};
	}

	private LoadingLayout[] rows(boolean start, boolean end) {
		return start && end ? new LoadingLayout[] { header, footer }
				: start ? new LoadingLayout[] { header } : end ? new LoadingLayout[] { footer } : new LoadingLayout[0];
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.hide();
		footer.hide();
	}

	/** The row that a pull by dy (down is positive) pulls, or null. */
	private LoadingLayout pulledRow(float dy) {
		if (refreshing || listener == null) {
			return null;
		} else if (dy > 0 && mode.start() && isReadyForPullStart()) {
			return header;
		} else if (dy < 0 && mode.end() && isReadyForPullEnd()) {
			return footer;
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		float dy = event.getY() - downY;
		boolean far = Math.abs(dy) > PULL_DP * getResources().getDisplayMetrics().density;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			LoadingLayout pulled = pulledRow(dy);
			if (pulled != null) {
				// The library scrolls the content along with the finger. Here nothing moves: the
				// row only appears with its pull or release text.
				pulled.pulled(far);
			}
			break;
		case MotionEvent.ACTION_UP:
			LoadingLayout released = pulledRow(dy);
			if (released != null && far) {
				refreshing = true;
				released.refreshing();
				if (released == header) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			} else if (!refreshing) {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				onRefreshComplete();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
