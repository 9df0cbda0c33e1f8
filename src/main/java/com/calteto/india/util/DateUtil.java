/*
 * Decides whether ads may show by comparing the current time, read with the saved locale, against
 * one fixed timestamp; it returns true only when now is strictly later.
 */
package com.calteto.india.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static boolean shouldDisplayAd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale(PreferenceUtil.locale().get()));
        String tDate = "2018-03-16 00:00:00";
        Date todayDate, futureDate;
        boolean greaterDate = false;
        try {

            // Formatting and then reparsing drops milliseconds, so the compare works at whole
            // seconds; a ParseException leaves the result false.
            todayDate = format.parse(format.format(new Date()));
            futureDate = format.parse(tDate);

            if (todayDate.after(futureDate)) {
                greaterDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return greaterDate;
    }
}
