/*
 * Builds the InstantMessengerAction addUserToTempGroup request, which adds users to a temporary
 * group on behalf of an admin. The admin id, the user ids and the temporary group id are filled
 * through setters and sent as three form fields. Only a status reply is expected, through
 * OnlyStatusResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：邀请人员加入组
 */
public class InviteJoinGroupRequest extends Request{
	
	private String Action = "InstantMessengerAction";
	private String Method = "addUserToTempGroup";
	/**
	 * adminid 可选
	 * 管理员ID
	 * */
	private String p_adminid;
	/**
	 * userids 可选 
	 * 用户ID
	 * */
	private String p_userids;
	/**
	 * tempqunid 可选
	 * 临时组ID
	 * */
	private String p_tempqunid;
	
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is adminid, userids, tempqunid. Values are passed unchanged, and null is
		// passed where a setter was skipped.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_adminid", p_adminid),
					new RequestParameterVO("p_userids", p_userids),
					new RequestParameterVO("p_tempqunid", p_tempqunid)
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

	public void setP_tempqunid(String p_tempqunid) {
		this.p_tempqunid = p_tempqunid;
	}

	/**
	 * All ids travel in one string field. How several ids are joined is left to the caller,
	 * because nothing here splits or formats them.
	 */
	public void setP_userids(String p_userids) {
		this.p_userids = p_userids;
	}

}
