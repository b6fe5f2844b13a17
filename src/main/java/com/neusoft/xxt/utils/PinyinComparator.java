/*
 * Orders FriendBean objects by name, comparing letters case-insensitively and characters above 128
 * by the first letter of their first pinyin reading, so Latin and Chinese names interleave
 * alphabetically.
 */
package com.neusoft.xxt.utils;

import com.neusoft.xxt.app.homeschool.vo.FriendBean;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinComparator implements
		Comparator {
	@Override
	public int compare(Object obj, Object obj1) {
		HanyuPinyinOutputFormat formate = new HanyuPinyinOutputFormat();
		String name = ((FriendBean) obj).getName();
		String name1 = ((FriendBean) obj1).getName();
		int len1 = name.length();
		int len2 = name1.length();
		int lim = Math.min(len1, len2);
		int k = 0;

		int c;

		while (k < lim) {
			c = name.charAt(k);
			int c1 = name1.charAt(k);
			if (c == c1) {
				k++;
			} else {
				// Uppercase ASCII is shifted by 32 to lowercase. Example: "Li" against "李": 'L'
				// becomes 'l' and 李 becomes 'l' from its pinyin, so they match; the loop ends at
				// the shorter length and the result is 2 - 1 = 1.
				if(c <= 'Z' && c >= 'A') c = c + 32;
				if(c1 <= 'Z' && c1 >= 'A') c1 = c1 + 32;
				//如果非26字母，统一比较首个汉字的拼音
				try {
					// 没有拼音的字符（如全角标点）按原字符比较
					if(c > 128) {
						String[] s = PinyinHelper.toHanyuPinyinStringArray(name.charAt(k), formate);
						if (s != null && s.length > 0) c = s[0].charAt(0);
					}
					if(c1 > 128) {
						String[] s1 = PinyinHelper.toHanyuPinyinStringArray(name1.charAt(k), formate);
						if (s1 != null && s1.length > 0) c1 = s1[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				} catch (Exception e) {
					
				}
				// 大小写或拼音首字母相同时比较下一个字符
				if (c != c1) {
					return c - c1;
				}
				k++;
			}
		}
		return len1 - len2;
	}
}
