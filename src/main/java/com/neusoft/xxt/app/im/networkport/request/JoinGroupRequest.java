/*
 * Describes a join-group call to the server: callers fill three string fields through the setters,
 * and the overridden Request hooks return the action name, the joinGroup method name, a multipart
 * form built from the fields and an OnlyStatusResponse for the reply.
 */
package com.neusoft.xxt.app.im.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 参加群聊请求类
 * 
 */
public class JoinGroupRequest extends Request {
	private String p_adminid;
	private String p_master;
	private String p_qunid;
	private String Action = "InstantMessengerAction";
	private String Method = "joinGroup";

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Reads the fields only when it runs, so whatever the setters stored beforehand is sent,
		// and an unset field is passed as null.
		return this.setParameters(new RequestParameterVO("p_adminid",
				p_adminid), new RequestParameterVO("p_master", p_master),
				new RequestParameterVO("p_qunid", p_qunid));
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

	public void setP_master(String p_master) {
		this.p_master = p_master;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

}
