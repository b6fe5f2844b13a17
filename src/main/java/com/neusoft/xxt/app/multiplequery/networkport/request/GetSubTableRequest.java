/*
 * Asks MoreInfoQueryAction's getsubtable method for a class timetable, keyed only by school code
 * and class number. No week or date is sent, and a new GetSubTableResponse parses the reply.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetSubTableResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：获取课表
 */
public class GetSubTableRequest extends Request {

	private String Action = "MoreInfoQueryAction";
	/**
	 * The method name is all lower case, unlike the other methods of this action, and it is sent
	 * exactly as written, so keep its case.
	 */
	private String Method = "getsubtable";
	
	private String p_xxcode;
	
	private String p_classno;
	
	
	public void setP_classno(String p_classno) {
		this.p_classno = p_classno;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		return setParameters(new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_classno",p_classno));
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
		return new GetSubTableResponse();
	}

}
