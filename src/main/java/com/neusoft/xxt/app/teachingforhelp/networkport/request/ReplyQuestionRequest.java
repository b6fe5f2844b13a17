/*
 * Posts a reply to one question through addReplyNews on EducationHelpAction. The six p_ values,
 * including p_questionid for the target question, are set through setters and sent by
 * getParameters under the field names, and the reply is read by an OnlyStatusResponse.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class ReplyQuestionRequest extends Request {
	private String Action = "EducationHelpAction";
	private String Method = "addReplyNews";

	private String p_userid; // 用户id
	private String p_xxcode; // 学校编号
	private String p_mobile;
	private String p_questionid; // 问题ID
	private String p_replycontent; // 回复内容
	private String p_replytype;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Built from the current field values on each call, in field order; unset fields go out as
		// null.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid), 
				new RequestParameterVO("p_xxcode", p_xxcode),
				new RequestParameterVO("p_mobile", p_mobile), 
				new RequestParameterVO("p_questionid", p_questionid),
				new RequestParameterVO("p_replycontent", p_replycontent),
				new RequestParameterVO("p_replytype", p_replytype));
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


	public void setP_mobile(String p_mobile) {
		this.p_mobile = p_mobile;
	}

	public void setP_questionid(String p_questionid) {
		this.p_questionid = p_questionid;
	}

	public void setP_replycontent(String p_replycontent) {
		this.p_replycontent = p_replycontent;
	}

	public void setP_replytype(String p_replytype) {
		this.p_replytype = p_replytype;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}
}
