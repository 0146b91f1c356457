/*
 * Formats times for chat lists and call durations. getFriendChatTime turns a server timestamp in
 * seconds into a label chosen by how far it lies from now: a full date for another year, month-day
 * for another month, then a weekday, 昨天, the clock time, n分钟前 or 刚刚. serverToClientTime does the
 * seconds-to-milliseconds step, and the get* helpers format with a new SimpleDateFormat in the
 * default time zone. secondsToHMS renders a duration as mm:ss or hh:mm:ss with zero padding.
 */
package com.velbevo.sns.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static TimeUtils timeUtils;

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        if (timeUtils == null) {
            timeUtils = new TimeUtils();
        }
        return timeUtils;
    }

    /**
     * Index 0 is Sunday, so indexing with Calendar.DAY_OF_WEEK - 1 maps 1..7 onto 周日..周六.
     */
    String[] daynames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 根据当前时间与之前时间比较，返回 今天，昨天，星期，日期
     *
     * @param oldTime 传入的时间戳，不是毫秒是秒，不需转成毫秒
     */
    public String getFriendChatTime(long oldTime) {
        String time = "" + oldTime;
        // serverToClientTime appends three zeros to the decimal text, so 1600 seconds becomes
        // 1600000 milliseconds.
        long l = Long.parseLong(serverToClientTime(time));

        final Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);

        LogUtil.debug("davi", "getyeartime " + getyeartime(l, "yyyy-MM-dd HH:mm"));

        //不同年：完整日期
        //不同月：月-日 时:分
        //同一周内：周几 时:分
        //昨天：昨天 时:分
        //今天：时:分，同一小时内显示 刚刚 或 n分钟前
        boolean yearFlag = currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);

        String returnTime = "";

        // Only the YEAR fields are compared, so a message from 31 December viewed on 1 January
        // already gets the full yyyy-MM-dd HH:mm form.
        if (!yearFlag) {
            return getyeartime(l, "yyyy-MM-dd HH:mm");
        } else {
            // Months are compared only within the same year. A different month goes to the MM-dd
            // HH:mm branch below.
            boolean onMonthFlag = currentCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
            if (onMonthFlag) {
                // 三种 昨天，今天， 一周以内（周几），一周以外 日期
                int day = currentCalendar.get(Calendar.DATE) - calendar.get(Calendar.DATE);
                // day is the difference of day-of-month numbers, not of elapsed 24-hour periods. A
                // message at 23:59 viewed at 00:01 the next day gives 1. A time later than now on
                // the same month gives a negative value and reaches default.
                switch (day) {
                    case 1:
                        returnTime = "昨天" + " " + gethourandmin(l);
                        break;
                    case 0:
                        returnTime = gethourandmin(l);
                        // 同一小时内显示n分钟前，0分钟显示刚刚
                        if (currentCalendar.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                            LogUtil.debug("davi", "othercalendar.get(Calendar.MINUTE) " + calendar.get(Calendar.MINUTE));
                            int time3 = currentCalendar.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE);
                            returnTime = time3 + "分钟前";
                            if (time3 == 0) {
                                returnTime = "刚刚";
                            }
                        }
                        break;
                    // 一周以内显示星期几

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        //同一周内显示星期几，其他显示日期
                        if (calendar.get(Calendar.WEEK_OF_MONTH) == currentCalendar.get(Calendar.WEEK_OF_MONTH)) {
                            //星期几，星期日为1类推，星期六为7
                            if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                                // A Sunday inside the same week row is shown as a date rather than
                                // 周日.
                                returnTime = gettime(l, "MM-dd HH:mm");
                            } else {
                                // The weekday is joined to the time without a space, for example
                                // 周三14:05, while the 昨天 form has a space.
                                returnTime = daynames[calendar.get(Calendar.DAY_OF_WEEK) - 1] + gethourandmin(l);
                            }
                        } else {
                            returnTime = gettime(l, "MM-dd HH:mm");
                        }
                        break;
                    default:
                        // Reached for differences of 7 or more days and for negative differences.
                        returnTime = gettime(l, "MM-dd HH:mm");
                        break;
                }
            } else {
                // 月份不同分隔
                returnTime = gettime(l, "MM-dd HH:mm");
            }
        }
        return returnTime;
    }

    /**
     * Turns seconds into milliseconds by appending "000" to the text. Null returns "", and text
     * that does not parse is returned unchanged. The Calendar round trip returns the same
     * millisecond value, so "1600" gives "1600000".
     */
    private String serverToClientTime(String time) {
        if (time == null)
            return "";
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new Date(Long.parseLong(time + "000"));
            calendar.setTime(date);
        } catch (NumberFormatException e) {
            return time;
        }
        int houtOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Date currentDate = calendar.getTime();
        long times = currentDate.getTime();
        return times + "";
    }

    public String gethourandmin(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public String gettime(long time, String timetype) {
        SimpleDateFormat formatter = new SimpleDateFormat(timetype);
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public String getyeartime(long time, String timetype) {
        SimpleDateFormat formatter = new SimpleDateFormat(timetype);
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    /**
     * Padding is done by hand for each range. For example, 7 gives 00:07, 45 gives 00:45, 125
     * gives 02:05 and 3725 gives 01:02:05. Hours of 10 or more print unpadded with all their
     * digits.
     */
    public String secondsToHMS(int seconds) {
        if (seconds < 10) {
            return "00:0" + seconds;
        } else if (seconds < 60) {
            return "00:" + seconds;
        } else {
            int h, m, s;
            if (seconds < 3600) {
                // m is the number of whole minutes and s the leftover seconds; 125 gives m 2 and s
                // 5.
                m = seconds / 60;
                s = seconds - (m * 60);

                if (m < 10) {
                    if (s < 10) {
                        return "0" + m + ":0" + s;
                    } else {
                        return "0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        return m + ":0" + s;
                    } else {
                        return m + ":" + s;
                    }
                }

            } else {
                // Whole hours come off first, then whole minutes from the remainder, then the
                // seconds left over. For 3725 this gives h 1, m 2 and s 5.
                h = seconds / 3600;
                m = (seconds - (h * 3600)) / 60;
                s = (seconds - (h * 3600)) - (m * 60);
                if (h < 10) {
                    if (m < 10) {
                        if (s < 10) {
                            return "0" + h + ":0" + m + ":0" + s;
                        } else {
                            return "0" + h + ":0" + m + ":" + s;
                        }
                    } else {
                        if (s < 10) {
                            return "0" + h + ":" + m + ":0" + s;
                        } else {
                            return "0" + h + ":" + m + ":" + s;
                        }
                    }
                } else {
                    if (m < 10) {
                        if (s < 10) {
                            return h + ":0" + m + ":0" + s;
                        } else {
                            return h + ":0" + m + ":" + s;
                        }

                    } else {
                        if (s < 10) {
                            return h + ":" + m + ":0" + s;
                        } else {
                            return h + ":" + m + ":" + s;
                        }
                    }
                }
            }
        }
    }
}
