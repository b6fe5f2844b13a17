/*
 * Abstract server reply that each subclass fills from JSON text in parseJSONData, which may throw
 * JSONException on malformed input.
 */
package com.neusoft.base.network;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 响应基类：Sender把返回的json交给parseJSONData
 */
public abstract class Response implements Serializable {

	private static final long serialVersionUID = 1L;

	protected abstract void parseJSONData(String json) throws JSONException;
}
