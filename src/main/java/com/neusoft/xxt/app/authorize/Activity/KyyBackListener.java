/*
 * Click listener that closes the KyyLoginActivity it was built with.
 */
package com.neusoft.xxt.app.authorize.Activity;

import android.view.View;

/**
 * 返回：关闭页面
 */
class KyyBackListener implements View.OnClickListener {

	private final KyyLoginActivity activity;

	KyyBackListener(KyyLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
