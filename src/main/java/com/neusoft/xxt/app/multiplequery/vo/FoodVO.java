/*
 * Holds one day's food record: breakfast, lunch and snack text plus a date string and lcode. All
 * five fields are plain strings, so dates are never parsed here and callers must convert or
 * compare them themselves.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class FoodVO {

	private String breakfast;
	private String date;
	private String lcode;
	private String lunch;
	private String snack;
	public String getBreakfast() {
		return breakfast;
	}
	public String getDate() {
		return date;
	}
	public String getLcode() {
		return lcode;
	}
	public String getLunch() {
		return lunch;
	}
	public String getSnack() {
		return snack;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setLcode(String lcode) {
		this.lcode = lcode;
	}
	public void setLunch(String lunch) {
		this.lunch = lunch;
	}
	public void setSnack(String snack) {
		this.snack = snack;
	}
	
}
