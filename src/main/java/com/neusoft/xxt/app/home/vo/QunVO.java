/*
 * Carries fourteen string fields with a getter and a setter for each and no other logic, and
 * implements Serializable so instances can go through Java serialization. Every value is a String,
 * including status, shutup, master and sex, so callers compare text rather than numbers or
 * booleans. The class has only the default constructor and enforces no invariants. Any field can
 * be null, and nothing checks that the values agree with each other.
 */
package com.neusoft.xxt.app.home.vo;

import java.io.Serializable;

public class QunVO implements Serializable {

	/**
	 * The UID is fixed at 1L, so serialized instances still load after fields are added or
	 * removed, and any new fields come back null. Changing this value makes older serialized data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * None of these fields has an initializer, so each getter returns null until its setter has
	 * run.
	 */
	private String qunname;
	private String qunid;
	private String status;
	private String classno;
	private String handle;
	private String qunuserid;
	private String qunsheilded;
	private String shutup;
	private String master;
	private String sex;

	private String quntype;
	private String url;
	private String qunuesname;
	private String xxcode;

	public String getClassno() {
		return classno;
	}

	public String getHandle() {
		return handle;
	}

	public String getMaster() {
		return master;
	}

	public String getQunid() {
		return qunid;
	}

	public String getQunname() {
		return qunname;
	}

	public String getQunsheilded() {
		return qunsheilded;
	}

	public String getQuntype() {
		return quntype;
	}

	public String getQunuesname() {
		return qunuesname;
	}

	public String getQunuserid() {
		return qunuserid;
	}

	public String getSex() {
		return sex;
	}

	public String getShutup() {
		return shutup;
	}

	public String getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public String getXxcode() {
		return xxcode;
	}

	/**
	 * Each setter stores the reference as given, with no trimming, validation or null check.
	 */
	public void setClassno(String classno) {
		this.classno = classno;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public void setQunid(String qunid) {
		this.qunid = qunid;
	}

	public void setQunname(String qunname) {
		this.qunname = qunname;
	}

	public void setQunsheilded(String qunsheilded) {
		this.qunsheilded = qunsheilded;
	}

	public void setQuntype(String quntype) {
		this.quntype = quntype;
	}

	public void setQunuesname(String qunuesname) {
		this.qunuesname = qunuesname;
	}

	public void setQunuserid(String qunuserid) {
		this.qunuserid = qunuserid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShutup(String shutup) {
		this.shutup = shutup;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setXxcode(String xxcode) {
		this.xxcode = xxcode;
	}

}
