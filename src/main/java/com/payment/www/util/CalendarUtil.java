/*
 * Formats a calendar-view date as zero-padded year, month and day, taking the library's fields as
 * they are.
 */
package com.payment.www.util;

import com.haibin.calendarview.Calendar;

import java.util.Locale;

public class CalendarUtil {
    /** "yyyy-MM-dd", or "" for no date. */
    public static String dateStringFormat(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }
}
