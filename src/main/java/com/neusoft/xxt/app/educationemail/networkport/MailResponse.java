/*
 * Parses a JSON reply and keeps only its "tonglink" string for getTonglink.
 */
package com.neusoft.xxt.app.educationemail.networkport;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MailResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String tonglink;



	/**
	 * 方法名称 public String
	 * getTonglink(){}
	 *
	 * @return
	 */
	public String getTonglink() {
		return tonglink;
	}



	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		// getString throws JSONException if "retstate" is missing or its text is not a JSON
		// object, so parsing fails before tonglink is read.
		JSONObject retstate= new JSONObject(jsonObject.getString("retstate"));
		tonglink=jsonObject.getString("tonglink");
	}

}
