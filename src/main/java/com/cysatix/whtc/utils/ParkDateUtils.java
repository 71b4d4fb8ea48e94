/*
 * Static helpers that convert between Date, Calendar and formatted strings, shift dates by years,
 * months, days, hours or minutes, and compare or measure intervals. Each method builds its own
 * SimpleDateFormat or Calendar per call, so calls share no formatter or calendar state; the only
 * shared state is the constant patterns and the weekday name table. Most parsing helpers catch
 * failures and return null, false or an empty string, while a few declare ParseException or
 * Throwable and let it escape. Methods without a date argument read the current clock and default
 * time zone through new Date() or Calendar.getInstance().
 */
package com.cysatix.whtc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * All members are static and the class keeps no instance state.
 */
public class ParkDateUtils {

    /** 默认的输出日期格式 */
	public static final String DEFAULT_DATA_FORMAT = "yyyy-MM-dd";
    /** 备选格式 */
    public static final String DEFAULT_DATA_FORMAT2 = "yyyy-MM-dd HH:mm";
    /** 24小时格式 */
    private final static String DATE_PATTERN_YMD24 = "yyyy-MM-dd HH:mm:ss";
    /** 年月格式 */
    private final static String DATE_PATTERN_YM = "yyyy-MM";

    /**
     * 从字符串格式的日期转化为具有指定格式的日期对象
     * @param s
     * @param format
     * @return
     */
    public static Date fromStringToFormatDate(String s, String format) {
        // Returns null when either argument is empty or when parsing throws, because the catch
        // discards the exception. SimpleDateFormat is lenient by default, so with yyyy-MM-dd a
        // month of 13 rolls into January of the following year rather than failing, and
        // parse(String) stops at the end of the pattern, ignoring any trailing text.
        Date date = null;
        if (!StringUtil.isEmpty(s) && !StringUtil.isEmpty(format)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat();
                formatter.applyPattern(format);
                date = formatter.parse(s);
            } catch (Exception ex) {
            }
        }
        return date;
    }

    /**
     * 将日期转化为指定格式的字符串
     * @param date
     * @param format
     * @return
     */
    public static String fromDateToFormatString(Date date, String format) {
        // A null date returns null; a null or invalid pattern makes applyPattern throw, which is
        // caught, so null is returned then too.
        String s = null;
        if (date != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat();
                formatter.applyPattern(format);
                s = formatter.format(date);
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * 将日期转化为默认(yyyy-MM-dd)格式的字符串
     * @param date
     * @return
     */
    public static String fromDateToFormatString(Date date) {
        // The yyyy-MM-dd pattern drops the time of day entirely.
        return fromDateToFormatString(date, DEFAULT_DATA_FORMAT);
    }

    /**
     * 将日期转化为默认(yyyy-MM-dd HH:mm)格式的字符串
     * @param date
     * @return
     */
    public static String fromDateToFormatString2(Date date) {
        // The yyyy-MM-dd HH:mm pattern drops seconds and milliseconds.
        return fromDateToFormatString(date, DEFAULT_DATA_FORMAT2);
    }
    
    // 获取当前月的第一天
    public static String getMonthFirstDay() {
    	// Formats today as yyyy-MM and appends "-01", giving the first day of the current month as
    	// a yyyy-MM-dd string without Calendar arithmetic.
    	String ret = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat();
			formatter.applyPattern("yyyy-MM");
			Date date = new Date();
			ret = formatter.format(date);
			ret += "-01";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
    }
    public static String getMonthFirstDay(String month) {
    	// The argument is concatenated as given with no check that it is yyyy-MM; a null or empty
    	// month yields null.
    	String ret = null;
    	try {
    		if (month!=null && month.length()>0) {
    			ret = month+"-01";
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    // 获取上个月(yyyy-MM)
    public static String getLastMonth(String month) {
    	// Parsing yyyy-MM yields the first day of that month, and Calendar.add then steps back one
    	// month, so month 01 wraps to month 12 of the previous year. A null or unparseable
    	// argument is caught, the stack trace printed and null returned.
    	String ret = null;
    	try {
    		SimpleDateFormat formatter = new SimpleDateFormat();
    		formatter.applyPattern("yyyy-MM");
    		Calendar c = Calendar.getInstance();
    		c.setTime(formatter.parse(month));
    		c.add(Calendar.MONTH, -1);
    		Date d = c.getTime();
    		ret = formatter.format(d);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    // 获取上个月(yyyy-MM)
    public static String getLastMonth() {
    	// Only year and month are formatted, so the current day does not matter; Calendar.add
    	// clamps a day such as the 31st to the last day of the previous month, which keeps the
    	// result in that month.
    	String ret = null;
    	try {
    		SimpleDateFormat formatter = new SimpleDateFormat();
    		formatter.applyPattern("yyyy-MM");
    		Calendar c = Calendar.getInstance();
    		c.setTime(new Date());
    		c.add(Calendar.MONTH, -1);
    		Date d = c.getTime();
    		ret = formatter.format(d);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    // 获取下个月(yyyy-MM)
    public static String getNextMonth(String month) {
    	// Null or empty input returns null without parsing; month 12 wraps to month 01 of the next
    	// year.
    	String ret = null;
    	try {
    		if (month!=null && month.length()>0) {
    			SimpleDateFormat formatter = new SimpleDateFormat();
    			formatter.applyPattern("yyyy-MM");
    			Calendar c = Calendar.getInstance();
    			c.setTime(formatter.parse(month));
    			c.add(Calendar.MONTH, 1);
    			Date d = c.getTime();
    			ret = formatter.format(d);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    // 比较月份大小，month1>month2? true:false
    public static boolean compareMonth(String month1, String month2) {
    	// Both months parse to their first day, and after() is strict, so equal months give false.
    	// Empty or unparseable input also gives false, so a false result alone does not tell which
    	// case occurred.
    	boolean result = false;
    	try {
    		if (month1==null || month1.length()==0
    				|| month2==null || month2.length()==0)
    			return false;
    		SimpleDateFormat formatter = new SimpleDateFormat();
			formatter.applyPattern("yyyy-MM");
			Date d1 = formatter.parse(month1);
			Date d2 = formatter.parse(month2);
			result = d1.after(d2);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    // 比较月份大小，month1>month2? true:false
    public static boolean compareMonth(String month1, String month2, String formatsString) {
    	// Same comparison with a caller-supplied pattern; a null or invalid pattern makes
    	// applyPattern throw, which is caught, returning false.
    	boolean result = false;
    	try {
    		if (month1==null || month1.length()==0
    				|| month2==null || month2.length()==0)
    			return false;
    		SimpleDateFormat formatter = new SimpleDateFormat();
			formatter.applyPattern(formatsString);
			Date d1 = formatter.parse(month1);
			Date d2 = formatter.parse(month2);
			result = d1.after(d2);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    public static Date paseDate24(String dateString){
		// Returns null when dateString does not match yyyy-MM-dd HH:mm:ss, after printing the
		// stack trace.
		Date dd = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat();
			formatter.applyPattern(DATE_PATTERN_YMD24);
			dd = formatter.parse(dateString);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return dd;
	}
    
    public static Date getAddCurrentDate(String dateType,int amount){
		// The values 1, 2 and 5 equal Calendar.YEAR, Calendar.MONTH and Calendar.DATE, and the
		// unit is matched case-insensitively. A null dateType throws NullPointerException from
		// toUpperCase. The result keeps the current time of day.
		int dateWay = 0 ;
		String unit = dateType.toUpperCase();
		if(unit.equals("YEAR")) dateWay = 1; 
		if(unit.equals("MONTH")) dateWay = 2;
		if(unit.equals("DAY")) dateWay = 5;
		Calendar now = Calendar.getInstance();
		now.add(dateWay, amount);
		return now.getTime();
	}
	/**
	 * Parses dateStr as yyyy-MM-dd, shifts it and reformats; a parse failure escapes as
	 * ParseException. Calendar.add clamps the day, so the 31st of January plus one MONTH gives
	 * February 28 or 29.
	 */
	public static String getAddDateSpec(String dateType,String dateStr,int amount) throws ParseException{
		int dateWay = 0 ;
		String unit = dateType.toUpperCase();
		if(unit.equals("YEAR")) dateWay = 1; 
		if(unit.equals("MONTH")) dateWay = 2;
		if(unit.equals("DAY")) dateWay = 5;
		Calendar now = Calendar.getInstance();
		now.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateStr));
		now.add(dateWay, amount);
		return new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
	}
	public static Date getAddDateSpecDate(String dateType,Date date,int amount) throws ParseException{
		// Formatting to yyyy-MM-dd and parsing back drops hours, minutes, seconds and
		// milliseconds, so the returned Date is local midnight of the shifted day.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int dateWay = 0 ;
		String unit = dateType.toUpperCase();
		if(unit.equals("YEAR")) dateWay = 1; 
		if(unit.equals("MONTH")) dateWay = 2;
		if(unit.equals("DAY")) dateWay = 5;
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		now.add(dateWay, amount);
		String s = df.format(now.getTime());
		Date resultDate = df.parse(s);
		return resultDate;
	}
	public static String getAddCurrentDate(String dateType,int amount,String type){
		// Unlike the other unit switches, this one matches "DATE" for the day field, not "DAY".
		// The shifted current time is formatted with the caller's pattern, and an invalid pattern
		// throws IllegalArgumentException out of this method.
		int dateWay = 0 ;
		String unit = dateType.toUpperCase();
		if(unit.equals("YEAR")) dateWay = 1; 
		if(unit.equals("MONTH")) dateWay = 2;
		if(unit.equals("DATE")) dateWay = 5;
		Calendar now = Calendar.getInstance();
		now.add(dateWay, amount);
		return new SimpleDateFormat(type).format(now.getTime());
	}
	
	  public static int daysOfTwo(Date fDate, Date oDate) {

		    // Counts calendar days between the two dates ignoring time of day: it takes each
		    // date's day of year and adds the lengths of the whole years in between to the later
		    // date's count. For example, December 31 of a common year (day 365) to January 1 of
		    // the next year (day 1) adds 365 to day2, giving 366 - 365 = 1. The result is negative
		    // when oDate is earlier.
		    Calendar aCalendar = Calendar.getInstance();

		    aCalendar.setTime(fDate);

		    int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
		    int year1 = aCalendar.get(Calendar.YEAR);

		    // The calendar is reused, so day1 and year1 must be read before this second setTime
		    // overwrites it.
		    aCalendar.setTime(oDate);

		    int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
		    int year2 = aCalendar.get(Calendar.YEAR);
		    GregorianCalendar g = new GregorianCalendar();
		    // At most one of these two loops runs, depending on which year is later.
		    for (int y = year1; y < year2; y++) day2 += g.isLeapYear(y) ? 366 : 365;
		    for (int y = year2; y < year1; y++) day1 += g.isLeapYear(y) ? 366 : 365;

		    return day2 - day1;

		  }
	  
	  //时间转换成yyyyMMddHHmmss格式
	  public static String formatDateTimeNumber(long datetime){
		    // Converts epoch milliseconds to a 14-digit local time string; FORMAT_DATETIME_14 is
		    // declared further down but, as a compile-time constant, it is available here.
		    SimpleDateFormat dateTimeNumber = new SimpleDateFormat(FORMAT_DATETIME_14);
		    String str = dateTimeNumber.format(new Date(datetime));
		    return str;
	  }
	  
	//时间转换成yyyyMMddHHmmssSSSZ格式
	  public static String formatDateTimeNumber2(long datetime){
		    // Z appends the zone offset in RFC 822 form, for example +0800, after the three
		    // millisecond digits.
		    SimpleDateFormat dateTimeNumber2 = new SimpleDateFormat("yyyyMMddHHmmssSSSZ");
		    String str = dateTimeNumber2.format(new Date(datetime));
		    return str;
	  }
	  
	//time：参照时间（00:00--23:59）  timeStr:需比较时间 count：参照时间前后增加时间毫秒 
	    public static boolean isBeforeDate(String time,String timeStr,int count){
	    /**
	     * 实现：根据参照时间【time】增加【count】毫秒前后时间，判断【timeStr】是否在增加时间内
	    */
	     
	    SimpleDateFormat format = new SimpleDateFormat();
		// Both times are anchored to today's date and parsed with yyyy-MM-dd HH:mm, so any seconds
		// in time or timeStr are ignored. The window is open at both ends: with time "08:00" and
		// count 600000 (ten minutes), timeStr "08:05" gives true but "08:00" gives false. A
		// negative count places the window before time. A parse failure leaves the result false.
		format.applyPattern(DEFAULT_DATA_FORMAT);
		SimpleDateFormat fomatAll = new SimpleDateFormat(DEFAULT_DATA_FORMAT2);
		
		String nowDate = format.format(new Date());
		boolean flag = false;
		try {
			Date before =fomatAll.parse(nowDate+" "+time);
			Date after = new Date(before.getTime()+count); 
			Date temp =fomatAll.parse(nowDate+" "+timeStr);
			if(count>=0){
				flag=temp.after(before)&&temp.before(after);
			}else{
				flag=temp.after(after)&&temp.before(before);
			}
		} catch (ParseException e) {
		}
		return flag;
	}
	
	//返回false代表是周末，true代表是工作日
	public static boolean isWorkDay(Calendar c,Date date){
		// DAY_OF_WEEK 1 is Sunday and 7 is Saturday, so only the weekday is checked. A calendar
		// passed in is moved to date by setTime, so callers sharing it see the new time. A null
		// date throws inside setTime, which is caught, and the initial true is returned.
		boolean flag = true;
		try {
			if(c==null){
				 c= Calendar.getInstance();
			}
			c.setTime(date);
			int temp = c.get(Calendar.DAY_OF_WEEK);
			if(temp==1||temp==7){
				flag=false;
			}
		} catch (Exception e) {
		}
		return flag;
	}
	
	/** 默认时间格式 */
	public static final String FORMAT_TIME = "HH:mm:ss";

	/** 默认的10位日期格式 */
	public static final String FORMAT_DATE_10 = "yyyy-MM-dd";

	/** 默认的19位日期时间格式 */
	public static final String FORMAT_DATETIME_19 = "yyyy-MM-dd HH:mm:ss";

	/** 默认的8位特殊日期格式 */
	public static final String FORMAT_DATE_8 = "yyyyMMdd";

	/** 特殊的14位日期时间格式（精确到秒） */
	public static final String FORMAT_DATETIME_14 = "yyyyMMddHHmmss";

	/** 特殊的18位日期时间格式（精确到毫秒） */
	public static final String FORMAT_DATETIME_18 = "yyyyMMddHHmmssSSSS";
	
	/***
	 * 通用方法，将日期格式化为年月日
	 * 
	 * @param date
	 * @return 格式为[2014年01月31日] 的字符串
	 */
	public static String getTimeLimit(Date date) {

		// A null date returns an empty string. The non-ASCII characters in the pattern are not
		// pattern letters, so SimpleDateFormat copies them through as literal text between the
		// numeric fields.
		String result = "";
		if (date == null)
			return result;

		SimpleDateFormat timeLimitFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
		result = timeLimitFormat.format(date);

		return result;
	}

	/***
	 * 通用方法，判断是否当天
	 * 
	 * @param date
	 * @return 当天: true != : false
	 */
	public static boolean isToday(Date date) {

		// Compares the yyyy-MM-dd strings of now and date, so any time on today's local date
		// matches.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, c.get(Calendar.DATE));
		Date today = c.getTime();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(today).equals(format.format(date));
	}

	/**
	 * 通用方法，当前时间的十分钟后的时间
	 * 
	 * @return
	 */
	public static Date after10min() {
		// Formatting to yyyy-MM-dd HH:mm:ss and parsing back drops the milliseconds, so the result
		// is a whole second ten minutes ahead.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar nowTime = Calendar.getInstance();
		nowTime.add(Calendar.MINUTE, 10);
		Date date = null;
		try {
			date = sdf.parse(sdf.format(nowTime.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// //////////////////时间判断方法///////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////
	
	/**
	 * 得到当前时分
	 */
	public static String getHourAndMinutes() {
		// HH gives a 24-hour clock, so 14:05 stays "14:05".
		Date date=new Date();// 取时间
		SimpleDateFormat format=new SimpleDateFormat("HH:mm");// 时间格式
		return format.format(date).toString();// 把当前时间格式化为只带时分即format格式，并转化为字符串
	}
	
	/**
	 * The comparison is strict, so the result is true only from 09:00 on; at 08:59 the hour is 8
	 * and the result is false.
	 */
	public static boolean getHour() {
		Date date=new Date();// 取时间
		SimpleDateFormat format=new SimpleDateFormat("HH");// 时间格式
		Integer hour = Integer.valueOf(format.format(date).toString());// 把当前时间格式化为只带小时的字符串并转为整数
		return hour > 8;
	}
	
	/**
	 * <p>功能描述：将字符串转换为Date类型日期。转换失败返回空对象<p>
	 * @ param  dateString 输入的字符串
	 * @ return 返回转换后的日期
	 */
	public static Date stringToDate(String dateString) {
		 // Chooses the pattern from length and from the presence of '-' and ':': 8 characters use
		 // yyyyMMdd, 10 use yyyy-MM-dd whatever the separators, 18 or 14 characters without
		 // separators use the millisecond or second forms, and 17 or more with both separators use
		 // yyyy-MM-dd HH:mm:ss. The 18 and 14 branches come first but require no separators, so a
		 // 19-character "yyyy-MM-dd HH:mm:ss" value reaches the last branch. A null input, an
		 // unmatched shape or a parse failure is caught and returns null.
		 Date date = null;
		 try{
			 String formatDateTmp = "";
			 int strLength = dateString.length();
			 if (strLength == 8){
				 formatDateTmp = FORMAT_DATE_8;
			 }else if (strLength == 10){
				 formatDateTmp = FORMAT_DATE_10;
			 }else if (strLength == 18 && dateString.indexOf("-")<0 && dateString.indexOf(":")<0){
				 formatDateTmp = FORMAT_DATETIME_18;
			 }else if (strLength == 14 && dateString.indexOf("-")<0 && dateString.indexOf(":")<0){
				 formatDateTmp = FORMAT_DATETIME_14;
			 }else if (strLength >= 17 && dateString.indexOf("-")>=0 && dateString.indexOf(":")>=0){
				 formatDateTmp = FORMAT_DATETIME_19;
			 }
			 SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDateTmp);
			 date = simpleDateFormat.parse(dateString);
		 }catch(Exception ex){
		 }
		 return date;
	}
	
	/**
	 * <p>功能描述：将Date类转为指定格式<p>
	 * @ param  source 输入Date类型
	 * @ return 返回转换的字符串
	 */
	public static String datetimeToString(Date source) {
		 // A null source returns null; otherwise the 19-character yyyy-MM-dd HH:mm:ss form.
		 if(source == null){
		 return null;
		 }
		 String result = null;
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATETIME_19);
		 try {
			 result = simpleDateFormat.format(source);
		 } catch (Exception ex) {
		 }
		 return result;
	}

	/**
	 * <p>功能描述：将Date类转为指定格式<p>
	 * @ param  date 输入Date类型
	 * @ param  format 日期格式
	 * @ return 返回转换的字符串
	 */
	public static String formatString(Date date, String format) {
		// Unlike dateToString, a null date returns an empty string rather than null. An invalid
		// pattern throws from the constructor, which is outside the try.
		if(date == null){
		    return "";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		String result = "";
		try {
			result = simpleDateFormat.format(date);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * <p>功能描述：将Date类转为指定格式<p>
	 * @ param  source 输入Date类型
	 * @ return 返回转换的字符串
	 */
	public static String dateToString(Date source) {
		 // Also supplies the today prefix for isBetweenTime and isBetweenTime1.
		 if (source == null) {
		    return null;
		 }
		 String result = null;
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		 try {
		    result = simpleDateFormat.format(source);
		 }
		 catch(Exception ex){
		 }
		 return result;
	}

	/**
	 * <p>功能描述：将Date类转为指定格式<p>
	 * @ param  source 输入Date类型
	 * @ return 返回转换的字符串
	 */
	public static String timeToString(Date source) {
		 // A null source returns null; otherwise the 24-hour HH:mm:ss time.
		 if (source == null) {
			 return null;
		 }
		 String result = null;
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		 try {
			 result = simpleDateFormat.format(source);
		 } catch(Exception ex) {
		 }
		 return result;
	 }

	/** 
	 * 计算两个日期间隔的月份数
	 * @param start 启始日期
	 * @param end 截止日期
	 * @return 间隔月份数
	 */
	public static int monthNumber(Date start, Date end)
	{
	   // Counts months inclusively, with both the start and end months counted, and ignores days.
	   // The same month gives 1; November to February of the next year gives (1 - 10 + 1) + 12 =
	   // 4. When end precedes start the inclusive count is negated, so an end one month before
	   // start in the same year gives -2.
	   GregorianCalendar calendar = new GregorianCalendar();
	   calendar.setTime(start);
	   int startMonth = calendar.get(Calendar.MONTH);
	   int startYear = calendar.get(Calendar.YEAR);
	   calendar.setTime(end);
	   int endMonth = calendar.get(Calendar.MONTH);
	   int endYear = calendar.get(Calendar.YEAR);
	   int number ;
	   if (endYear > startYear) {
		   number = (endMonth - startMonth + 1) + (endYear - startYear)*12;
	   } else if (endYear < startYear) {
		   number = (startMonth - endMonth + 1) + (startYear - endYear)*12;
		   number = - number;
	   } else {
		   if (endMonth>=startMonth) {
			   number = (endMonth - startMonth + 1);
		   } else {
			   number = (startMonth - endMonth + 1);
			   number = -number;
		   }
	   }
	   return number;
	}
	
	/**
	 * Rounds date up to the next boundary of field; with recursion the smaller fields are rounded
	 * first. Milliseconds are never cleared. For 10:15:30, SECOND gives 10:16:00; MINUTE with
	 * recursion gives 10:16:00 and then 11:00:00, while without recursion it gives 11:00:30. Any
	 * other field returns an unchanged copy.
	 */
	public static Date ceilDate(Date date, int field, boolean recursion) {
		GregorianCalendar calendar = new GregorianCalendar();
	    calendar.setTime(date);
	         
	    Date result;
	    if(field == Calendar.SECOND) {
	        if(calendar.get(Calendar.SECOND) > 0) {
	            calendar.add(Calendar.MINUTE, 1);
	            calendar.set(Calendar.SECOND, 0);
	        }
	        result = new Date(calendar.getTime().getTime());
	    } 
	    else if (field == Calendar.MINUTE) {
	        if(recursion) {
	            calendar.setTime(ceilDate(date, Calendar.SECOND, recursion));
	        }
	        if(calendar.get(Calendar.MINUTE) > 0) {
	            // Calendar.HOUR is used here only as a field number for add, so this adds one
	            // hour.
	            calendar.add(Calendar.HOUR, 1);
	            calendar.set(Calendar.MINUTE, 0);
	        }
	        result = new Date(calendar.getTime().getTime());
	    }
	    else if (field == Calendar.HOUR) {
	        if(recursion){
	            calendar.setTime(ceilDate(date, Calendar.MINUTE, recursion));
	        }           
	        if(calendar.get(Calendar.HOUR_OF_DAY) > 0) {
	            calendar.add(Calendar.DAY_OF_MONTH, 1);
	            calendar.set(Calendar.HOUR_OF_DAY, 0);
	        }
	        result = new Date(calendar.getTime().getTime());
	    }
	    else if (field == Calendar.DAY_OF_MONTH) {
	        if(recursion){
	            calendar.setTime(ceilDate(date, Calendar.HOUR, recursion));
	        }           
	        // DAY_OF_MONTH is at least 1, so this branch always runs; setting day 0 on the lenient
	        // calendar resolves to the last day of the month before the shifted month, which is
	        // the last day of the input's month.
	        if(calendar.get(Calendar.DAY_OF_MONTH) > 0) {
	            calendar.add(Calendar.MONTH, 1);
	            calendar.set(Calendar.DAY_OF_MONTH, 0);
	        }
	        result = new Date(calendar.getTime().getTime());
	    }       
	    else if (field == Calendar.MONTH) {
	        if(recursion){
	            calendar.setTime(ceilDate(date, Calendar.DAY_OF_MONTH, recursion));
	        }           
	        // A January date (MONTH 0) is left unchanged; any later month moves to January of the
	        // following year, keeping the other fields.
	        if(calendar.get(Calendar.MONTH) > 0) {
	            calendar.add(Calendar.YEAR, 1);
	            calendar.set(Calendar.MONTH, 0);
	        }
	        result = new Date(calendar.getTime().getTime());
	    }   
	    else {
	        result = new Date(calendar.getTime().getTime());
	    }
	         
	    return result;
	}
	
	/**
	 * After shifting by amount months, the day is forced to the last day of the resulting month,
	 * so the result is always a month end at the original time of day; the 10th of January plus 1
	 * gives February 28 or 29.
	 */
	public static Date addMonth(Date date, int amount) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, amount);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        
        return new Date(calendar.getTime().getTime());
    }
    
    /**
     * The java.sql.Date keeps the full millisecond value, including the time of day, even though
     * its toString prints only the date.
     */
    public static java.sql.Date addDay(Date date, int amount) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        
        return new java.sql.Date(calendar.getTime().getTime());
    }
    
    /**
     * month is 1-based and converted to Calendar's 0-based value. The lenient calendar lets the
     * day overflow, so the 31st set to April becomes May 1.
     */
    public static java.sql.Date setMonth(Date date, int month) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, month - 1);
        
        return new java.sql.Date(calendar.getTime().getTime());
    }
    
    /**
     * The lenient calendar accepts out-of-range days: 0 resolves to the last day of the previous
     * month, and 32 rolls into the next month.
     */
    public static java.sql.Date setDay(Date date, int day) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        
        return new java.sql.Date(calendar.getTime().getTime());
    }
    
    /**
     * Compares local yyyy-MM-dd strings, so the time of day is ignored.
     */
    public static boolean isSameDay(Date dateA, Date dateB) {
       
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        
        return dateFormat.format(dateA).equals(dateFormat.format(dateB));
    }
    
    public static int getYear(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        
        return calendar.get(Calendar.YEAR);
    }
    
    
    /**
     * Calendar months are 0-based, so 1 is added to give 1 to 12.
     */
    public static int getMonth(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        
        return calendar.get(Calendar.MONTH) + 1;
    }
    
    /**
     * year * 12 + month gives a linear month index, so the result is true for any dateA in a month
     * before the current one, whatever its day. With now in January of year y and dateA in
     * December of y - 1, (y - 1) * 12 + 12 is less than y * 12 + 1, so the result is true.
     */
    public static boolean isLastMonthLastDay(Date dateA){
    	
    	Date date = new Date();
    	
    	int nowMonth = ParkDateUtils.getYear(date) * 12 + ParkDateUtils.getMonth(date);
    	int AMonth = ParkDateUtils.getYear(dateA) * 12 + ParkDateUtils.getMonth(dateA);
    	
    	return nowMonth>AMonth;
    	
    }
    
    public static int getDay(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Returns [year, month 1 to 12, day of month].
     */
    public static int[] getYMD(Date date) {
        int[] ymd = new int[3];
        GregorianCalendar calendar = new GregorianCalendar();
        
        calendar.setTime(date);
        
        ymd[0] = calendar.get(Calendar.YEAR);
        ymd[1] = calendar.get(Calendar.MONTH) + 1;
        ymd[2] = calendar.get(Calendar.DAY_OF_MONTH);
        
        return ymd;
    }
    
    /**
     * Builds seven parts and returns three: year-month-day without zero padding, the Chinese
     * weekday name, and hour:minute:second with the hour unpadded but minutes and seconds padded
     * to two digits. Month 3, day 7 at 9:05:03 gives "...-3-7" and "9:05:03".
     */
    public static String[] getFullChineseDate(Date date) {
        String[] result = new String[7];
        String[] back = new String[3];
        GregorianCalendar calendar = new GregorianCalendar();
        
        calendar.setTime(date);
        result[0] = new StringBuilder().append(calendar.get(Calendar.YEAR)).toString();
        result[1] = new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).toString();
        result[2] = new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first name table.
        result[3] = ParkDateUtils.getChineseWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        result[4] = new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).toString();
        if(calendar.get(Calendar.MINUTE) >= 0 && calendar.get(Calendar.MINUTE) <= 9)
            result[5] = ("0" + calendar.get(Calendar.MINUTE));
        else
            result[5] = new StringBuilder().append(calendar.get(Calendar.MINUTE)).toString();
        
        if(calendar.get(Calendar.SECOND) >= 0 && calendar.get(Calendar.SECOND) <= 9)
            result[6] = ("0" + calendar.get(Calendar.SECOND));
        else
            result[6] = new StringBuilder().append(calendar.get(Calendar.SECOND)).toString();
        
        back[0] = (new StringBuilder()).append(result[0]).append("-").append(result[1]).append("-").append(result[2]).toString();
        back[1] = result[3];
        back[2] = (new StringBuilder()).append(result[4]).append(":").append(result[5]).append(":").append(result[6]).toString();
        
        return back;
    }
    
    /**
     * Index 0 is Sunday, matching DAY_OF_WEEK - 1.
     */
    private static final String[] chineseWeekNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    
    /**
     * Numbers outside 0 to 6 return null.
     */
    public static String getChineseWeek(int number) {
        if(number >= 0 && number <= 6) {
            
            return chineseWeekNames[number];
        }
        return null;
    }
    /**
     * 返回指定年、月下的最大天数
     * @param year 年
     * @param month 月
     * @return 最大天数
     */
    public static int getMaxDay(int year, int month) {
        // month is 1-based. The day is set to 1 so the date is valid before getActualMaximum is
        // asked; February of a leap year gives 29.
        Calendar calendar = new GregorianCalendar();
        calendar.set(year, month-1, 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }
    /**
     * 通过正则表达式验证是否合法的年份
     * @param yearString
     * @return yearString 合法的年份;0：不合法的年份
     */
    public static String getYear(String yearString) {
        // Accepts one to four digits only; any other input returns "0".
        boolean matched = Pattern.matches("[0-9]{1,4}", yearString);
        return (matched)?yearString:"0";
    }
 
    public static String getDate(String dateString) {
        // Returns an empty string when the text does not have the digit-dash shape or the day does
        // not exist in that month. Otherwise the parts are returned without leading zeros, so
        // "...-02-09" becomes "...-2-9".
        String date = "";
        boolean matched = Pattern.matches("[0-9]{1,4}-[0-9]{1,2}-[0-9]{1,2}", dateString);
        if(!matched)
            return date;
        String[] temps = dateString.split("-");
        if(temps.length != 3)
            date = "";
        int[] ymd = new int[3];
        // parseInt cannot throw NumberFormatException here because the regex admits only one to
        // four digits per part.
        for(int i = 0; i < 3; i++)
            ymd[i] = Integer.parseInt(temps[i]);
 
        if(ymd[0] <= 0 || ymd[0] > 9999)
            date = "";
        if(ymd[1] < 1 || ymd[1] > 12)
            date = "";
        switch(ymd[1])
        {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            if(ymd[2] < 1 || ymd[2] > 31)
                return "";
            
            return String.valueOf(ymd[0]) + "-" + String.valueOf(ymd[1]) + "-" + String.valueOf(ymd[2]);
        case 2:
            // 闰年二月可到29日
            if(ymd[0] % 4 == 0 && (ymd[0] % 100 != 0 || ymd[0] % 400 == 0))
            {
                if(ymd[2] < 1 || ymd[2] > 29)
                    return "";
            }
            else if(ymd[2] < 1 || ymd[2] > 28)
                return "";
                
            return String.valueOf(ymd[0]) + "-" + String.valueOf(ymd[1]) + "-" + String.valueOf(ymd[2]);
            
        case 4:
        case 6:
        case 9:
        case 11: 
            if(ymd[2] < 1 || ymd[2] > 30)
                return "";
            
            return String.valueOf(ymd[0]) + "-" + String.valueOf(ymd[1]) + "-" + String.valueOf(ymd[2]);
        // Months outside 1 to 12 fall through to here and return the empty string.
        default:
            return date;
        }
    }
    
	/** 
	 * 计算指定日期所属一周的第几天
	 * @param pTime yyyyMMdd的格式
	 * @return 一周的第几天
	 */
	public static int dayForWeek(String pTime) throws Throwable {
		// Maps Calendar's Sunday = 1 numbering to Monday = 1 through Sunday = 7. An unparseable
		// yyyyMMdd string throws ParseException, declared here as Throwable.
		int dayForWeek;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();  
		c.setTime(format.parse(pTime));
		if(c.get(Calendar.DAY_OF_WEEK) == 1){
			dayForWeek = 7;
		}else{
			dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		}  
		return dayForWeek; 
	}

    /**
     * 时间比较大小
     * @param date1 -- date2
     * @return 结果 返回false代表date1<=date2 ;true代表date1>date2
     */
    public static boolean compareDate(Date date1, Date date2) {
        // The comparison is strict, so equal instants give false. A null argument throws inside
        // the try, is caught, and the initial true is returned.
        boolean result = true;
        try {
            if(date1.getTime() > date2.getTime()) {
                result= true;
            } else {
                result= false;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 判断时间是否在指定时间间隔内（不含边界）
     * @param startTime 指定时间前（时：分：秒）
     * @param endTime 指定时间后（时：分：秒）
     * @param time 需判断的时间（时：分：秒）
     * @return 结果 
     */
    public static boolean isBetweenTime(String startTime,String endTime,String time) {
        // Today's date is concatenated with time with no space, which matches the
        // "yyyy-MM-ddHH:mm:ss" pattern. The bounds are exclusive: with "08:00:00" to "18:00:00",
        // "08:00:00" gives false and "12:00:00" gives true. When startTime is later than endTime
        // no time matches, and a parse failure returns false.
        boolean result = false;
        try {
        	String nowDate = dateToString(new Date());
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        	Date dateTime = sdf.parse(nowDate+time);
        	Date startDateTime = sdf.parse(nowDate+startTime);
        	Date endDateTime = sdf.parse(nowDate+endTime);
            if(dateTime.after(startDateTime) && dateTime.before(endDateTime)) {
            	result = true;
            } 
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 判断时间是否在指定时间间隔内（含边界）
     * @param startTime 指定时间前（时：分：秒）
     * @param endTime 指定时间后（时：分：秒）
     * @param time 需判断的时间（时：分：秒）
     * @return 结果 
     */
    public static boolean isBetweenTime1(String startTime,String endTime,String time) {
        // Same check with inclusive bounds, so "08:00:00" within "08:00:00" to "18:00:00" gives
        // true; here a space separates date and time, matching the pattern.
        boolean result = false;
        try {
        	String nowDate = dateToString(new Date());
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Date dateTime = sdf.parse(nowDate+" "+time);
        	Date startDateTime = sdf.parse(nowDate+" "+startTime);
        	Date endDateTime = sdf.parse(nowDate+" "+endTime);
            if(dateTime.compareTo(startDateTime)>=0 && dateTime.compareTo(endDateTime)<=0) {
            	result = true;
            } 
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 日期加上时
     * @param date 原日期
     * @param hour 小时
     * @return 返回 加上小时后的新的的时间
     */
    public static Date DateAddHour(Date date,int hour){
       // Adds a fixed number of milliseconds, so across a daylight-saving change the local clock
       // time may shift by a different amount than hour.
       return new Date(date.getTime()+(hour*60*60*1000));
    }
    
    
    /**
     * 日期加上分钟
     * @param date 原日期
     * @param minute 分钟
     * @return 返回 加上分钟后的新的的时间
     */
    public static Date DateAddMinute(Date date,int minute){
       // Adds minute * 60000 milliseconds directly, without Calendar.
       return new Date(date.getTime()+(minute*60*1000));
    }

    /***
     * 获取两个时间差（分钟）
     * @param smdate
     * @param bdate
     * @return
     */
    public static long getIntervalByDate(Date smdate, Date bdate)
    { 
    	// Returns -1 when either date is null, which is also the value of a real difference of
    	// minus one minute. Seconds are truncated toward zero, so 90 seconds gives 1 and -90
    	// seconds gives -1.
    	long between_minutes = -1;
    	if(smdate!=null&&bdate!=null)
    	{ 
    		long time = (bdate.getTime()-smdate.getTime())/1000; 
    		between_minutes=(int)time/60;  
    	} 
    	return between_minutes;
    }
}
