/*
 * Parses the total-points reply into a result code, a message and the total, all kept as strings.
 */
package com.neusoft.xxt.app.integral.networkport;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIntegralResponse extends Response{

	private static final long serialVersionUID = 1L;
	private String totality;
	private String retcode;
	private String retmsg;
	@Override
	protected void parseJSONData(String source) throws JSONException {
		
		JSONObject jsonObject=new JSONObject(source);
		// The retstate value is read as a string and parsed a second time as its own JSON object.
		JSONObject jo=new JSONObject(jsonObject.getString("retstate"));
		retcode=jo.getString("retcode");
		retmsg=jo.getString("retmsg");
		// Fields are filled in order, so if totality is missing, getString throws after retcode
		// and retmsg are already set.
		totality=jsonObject.getString("totality");
		
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public String getTotality() {
		return totality;
	}
	
	
}
