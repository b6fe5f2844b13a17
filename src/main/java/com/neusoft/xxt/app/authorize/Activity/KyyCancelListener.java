/*
 * Click listener that finishes its KyyLoginActivity, behaving the same as KyyBackListener.
 */
package com.neusoft.xxt.app.authorize.Activity;

import android.view.View;

/**
 * 取消登录：关闭页面
 */
class KyyCancelListener implements View.OnClickListener {

	private final KyyLoginActivity activity;

	KyyCancelListener(KyyLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
