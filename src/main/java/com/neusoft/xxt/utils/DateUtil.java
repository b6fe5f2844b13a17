/*
 * Converts date strings between fixed SimpleDateFormat patterns for display: reformatted
 * timestamps, relative "ago" labels, weekday names and codes, a day offset from today, and a check
 * for today. Each method builds its own formatters per call. Parse failures are swallowed, so
 * callers get an empty string, -1 or false instead of an exception. The format_ fields are public
 * and non-final, so reassigning one changes every method that reads it.
 */
package com.neusoft.xxt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串日期拼装用到的工具类
 */
public class DateUtil {
	
	//日期格式
	public static String format_1 = "yyyy-MM-dd HH:mm:ss" ;
	/**
	 * Chosen by getSubDate and getDateByDay when the input's last dash sits at index 10, that is,
	 * between the day and the hour.
	 */
	public static String format_1a = "yyyy-MM-dd-HH:mm:ss" ;
	
	public static String format_2 =  "yy-MM-dd";
	public static String format_3 =  "yyyyMM";
	public static String format_4 =  "yyyy-MM-dd";
	public static String format_5 =  "MM-dd  HH:mm";
	public static String format_6 =  "HH:mm";
	public static String format_7 =  "MM月dd日";
	public static String format_8 =  "yyyy年MM月dd日";
	
