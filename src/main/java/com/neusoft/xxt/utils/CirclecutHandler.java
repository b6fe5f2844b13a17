/*
 * Makes an oval picture of w by h pixels from a drawable resource or a bitmap, stretching the
 * source to fill that box; the oval is a circle when w equals h.
 */
package com.neusoft.xxt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 把头像裁成w*h的圆形
 */
public class CirclecutHandler {

	public static Bitmap circleCut(Context context, int resId, int w, int h) {
		// Returns null when the resource cannot be decoded, through the null check in the bitmap
		// overload.
		return circleCut(context,
				BitmapFactory.decodeResource(context.getResources(), resId), w, h);
	}

	public static Bitmap circleCut(Context context, Bitmap src, int w, int h) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept: a 200 by 100 source cut
		// to 100 by 100 is halved across and left as it is down.
		matrix.setScale((float) w / src.getWidth(), (float) h / src.getHeight());
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		// The shader paints the scaled source inside the oval only; pixels outside it stay
		// transparent in the ARGB_8888 result.
		new Canvas(out).drawOval(0, 0, w, h, paint);
		return out;
	}
}
