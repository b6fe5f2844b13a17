/*
 * Builds the InfoManageAction setInfo request, which saves a user's family-role setting. The
 * caller sets the user id and the role code. Both go out as form fields, and an OnlyStatusResponse
 * takes the reply.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：保存设置信息的通信方式
 */
public class SaveSettingInfoRequest extends Request{
	
	/**
	 * This request shares InfoManageAction with the receive-mode request but calls a different
	 * method.
	 */
	private String Action = "InfoManageAction";
	private String Method = "setInfo";
	/**
	 * 0:父母  1:爷爷奶奶  2:外公外婆
	 * */
	private String p_familyrole;
	/**
	 * 用户ID
	 * */
	private String p_userid;
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Sends userid, then familyrole. A missing value goes through as null.
		return setParameters(
				new RequestParameterVO [] {
					new RequestParameterVO("p_userid", p_userid),
					new RequestParameterVO("p_familyrole", p_familyrole)});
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

	/**
	 * The role code is stored as given, with no range check against the listed codes.
	 */
	public void setP_familyrole(String p_familyrole) {
		this.p_familyrole = p_familyrole;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
