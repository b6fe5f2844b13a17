/*
 * Shortens text to a length limit for display.
 */
package com.neusoft.xxt.utils;

/**
 * 字符串截取
 */
public class StringUtil {

	/** 超过maxLen的部分截去并加上省略号 */
	public static String subString(String str, int maxLen) {
		if (str == null || str.length() <= maxLen) {
			return str;
		}
		// "abcdefg" with maxLen 5 becomes "abcde...", so the result can be up to three characters
		// longer than maxLen.
		return str.substring(0, maxLen) + "...";
	}
}
