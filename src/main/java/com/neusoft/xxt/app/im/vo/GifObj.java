/*
 * Pairs a GIF id with a raw List of drawables, set once in the constructor and returned unchanged.
 */
package com.neusoft.xxt.app.im.vo;

import java.util.List;

public class GifObj {
	private String gifID;
	private List drawable;
	public GifObj(String gifID, List drawable) {
		super();
		this.gifID = gifID;
		this.drawable = drawable;
	}
	public String getGifId() {
		return gifID;
	}

	public List getGifTextDrawableList() {
		return drawable;
	}

}
