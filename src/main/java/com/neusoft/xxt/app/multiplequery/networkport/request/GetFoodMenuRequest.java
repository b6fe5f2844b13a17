/*
 * Asks MoreInfoQueryAction for method getFoodMenu, sending only the school code and weeks as form
 * fields; a new GetFoodMenuResponse reads the reply. Unlike the education plan call, it takes no
 * class number.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetFoodMenuResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：获取食谱
 */
public class GetFoodMenuRequest extends Request {

	private String Action = "MoreInfoQueryAction";
	private String Method = "getFoodMenu";
	
	private String p_xxcode;
	
	private String p_weeks;
	
	public void setP_weeks(String p_weeks) {
		this.p_weeks = p_weeks;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		// Two fields are sent in this order, p_xxcode then p_weeks; an unset one goes as null.
		return setParameters(new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_weeks",p_weeks));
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
		return new GetFoodMenuResponse();
	}

}
