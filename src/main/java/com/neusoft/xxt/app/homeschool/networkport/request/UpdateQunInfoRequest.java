/*
 * Asks the LoginAction versiongoup operation for group information for a user, passing the time of
 * the last fetch. The user id and time are set through setters and posted as form fields. The
 * reply goes into an UpdateQunInfoResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateQunInfoResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：更新群信息
 */
public class UpdateQunInfoRequest extends Request{
	
	private String Action = "LoginAction";
	/**
	 * This uses LoginAction rather than InstantMessengerAction, even though it deals with group
	 * data.
	 */
	private String Method = "versiongoup";
	/**
	 * userid  可选
	 * 用户ID
	 */
	private String p_userid;
	/**
	 * time 可选
	 * 获取群信息的最后时间
	 */
	private String p_time;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is userid, then time. Both are marked optional and may be null.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_userid", p_userid),
					new RequestParameterVO("p_time", p_time)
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
		return new UpdateQunInfoResponse();
	}

	/**
	 * The time string is passed as given. Its format is whatever the caller stored from an earlier
	 * fetch.
	 */
	public void setP_time(String p_time) {
		this.p_time = p_time;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
