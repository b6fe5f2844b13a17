/*
 * Builds the request for action "GetLinkAction" and method "getBuLink", with one form field
 * "p_userid". It answers with a HigherResponse holding retcode, retmsg and tonglink from the
 * reply.
 */
package com.neusoft.xxt.app.higherandhigher.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class HigherRequest extends Request {
    private  String Action="GetLinkAction";
    private  String Method="getBuLink";
    private String p_userid;


	@Override
	protected Response getResponse() {
		return new HigherResponse();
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
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// p_userid stays null until setP_userid is called, so set it before the parameters are
		// built.
		return setParameters(new RequestParameterVO("p_userid", p_userid)
		);
	}


	/** 
	 * 方法名称 public void 
	 * setP_userid(String p_userid){}
	 * @param p_userid
	 */
	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
