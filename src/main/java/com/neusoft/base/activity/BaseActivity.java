/*
 * Base for the app's plain activities. Subclasses register themselves with addActivity and leave
 * ContextUtil.activities again in onDestroy. Connectivity checks and background requests are
 * passed on to RequestRunner.
 */
package com.neusoft.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.neusoft.base.network.Request;
import com.neusoft.xxt.utils.ContextUtil;

/**
 * Activity基类：管理打开的Activity、提示和网络请求
 */
public class BaseActivity extends Activity {

	/** 把activity放入ContextUtil的管理列表 */
	@SuppressWarnings("unchecked")
	protected void addActivity(Activity activity) {
		ContextUtil.activities.add(activity);
	}

	/** 关闭的activity移出管理列表 */
	@Override
	protected void onDestroy() {
		// This runs for every subclass, so a subclass that overrides onDestroy must call super to
		// leave the shared list.
		ContextUtil.activities.remove(this);
		super.onDestroy();
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected boolean hasInternet() {
		return RequestRunner.hasInternet(this);
	}

	protected void sendRequest(Request request, Handler handler) {
		RequestRunner.sendRequest(this, request, handler);
	}
}
