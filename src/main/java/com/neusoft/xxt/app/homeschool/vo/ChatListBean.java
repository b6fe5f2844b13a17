/*
 * Holds one chat-list row in six public fields. A single constructor fills them, and callers may
 * overwrite them directly afterwards.
 */
package com.neusoft.xxt.app.homeschool.vo;

public class ChatListBean {

	public int headImg;
	public int unReadNo;
	public String nameStr;
	public String newContent;
	public String className;
	public int tag;
	
	/**
	 * Copies the arguments in order without checks, so a null name or a negative unReadNo is
	 * stored as given.
	 */
	public ChatListBean(int headImg, int unReadNo, String nameStr,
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
