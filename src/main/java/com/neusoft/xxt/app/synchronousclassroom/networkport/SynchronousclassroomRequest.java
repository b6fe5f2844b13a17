/*
 * Builds the request that sends a user id and an identify value to the GetLinkAction action's
 * getTongLink method, and names SynchronousclassroomResponse as the object that parses the reply.
 * Callers set both values through the setters before the request is sent.
 */
package com.neusoft.xxt.app.synchronousclassroom.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class SynchronousclassroomRequest extends Request {
	private String Action = "GetLinkAction";
	private String Method = "getTongLink";

	private String p_userid;
	private String p_identify;
	public void setP_identify(String p_identify) {
		this.p_identify = p_identify;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Both values are read at the moment this is called. If a setter has not been called yet,
		// its field is still null when the parameter is built.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_identify", p_identify));
	}

	@Override
	protected String getRequestAction() {
		return Action;
	}

	@Override
	protected String getRequestMethod() {
		return Method;
	}

	@Override
	protected Response getResponse() {
		// A new response object is returned on each call, so parsed results are not shared between
		// requests.
		return new SynchronousclassroomResponse();
	}

	

	

}
