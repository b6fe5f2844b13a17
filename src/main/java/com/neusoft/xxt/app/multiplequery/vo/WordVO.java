/*
 * Holds one message entry: an id, a creation time, the text, its type, a name, an rn value and a
 * url, all stored as strings with no checks.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class WordVO {

	private String autoid;
	/**
	 * The field and accessor spelling creattime is kept as it stands, so any code that maps keys
	 * by name must use exactly this spelling.
	 */
	private String creattime;
	private String msg;
	private String msgtype;
	private String name;
	/**
	 * rn is stored as text, so ordering entries by it compares strings rather than numbers.
	 */
	private String rn;
	private String url;
	public String getAutoid() {
		return autoid;
	}
	public String getCreattime() {
		return creattime;
	}
	public String getMsg() {
		return msg;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public String getName() {
		return name;
	}
	public String getRn() {
		return rn;
	}
	public String getUrl() {
		return url;
	}
	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRn(String rn) {
		this.rn = rn;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
