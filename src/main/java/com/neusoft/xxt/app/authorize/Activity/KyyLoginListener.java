/*
 * Builds an explicit intent to the target package and activity held by KyyLoginActivity, adds the
 * studentId and loginMode extras, and starts it when that app is installed.
 */
package com.neusoft.xxt.app.authorize.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 登录：打开口语应用并带上学生id和登录模式；没有安装时打开它的下载页面
 */
class KyyLoginListener implements View.OnClickListener {

	private final KyyLoginActivity activity;

	KyyLoginListener(KyyLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent target = new Intent();
		target.setClassName(activity.targetPackage, activity.targetActivity);
		target.putExtra("studentId", activity.studentId);
		target.putExtra("loginMode", activity.loginMode);
		// resolveActivity returns null when no installed app has that component, so the download
		// URL is opened with ACTION_VIEW instead.
		if (activity.getPackageManager().resolveActivity(target, 0) != null) {
			activity.startActivity(target);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.downloadUrl)));
		}
	}
}
