/*
 * Holds one homework record whose fields are all strings, including hwscore, hwdate, hwappdate and
 * rownum. Numeric or date values therefore arrive as text, and a caller that sorts or adds them
 * must parse them first.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class HomeWorkVO {

	private String comment;  //作业说明
	private String homework;
	private String hwappdate;
	private String hwappraise;
	private String hwdate;
	private String hwname;
	private String hwscore;
	/**
	 * rownum is a string, so comparing rows by it directly sorts by text: "10" comes before "9".
	 */
	private String rownum;
	private String studentid;
	private String subjectname;
	/**
	 * The accessor names differ in case between getTeacherUrl and getTeacherid, so reflection or
	 * key-based mapping has to use each name exactly as spelled.
	 */
	private String teacherUrl;
	private String teacherid;
	private String teachername;
	/**
	 * Each setter stores its argument as given. Null is accepted, and the getters then return
	 * null, so display code should expect missing values.
	 */
	private String xxcode;
	public String getComment() {
		return comment;
	}
	public String getHomework() {
		return homework;
	}
	public String getHwappdate() {
		return hwappdate;
	}
	public String getHwappraise() {
		return hwappraise;
	}
	public String getHwdate() {
		return hwdate;
	}
	public String getHwname() {
		return hwname;
	}
	public String getHwscore() {
		return hwscore;
	}
	public String getRownum() {
		return rownum;
	}
	public String getStudentid() {
		return studentid;
	}
	public String getSubjectname() {
		return subjectname;
	}
	public String getTeacherUrl() {
		return teacherUrl;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public String getTeachername() {
		return teachername;
	}
	public String getXxcode() {
		return xxcode;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setHomework(String homework) {
		this.homework = homework;
	}
	public void setHwappdate(String hwappdate) {
		this.hwappdate = hwappdate;
	}
	public void setHwappraise(String hwappraise) {
		this.hwappraise = hwappraise;
	}
	public void setHwdate(String hwdate) {
		this.hwdate = hwdate;
	}
	public void setHwname(String hwname) {
		this.hwname = hwname;
	}
	public void setHwscore(String hwscore) {
		this.hwscore = hwscore;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
	public void setTeacherUrl(String teacherUrl) {
		this.teacherUrl = teacherUrl;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	public void setXxcode(String xxcode) {
		this.xxcode = xxcode;
	}
	

	
}
