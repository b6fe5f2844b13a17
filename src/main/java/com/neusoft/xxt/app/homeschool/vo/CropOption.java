/*
 * Groups a display title, an icon Drawable and an Intent as public fields that start null.
 */
package com.neusoft.xxt.app.homeschool.vo;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption{
	public CropOption(){
	}
	
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
