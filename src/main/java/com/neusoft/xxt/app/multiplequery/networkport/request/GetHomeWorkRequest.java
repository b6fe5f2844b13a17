/*
 * Asks MoreInfoQueryAction's getHomework method for one page of a student's homework. The caller
 * sets the student, school code, current page and page size, and the overrides pass them as four
 * form fields and supply a GetHomeWorkResponse to read the result.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetHomeWorkResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：获取作业列表
 */
public class GetHomeWorkRequest extends Request {

	private String Action = "MoreInfoQueryAction";
	private String Method = "getHomework";
	
	private String p_studentid;
	
	private String p_xxcode;

	/**
	 * Paging values travel as strings, so the caller formats the page number and page size itself;
	 * nothing here checks them.
	 */
	private String p_curpage;
	
	private String p_pagecount;
	
	public void setP_curpage(String p_curpage) {
		this.p_curpage = p_curpage;
	}

	public void setP_pagecount(String p_pagecount) {
		this.p_pagecount = p_pagecount;
	}

	public void setP_studentid(String p_studentid) {
		this.p_studentid = p_studentid;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		return setParameters(new RequestParameterVO("p_studentid",p_studentid),new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_curpage",p_curpage),new RequestParameterVO("p_pagecount",p_pagecount));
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
		// Each call builds a new response object, so results of separate requests are not shared.
		return new GetHomeWorkResponse();
	}

}
