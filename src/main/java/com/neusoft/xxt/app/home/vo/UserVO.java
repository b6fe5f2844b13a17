/*
 * Holds one account's login settings and profile values as a Serializable object with getters and
 * setters. The six-argument constructor fills the login fields but leaves photoUrl, photoWebUrl
 * and sex at their defaults of null, null and 0. id has no setter, so it can only be assigned
 * through that constructor.
 */
package com.neusoft.xxt.app.home.vo;

import java.io.Serializable;

public class UserVO implements Serializable {

	/**
	 * A fixed UID keeps older serialized instances readable after fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The no-argument constructor leaves id at 0, and no method can change it afterwards.
	 */
	private int id;
	// 用户帐号
	private String accountStr;
	// 密码
	private String pwdStr;
	// 是否设置了自动登录
	private int isAutoLgoin;
	// 本条数据最后更新的时间
	private String lastUpdateTimeStr;
	// 是否接收信息
	private String receiveType;

	private String photoUrl;
	private String photoWebUrl;
	/**
	 * sex is stored here as an int and defaults to 0.
	 */
	private int sex;
	public UserVO() {

	}

	/**
	 * id is the first argument, and the rest follow the order of the field declarations.
	 */
	public UserVO(int id, String accountStr, String pwdStr, int isAutoLgoin,
			String lastUpdateTimeStr, String receiveType) {
		super();
		this.id = id;
		this.accountStr = accountStr;
		this.pwdStr = pwdStr;
		this.isAutoLgoin = isAutoLgoin;
		this.lastUpdateTimeStr = lastUpdateTimeStr;
		this.receiveType = receiveType;
	}

	public String getAccountStr() {
		return accountStr;
	}

	public int getId() {
		return id;
	}

	public int getIsAutoLgoin() {
		return isAutoLgoin;
	}

	public String getLastUpdateTimeStr() {
		return lastUpdateTimeStr;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getPhotoWebUrl() {
		return photoWebUrl;
	}

	public String getPwdStr() {
		return pwdStr;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public int getSex() {
		return sex;
	}

	public void setAccountStr(String accountStr) {
		this.accountStr = accountStr;
	}

	public void setIsAutoLgoin(int isAutoLgoin) {
		this.isAutoLgoin = isAutoLgoin;
	}

	public void setLastUpdateTimeStr(String lastUpdateTimeStr) {
		this.lastUpdateTimeStr = lastUpdateTimeStr;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPhotoWebUrl(String photoWebUrl) {
		this.photoWebUrl = photoWebUrl;
	}

	public void setPwdStr(String pwdStr) {
		this.pwdStr = pwdStr;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
