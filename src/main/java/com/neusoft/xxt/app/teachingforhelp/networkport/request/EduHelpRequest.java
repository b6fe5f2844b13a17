/*
 * Builds the getQuestionList call on EducationHelpAction. Callers fill the eight p_ fields through
 * setters, and getParameters sends them as name/value pairs whose names equal the field names;
 * fields never set go out as null. Compared with GetQuestionListRequest, which calls the same
 * method, it also sends p_questiondate, has getters for every field but p_questiondate, and parses
 * the reply with EduHelpListResponse.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.teachingforhelp.networkport.response.EduHelpListResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class EduHelpRequest extends Request {
	/**
	 * Instance fields returned unchanged by getRequestAction and getRequestMethod.
	 */
	private String Action = "EducationHelpAction";
	private String Method = "getQuestionList";

	private String p_userid; // 用户id
	private String p_queselect;
	private String p_grade; // 年级编号
	private String p_replystatus;
	private String p_content; // 输入内容
	private String p_curpage; // 页码
	private String p_pagecount;
	private String p_questiondate;


	public String getP_content() {
		return p_content;
	}

	public String getP_curpage() {
		return p_curpage;
	}

	public String getP_grade() {
		return p_grade;
	}

	public String getP_pagecount() {
		return p_pagecount;
	}

	public String getP_queselect() {
		return p_queselect;
	}
	public String getP_replystatus() {
		return p_replystatus;
	}

	public String getP_userid() {
		return p_userid;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Pairs are built from the current field values on each call, in field order, so a setter
		// called between two sends changes the second one.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid), 
				new RequestParameterVO("p_queselect", p_queselect), 
				new RequestParameterVO("p_grade", p_grade),
				new RequestParameterVO("p_replystatus", p_replystatus), 
				new RequestParameterVO("p_content", p_content),
				new RequestParameterVO("p_curpage", p_curpage),
				new RequestParameterVO("p_pagecount", p_pagecount),
				new RequestParameterVO("p_questiondate", p_questiondate));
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
		return new EduHelpListResponse();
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

	public void setP_questiondate(String p_questiondate) {
		this.p_questiondate = p_questiondate;
	}

	public void setP_replystatus(String p_replystatus) {
		this.p_replystatus = p_replystatus;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}
}
