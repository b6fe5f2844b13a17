/*
 * Closes the feedback activity it was created for when its view is clicked.
 */
package com.telravan.stats;

import android.view.View;

/**
 * 关闭反馈页面
 */
class FeedbackBackListener implements View.OnClickListener {

	private final MobileFeedback activity;

	FeedbackBackListener(MobileFeedback activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
