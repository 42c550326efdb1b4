/*
 * Stand-in of the Persian date picker library's dialog, which no registry here serves: an
 * AlertDialog with a year, month and day wheel that starts at the init date, offers no year before
 * the min year and none after the max year (0 or less: this year), and hands the picked date to the
 * listener.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

public class PersianDatePickerDialog {

    private final Context context;
    private String positiveButton = "OK";
    private String negativeButton = "Cancel";
    private String todayButton = "Today";
    private boolean todayButtonVisible;
    private int minYear = 1300;
    private int maxYear;
    private int actionTextColor = 0xFF000000;
    private int initYear, initMonth, initDay;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
        PersianCalendar today = new PersianCalendar();
        setInitDate(today.getPersianYear(), today.getPersianMonth() + 1, today.getPersianDay());
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButton = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButton = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButton = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    /**
     * Month and day limits of the library; the wheels here always offer 12 months and 31 days.
     */
    public PersianDatePickerDialog setMaxMonth(int month) {
        return this;
    }

    public PersianDatePickerDialog setMaxDay(int day) {
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    /**
     * The library's title styles; the dialog here has no title.
     */
    public PersianDatePickerDialog setTitleType(int titleType) {
        return this;
    }

    /**
     * The library's bottom sheet; the dialog here is always a dialog.
     */
    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        PersianCalendar today = new PersianCalendar();
        NumberPicker year = wheel(minYear, maxYear > 0 ? maxYear : today.getPersianYear(), initYear);
        NumberPicker month = wheel(1, 12, initMonth);
        NumberPicker day = wheel(1, 31, initDay);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(positiveButton, (dialog, which) -> listener.onDateSelected(
                        new PersianPickerDate(year.getValue(), month.getValue(), day.getValue())))
                .setNegativeButton(negativeButton, null)
                .setOnDismissListener(dialog -> listener.onDismissed());
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButton, (dialog, which) -> listener.onDateSelected(
                    new PersianPickerDate(today.getPersianYear(), today.getPersianMonth() + 1, today.getPersianDay())));
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(actionTextColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(actionTextColor);
        return dialog;
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, picker.getMaxValue())));
        return picker;
    }
}
