/*
 * Converts text to pinyin with pinyin4j, either as a single uppercase initial of the first
 * character or as a full lowercase spelling without tones.
 */
package com.neusoft.xxt.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {
	/*
	 * 取字符串首字符的大写首字母：中文取拼音首字母，英文字母转大写，其他字符为#
	 */
	public static String converterToFirstSpell(String inputString) {
		
		String pinyinName = "";
		char[] nameChar = inputString.toCharArray();
		// An empty string maps to #, the same as a leading digit or symbol.
		if (nameChar.length == 0) {
			return "#";
		}
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// Any char above 128 is passed to pinyin4j, and a polyphonic character contributes the
		// initial of its first reading. If the format is rejected, the result is an empty string
		// rather than #.
		if (nameChar[0] > 128) {
			try {
				// 非汉字（如全角标点）没有拼音，归入#
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[0], defaultFormat);
				pinyinName += pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		} else if((nameChar[0] <= 'z' && nameChar[0] >= 'a')
				|| (nameChar[0] <= 'Z' && nameChar[0] >= 'A')){
			pinyinName += (nameChar[0] + "").toUpperCase();
		}else {
			pinyinName += "#";
		}
		
		return pinyinName;
	}
	
	
	 public static String getPingYin(String inputString) {   
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();   
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);   
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);   
        format.setVCharType(HanyuPinyinVCharType.WITH_V);   
  
        // The input is trimmed first, so leading and trailing whitespace never reaches the output.
        char[] input = inputString.trim().toCharArray();   
        String output = "";   
  
        try {   
            for (int i = 0; i < input.length; i++) {   
                // Only characters in the range 4E00 to 9FA5 are converted, each to its first
                // reading with ü written as v, and readings are joined without separators.
                // Everything else is copied as is, so ab stays ab.
                if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {   
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);   
                    output += temp[0];   
                } else  
                    output += java.lang.Character.toString(input[i]);   
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {   
            // If pinyin4j rejects the format, the loop stops and the output built so far is
            // returned.
            e.printStackTrace();   
        } 
        return output;   
    }   
}
