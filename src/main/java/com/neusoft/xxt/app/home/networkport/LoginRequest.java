/*
 * Login request that posts account, password and last-update time to LoginAction with method
 * login. The account length picks which response type parses the reply.
 */
package com.neusoft.xxt.app.home.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：登录
 */
public class LoginRequest extends Request {

	private String Action = "LoginAction";
	private String Method = "login";
	/** 用户帐号 */
	private String p_userid;
	/** 密码 */
	private String p_password;
	/** 上次更新的系统时间 */
	private String p_time;

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// The field order here is the order of parts in the multipart body. A null field goes out
		// as an empty string.
		return setParameters(new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_password", p_password),
				new RequestParameterVO("p_time", p_time));
	}

	@Override
	protected String getRequestAction() {
		return this.Action;
	}

	@Override
	protected String getRequestMethod() {
		return this.Method;
	}

	/**
	 * 帐号为11位及以上（手机号）的是家长，否则是老师
	 */
	@Override
	protected Response getResponse() {
		// For example, an 11-character account yields ParentsLoginResponse, while a 6-character or
		// null account yields TeacherLoginResponse.
		if (p_userid != null && p_userid.length() >= 11) {
			return new ParentsLoginResponse();
		}
		return new TeacherLoginResponse();
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

	public void setP_password(String p_password) {
		this.p_password = p_password;
	}

	public void setP_time(String p_time) {
		this.p_time = p_time;
	}
}
