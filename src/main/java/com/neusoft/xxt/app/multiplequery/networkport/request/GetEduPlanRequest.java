/*
 * Describes one call to the server's MoreInfoQueryAction action with method getPlan. Callers fill
 * in the school code, class number and weeks through the setters. The overrides then hand the
 * action, the method, three form fields and a fresh GetEduPlanResponse to the Request base class.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetEduPlanResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：获取教育计划
 */
public class GetEduPlanRequest extends Request {

	/**
	 * Action and Method are fixed for each instance because no method here changes them; only the
	 * three p_ fields vary between calls.
	 */
	private String Action = "MoreInfoQueryAction";
	private String Method = "getPlan";
	
	private String p_xxcode;
	
	private String p_classno;
	
	private String p_weeks;

	
	public void setP_classno(String p_classno) {
		this.p_classno = p_classno;
	}

	public void setP_weeks(String p_weeks) {
		this.p_weeks = p_weeks;
	}


	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		// Fields whose setter was never called are passed as null.
		return setParameters(new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_classno",p_classno),new RequestParameterVO("p_weeks",p_weeks));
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
		return new GetEduPlanResponse();
	}

}
