/*
 * Asks MoreInfoQueryAction's getRedFlower method for a student's flower records for one year and
 * month. The four setters fill in the school code, student, year and month, and the overrides send
 * them as form fields and return a GetRedFlowerResponse to parse the reply.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetRedFlowerResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：获取红花信息
 */
public class GetRedFlowerRequest extends Request {

	private String Action = "MoreInfoQueryAction";
	private String Method = "getRedFlower";
	
	private String p_xxcode;
	
	private String p_studentid;
	
	/**
	 * Year and month are kept as separate strings and sent as given; no format or range is checked
	 * here.
	 */
	private String p_year;
	
	private String p_month;
	
	public void setP_month(String p_month) {
		this.p_month = p_month;
	}

	public void setP_studentid(String p_studentid) {
		this.p_studentid = p_studentid;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

	public void setP_year(String p_year) {
		this.p_year = p_year;
	}

	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		return setParameters(new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_studentid",p_studentid),new RequestParameterVO("p_year",p_year),new RequestParameterVO("p_month",p_month));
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
		return new GetRedFlowerResponse();
	}

}
