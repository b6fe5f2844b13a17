/*
 * Describes one chat message: the user's id, the group id, the text body, two int state codes, the
 * server time and three image locations. The 9-argument constructor takes webBig, localBig and
 * localSmall before type, status and time. That order differs from the field order, so positional
 * calls must follow the parameter list exactly. Unlike FriendBean, this class is not Serializable.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 消息实体类
 *
 */
public class MessageBean {

	/**
	 * 自己的id
	 */
	private String userid;
	/**
	 * 消息来自的群id
	 */
	private String qunid;
	/**
	 * 消息内容
	 */
	private String body;
	/**
	 * 消息状态  0 正在发出消息  1 消息已经成功提交服务器等待接收者接收 
	 */
	private int type;
	/**
	 * 消息状态    1 消息发送失败  0 消息发送成功
	 */
	private int status;
	/**
	 * 服务器返回消息时间
	 */
	private String time;
	/**
	 * 本地大图URL
	 */
	private String localBig;
	/**
	 * 本地小图URL
	 */
	private String localSmall;
	/**
	 * 服务器端大图URL
	 */
	private String webBig;
	
	/**
	 * Leaves every String null and both type and status at 0, which the field comments list as
	 * valid codes.
	 */
	public MessageBean(){
		
	}
	
	
	/**
	 * type and status are stored as given; nothing limits them to the codes described on the
	 * fields.
	 */
	public MessageBean(String userid, String qunid, String body,
			String webBig,String localBig,String localSmall, int type, int status, String time) {
		this.userid = userid;
		this.qunid = qunid;
		this.body = body;
		this.type = type;
		this.status = status;
		this.time = time;
		this.localBig = localBig;
		this.localSmall = localSmall;
		this.webBig = webBig;
	}


	public String getBody() {
		return body;
	}


	public String getLocalBig() {
		return localBig;
	}


	public String getLocalSmall() {
		return localSmall;
	}


	public String getQunid() {
		return qunid;
	}


	public int getStatus() {
		return status;
	}


	public String getTime() {
		return time;
	}


	public int getType() {
		return type;
	}


	public String getUserid() {
		return userid;
	}


	public String getWebBig() {
		return webBig;
	}


	public void setBody(String body) {
		this.body = body;
	}


	public void setLocalBig(String localBig) {
		this.localBig = localBig;
	}


	public void setLocalSmall(String localSmall) {
		this.localSmall = localSmall;
	}


	public void setQunid(String qunid) {
		this.qunid = qunid;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public void setWebBig(String webBig) {
		this.webBig = webBig;
	}
}
