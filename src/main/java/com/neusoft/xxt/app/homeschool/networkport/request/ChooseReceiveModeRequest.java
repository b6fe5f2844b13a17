/*
 * Builds the InfoManageAction recinfoflag request, which records how a user wants to receive
 * messages. Only two values are sent, the user id and the receive mode, both filled through
 * setters. The reply is read into an OnlyStatusResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：
 * 教师群发消息时，选择教师接受信息的模式
 */
public class ChooseReceiveModeRequest extends Request{
	
	/**
	 * This request uses InfoManageAction rather than the InstantMessengerAction used by the group
	 * requests.
	 */
	private String Action = "InfoManageAction";
	private String Method = "recinfoflag";
	/**
	 * 用户id
	 * */
	private String p_userid;
	/**
	 * 接受模式
	 * */
	private String p_recemode;
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Field order is userid, then recemode. Unset fields are sent as null entries.
		return setParameters(
				new RequestParameterVO[] {
						new RequestParameterVO("p_userid", p_userid),
						new RequestParameterVO("p_recemode", p_recemode)});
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
	 * The mode string is forwarded without checks.
	 */
	public void setP_recemode(String p_recemode) {
		this.p_recemode = p_recemode;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
