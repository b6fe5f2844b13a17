/*
 * Parses the software upgrade check reply. retcode and retmsg come from the nested retstate
 * object, and version, downloadurl, force, softtype and remark come from the top level, all kept
 * as raw strings. Every key is read with getString, so a reply missing any of them makes
 * parseJSONData throw JSONException after the earlier fields are already set.
 */
package com.neusoft.xxt.app.homeschool.networkport.response;

import com.neusoft.base.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级软件
 */
public class UpdateSoftwareResponse extends Response {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields are public and also have setters, so callers can read or overwrite them without going
	 * through the accessors.
	 */
	public String retcode;
	public String retmsg;
	public String version;
	public String downloadurl;
	public String force;
	public String softtype;
	public String remark;
	
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public String getVersion() {
		return version;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public String getForce() {
		return force;
	}
	public String getSofttype() {
		return softtype;
	}
	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject json=new JSONObject(data);
		String retstate=json.getString("retstate");
		JSONObject retstateJson=new JSONObject(retstate);
		this.retcode=retstateJson.getString("retcode");
		this.retmsg=retstateJson.getString("retmsg");
		this.version=json.getString("version");
		this.downloadurl=json.getString("downloadurl");
		// force and softtype are stored as sent; this class does not interpret their values.
		this.force=json.getString("force");
		this.softtype=json.getString("softtype");
		this.remark=json.getString("remark");
	}
	
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setForce(String force) {
		this.force = force;
	}
	public void setSofttype(String softtype) {
		this.softtype = softtype;
	}

}
