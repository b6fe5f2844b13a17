/*
 * Holds one row of a plan as three strings (date, plan, week), set and read through plain
 * accessors with no checks or conversion.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class EduPlanVO {

	private String date;
	private String plan;
	private String week;
	public String getDate() {
		return date;
	}
	public String getPlan() {
		return plan;
	}
	public String getWeek() {
		return week;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public void setWeek(String week) {
		this.week = week;
	}

	
}
