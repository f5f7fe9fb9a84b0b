/*
 * Formats and parses dates with the SimpleDateFormat patterns held in the constants below, and
 * computes time differences and Chinese relative labels such as 今天 or 3天前 against the device
 * clock. Parsing methods store their result in the shared static lastParsedDate, and toMillis
 * stores its Calendar in the static calendar field, so concurrent callers overwrite each other's
 * values there. Every formatting path ends in formatDate, which returns "" for a null date or a
 * failing pattern.
 */
package com.cn.melvono.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	public static final String compactDateFormat = "yyyyMMdd";
	
	public static final String dateFormat = "yyyy-MM-dd";
	public static final String dotDateFormat = "yyyy.MM.dd";
	
	public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";	
	public static final String dateMinuteFormat = "yyyy-MM-dd HH:mm";
	public static final String dotMinuteFormat = "yyyy.MM.dd HH:mm";
	
	public static final String chineseDateFormat = "yyyy年MM月dd日";
	public static final String slashDateTimeFormat = "yyyy/MM/dd HH:mm:ss";
	public static final String timeFormat = "HH:mm:ss";
	public static final String hourMinuteFormat = "HH:mm";
	
	public static final String shortDateMinuteFormat = "yy-MM-dd HH:mm";
	
	/**
	 * Holds the result of the latest parseDateFill or parseDateSafe call, and is null after a
	 * failed parse.
	 */
	public static Date lastParsedDate = null;
	
	public static Calendar calendar = null;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday is 7.
	 */
	public static String[] weekdayNames = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
	
	/**
	 * Seconds since the epoch, narrowed to int.
	 */
	public static int currentTimeSeconds(){
		return (int) (System.currentTimeMillis() / 1000);
	}
	
	public static String formatTimestamp(String timestamp){
		return formatTimestamp(timestamp, dateFormat);
	}
	
	/**
	 * Input shorter than 13 characters is taken as seconds and multiplied by 1000, and anything
	 * longer as milliseconds; "1600000000" becomes 1600000000000 ms. A non-numeric string throws
	 * NumberFormatException.
	 */
	public static String formatTimestamp(String timestamp,String dateFormat){
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);		
		long time = timestamp.length() < 13 ? Long.parseLong(timestamp) * 1000 : Long.parseLong(timestamp);
		Date date = new Date(time);
		return sdf.format(date);
	}
	/**
	 * 制定规则格式化当前时间
	 * @param rule
	 * @return
	 */
	public static String formatNow(String rule) {
		SimpleDateFormat sdf = new SimpleDateFormat(rule);
		return sdf.format(new Date());
	}

	/**
	 * Any exception is caught and yields null, including a null date or text that does not match
	 * fmt. An empty string skips the fill and then fails to parse.
	 */
	public static Date parseDateFill(String date,String fmt){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			date = date.replaceAll("-", "/");
			if(!date.equals("")&&date.length()<fmt.length())
			{
				// Fills the missing tail from the pattern: a month or day becomes 01 and the other
				// letters '0'. For example, fmt "yyyy.MM.dd" and input "2020.05" give "2020.05" + ".01".
				date = date + fmt.substring(date.length()).replaceAll("MM|dd", "01").replaceAll("[YyMmDdHhSs]", "0");
			}
			lastParsedDate = sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			lastParsedDate = null;
		}
		return lastParsedDate;
	}

	public static String formatDate(Date date,String fmt){
		String datetime = "";
		try {
			// Locale.US keeps digits and names fixed whatever the device locale is.
			SimpleDateFormat sdf = new SimpleDateFormat(fmt,Locale.US);
			if(date != null)
				datetime = sdf.format(date);
		} catch (Exception e) {
		}
		return datetime;
	}
	
	/**
	 * Returns the next 11:00:00.000 in local time: at 10:59 it is today's, and at 11:00 or later
	 * it is tomorrow's. The lenient Calendar carries a day past the year's end into the next year.
	 */
	public static long nextElevenOClockMillis(){
		Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
    	int hour = c.get(Calendar.HOUR_OF_DAY);
		
		if(hour>=11){
			c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
		}
		
		c.set(Calendar.HOUR_OF_DAY, 11);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		return c.getTimeInMillis();
	}
	
	public static String formatDotDate(Date date){
		return formatDate(date, dotDateFormat);
	}
	
	public static String formatDate(long time, String format){
		return formatDate(new Date(time), format);
	}
	
	/**
	 * 格式化月.日 
	 * @param date
	 * @return
	 */
	public static String formatMonthDay(Date date){
		return formatDate(date, "MM.dd");
	}
	
	public static Date parseDotDate(String date){
		return parseDateFill(date, dotDateFormat);
	}
	
	/**
	 * Also replaces the shared static calendar field with the instance used here.
	 */
	public static long toMillis(Date theDate){
		calendar = Calendar.getInstance();
		calendar.setTime(theDate);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Positive when date is after current. The division truncates toward zero, so 1999 ms gives 0.
	 */
	public static int secondsSince(Date date, long current){
		return (int)((toMillis(date) - current) / 1000);
	}
	
	public static int minutesSince(Date date, long current){
		return (int)((toMillis(date) - current) / 60000);
	}
	
	/**
	 * Divides by 60 and then by 60000, which is 3600000 ms per hour; 5400000 ms gives 1.
	 */
	public static int hoursSince(Date date,long current){
		return (int)((toMillis(date) - current) / 60 / 60000);
	}
	
	public static Date parseDateSafe(String dateTime, String fmt){
		// Null or "" returns null without parsing, and so does text that does not parse.
		if(!TextUtils.isEmpty(dateTime)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt);			
			try {
				lastParsedDate = simpleDateFormat.parse(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
				lastParsedDate = null;
			}
			return lastParsedDate;
		}
		return null;
	}
	
	/**
	 * Counts whole days from date to now, truncated toward zero: 36 hours ago gives 1, a future
	 * date gives a negative count, and null gives 0.
	 */
	public static int daysSince(Date date){
		if(date != null){
			long diff = (new Date().getTime() - date.getTime());
			return (int)(diff / (24 * 60 * 60 * 1000));
		}
		return 0;
	}
	
	/**
	 * 是否是特殊节日
	 * @return
	 */
	public static boolean isSpecialHoliday() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.MONTH 从0开始
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Matches 1 January, 8 March and 1 October by the device's local date.
		return (month == 1 && day == 1) || (month == 3 && day == 8)
				|| (month == 10 && day == 1);
	}
	
	/**
	 * 向前或者向后平移date一天，并按照yyyy-MM-dd格式返回
	 */
	public static String shiftDay(Date date, boolean isDown) {
		GregorianCalendar greCalendar = new GregorianCalendar();
		greCalendar.setTime(date);
		// isDown true moves one day forward and false one day back. Calendar.add carries across
		// month and year ends, so the last day of a month moved forward gives the first of the
		// next month.
		greCalendar.add(Calendar.DATE, isDown ? 1 : -1);
		greCalendar.set(greCalendar.get(Calendar.YEAR),
				greCalendar.get(Calendar.MONTH),
				greCalendar.get(Calendar.DATE));
		return formatDate(greCalendar.getTime(), dateFormat);
	}
	
	/**
	 * 返回日期相对今天的名称（前天至后天），否则返回星期几
	 * @param date
	 * @return
	 */
	public static String relativeDayName(Date date) {
		Calendar currenCalendar = Calendar.getInstance();
		int currentYear = currenCalendar.get(Calendar.YEAR);
		int currentMonth = currenCalendar.get(Calendar.MONTH);
		int currentDay = currenCalendar.get(Calendar.DAY_OF_MONTH);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int weekd = calendar.get(Calendar.DAY_OF_WEEK);
		
		// Relative names are given only when both dates fall in the same year and month, compared
		// by day of month. In any other case, or when the days are more than two apart, the
		// weekday name is returned. For example, current day 10 and date day 8 give dif -2, so 前天.
		if(currentYear == year && currentMonth == month) {
			int dif = day - currentDay;
			if(dif == -2) {
				return "前天";
			} else if (dif == -1) {
				return "昨天";
			} else if (dif == 0) {
				return "今天";
			} else if (dif == 1) {
				return "明天";
			} else if (dif == 2) {
				return "后天";
			}
		}
		
		return weekdayNames[weekd-1];
	}

	public static String formatRelativeTime(long mills) {
		return formatRelativeTime(new Date(mills));
	}
	
	public static String formatRelativeTime(Date date) {

		Calendar currenCalendar = Calendar.getInstance();
		int currentYear = currenCalendar.get(Calendar.YEAR); // 获取年
		int currentMonth = currenCalendar.get(Calendar.MONTH); // 获取月
		int currentDay = currenCalendar.get(Calendar.DAY_OF_YEAR); // 获取当前天数
		int currentHour = currenCalendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = currenCalendar.get(Calendar.MINUTE);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR); // 获取年
		int month = calendar.get(Calendar.MONTH); // 获取月
		int day = calendar.get(Calendar.DAY_OF_YEAR); // 获取当前天数
		int weekd = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		// Absolute values make a date later than now read the same as one equally far in the past.
		// Days come from DAY_OF_YEAR, while hours and minutes are compared as clock fields, not as
		// elapsed time.
		int dayDifference = Math.abs(day - currentDay);
		int hourDifference = Math.abs(hour - currentHour);
		int minuteDifference = Math.abs(minute - currentMinute);
		
		// More than 7 days apart, or another year, shows the full date and minute. 2–7 shows a day
		// count, and 1 shows 昨天.
		if(dayDifference > 7 || year != currentYear){
			return formatDate(date,dateMinuteFormat);
		}else if(dayDifference>=2){
			return dayDifference+"天前";
		}else if(dayDifference == 1){
			return "昨天";
		}else if(dayDifference == 0){
			// For example, now 14:05 and date 13:50 on the same day give hourDifference 1, so the
			// result is "1小时前" although only 15 minutes passed.
			if(hourDifference == 0){
				if(minuteDifference == 0){
					return "刚刚";
				}else{
					return minuteDifference+"分钟前";
				}
			}else{
				return hourDifference+"小时前";
			}
		}
		
		return weekdayNames[weekd-1];
	}
	
}
