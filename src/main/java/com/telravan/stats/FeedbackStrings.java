/*
 * Looks up the feedback page texts by resource name in the host package at run time.
 */
package com.telravan.stats;

import android.content.Context;

/**
 * 反馈页面的文字，取自应用中同名的字符串资源
 */
final class FeedbackStrings {

	private FeedbackStrings() {
	}

	private static CharSequence text(Context context, String name) {
		// A missing name gives identifier 0, and getText then throws Resources.NotFoundException.
		return context.getText(context.getResources().getIdentifier(name, "string",
				context.getPackageName()));
	}

	static CharSequence getMobileTitle(Context context) {
		return text(context, "feedback_mobile_title");
	}

	static CharSequence getFeedbackTitle(Context context) {
		return text(context, "feedback_title");
	}

	static CharSequence getSubmitText(Context context) {
		return text(context, "feedback_submit");
	}

	static CharSequence getBackText(Context context) {
		return text(context, "feedback_back");
	}

	static CharSequence getContentHint(Context context) {
		return text(context, "feedback_content_hint");
	}
}
