/*
 * Opens the points exchange page under a fixed title; no request is built, and getLink ignores the
 * response and returns the address from string resources.
 */
package com.neusoft.xxt.app.integral.activity;

import com.neusoft.base.activity.LinkActivity;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.xxt.R;

/**
 * 积分兑换页面
 */
public class IntegralExchangeActivity extends LinkActivity {

	@Override
	protected String getTitleText() {
		return "积分兑换";
	}

	@Override
	protected Request getLinkRequest(String userAccount) {
		return null;
	}

	@Override
	protected String getLink(Response response) {
		return getString(R.string.integral_exchange_url);
	}
}
