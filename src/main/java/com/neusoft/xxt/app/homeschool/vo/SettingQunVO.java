/*
 * One row of the group settings list: group id, group name and an int shielded flag. It can be
 * built empty or with all three values.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 群设置页面群列表vo
 *
 */
public class SettingQunVO {

	/**
	 * 群id
	 */
	private String qunid;

	/**
	 * 群名称
	 */
	private String qunname;

	/**
	 * 是否屏蔽该群，1 屏蔽 0 不屏蔽
	 */
	private int shielded;

	/**
	 * Leaves both Strings null and shielded at 0, the not-shielded value per the field comment.
	 */
	public SettingQunVO(){

	}

	public SettingQunVO(String qunid, String qunname, int shielded){
		this.qunid = qunid;
		this.qunname = qunname;
		this.shielded = shielded;
	}

	public String getQunid() {
		return qunid;
	}

	public String getQunname() {
		return qunname;
	}

	public int getShielded() {
		return shielded;
	}

	public void setQunid(String qunid) {
		this.qunid = qunid;
	}

	public void setQunname(String qunname) {
		this.qunname = qunname;
	}

	/**
	 * Stores any int; only 1 and 0 are given a meaning by the field comment.
	 */
	public void setShielded(int shielded) {
		this.shielded = shielded;
	}
}
