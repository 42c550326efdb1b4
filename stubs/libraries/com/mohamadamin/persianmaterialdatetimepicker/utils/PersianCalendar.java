/*
 * Stand-in of the Persian date-time picker library's calendar, which no registry here serves:
 * today's date in the Persian (Jalali) calendar, computed from the real date.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private int persianYear;
    private int persianMonth;
    private int persianDay;

    public PersianCalendar() {
        int gy = get(Calendar.YEAR), gm = get(Calendar.MONTH) + 1, gd = get(Calendar.DAY_OF_MONTH);
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        // Days counted from a fixed origin, then split into 33-year, 4-year and 1-year cycles.
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        persianYear = (int) jy;
        if (days < 186) {
            persianMonth = (int) (days / 31);
            persianDay = (int) (days % 31) + 1;
        } else {
            persianMonth = 6 + (int) ((days - 186) / 30);
            persianDay = (int) ((days - 186) % 30) + 1;
        }
    }

    public int getPersianYear() {
        return persianYear;
    }

    /**
     * 0 for Farvardin to 11 for Esfand.
     */
    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }
}
