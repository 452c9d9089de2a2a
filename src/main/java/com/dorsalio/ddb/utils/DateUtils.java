/*
 * Formats a Unix time given in seconds as a "yyyy-MM-dd HH:mm:ss" string in the device's default
 * time zone.
 */
package com.dorsalio.ddb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The input is in seconds and is multiplied by 1000 for Date. Zero means unset and returns "".
     * Example: 86400 becomes "1970-01-02 00:00:00" when the zone is UTC.
     */
    public static String getDateStr(long longDate) {
        if (longDate == 0) {
            return "";
        }
        return getDateStr("yyyy-MM-dd HH:mm:ss", new Date(longDate * 1000));
    }

    private static String getDateStr(String format, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
