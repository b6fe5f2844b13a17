/*
 * Describes a quit-group call: the setters fill the user and group ids, and the overridden Request
 * hooks return the action name, the quitGroup method, a two-field multipart form and an
 * OnlyStatusResponse, so the caller gets only a reply status.
 */
package com.neusoft.xxt.app.im.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 退出群聊请求类
 * 
 */
public class QuitGroupRequest extends Request {
	private String p_userid;
	private String p_qunid;
	private String Action = "InstantMessengerAction";
	private String Method = "quitGroup";

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Only these two fields are sent.
		return this.setParameters(
				new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_qunid", p_qunid));
	}

	/**
	 * Setter order does not matter, because the fields are read only when getParameters builds the
	 * form.
	 */
	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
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
		return new OnlyStatusResponse();
	}

}
