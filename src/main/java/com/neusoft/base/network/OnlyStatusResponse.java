/*
 * Parses a reply that holds only retstate, exposing its retcode and retmsg for callers to compare
 * with a success code.
 */
package com.neusoft.base.network;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只含retstate的后台返回报文（如退出临时群组）
 * 
 */
public class OnlyStatusResponse extends Response {

	private String retcode;
	private String retmsg;

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	@Override
	protected void parseJSONData(String content) throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		// retstate is read as a string and parsed again, which accepts it as a nested object or as
		// JSON text. A missing key throws JSONException.
		retcode = new JSONObject(jsonObject.getString("retstate"))
				.getString("retcode");
		retmsg = new JSONObject(jsonObject.getString("retstate"))
				.getString("retmsg");
	}

}
