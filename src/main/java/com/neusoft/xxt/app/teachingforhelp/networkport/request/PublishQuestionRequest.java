/*
 * Posts a new question through the addHelpNews method of EducationHelpAction. The seven p_ values
 * are set through setters and sent by getParameters as name/value pairs named after the fields,
 * and the reply goes to an OnlyStatusResponse, the same type ReplyQuestionRequest uses. It has no
 * getters, so values cannot be read back.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class PublishQuestionRequest extends Request {
	private String Action = "EducationHelpAction";
	private String Method = "addHelpNews";

	private String p_userid; // 用户id
	private String p_fatherid;
	private String p_xxcode; // 学校编号
	private String p_questiontitle ; // 问题标题
	private String p_questioncontent; // 问题内容
	private String p_questiontype;
	private String p_grade; // 年级编号


	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Built from the current field values on each call; any field never set is sent as null.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid), 
				new RequestParameterVO("p_fatherid", p_fatherid), 
				new RequestParameterVO("p_xxcode", p_xxcode),
				new RequestParameterVO("p_questiontitle", p_questiontitle), 
				new RequestParameterVO("p_questioncontent", p_questioncontent),
				new RequestParameterVO("p_questiontype", p_questiontype),
				new RequestParameterVO("p_grade", p_grade));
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
		return new OnlyStatusResponse();
	}


	public void setP_fatherid(String p_fatherid) {
		this.p_fatherid = p_fatherid;
	}

	public void setP_grade(String p_grade) {
		this.p_grade = p_grade;
	}



	public void setP_questioncontent(String p_questioncontent) {
		this.p_questioncontent = p_questioncontent;
	}

	public void setP_questiontitle(String p_questiontitle) {
		this.p_questiontitle = p_questiontitle;
	}

	public void setP_questiontype(String p_questiontype) {
		this.p_questiontype = p_questiontype;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

}
