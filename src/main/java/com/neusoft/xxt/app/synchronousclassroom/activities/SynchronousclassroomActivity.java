/*
 * Gives LinkActivity three things: the page title, the request that asks the server for this
 * user's synchronous-classroom link, and the way to read the link from the reply.
 */
package com.neusoft.xxt.app.synchronousclassroom.activities;

import com.neusoft.base.activity.LinkActivity;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.synchronousclassroom.networkport.SynchronousclassroomRequest;
import com.neusoft.xxt.app.synchronousclassroom.networkport.SynchronousclassroomResponse;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * 同步课堂：按身份取得的链接页面
 */
public class SynchronousclassroomActivity extends LinkActivity {

	@Override
	protected String getTitleText() {
		return "同步课堂";
	}

	@Override
	protected Request getLinkRequest(String userAccount) {
		// The role string is read from CurRWUtil storage only when the in-memory Global copy is
		// null, and it is then kept there for later requests.
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		SynchronousclassroomRequest request = new SynchronousclassroomRequest();
		request.setP_userid(userAccount);
		request.setP_identify(Global.roleStr);
		return request;
	}

	@Override
	protected String getLink(Response response) {
		SynchronousclassroomResponse res = (SynchronousclassroomResponse) response;
		// The link is returned only when retcode equals ConfigInfo.SUCCESS; any other code gives
		// null.
		return ConfigInfo.SUCCESS.equals(res.getRetcode()) ? res.getTonglink() : null;
	}
}
