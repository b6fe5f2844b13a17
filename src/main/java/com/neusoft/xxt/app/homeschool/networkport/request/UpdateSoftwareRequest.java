/*
 * Checks for an app update through the SoftVersionAction softUpdate operation, sending the current
 * version and software type. Both values have setters and getters. getParameters sends them as two
 * form fields, and getResponse returns a new UpdateSoftwareResponse for the result.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateSoftwareResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：更新软件 通信方法
 */
public class UpdateSoftwareRequest extends Request{
	
	/**
	 * ACTION is final and method is not, but nothing in this class reassigns either, so both stay
	 * fixed for every instance.
	 */
	private final String ACTION = "SoftVersionAction";
	private String method = "softUpdate";
	/**
	 * 软件版本
	 * */
	private String p_vesion;
	/**
	 * 软件类型
	 * */
	private String p_softtype;
	/**
	 * @return the p_softtype
	 */
	public String getP_softtype() {
		return p_softtype;
	}

	/**
	 * @return the p_vesion
	 */
	public String getP_vesion() {
		return p_vesion;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Sends p_vesion, then p_softtype. The field name spelled "p_vesion" is what goes on the
		// wire, so renaming it changes the request.
		return setParameters(new RequestParameterVO[]{
				new RequestParameterVO("p_vesion", p_vesion),
				new RequestParameterVO("p_softtype", p_softtype)
		});
	}

	@Override
	protected String getRequestAction() {
		return ACTION;
	}

	@Override
	protected String getRequestMethod() {
		return method;
	}

	@Override
	protected Response getResponse() {
		return new UpdateSoftwareResponse();
	}
	
	public void setP_softtype(String p_softtype) {
		this.p_softtype = p_softtype;
	}

	/**
	 * The version string is stored without any format check.
	 */
	public void setP_vesion(String p_vesion) {
		this.p_vesion = p_vesion;
	}

}
