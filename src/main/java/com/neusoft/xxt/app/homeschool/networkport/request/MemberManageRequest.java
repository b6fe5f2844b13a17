/*
 * Builds the InstantMessengerAction setUserShutup request, which mutes or unmutes one member of a
 * group. The caller fills the admin id, group id, target user id and mute flag through setters.
 * getParameters sends all four, and an OnlyStatusResponse is created for the reply.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：群设置中，成员管理功能通信
 */
public class MemberManageRequest extends Request{
	
	private String Action = "InstantMessengerAction";
	/**
	 * The member-management screen uses this endpoint to change a member's speaking permission.
	 */
	private String Method = "setUserShutup";
	/**
	 * 管理员ID
	 * */
	private String p_adminid;
	/**
	 * 群id
	 * */
	private String p_qunid;
	/**
	 * 被此设置禁言的用户id
	 * */
	private String p_userid;
	/**
	 * 发言权限
	 * 0 : 不禁言
	 * 1： 禁言
	 * */
	private String p_shutup;
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is adminid, qunid, userid, shutup. Unset fields appear as null entries.
		return setParameters(
				new RequestParameterVO[] {
						new RequestParameterVO("p_adminid", p_adminid),
						new RequestParameterVO("p_qunid", p_qunid),
						new RequestParameterVO("p_userid", p_userid),
						new RequestParameterVO("p_shutup", p_shutup)
				});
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

	public void setP_adminid(String p_adminid) {
		this.p_adminid = p_adminid;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

	/**
	 * Takes any string. The caller must supply one of the documented codes, because no check
	 * happens here.
	 */
	public void setP_shutup(String p_shutup) {
		this.p_shutup = p_shutup;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
