/*
 * Builds the request for a user's total points: it names LoginAction and getScoretotality as the
 * action and method, sends p_userid as the only parameter, and hands back a GetIntegralResponse
 * for the reply to be parsed into.
 */
package com.neusoft.xxt.app.integral.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class GetIntegralRequest extends Request{
	
	private String p_userid;
	private final String Action="LoginAction";
	private final String Method="getScoretotality";
	
	/**
	 * Reads p_userid at the moment it is called, so setP_userid has to run before the request is
	 * sent.
	 */
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		
		return this.setParameters(new RequestParameterVO("p_userid", p_userid));
	}

	protected String getRequestAction() {
		
		return Action;
	}

	protected String getRequestMethod() {
		return Method;
	}


	@Override
	protected Response getResponse() {
		return new GetIntegralResponse();
	}


	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}
	
	
}
