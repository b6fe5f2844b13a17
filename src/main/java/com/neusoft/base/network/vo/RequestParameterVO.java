/*
 * Immutable name-value pair for one multipart field. Request.setParameters sends a null value as
 * an empty string.
 */
package com.neusoft.base.network.vo;

/**
 * 请求参数：名称和值
 */
public class RequestParameterVO {

	private String name;
	private String value;

	public RequestParameterVO(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
