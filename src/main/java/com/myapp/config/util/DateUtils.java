/*
 * Converts between epoch milliseconds and fixed-pattern date strings, building a fresh
 * SimpleDateFormat on every call so no formatter instance is shared.
 */
package com.myapp.config.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    public static long parseTime(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }
}
