/*
 * Requests a page of questions through getQuestionList on EducationHelpAction. Seven string values
 * are set through setters and sent by getParameters under names equal to the field names, and the
 * reply is parsed by GetQuestionListResponse. It has no getters, so a value cannot be read back
 * once set.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.teachingforhelp.networkport.response.GetQuestionListResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class GetQuestionListRequest extends Request {
	private String Action = "EducationHelpAction";
	private String Method = "getQuestionList";

	private String p_userid; // 用户id
	private String p_queselect;
	private String p_grade; // 年级编号
	private String p_replystatus;
	private String p_content; // 输入内容
	private String p_curpage; // 页码
	private String p_pagecount;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Pairs are rebuilt from the current field values on each call, so a setter called between
		// two sends changes only the second; unset fields go out as null.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid), 
				new RequestParameterVO("p_queselect", p_queselect), 
				new RequestParameterVO("p_grade", p_grade),
				new RequestParameterVO("p_replystatus", p_replystatus), 
				new RequestParameterVO("p_content", p_content),
				new RequestParameterVO("p_curpage", p_curpage),
				new RequestParameterVO("p_pagecount", p_pagecount));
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
		// Returns a new instance on every call.
		return new GetQuestionListResponse();
	}

	public void setP_content(String p_content) {
		this.p_content = p_content;
	}

	public void setP_curpage(String p_curpage) {
		this.p_curpage = p_curpage;
	}

	public void setP_grade(String p_grade) {
		this.p_grade = p_grade;
	}

	public void setP_pagecount(String p_pagecount) {
		this.p_pagecount = p_pagecount;
	}

	public void setP_queselect(String p_queselect) {
		this.p_queselect = p_queselect;
	}

	public void setP_replystatus(String p_replystatus) {
		this.p_replystatus = p_replystatus;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}
}
