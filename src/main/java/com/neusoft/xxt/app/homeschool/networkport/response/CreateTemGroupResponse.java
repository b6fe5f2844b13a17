/*
 * Parses the server's reply to creating a temporary group: retcode and retmsg come from the nested
 * retstate object, and the new group's id comes from the top-level qunid key.
 */
package com.neusoft.xxt.app.homeschool.networkport.response;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建临时群组
 */
public class CreateTemGroupResponse extends Response {
	
	private static final long serialVersionUID = 1L;
	
	private String retcode;
	private String retmsg;
	private String tempqunid;
	
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public String getTempqunid() {
		return tempqunid;
	}
	@Override
	protected void parseJSONData(String data) throws JSONException {
		
				JSONObject json=new JSONObject(data);
				// retstate is read as text and then parsed again as its own JSONObject.
				String retstate=json.getString("retstate");
				JSONObject retstateJson=new JSONObject(retstate);
				this.retcode=retstateJson.getString("retcode");
				this.retmsg=retstateJson.getString("retmsg");
				// A missing key throws JSONException, but fields assigned before it stay set.
				this.tempqunid=json.getString("qunid");
				
	}

}