	/**
	 * 切换格式。
	 * @param str 字符串日期
	 * @param mode  0 为HH:mm  , 1 为 MM月dd日  ,  2 为yyyy年MM月dd日
	 * @return
	 */
	public static String subDateByFormat(String str,int mode){
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format_1);
		String format = "";
		// Mode 0 gives HH:mm and 1 gives MM月dd日; any other value, negative included, gives the
		// full year form.
		if(0==mode){format = format_6;}
		else if(1==mode){format = format_7;}
		else{format = format_8;}
		SimpleDateFormat sdf_f = new SimpleDateFormat(format);
		String atime = "";
		try {
			Date date = sdf_1.parse(str);
			atime = sdf_f.format(date);
		} catch (ParseException e) {
		}
		return atime;
	}
	
	/**
	 * 返回截取的字符串类似 10-27 12:00
	 * @param str
	 * @return
	 */
	public static String subDateString(String str){
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format_1);
		SimpleDateFormat sdf_2 = new SimpleDateFormat(format_5);
		String atime = "";
		try {
			Date date = sdf_1.parse(str);
			atime = sdf_2.format(date);
		} catch (ParseException e) {
		}
		return atime;
	}
	
	/**
	 * 显示给定时间距离输入时间的差距 
	 */
	public static String getSubDate(String time,Date date){
		String format = format_1;
		if(time.lastIndexOf("-")==10){ format = format_1a ; }
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format);
		String atime = "";
		try {
			Date parsetime = sdf_1.parse(time);
			long diffTime = date.getTime()-parsetime.getTime();
			// Computes whole days, then the hours left over after those days, then the minutes
			// left after both. For example, a 90-minute gap gives 0, 1 and 30.
			long swap_1 = diffTime/(24*60*60*1000L);
			long swap_2 = diffTime/(60*60*1000L)-swap_1*24L;
			long swap_3 = diffTime/(60*1000L)-swap_1*24*60L-swap_2*60L;
			// Only the largest non-zero unit is shown, plus one. The addition happens before
			// concatenation because + evaluates left to right. So 90 minutes gives 2小时前, 30
			// minutes gives 31分钟前, and under a minute gives 1分钟前.
			if(swap_1==0){
				if(swap_2==0){
					if(swap_3==0){
						atime = "1分钟前";
					}else{
						atime = swap_3+1+"分钟前";
					}
				}else{
					atime =swap_2+1+"小时前";
				}
			}else{
				atime = swap_1+1+"天前";
			}
		} catch (ParseException e) {
		}
		return atime;
	}
	
	/**
	 * 改变日期。
	 * @param date 为0  则为当前日期，否则为相差的天数
	 * @return
	 */
	public static String addSubDateByDay(int date){
		Calendar cal = Calendar.getInstance();
		// Calendar.add carries over month and year ends, so -1 on the first of a month gives the
		// last day of the previous month.
		cal.add(Calendar.DAY_OF_MONTH, date);
		Date result = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(format_4);
		return sdf.format(result);
	}
	
	/**
	 * 根据日期获取星期
	 * @param pTime
	 * @return
	 */
	public static String getWeekOfDate(String pTime) {          
        SimpleDateFormat format = new SimpleDateFormat(format_4);
		String Week = "";
		try {
			Date date = format.parse(pTime);
			String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四","星期五", "星期六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
			// array starting at Sunday.
			Week = weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return Week;
		}
        return  Week;          
    }
	
	
	/**
	 * 根据日期获取星期编号
	 *各个值所代表的意义如下：0代表星期日， 1代表星期一，2代表星期二，3代表星期三，4代表星期四，5代表星期五，6代表星期六
	 * @param pTime
	 * @return
	 */
	public static int getWeekCodeOfDate(String pTime) {          
        SimpleDateFormat format = new SimpleDateFormat(format_4);
		int WeekCode = -1;
		try {
			Date date = format.parse(pTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			WeekCode = cal.get(Calendar.DAY_OF_WEEK) - 1;
		} catch (Exception e) {
			return WeekCode;
		}
        return  WeekCode;          
    }
    
	/**
	 * 获取当前短信时间距离之前一条时间是否相差15分钟，利于短信时间的显示
	 */
	public static String getDateByDay(String ctime,String pTime){
		String atime = "";
		String format = format_1;
		if(ctime.lastIndexOf("-")==10){ format = format_1a ; }
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format);
		try {
			Date currentTime = sdf_1.parse(ctime);
			Date preTime = sdf_1.parse(pTime);
			// Integer division gives 0 for any gap shorter than 15 minutes in either direction,
			// for example 14 minutes 59 seconds.
			long space = (currentTime.getTime()-preTime.getTime())/(15*60*1000L);
			if(space==0){
				// Clearing ctime makes the parse below fail. The method therefore returns an empty
				// string when the two times are close or when either one fails to parse.
				ctime = "";
			}
		} catch (ParseException e) {
			ctime = "";
		}
		SimpleDateFormat sdf_2 = new SimpleDateFormat(format);
		SimpleDateFormat sdf_3 = new SimpleDateFormat(format_5);
		try {
			Date date = sdf_2.parse(ctime);
			atime = sdf_3.format(date);
		} catch (ParseException e) {
		}
		return atime;
	}
	
	/**
	 * 返回消息列表的时间,类似 10-18 16:32
	 */
	public static String getChatTime(String ctime){
		String atime = "";
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format_1);
		SimpleDateFormat sdf_2 = new SimpleDateFormat(format_5);
		try {
			Date date = sdf_1.parse(ctime);
			atime = sdf_2.format(date);
		} catch (ParseException e) {
		}
		return atime;
	}
	
	/**
	 * 按指定格式格式化日期
	 * @return
	 */
	public static String getCurDate(String format, Date date){
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format);
		return sdf_1.format(date);
	}
	
	/**
	 * 判断当前日期是否是今天
	 * @return
	 */
	public static boolean getToday(String time){
		SimpleDateFormat sdf_1 = new SimpleDateFormat(format_1);
		SimpleDateFormat sdf_2 = new SimpleDateFormat(format_4);
		String atime = "";
		try {
			Date date = sdf_1.parse(time);
			atime = sdf_2.format(date);
		} catch (ParseException e) {
		}
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Today's date is built by hand with a zero-padded month and day, so it has the same
		// yyyy-MM-dd shape that format_4 produces.
		String month = (calendar.get(Calendar.MONTH)+1)<10?("0"+(calendar.get(Calendar.MONTH)+1)):String.valueOf(calendar.get(Calendar.MONTH)+1);
		String day = calendar.get(Calendar.DAY_OF_MONTH)<10?("0"+calendar.get(Calendar.DAY_OF_MONTH)):String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String today = year+"-"+month+"-"+day;
		
		// An unparsable time leaves atime empty, so the result is false.
		return today.equals(atime);
	}
}
