/*
 * Holds one menu entry as three strings (morning, lunch, snack), stored exactly as given by the
 * setters, with no validation.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class FoodMenuVO {

	private String lunch;
	private String morning;
	private String snack;
	public String getLunch() {
		return lunch;
	}
	public String getMorning() {
		return morning;
	}
	public String getSnack() {
		return snack;
	}
	public void setLunch(String lunch) {
		this.lunch = lunch;
	}
	public void setMorning(String morning) {
		this.morning = morning;
	}
	public void setSnack(String snack) {
		this.snack = snack;
	}
	
	
	
	
}
