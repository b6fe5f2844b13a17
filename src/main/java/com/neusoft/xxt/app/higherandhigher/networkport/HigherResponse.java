package com.neusoft.xxt.app.higherandhigher.networkport;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HigherResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;
	private String retmsg;
	private String tonglink;

	/** 
	 * 方法名称 public String 
	 * getRetcode(){}
	 * @return
	 */
	public String getRetcode() {
		return retcode;
	}
	

	/** 
	 * 方法名称 public String 
	 * getRetmsg(){}
	 * @return
	 */
	public String getRetmsg() {
		return retmsg;
	}
	

	/** 
	 * 方法名称 public String 
	 * getTonglink(){}
	 * @return
	 */
	public String getTonglink() {
		return tonglink;
	}
	

	/**
	 * 该响应消息为json返回
	 *
	 * @param data
	 * @throws JSONException
	 */
	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		// "retstate" arrives as a string containing JSON and is parsed a second time; a missing
		// key or text that is not JSON throws JSONException.
		JSONObject retstate= new JSONObject(jsonObject.getString("retstate"));
		// retcode and retmsg are both required; getString throws if either key is absent.
		retcode=retstate.getString("retcode");
		retmsg=retstate.getString("retmsg");
		// Read last, so the link is only stored when the return state has already parsed.
		tonglink= jsonObject.getString("tonglink");

	}
}
