/*
 * Builds the InstantMessengerAction grantParentAdmin request, which grants or withdraws a user's
 * admin rights in a group. The caller sets the admin id, group id, target user id and status
 * through the setters. getParameters packs all four as form fields, and getResponse supplies a
 * fresh OnlyStatusResponse for the reply.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：群设置中，授权功能
 */
public class AuthorRequest extends Request{
	
	/**
	 * Neither the action nor the method name changes after construction, so each instance calls
	 * the same server endpoint.
	 */
	private String Action = "InstantMessengerAction";
	private String Method = "grantParentAdmin";
	/**
	 * 群管理员ID
	 * */
	private String p_adminid;
	/**
	 * 群id
	 * */
	private String p_qunid;
	/**
	 * 授权状态
	 * 1：授权
	 * 0：收回
	 * */
	private String p_status;
	
	/**
	 * 将要授权的人ID
	 * */
	private String p_userid;
	
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is adminid, qunid, userid, status. Each value is passed as it stands,
		// including null for any setter that was skipped.
		return setParameters(
				new RequestParameterVO[] {
						new RequestParameterVO("p_adminid", p_adminid),
						new RequestParameterVO("p_qunid", p_qunid),
						new RequestParameterVO("p_userid", p_userid),
						new RequestParameterVO("p_status", p_status)});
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

	/**
	 * Any string is accepted here. Nothing in this class checks that the value is one of the two
	 * documented codes.
	 */
	public void setP_status(String p_status) {
		this.p_status = p_status;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
