/*
 * Records one text-message entry: user id, content, group id, time string and an int state. The
 * constructor sets them, and setters can change them later.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 短信记录实体
 */
public class SMSVO {

	private String userid;

	private String content;

	private String qunid;

	private String time;

	private int state;
	private int id;

	/**
	 * With no no-argument constructor, every instance needs all five values, and null strings are
	 * accepted unchecked.
	 */
	public SMSVO(String userid, String content, String qunid, String time,
			int state) {
		super();
		this.userid = userid;
		this.content = content;
		this.qunid = qunid;
		this.time = time;
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public String getQunid() {
		return qunid;
	}

	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setQunid(String qunid) {
		this.qunid = qunid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
