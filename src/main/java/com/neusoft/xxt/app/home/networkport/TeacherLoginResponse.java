/*
 * Teacher login reply that reads xxcode, empty when absent, before the shared login fields are
 * parsed.
 */
package com.neusoft.xxt.app.home.networkport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师登录返回，另有学校代码
 */
public class TeacherLoginResponse extends LoginResponse {

	private static final long serialVersionUID = 1L;
	private String xxcode;

	public String getXxcode() {
		return xxcode;
	}

	@Override
	protected void parseJSONData(String data) throws JSONException {
		xxcode = new JSONObject(data).optString("xxcode");
		super.parseJSONData(data);
	}
}
