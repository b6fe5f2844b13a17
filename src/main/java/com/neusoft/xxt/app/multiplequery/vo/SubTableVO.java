/*
 * Holds one row of a subject table: an lcode string and exactly eight subject-name slots, each
 * with its own getter and setter.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class SubTableVO {
	private String lcode;
    /**
     * The slots are separate fields rather than an array, so code that walks a row has to call
     * getSubjectname1 through getSubjectname8 one by one. Supporting a ninth slot means adding a
     * new field with its own getter and setter, and updating every caller that lists the slots. A
     * slot that is never set returns null.
     */
    private String subjectname1;
    private String subjectname2;
    private String subjectname3;
    private String subjectname4;
    private String subjectname5;
    private String subjectname6;
    private String subjectname7;
    private String subjectname8;
	public String getLcode() {
		return lcode;
	}
	public String getSubjectname1() {
		return subjectname1;
	}
	public String getSubjectname2() {
		return subjectname2;
	}
	public String getSubjectname3() {
		return subjectname3;
	}
	public String getSubjectname4() {
		return subjectname4;
	}
	public String getSubjectname5() {
		return subjectname5;
	}
	public String getSubjectname6() {
		return subjectname6;
	}
	public String getSubjectname7() {
		return subjectname7;
	}
	public String getSubjectname8() {
		return subjectname8;
	}
	public void setLcode(String lcode) {
		this.lcode = lcode;
	}
	public void setSubjectname1(String subjectname1) {
		this.subjectname1 = subjectname1;
	}
	public void setSubjectname2(String subjectname2) {
		this.subjectname2 = subjectname2;
	}
	public void setSubjectname3(String subjectname3) {
		this.subjectname3 = subjectname3;
	}
	public void setSubjectname4(String subjectname4) {
		this.subjectname4 = subjectname4;
	}
	public void setSubjectname5(String subjectname5) {
		this.subjectname5 = subjectname5;
	}
	public void setSubjectname6(String subjectname6) {
		this.subjectname6 = subjectname6;
	}
	public void setSubjectname7(String subjectname7) {
		this.subjectname7 = subjectname7;
	}
	public void setSubjectname8(String subjectname8) {
		this.subjectname8 = subjectname8;
	}
    
	
}
