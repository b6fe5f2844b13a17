/*
 * Wraps an AbsListView made by the subclass and watches vertical drags before the list sees them.
 * When the list is at the edge that mode selects, a drag of more than 10 px is taken over.
 * Releasing at least PULL_DISTANCE dp from the start shows header and calls the listener, and
 * refreshing stays true until onRefreshComplete. Each subclass decides where header is placed.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉（或在末尾上拉）刷新的列表外壳：拉过一定距离后放手，调用OnRefreshListener，
 * 直到onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	/** 刷新提示文字 */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			// Writes the enclosing view's field, so every proxy from getLoadingLayoutProxy changes
			// the same label, which is used at the next refresh.
			lastUpdated = label;
		}
	}

	/** 拉动超过这个距离（dp）放手即刷新 */
	private static final int PULL_DISTANCE = 60;

	private final T refreshableView;
	protected final TextView header;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean scrollingWhileRefreshing;
	private float downY;
	private boolean pulling;
	private CharSequence lastUpdated;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("正在加载…");
		header.setGravity(android.view.Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		header.setVisibility(View.GONE);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Called from the base constructor before subclass fields are set, so implementations must not
	 * rely on those fields.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 列表是否已在顶部（可以下拉） */
	private boolean isReadyForPullStart() {
		return refreshableView.getFirstVisiblePosition() == 0
				&& (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
	}

	/** 列表是否已到末尾（可以上拉） */
	private boolean isReadyForPullEnd() {
		// An empty list counts as being at its end, because its last visible position is then -1.
		return refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		this.scrollingWhileRefreshing = enabled;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy();
	}

	/**
	 * Must be called after every refresh; until then no new pull can start.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private boolean readyForPull() {
		// DISABLED matches neither case, so no pull ever starts in that mode.
		return (mode == Mode.PULL_FROM_START && isReadyForPullStart())
				|| (mode == Mode.PULL_FROM_END && isReadyForPullEnd());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a refresh runs and scrollingWhileRefreshing is off, every event is taken from the
		// list, so the list cannot scroll.
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && readyForPull()) {
			float dy = event.getY() - downY;
			// Pulling down from the start needs dy above 10 px; pulling up from the end needs dy
			// below -10 px.
			pulling = mode == Mode.PULL_FROM_START ? dy > 10 : dy < -10;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && pulling) {
			pulling = false;
			float distance = Math.abs(event.getY() - downY);
			// At density 2 the release point must be at least 120 px from where the finger went
			// down.
			if (distance >= PULL_DISTANCE * getResources().getDisplayMetrics().density) {
				refreshing = true;
				header.setText(lastUpdated == null ? "正在加载…" : "正在加载… " + lastUpdated);
				header.setVisibility(View.VISIBLE);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			}
		}
		// Claiming ACTION_DOWN keeps the rest of a gesture that comes to this view directly.
		return pulling || event.getAction() == MotionEvent.ACTION_DOWN;
	}
}
