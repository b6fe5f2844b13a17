/*
 * Holds one group member's contact details together with the latest message exchanged with them,
 * as Serializable private fields with getters and setters. The 16-argument constructor fills the
 * identity, group and flag fields. The 21-argument constructor also fills body, smsType,
 * smsStatus, time and the unread count. Neither constructor sets local_big, local_small or
 * web_big, so only their setters fill them. The no-argument constructor leaves every String null
 * and every int 0.
 */
package com.neusoft.xxt.app.homeschool.vo;

import java.io.Serializable;

/**
 * 群通讯录宝典
 */
public class FriendBean implements Serializable{
	/**
	 * A fixed ID means serialized copies still load after recompiling, as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -7585155231083151672L;

	private String userid;
	
	private int sex;
	
	private String name;
	
	private String status;
	
	private String vcard;
	
	private String photoUrl;
	
	private String photoWebUrl;
	
	/**
	 * The explicit 0 matches the int default. Both value-taking constructors overwrite it with
	 * their onlineType argument.
	 */
	private int onlineType = 0;
	
	private String qunid;
	
	private String qunname;
	
	private int master;
	
	private int shutup;
	
	private int quntype;
	
	private int shielded;
	
	private String xxcode;
	
	private int activation;
	
	private String body;
	
	private String smsType;
	
	private String smsStatus;
	
	private String time;
	
	/**
	 * Kept as a String and filled from the constructor parameter named count, so callers must
	 * parse it to do arithmetic.
	 */
	private String unReadCount;
	
	/**
	 * These three image paths are assigned only through their setters and stay null on any freshly
	 * built instance.
	 */
	private String local_big;
	private String local_small;
	private String web_big;
	
	public FriendBean(){
		
	}

	/**
	 * Leaves body, smsType, smsStatus, time and unReadCount null, so a display reading the last
	 * message must handle null.
	 */
	public FriendBean(String userid, int sex, String name, 
			String status, String vcard, String photoUrl, String photoWebUrl, 
			int onlineType, String qunid, String qunname, int master, 
			int shutup, int quntype, int shielded, String xxcode, int activation) {
		this.userid = userid;
		this.sex = sex;
		this.name = name;
		this.status = status;
		this.vcard = vcard;
		this.photoUrl = photoUrl;
		this.photoWebUrl = photoWebUrl;
		this.onlineType = onlineType;
		this.qunid = qunid;
		this.qunname = qunname;
		this.master = master;
		this.shutup = shutup;
		this.quntype = quntype;
		this.shielded = shielded;
		this.xxcode = xxcode; 
		this.activation = activation;
	}

	/**
	 * Repeats the shorter constructor's assignments instead of calling it, so a field added to one
	 * must be added to the other by hand. smsType and smsStatus are passed in that order but
	 * assigned in reverse, which is harmless because each value goes to its namesake.
	 */
	public FriendBean(String userid, int sex, String name, 
			String status, String vcard,String photoUrl, String photoWebUrl, 
			int onlineType, String qunid, String qunname, int master, 
			int shutup, int quntype, int shielded, String xxcode, int activation, 
			String body, String smsType, String smsStatus, String time, String count) {
		this.userid = userid;
		this.sex = sex;
		this.name = name;
		this.status = status;
		this.vcard = vcard;
		this.photoUrl = photoUrl;
		this.photoWebUrl = photoWebUrl;
		this.onlineType = onlineType;
		this.qunid = qunid;
		this.qunname = qunname;
		this.master = master;
		this.shutup = shutup;
		this.quntype = quntype;
		this.shielded = shielded;
		this.xxcode = xxcode; 
		this.activation = activation;
		this.body = body;
		this.smsStatus = smsStatus;
		this.smsType = smsType;
		this.time = time;
		this.unReadCount = count;
	}

	public int getActivation() {
		return activation;
	}


	public String getBody() {
		return body;
	}


	public String getLocal_big() {
		return local_big;
	}


	public String getLocal_small() {
		return local_small;
	}


	public int getMaster() {
		return master;
	}


	public String getName() {
		return name;
	}


	public int getOnlineType() {
		return onlineType;
	}


	public String getPhotoUrl() {
		return photoUrl;
	}


	public String getPhotoWebUrl() {
		return photoWebUrl;
	}


	public String getQunid() {
		return qunid;
	}


	public String getQunname() {
		return qunname;
	}


	public int getQuntype() {
		return quntype;
	}


	public int getSex() {
		return sex;
	}


	public int getShielded() {
		return shielded;
	}


	public int getShutup() {
		return shutup;
	}


	public String getSmsStatus() {
		return smsStatus;
	}


	public String getSmsType() {
		return smsType;
	}


	public String getStatus() {
		return status;
	}


	public String getTime() {
		return time;
	}


	/**
	 * Returns whatever was passed as count or set later; the value is not checked as numeric.
	 */
	public String getUnReadCount() {
		return unReadCount;
	}


	public String getUserid() {
		return userid;
	}


	public String getVcard() {
		return vcard;
	}


	public String getWeb_big() {
		return web_big;
	}


	public String getXxcode() {
		return xxcode;
	}


	public void setActivation(int activation) {
		this.activation = activation;
	}


	public void setBody(String body) {
		this.body = body;
	}


	public void setLocal_big(String local_big) {
		this.local_big = local_big;
	}


	public void setLocal_small(String local_small) {
		this.local_small = local_small;
	}


	public void setMaster(int master) {
		this.master = master;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setOnlineType(int onlineType) {
		this.onlineType = onlineType;
	}


	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}


	public void setPhotoWebUrl(String photoWebUrl) {
		this.photoWebUrl = photoWebUrl;
	}


	public void setQunid(String qunid) {
		this.qunid = qunid;
	}


	public void setQunname(String qunname) {
		this.qunname = qunname;
	}


	public void setQuntype(int quntype) {
		this.quntype = quntype;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}


	public void setShielded(int shielded) {
		this.shielded = shielded;
	}


	public void setShutup(int shutup) {
		this.shutup = shutup;
	}


	public void setSmsStatus(String smsStatus) {
		this.smsStatus = smsStatus;
	}


	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public void setUnReadCount(String unReadCount) {
		this.unReadCount = unReadCount;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public void setVcard(String vcard) {
		this.vcard = vcard;
	}


	public void setWeb_big(String web_big) {
		this.web_big = web_big;
	}


	public void setXxcode(String xxcode) {
		this.xxcode = xxcode;
	}

}
