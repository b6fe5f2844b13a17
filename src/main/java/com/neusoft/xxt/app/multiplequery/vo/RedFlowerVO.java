/*
 * Holds a title, content text and a flower count for one entry, all as strings set and read
 * through plain accessors.
 */
package com.neusoft.xxt.app.multiplequery.vo;

public class RedFlowerVO {

	private String content;
	/**
	 * The count is kept as text, so summing or comparing counts requires parsing, and a
	 * non-numeric value is not rejected here.
	 */
	private String flowercount;
	private String title;

	public String getContent() {
		return content;
	}

	public String getFlowercount() {
		return flowercount;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlowercount(String flowercount) {
		this.flowercount = flowercount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
