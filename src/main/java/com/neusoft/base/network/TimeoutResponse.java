/*
 * Marks a timed-out request; its parser ignores any JSON given.
 */
package com.neusoft.base.network;

/**
 * 表示请求服务器连接超时的响应
 */
public class TimeoutResponse extends Response {
	private static final long serialVersionUID = 1 << 0;

	@Override
	protected void parseJSONData(String jsonData) {
	}
}
