/*
 * Lets the user drag the image with one finger and zoom it with two, by changing the view's own
 * translation and scale. onTouchEvent follows the first finger's raw position for panning, and the
 * distance between the first two pointers for zooming. moveBy limits panning using screen_W and
 * screen_H, which the caller supplies through the setters.
 */
package com.neusoft.xxt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可两指缩放的图片，缩放不超过屏幕的三倍，拖动不超出屏幕
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private float lastX;
	private float lastY;
	private float lastDistance;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2 && lastDistance > 0) {
				// Scale follows the change in finger spacing: at scale 1.5, spacing that grows
				// from 200 to 300 px gives 2.25. The result is then kept between 1 and 3.
				float scale = getScaleX() * distance(event) / lastDistance;
				scale = Math.max(1f, Math.min(3f, scale));
				setScaleX(scale);
				setScaleY(scale);
				lastDistance = distance(event);
			} else {
				moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Zeroing the spacing makes later moves pan instead of zoom, until another pointer
			// goes down.
			lastDistance = 0;
			break;
		default:
			break;
		}
		// Consumes every event, so the view keeps receiving the whole gesture.
		return true;
	}

	/** 平移，放大后的图片边缘不离开屏幕 */
	private void moveBy(float dx, float dy) {
		// The limit is half the amount by which the scaled view is larger than the screen. A 1080
		// px wide view at scale 2 on a 1080 px screen may move 540 px each way; when the scaled
		// view fits, the limit is 0.
		float maxX = Math.max(0, (getWidth() * getScaleX() - screen_W) / 2);
		float maxY = Math.max(0, (getHeight() * getScaleY() - screen_H) / 2);
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
