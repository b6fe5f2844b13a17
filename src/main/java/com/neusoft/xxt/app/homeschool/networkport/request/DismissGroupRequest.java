/*
 * Builds the InstantMessengerAction delTempGroup request, which dissolves a temporary discussion
 * group. The caller sets the user id and the temporary group id. getParameters sends both, and an
 * OnlyStatusResponse takes the reply.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：解散临时讨论组 操作
 */
public class DismissGroupRequest extends Request{
	
	/**
	 * These names select the server operation. Changing either one sends the same parameters to a
	 * different endpoint.
	 */
	private String Action = "InstantMessengerAction";
	private String Method = "delTempGroup";
	/**
	 * userid 可选	
	 * 用户ID
	 * */
	private String p_userid;
	/**
	 * tempqunid 可选
	 * 临时组ID
	 * */
	private String p_tempqunid;
	
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is userid, then tempqunid. A skipped setter leaves null in the array.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_userid", p_userid),
					new RequestParameterVO("p_tempqunid", p_tempqunid)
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

	public void setP_tempqunid(String p_tempqunid) {
		this.p_tempqunid = p_tempqunid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
