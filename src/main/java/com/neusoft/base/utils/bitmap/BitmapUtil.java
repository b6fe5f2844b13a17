/*
 * Decodes images from files with a power-of-two sample size, chosen against either 800 or 160
 * pixels. Returns null when the file can't be read as an image.
 */
package com.neusoft.base.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 从文件按比例缩小读取图片
 */
public class BitmapUtil {

	private static final int BIG_SIZE = 800;
	private static final int SMALL_SIZE = 160;

	public static Bitmap getBigPicFromPath(String path) {
		return decode(path, BIG_SIZE);
	}

	public static Bitmap getSmallPicFromPath(String path) {
		return decode(path, SMALL_SIZE);
	}

	/** 按最长边不超过maxSize取样读取，读不出时返回null */
	private static Bitmap decode(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longest = Math.max(options.outWidth, options.outHeight);
		if (longest <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the halved longest side still reaches maxSize. A 3000x2000
		// image stops at sample 2 (1500x1000) for 800, and at sample 16 (about 187x125) for 160.
		while (longest / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
