/*
 * Builds the InstantMessengerAction addTempGroup request, which creates a temporary discussion
 * group for a user under a given name. The setters fill the user id and group name, and
 * getParameters packs both as form fields. Unlike the status-only requests, getResponse returns a
 * CreateTemGroupResponse to hold the server's reply.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.homeschool.networkport.response.CreateTemGroupResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：创建临时讨论组
 */
public class CreateTemGroupRequest extends Request{
	
	private String Action = "InstantMessengerAction";
	private String Method = "addTempGroup";
	/**
	 * userid  可选
	 * 用户id
	 */
	private String p_userid;
	/**
	 * tempqunname 可选
	 * 临时组名称
	 */
	private String p_tempqunname;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Sends userid and tempqunname in that order. Both fields are marked optional, so either
		// may be left null.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_userid", p_userid),
					new RequestParameterVO("p_tempqunname", p_tempqunname)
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
		// A new CreateTemGroupResponse is built on each call, so no reply state is shared between
		// calls.
		return new CreateTemGroupResponse();
	}

	public void setP_tempqunname(String p_tempqunname) {
		this.p_tempqunname = p_tempqunname;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
