/*
 * Formats and parses day-only dates in the yyyy-MM-dd pattern through one shared formatter, and
 * compares date strings by prefix.
 */
package com.wg.myhome.kit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateKit {
    private static final SimpleDateFormat FORMAT
            = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DateKit() {
    }

    public static String format(Date date) {
        return FORMAT.format(date);
    }

    public static Date parse(String date) {
        Date d;
        try {
            // A string that fails to parse is logged and replaced by the current time, so the
            // caller cannot tell a failed parse from now.
            d = FORMAT.parse(date);
        } catch (ParseException e) {
            LogKit.e(DateKit.class, e.getMessage(), e);
            d = new Date();
        }
        return d;
    }

    public static boolean isSameDate(String d1, String d2) {
        // True when either string starts with the other, so a day and the same day followed by a
        // time match; either null gives false.
        return d1 != null && d2 != null && (d1.startsWith(d2) || d2.startsWith(d1));
    }
}
