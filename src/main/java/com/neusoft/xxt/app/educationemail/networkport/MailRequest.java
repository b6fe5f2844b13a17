/*
 * Builds the request for action "SsoAction" and method "sso", sending one form field "number". It
 * answers with a MailResponse, whose tonglink field is read from the reply.
 */
package com.neusoft.xxt.app.educationemail.networkport;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class MailRequest extends Request {
	private String number;
    private  String Action="SsoAction";
    private  String Method="sso";

	@Override
	protected Response getResponse() {
		return new MailResponse();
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
		// number stays null until setNumber has been called, so call it before the parameters are
		// built.
		return super.setParameters(new RequestParameterVO("number", number)
		);
	}


	/**
	 * 方法名称 public void
	 * setNumber(String number){}
	 *
	 * @param number
	 */
	public void setNumber(String number) {
		this.number = number;
	}

}
