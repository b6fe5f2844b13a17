/*
 * Requests getQuestionDetail from EducationHelpAction with p_questionid and p_userid, which must
 * be set through the setters before getParameters reads them; the reply is parsed by a new
 * GetQuestionDetailResponse.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.teachingforhelp.networkport.response.GetQuestionDetailResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class GetQuestionDetailRequest extends Request {
	private String Action = "EducationHelpAction";
	private String Method = "getQuestionDetail";

	private String p_questionid; // 问题ID
	private String p_userid; // 用户id

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// An id that was never set is passed as null.
		return setParameters(new RequestParameterVO("p_questionid",
				p_questionid), new RequestParameterVO("p_userid", p_userid));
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
		return new GetQuestionDetailResponse();
	}

	public void setP_questionid(String p_questionid) {
		this.p_questionid = p_questionid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}
}
