/*
 * Builds the request for the InstantMessengerAction setAcceptOrNot operation, which switches
 * whether a user accepts messages from a group. A caller fills the admin, group and user ids
 * through the setters. The overridden hooks then return those ids as form fields, the action and
 * method names, and a new OnlyStatusResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：群设置中“接受群消息”功能
 */
public class AcceptOrNotRecMsgRequest extends Request{
	
	/**
	 * No code in the class reassigns Action or Method, so every instance targets the same server
	 * operation.
	 */
	private String Action = "InstantMessengerAction";
	private String Method = "setAcceptOrNot";
	/**
	 * 群管理员id
	 * */
	private String p_adminid;
	/**
	 * 群id
	 * */
	private String p_qunid;
	/**
	 * 用户id
	 * */
	private String p_userid;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Sends adminid, userid and qunid. A setter that was never called leaves its field null,
		// and that null still goes into the array.
		return setParameters(
				new RequestParameterVO[] {
						new RequestParameterVO("p_adminid", p_adminid),
						new RequestParameterVO("p_userid", p_userid),
						new RequestParameterVO("p_qunid", p_qunid)});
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

	public void setP_adminid(String p_adminid) {
		this.p_adminid = p_adminid;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
