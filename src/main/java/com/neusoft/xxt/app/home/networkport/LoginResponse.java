/*
 * Reads the account fields ofno, receivivetype, userid and mobile from the top-level JSON, then
 * hands the same text to the group-update parser it extends.
 */
package com.neusoft.xxt.app.home.networkport;

import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateQunInfoResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回：retstate、systemtime和qunlist同群信息更新的报文，另有帐号信息
 */
abstract class LoginResponse extends UpdateQunInfoResponse {

	private static final long serialVersionUID = 1L;
	private String ofno;
	private String receivivetype;
	private String userid;
	private String mobile;

	public String getOfno() {
		return ofno;
	}

	public String getReceivivetype() {
		return receivivetype;
	}

	public String getUserid() {
		return userid;
	}

	public String getMobile() {
		return mobile;
	}

	@SuppressWarnings("unchecked")
	public List<QunVO> getQunlist() {
		// Exposes the inherited getQueslist result under a login-specific name, typed as QunVO
		// elements through an unchecked conversion.
		return getQueslist();
	}

	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// optString gives an empty string for a missing key, so absent account fields never throw.
		// The later super call may still throw.
		ofno = json.optString("ofno");
		receivivetype = json.optString("receivivetype");
		userid = json.optString("userid");
		mobile = json.optString("mobile");
		super.parseJSONData(data);
	}
}
