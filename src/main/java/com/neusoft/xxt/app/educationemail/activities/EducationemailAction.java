/*
 * Link screen that requests a mail link for the current account through MailRequest and loads the
 * tonglink of the reply.
 */
package com.neusoft.xxt.app.educationemail.activities;

import com.neusoft.base.activity.LinkActivity;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.educationemail.networkport.MailRequest;
import com.neusoft.xxt.app.educationemail.networkport.MailResponse;

/**
 * 教育邮箱：单点登录后的邮箱页面
 */
public class EducationemailAction extends LinkActivity {

	@Override
	protected String getTitleText() {
		return "教育邮箱";
	}

	@Override
	protected Request getLinkRequest(String userAccount) {
		MailRequest request = new MailRequest();
		request.setNumber(userAccount);
		return request;
	}

	@Override
	protected String getLink(Response response) {
		// Returns tonglink without checking any status. A null value makes LinkActivity show the
		// network-error toast.
		return ((MailResponse) response).getTonglink();
	}
}
