/*
 * Lays its children side by side, one page per layout width, and shows a page by scrolling the
 * layout itself. During a drag the content follows the finger; on release, the speed or the
 * nearest page picks the target. snapToScreen then animates there through the Scroller, and
 * computeScroll applies each step. curScreen holds the chosen page, and every change reaches the
 * listener through changeScreen.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的布局：每个子View占满一屏，左右滑动或调用setToScreen/snapToScreen换页
 */
public class FlingLayout extends ViewGroup {

	/** 换页时通知（PageControlView） */
	interface OnScreenChangeListener {
		void onScreenChange(int screen);
	}

	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int curScreen;
	private float lastX;
	private float downX;
	private OnScreenChangeListener listener;

	public FlingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * Calls the new listener at once with the current page so it can show its first state; the
	 * listener must not be null.
	 */
	void setOnScreenChangeListener(OnScreenChangeListener listener) {
		this.listener = listener;
		listener.onScreenChange(curScreen);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the layout's own measure specs, so every page is as large as the
			// layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Restores the scroll for curScreen on each layout pass, so a page chosen before the
		// layout had a width still takes effect.
		scrollTo(curScreen * width, 0);
	}

	/** 直接跳到某一页 */
	public void setToScreen(int screen) {
		// Keeps the page in range: -1 becomes 0, and a value past the end becomes the last page.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scroller.forceFinished(true);
		scrollTo(screen * getWidth(), 0);
		changeScreen(screen);
	}

	/** 滚动到某一页；还没有布局时记下目标页 */
	public void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = screen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so moving one 1080 px page takes 1080
		// ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		changeScreen(screen);
		invalidate();
	}

	private void changeScreen(int screen) {
		curScreen = screen;
		if (listener != null) {
			listener.onScreenChange(screen);
		}
	}

	@Override
	public void computeScroll() {
		// Runs while drawing. As long as the Scroller is active, each frame scrolls one step and
		// asks for another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			return false;
		}
		// Takes over a gesture only once the finger has moved more than 20 px sideways from where
		// it went down; shorter moves stay with the child.
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An intercepted gesture reaches onTouchEvent without its ACTION_DOWN, so the tracker is
		// created on whichever event arrives first.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left scrolls right, towards later pages.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// Speed is in px per second. A right fling faster than 600 goes back one page and a
			// left fling goes forward one, and snapToScreen clamps targets that are out of range.
			if (velocity > SNAP_VELOCITY) {
				snapToScreen(curScreen - 1);
			} else if (velocity < -SNAP_VELOCITY) {
				snapToScreen(curScreen + 1);
			} else {
				int width = Math.max(1, getWidth());
				// Otherwise the nearest page is chosen: width 1080 and scrollX 1700 give (1700 +
				// 540) / 1080 = 2. The max with 1 avoids dividing by zero before layout.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
