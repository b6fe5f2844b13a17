/*
 * Sends one message to a group through the InstantMessengerAction sendMsgToGroup operation. The
 * caller sets the sender's user id, the group id and the message text, and all three are posted as
 * form fields. The server's reply is read as status only.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：群发消息
 */
public class SendSMSRequest extends Request{
	
	/**
	 * These values name the endpoint, and nothing in the class changes them after construction.
	 */
	private  String Action = "InstantMessengerAction";
	private  String Method = "sendMsgToGroup";
	/**
	 * userid 可选
	 * */
	private String p_userid;
	/**
	 * qunid 可选
	 * */
	private String p_qunid;
	/**
	 * msgcontent 可选
	 * */
	private String p_msgcontent;
	
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is userid, qunid, msgcontent. The message text is passed exactly as set.
		return setParameters(
				new RequestParameterVO [] { 
						new RequestParameterVO("p_userid", p_userid),
						new RequestParameterVO("p_qunid", p_qunid),
						new RequestParameterVO("p_msgcontent", p_msgcontent)
				});
	}

	@Override
	protected String getRequestAction() {
		return this.Action;
	}

	@Override
	protected String getRequestMethod() {
		return this.Method;
	}

	@Override
	protected Response getResponse() {
		return new OnlyStatusResponse();
	}

	/**
	 * The content goes through unchanged. No trimming, length limit or empty check is applied.
	 */
	public void setP_msgcontent(String p_msgcontent) {
		this.p_msgcontent = p_msgcontent;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
