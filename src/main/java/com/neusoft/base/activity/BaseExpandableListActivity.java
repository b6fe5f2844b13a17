/*
 * Gives expandable-list screens the same background request path as BaseActivity, passing itself
 * as the Context that RequestRunner checks for connectivity.
 */
package com.neusoft.base.activity;

import android.app.ExpandableListActivity;
import android.os.Handler;

import com.neusoft.base.network.Request;

/**
 * ExpandableListActivity基类：网络请求
 */
public class BaseExpandableListActivity extends ExpandableListActivity {

	protected void sendRequest(Request request, Handler handler) {
		RequestRunner.sendRequest(this, request, handler);
	}
}
