package com.tm.qiaojiujiang.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTool {

    /**
     * Parses value with pattern (e.g. "yyyy-MM-dd"); null when it does not parse.
     */
    public static Date stringToDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A time from the server as "yyyy-MM-dd HH:mm:ss": a unix time in seconds (digits only) is
     * converted, any other text is returned as it is.
     */
    public static String formatString(String time) {
        if (time != null && time.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time) * 1000));
        }
        return time;
    }
}
