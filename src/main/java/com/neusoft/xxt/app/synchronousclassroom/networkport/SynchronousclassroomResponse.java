/*
 * Parses the reply to the link request: the nested retstate object gives retcode and retmsg, and
 * tonglink is read from the top level.
 */
package com.neusoft.xxt.app.synchronousclassroom.networkport;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronousclassroomResponse extends Response{
	private static final long serialVersionUID = 1L;
	private String retcode;
	private String retmsg;
	private String tonglink;
	
	
	public String getRetcode() {
		return retcode;
	}
	
	public String getRetmsg() {
		return retmsg;
	}
	
	public String getTonglink() {
		return tonglink;
	}
	@Override
	protected void parseJSONData(String jsonData) throws JSONException {
		JSONObject myjson = new JSONObject(jsonData);
		// retstate is read as text and parsed again as its own object. A missing key at either
		// level throws JSONException before tonglink is set.
		JSONObject order = new JSONObject(myjson.getString("retstate"));
		retcode = order.getString("retcode");
		retmsg =  order.getString("retmsg");
		tonglink = myjson.getString("tonglink");
	}

}
