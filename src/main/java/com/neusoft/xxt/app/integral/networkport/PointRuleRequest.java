/*
 * Builds the request for a user's points rules. It uses the same LoginAction action as the
 * total-points request but the getScore method, sends p_userid as the only parameter, and returns
 * a PointRuleResponse to parse the reply.
 */
package com.neusoft.xxt.app.integral.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class PointRuleRequest extends Request{
	
	private String p_userid;
	private String Action="LoginAction";
	private String Method="getScore";
	
	@Override
	protected MultipartEntity getParameters()throws UnsupportedEncodingException {
		
		// The value is read when this runs, so setP_userid must be called before the request is
		// sent.
		return this.setParameters(new RequestParameterVO("p_userid", p_userid));
	}

	@Override
	protected String getRequestAction() {
		return this.Action;
	}

	@Override
	protected String getRequestMethod() {
		return this.Method;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	@Override
	protected Response getResponse() {
		
		return new PointRuleResponse();
	}

}
