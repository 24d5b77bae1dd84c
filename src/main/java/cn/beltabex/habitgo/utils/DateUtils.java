/*
 * Formats, parses, validates and shifts dates with SimpleDateFormat and Calendar in the default
 * time zone and locale. Formatting returns "" for a null date, and parsing prints the error and
 * returns null, so callers that chain them, such as reformatDate or offsetDateString, get null or
 * "" instead of an exception. The getters getMonth through getMillis overwrite the shared static
 * calendar on each call. Day counts divide elapsed milliseconds by one day and truncate, so
 * partial days are dropped.
 */
package cn.beltabex.habitgo.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

  public static Date cachedDate = null;
  public static DateFormat dateFormat = null;
  /**
   * Replaced by each of getMonth, getDayOfMonth, getHour, getMinute, getSecond and getMillis, so
   * it holds the last Date passed to any of them.
   */
  public static Calendar calendar = null;

  public static String datePattern = "yyyy-MM-dd";
  public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
  public static String dateTimeMsPattern = "yyyy-MM-dd HH:mm:ss.S";
  public static String chineseDatePattern = "yyyy年MM月dd日";
  public static String chineseDateTimePattern = "yyyy年MM月dd日  HH时mm分ss秒";
  public static String chineseDateTimeMsPattern = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

  public static String getDateTimePattern() {

    return dateTimePattern;
  }

  public static String formatCurrentDateTime() {

    return formatDateTime(new Date());
  }

  public static String formatCurrentDate(String pattern) {

    return formatDate(new Date(), pattern);
  }

  public static String formatDateTime(Date date) {

    return formatDate(date, getDateTimePattern());
  }

  /**
   * 将传入的date按指定的pattern转化为String
   */
  public static String formatDate(Date date, String pattern) {

    if (date != null) {
      // Because a new formatter is built on each call, no SimpleDateFormat instance is shared
      // between calls or threads.
      return new SimpleDateFormat(pattern).format(date);
    } else {
      return "";
    }

  }

  /**
   * 将传入的date按指定的pattern格式化后再解析为Date
   */
  public static Date reformatDate(Date date, String pattern) {

    String newdate = "";

    if (date != null) {
      newdate = new SimpleDateFormat(pattern).format(date);
    } else {
      newdate = "";
    }
    // A null date gives an empty string, which fails to parse, so the result is then null.
    // Otherwise any fields finer than the pattern are dropped; for example, yyyy-MM-dd yields
    // midnight of that day.
    return parseDate(newdate, pattern);
  }

  /**
   * 将字符串转化为按照dateTimePattern的Date
   */
  public static Date parseDateTime(String str) {

    return parseDate(str, getDateTimePattern());
  }

  /**
   * 将str按指定的pattern转化为Date
   */
  public static Date parseDate(String str, String pattern) {

    SimpleDateFormat df = new SimpleDateFormat(pattern);
    Date value = null;

    try {
      value = df.parse(str);
    } catch (ParseException pe) {

      // The failure is swallowed here, so the caller gets null and must check for it.
      pe.printStackTrace();
    }
    return value;
  }

  /**
   * 月份递加
   */
  public static Date addMonths(Date aDate, int month) {

    Calendar ca = Calendar.getInstance();
    ca.setTime(aDate);
    // Calendar.add clamps the day, so day 31 plus one month into a 30-day month gives day 30.
    ca.add(Calendar.MONTH, month);
    return ca.getTime();
  }

  /**
   * 天数递加
   */
  public static Date addDays(Date aDate, int day) {

    Calendar ca = Calendar.getInstance();
    ca.setTime(aDate);
    ca.add(Calendar.DATE, day);
    return ca.getTime();
  }

  /**
   *
   * 验证日期和时间的合法性
   */
  public static boolean isValidDateTime(String str) {

    boolean result = false;
    if (TextUtils.isEmpty(str)) {
      result = false;
    } else {
      // indexOf > 0 means a space after the first character; a string with a leading space falls
      // to the date-only branch.
      if (str.indexOf(" ") > 0) {
        // 包含时间和日期
        String[] strs = str.split(" ");
        if (strs.length != 2) {
          result = false;
        } else {
          if (isValidDate(strs[0]) && isValidTime(strs[1])) {
            result = true;
          }

        }
      } else {
        // 仅有日期
        result = isValidDate(str);
      }

    }
    return result;
  }

  public static String formatDateAfterHours(String pattern, int hours) {

    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    Date d = new Date();
    // The product is int arithmetic, so it stays exact only for hours between -596 and 596; beyond
    // that it overflows before the add.
    d.setTime(d.getTime() + hours * 60 * 60 * 1000);

    return sdf.format(d);
  }

  public static String formatCurrentTimestamp() {
    // calendar.getInstance() is a static call, so it works even while the calendar field is null.
    return new SimpleDateFormat(dateTimeMsPattern).format(calendar.getInstance().getTime());
  }

  public static String formatYear(Date mDate) {
    String formatDate = formatDateTime(mDate);
    // This relies on dateTimePattern starting with the four-digit year.
    return formatDate.substring(0, 4);
  }

  public static int getMonth(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    // Calendar.MONTH is zero-based, so 1 is added to return 1 for January through 12 for December.
    return calendar.get(Calendar.MONTH) + 1;
  }

  public static int getDayOfMonth(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    return calendar.get(Calendar.DAY_OF_MONTH);
  }

  public static int getHour(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public static int getMinute(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    return calendar.get(Calendar.MINUTE);
  }

  public static int getSecond(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    return calendar.get(Calendar.SECOND);
  }

  public static long getMillis(Date mDate) {
    calendar = Calendar.getInstance();
    calendar.setTime(mDate);
    return calendar.getTimeInMillis();
  }

  public static int daysSinceDateTime(String str) {
    long currentMillis = calendar.getInstance().getTime().getTime();
    Calendar cal = Calendar.getInstance();
    cal.setTime(parseDateTime(str));
    long otherMillis = cal.getTime().getTime();

    // Both times are cut to whole seconds, then divided into hours and days with truncation. For
    // example, 36 hours apart gives 129600 s, then 36 h, then 1 day.
    return (int) (currentMillis / 1000 - otherMillis / 1000) / 3600 / 24;
  }

  public static int daysSinceWithPattern(String str, String pattern) {
    long currentMillis = calendar.getInstance().getTime().getTime();
    Calendar cal = Calendar.getInstance();
    cal.setTime(parseDate(str, pattern));
    long otherMillis = cal.getTime().getTime();

    return (int) (currentMillis / 1000 - otherMillis / 1000) / 3600 / 24;
  }

  /**
   * 获取今天星期
   */
  public static int getDayOfWeek() {
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
    return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
  }

  /**
   * 获取指定日期星期
   */
  public static int getDayOfWeekOf(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    return cal.get(Calendar.DAY_OF_WEEK);
  }

  /**
   * 判断日期的合法性
   */
  public static boolean isValidDate(String str) {
    boolean result = false;
    // Only the first three parts are read; any extra parts after a further dash are ignored.
    String[] arrsDate = str.split("-");
    if (arrsDate.length < 3) {
      result = false;
    } else {
      try {
        int year = Integer.parseInt(arrsDate[0]);
        int month = Integer.parseInt(arrsDate[1]);
        int day = Integer.parseInt(arrsDate[2]);
        // Ranges are checked per field only, so a day of 31 passes in any month, and year 0
        // passes.
        if (year < 0 || month > 12 || month < 1 || day < 1 || day > 31) {
          result = false;
        } else {
          result = true;
        }
      } catch (Exception e) {
        result = false;
      }
    }
    return result;
  }

  public static boolean tryParseDate(String dateString, String dateFormat) {
    if (dateString == null || "".equals(dateString)) {
      return false;
    } else {
      // Parsing is lenient, as SimpleDateFormat is by default, so an out-of-range field such as
      // month 13 rolls over and still counts as parsed.
      return parseDate(dateString, dateFormat) != null;
    }

  }

  /**
   *
   * 验证时间的合法性
   */
  public static boolean isValidTime(String str) {
    boolean result = false;
    String[] arrsTime = str.split(":");
    if (arrsTime.length < 2) {
      result = false;
    } else {
      try {
        int hour = Integer.parseInt(arrsTime[0]);
        int minute = Integer.parseInt(arrsTime[1]);
        int second = 0;
        // Seconds are optional: "HH:mm" checks seconds as 0, and a fourth part is ignored.
        if (arrsTime.length == 3) {
          second = Integer.parseInt(arrsTime[2]);
        }

        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
          result = false;
        } else {
          result = true;
        }
      } catch (Exception e) {
        result = false;
      }
    }
    return result;
  }

  /**
   * 指定日期是否是星期六星期天
   */
  public static boolean isWeekend(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    int day = cal.get(Calendar.DAY_OF_WEEK);
    // Matches the DAY_OF_WEEK values 7 (Saturday) and 1 (Sunday).
    if (day == 7 || day == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 判断时间字符串（yyyy-MM-dd HH:mm:ss）是否为星期六星期天
   *
   * @return 是返回true，反之返回false
   */
  public static boolean isWeekendString(String str) {
    Date date = parseDateTime(str);
    return isWeekend(date);
  }

  /**
   *
   * 功能:
   *
   * 1. 输入日期字符串0000-00-00， 根据days计算偏移后的日期 2. 日期格式默认为：yyyy-MM-dd
   *
   * 输出: 返回日期的格式化字符
   *
   */
  public static String offsetDateString(String date, int days) {
    String result = "";
    try {
      Date dt = DateUtils.parseDate(date, datePattern);
      // An unparseable string leaves dt null; formatOffsetDate then catches the failure and
      // returns "", so either step ends in an empty result.
      result = DateUtils.formatOffsetDate(dt, days);
    } catch (Exception e) {
      result = "";
    }
    return result;
  }

  /**
   *
   * 功能:
   *
   * 1. 输入日期date， 根据days计算偏移后的日期 2. 日期格式默认为：yyyy-MM-dd
   *
   * 输出: 返回日期的格式化字符
   *
   */
  public static String formatOffsetDate(Date date, int days) {
    String result = "";
    try {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      int d = cal.get(Calendar.DAY_OF_MONTH);
      d += days;
      // The default Calendar is lenient, so a day past the month's end rolls forward. For example,
      // day 30 plus 5 in a 31-day month becomes day 4 of the next month. Negative days roll back
      // the same way.
      cal.set(Calendar.DAY_OF_MONTH, d);
      result = formatDate(cal.getTime(), datePattern);
    } catch (Exception e) {
      result = "";
    }
    return result;
  }

  /**
   *
   * 功能:
   *
   * 输入两个yyyy-MM-dd格式的日期字符串，计算两者相差的天数
   *
   */
  public static long daysBetweenStrings(String start_date, String end_date) {
    long result = 0;
    try {
      Date start = DateUtils.parseDate(start_date, datePattern);
      Date end = DateUtils.parseDate(end_date, datePattern);
      result = DateUtils.daysBetween(start, end);
    } catch (Exception e) {
      // A date that does not parse makes daysBetween return 0 as well, so 0 can mean the same day
      // or a failed parse.
      result = 0;
    }
    return result;
  }

  public static long daysBetween(Date start_date, Date end_date) {
    long result = 0;
    try {
      result = end_date.getTime() - start_date.getTime();
      // Truncates toward zero; for example, 47 hours gives 1. The result is negative when end
      // precedes start.
      result = result / (1000 * 60 * 60 * 24);
    } catch (Exception e) {
      result = 0;
    }
    return result;
  }

  /**
   *
   * 功能:
   *
   * 输入日期date， 根据days计算偏移后的日期
   *
   * 输出: 返回偏移后的Date
   *
   */
  public static Date addDaysToDate(Date date, int days) {
    Date result = null;
    try {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      int d = cal.get(Calendar.DAY_OF_MONTH);
      d += days;
      // Uses the same lenient rollover as formatOffsetDate; a null date ends in a null result.
      cal.set(Calendar.DAY_OF_MONTH, d);
      result = cal.getTime();
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   *
   * 功能:
   *
   * 输入yyyy-MM-dd格式的日期字符串，计算距今的天数
   *
   */
  public static long daysSinceDate(String boostDate) {
    long result = 0;
    try {
      Date now = new Date();
      // The parsed date is midnight of that day, so this counts whole 24-hour spans since then;
      // unparseable text gives 0.
      Date bDate = new SimpleDateFormat(datePattern).parse(boostDate);
      result = now.getTime() - bDate.getTime();
      result = result / (1000 * 60 * 60 * 24);
    } catch (Exception e) {
      result = 0;
    }
    return result;
  }

  public static long daysSince(Date date) {
    long result = 0;
    try {
      Date now = new Date();
      result = now.getTime() - date.getTime();
      result = result / (1000 * 60 * 60 * 24);
    } catch (Exception e) {
      result = 0;
    }
    return result;
  }

}
