/*
 * Converts between density-independent pixels and screen pixels using the display density.
 */
package com.neusoft.xxt.utils;

import android.content.Context;

/**
 * dip与px的换算
 */
public class DimensionUtil {

	public static int getPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 15 dip at density 1.5 gives 22.5, so 23 px.
		return (int) (dip * density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
}
