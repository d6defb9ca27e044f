/*
 * Formats dates as strings and parses strings into dates, using fixed patterns or a pattern the
 * caller gives. The parsers fall back to a fixed date instead of throwing. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.garbevio.share.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 *
 */
public class DataUtil {

	/**
	 * 将指定的日期转换成指定格式的字符串输出
	 * 
	 * @param dt
	 * @param dateFormat
	 * @return String
	 */
	public static String dateTimeToStr(Date dt, String dateFormat) {
	    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String returnValue = sdf.format(dt);
		return returnValue;
	}
	/**
	 * 将字符串按 年(4位)-月-日 解析为日期，解析失败时返回 2000-01-01
	 * 
	 * @return Date
	 */
	public static Date getDate(String date) {
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    Date result = null;
		try {
			// parse reads from the start of the string and ignores trailing text. The formatter is
			// lenient by default, so "2020-13-01" rolls over to 2021-01-01 instead of failing.
			result = formatter.parse(date);
		} catch (ParseException e) {
			// The fallback literal always parses, so this recursion stops after one level; only
			// ParseException is caught here.
			result = getDate("2000-01-01");
		}
		return result;
	}
    /**
     * 将日期格式化为：年(4位)-月-日 时:分
     */
    public static String getDateShortTimeStr(Date date) {
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date).toString();      //得到日期字符串
    }
	/**
	 * 将日期格式化为：年(4位)-月-日
	 * 
	 * @return String
	 */
	public static String getDateStr(Date date) {	   
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date).toString();      //得到日期字符串
	}
	/**
	 * 将字符串按 年(4位)-月-日 时:分:秒 解析为日期，解析失败时返回 2000-01-01 00:00:00
	 * 
	 * @return Date
	 */
	public static Date getDateTime(String date) {
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date result = null;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            result = getDateTime("2000-01-01 00:00:00");
        }
        return result;
	}
	 /**
     * 将日期格式化为：年(4位)-月-日 时:分:秒
     */
    public static String getDateTimeStr(Date date) {    	    	
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date).toString();      //得到日期字符串
    }
}
