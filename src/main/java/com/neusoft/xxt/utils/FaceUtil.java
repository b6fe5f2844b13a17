/*
 * Returns two arrays of 24 entries each: emoticon image resource ids and bracketed face names. A
 * fresh array is built on every call, so a caller may change the one it gets.
 */
package com.neusoft.xxt.utils;

public class FaceUtil {

	/** 表情图片的资源id */
	public static Integer[] getFaceIds() {
		Integer[] mFaceIds = {
				2130837558, 2130837559, 2130837560,
				2130837561, 2130837562, 2130837563,
				2130837564, 2130837565, 2130837566,
				2130837567, 2130837568, 2130837569,
				2130837570, 2130837571, 2130837572,
				2130837573, 2130837574, 2130837575,
				2130837576, 2130837577, 2130837578,
				2130837579, 2130837580, 2130837581
		};
		return mFaceIds;
		
	}

	public static String[] getFaceNames() {
		String[] mFaceNames = {
				"[微笑]", "[大笑]", "[眨眼]",
				"[疑问]", "[坏笑]", "[流泪]", 
				"[尴尬]", "[给力]", "[晕]", 
				"[鼓掌]", "[失望]", "[困惑]",
				"[纠结]", "[思考]", "[窃喜]", 
				"[汗]", "[胜利]", "[赞]", 
				"[再见]", "[拥抱]", "[爱心]",
				"[玫瑰]", "[顶]", "[HOLD]"
		};
		return mFaceNames;
	}
}
