/*
 * Link screen that sends HigherRequest with the account as p_userid and loads the returned
 * tonglink.
 */
package com.neusoft.xxt.app.higherandhigher.activities;

import com.neusoft.base.activity.LinkActivity;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.higherandhigher.networkport.HigherRequest;
import com.neusoft.xxt.app.higherandhigher.networkport.HigherResponse;
import com.neusoft.xxt.common.ConfigInfo;

/**
 * 步步高：服务器给出的链接页面
 */
public class HigherandhigherActivity extends LinkActivity {

	@Override
	protected String getTitleText() {
		return "步步高";
	}

	@Override
	protected Request getLinkRequest(String userAccount) {
		HigherRequest request = new HigherRequest();
		request.setP_userid(userAccount);
		return request;
	}

	@Override
	protected String getLink(Response response) {
		HigherResponse res = (HigherResponse) response;
		// Only a retcode equal to ConfigInfo.SUCCESS yields a link. Any other code returns null,
		// so LinkActivity shows the network-error toast instead of loading.
		return ConfigInfo.SUCCESS.equals(res.getRetcode()) ? res.getTonglink() : null;
	}
}
