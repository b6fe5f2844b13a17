/*
 * Base for every server call. A subclass names the action, the method, the multipart parameters
 * and the Response object to fill, and toString assembles the URL from ConfigInfo.URL.
 */
package com.neusoft.base.network;

import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.common.ConfigInfo;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 请求基类：子类给出Action、Method、参数和响应对象，toString()是请求的url
 */
public abstract class Request {

	protected abstract MultipartEntity getParameters()
			throws UnsupportedEncodingException;

	protected abstract String getRequestAction();

	protected abstract String getRequestMethod();

	protected abstract Response getResponse();

	/**
	 * 把参数做成multipart文本字段（UTF-8），值为null时发送空串
	 */
	protected MultipartEntity setParameters(RequestParameterVO... params)
			throws UnsupportedEncodingException {
		Charset utf8 = Charset.forName(ConfigInfo.CHARSET_UTF8);
		// BROWSER_COMPATIBLE mode with an explicit UTF-8 charset keeps non-ASCII field values
		// intact. Passing a null boundary lets the library generate one.
		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, utf8);
		for (RequestParameterVO param : params) {
			String value = param.getValue() == null ? "" : param.getValue();
			entity.addPart(param.getName(), new StringBody(value, utf8));
		}
		return entity;
	}

	@Override
	public String toString() {
		// For example, action LoginAction with method login gives ConfigInfo.URL followed by
		// LoginAction?method=login.
		return ConfigInfo.URL + getRequestAction() + "?method="
				+ getRequestMethod();
	}
}
