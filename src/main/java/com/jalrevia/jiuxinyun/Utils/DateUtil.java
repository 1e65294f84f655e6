/*
 * Converts between the current time, millisecond timestamps and date strings with SimpleDateFormat
 * patterns, in the default locale and time zone; a new formatter is built on every call.
 */
package com.jalrevia.jiuxinyun.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 获取系统当前时间 Long
     *
     * @return
     */
    public long getCurTimeLong() {
        // Unlike the other methods this is an instance method, so it needs a DateUtil object.
        return System.currentTimeMillis();
    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getCurDate(String formatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString); // 设置时间格式
        String time = simpleDateFormat.format(new Date());
        return time;
    }

    /**
     * 将毫秒转换成时间
     *
     * @param time
     * @return
     */
    public static String getDateToString(long time, String formatString) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(formatString);// 设置时间格式
        return format.format(date);
    }

    /**
     * 将传入的时间字符串转换成毫秒
     *
     * @param time
     * @return
     */
    public static long getStringToDate(String time, String formatString) {
        SimpleDateFormat sd = new SimpleDateFormat(formatString);
        Date date = new Date();
        try {
            // If parsing fails, date keeps the new Date() made above, so an unparseable string
            // returns the current time instead of throwing.
            date = sd.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
