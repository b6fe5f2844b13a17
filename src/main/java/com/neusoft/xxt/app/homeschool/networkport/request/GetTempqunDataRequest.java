/*
 * Fetches the temporary groups that belong to one user through the LoginAction gettempqunbyuserid
 * operation. The caller sets only the user id. The reply goes into a GetTempqunDataResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.homeschool.networkport.response.GetTempqunDataResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：获取临时组TempGroup数据
 */
public class GetTempqunDataRequest extends Request{
	
	private String Action = "LoginAction";
	private String Method = "gettempqunbyuserid";
	/**
	 * userid 可选
	 * **/
	private String p_userid;
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// With a single field, this uses the setParameters overload that takes one
		// RequestParameterVO instead of an array.
		return setParameters(
				new RequestParameterVO("p_userid", p_userid));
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
		// Each call returns a new response object.
		return new GetTempqunDataResponse();
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
