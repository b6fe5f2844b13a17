/*
 * Pairs a message id with an owner string for confirming a message; both start null and change
 * only through the setters.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 消息确认用实体
 * 
 */
public class MsgCheckBean {

	private String messageid;
	private String owner;
	
	public String getMessageid() {
		return messageid;
	}
	
	public String getOwner() {
		return owner;
	}
	
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
}
