/*
 * Builds the InstantMessengerAction joinGroup request, which lets a user join a group, either by
 * applying to the admin or by being added directly. The admin id, the mode flag and the group id
 * are set through setters and then sent as form fields. The reply is status only.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：加入组
 */
public class JoinGroupRequest  extends Request{
	
	private String Action = "InstantMessengerAction";
	private String Method = "joinGroup";
	/**
	 * adminid 可选
	 * 管理员ID
	 * */
	private String p_adminid;
	/**
	 * master 可选
	 * 1：向管理员申请入群   0：直接入群(管理员向家长发)
	 * */
	private String p_master;
	/**
	 * qunid
	 * 群ID
	 * */
	private String p_qunid;
	
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Sends adminid, master and qunid in that order. A value left unset is passed as null.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_adminid", p_adminid),
					new RequestParameterVO("p_master", p_master),
					new RequestParameterVO("p_qunid", p_qunid)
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

	/**
	 * The flag is forwarded as a raw string. Only the values listed on the field carry a
	 * documented meaning.
	 */
	public void setP_master(String p_master) {
		this.p_master = p_master;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

}
