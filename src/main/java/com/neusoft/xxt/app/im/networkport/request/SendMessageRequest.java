/*
 * Describes sending a one-to-one chat message: the caller fills the sender id, receiver, p_xxcode
 * and message text, the getters read them back, and the overridden Request hooks return the action
 * name, the sendMsg method, a four-field multipart form and an OnlyStatusResponse, so the reply
 * carries only a status.
 */
package com.neusoft.xxt.app.im.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 发送单聊请求类
 * 
 */
public class SendMessageRequest extends Request {
	private String p_userid;
	private String p_recevier;
	private String p_xxcode;
	private String p_msgcontent;
	private String Action = "InstantMessengerAction";
	private String Method = "sendMsg";

	public String getP_msgcontent() {
		return p_msgcontent;
	}

	public String getP_recevier() {
		return p_recevier;
	}

	public String getP_userid() {
		return p_userid;
	}

	public String getP_xxcode() {
		return p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Parameter keys go out exactly as spelled here, including p_recevier; each value is read
		// when the form is built, so a field whose setter was never called is passed as null.
		return this.setParameters(
				new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_recevier", p_recevier),
				new RequestParameterVO("p_xxcode", p_xxcode),
				new RequestParameterVO("p_msgcontent", p_msgcontent));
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

	public void setP_msgcontent(String p_msgcontent) {
		this.p_msgcontent = p_msgcontent;
	}

	public void setP_recevier(String p_recevier) {
		this.p_recevier = p_recevier;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

}
