/*
 * Carries one contact entry received from the server. Every field, including the online flag, tag
 * and unread count, is a String, so callers must parse numbers themselves. There is no constructor
 * that takes values, so fields are null until their setters run. Serializable lets an instance be
 * passed in serialized form.
 */
package com.neusoft.xxt.app.homeschool.vo;

import java.io.Serializable;

/**
 * 联系人vo -- 用于接收服务器的信息体
 * 
 *
 */
public class ContactVo implements Serializable{
	/**
	 * An explicit serialVersionUID keeps serialized instances matching this class across
	 * recompiles, as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 所在群id
	 */
	private String className;
	/**
	 * 最后一次发消息时间
	 */
	private String contactTime;
	/**
	 * 头像
	 */
	private String headImg;
	/**
	 * 是否在线 0 不在线,1 在线
	 */
	private String isOnline;
	/**
	 * 姓名
	 */
	private String nameStr;
	/**
	 * 最新消息
	 */
	private String newContent;
	/**
	 * 0或者其他，群聊；1，个人聊天
	 */
	private String tag;
	/**
	 * 未读消息数
	 */
	private String unReadNo;

	public String getClassName() {
		return className;
	}

	public String getContactTime() {
		return contactTime;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public String getNameStr() {
		return nameStr;
	}

	public String getNewContent() {
		return newContent;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Returns text, possibly null; a caller that needs a number must parse it and handle null or
	 * non-numeric content.
	 */
	public String getUnReadNo() {
		return unReadNo;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUnReadNo(String unReadNo) {
		this.unReadNo = unReadNo;
	}

}
