/*
 * Has the same six public fields and constructor as ChatListBean. Nothing in this class validates
 * a value or gives it a default.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 联系人 vo
 *
 */
public class ChatListVO {

	public int headImg;
	/**
	 * 联系人未读消息条数
	 */
	public int unReadNo;
	/**
	 * 联系人列表显示名称
	 */
	public String nameStr;
	/**
	 * 联系人历史   最终   消息
	 */
	public String newContent;
	/**
	 * 0或者其他，代表是班级；1代表单独老师
	 */
	public String className;
	/**
	 * 0或者其他，群聊；1，个人聊天
	 */
	public int tag;
	
	/**
	 * Stores each argument unchecked. The field comments give meaning only to tag values 0 and 1,
	 * but any int is accepted here.
	 */
	public ChatListVO(int headImg, int unReadNo, String nameStr,
			String newContent, String className, int tag) {
		super();
		this.headImg = headImg;
		this.unReadNo = unReadNo;
		this.nameStr = nameStr;
		this.newContent = newContent;
		this.className = className;
		this.tag = tag;
	}
	
	
}
