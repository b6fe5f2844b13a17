/*
 * Password recovery request. It posts identity and mobile as multipart fields to LoginAction with
 * method findPassword, and expects an OnlyStatusResponse carrying only retcode and retmsg.
 */
package com.neusoft.xxt.app.home.networkport;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：找回密码
 */
public class ForgetPwdRequest extends Request {

	private String Action = "LoginAction";
	private String Method = "findPassword";
	/** 身份：parent或teacher */
	private String p_identity;
	/** 手机号 */
	private String p_usermobile;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// setParameters sends unset fields as empty strings rather than leaving them out.
		return setParameters(new RequestParameterVO("p_identity", p_identity),
				new RequestParameterVO("p_usermobile", p_usermobile));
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
		// A new instance on every call, so no parsed state is shared between requests.
		return new OnlyStatusResponse();
	}

	public void setP_identity(String p_identity) {
		this.p_identity = p_identity;
	}

	public void setP_usermobile(String p_usermobile) {
		this.p_usermobile = p_usermobile;
	}
}
