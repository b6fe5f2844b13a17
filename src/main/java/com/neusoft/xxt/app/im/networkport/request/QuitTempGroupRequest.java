/*
 * Describes a quit-temporary-group call in the same shape as the other instant-messenger requests:
 * two setters, the quitTempGroup method name and an OnlyStatusResponse for a status-only reply.
 */
package com.neusoft.xxt.app.im.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.base.network.OnlyStatusResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class QuitTempGroupRequest extends Request {
	private String p_userid;
	private String p_tempqunid;
	private String Action = "InstantMessengerAction";
	private String Method = "quitTempGroup";

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		return this.setParameters(
				new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_tempqunid", p_tempqunid));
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

	/**
	 * Stores its argument in p_tempqunid, so the value reaches the server under the p_tempqunid
	 * key even though the setter is named setP_qunid.
	 */
	public void setP_qunid(String p_qunid) {
		this.p_tempqunid = p_qunid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
