/*
 * Stand-in of the Persian date picker library's listener, which no registry here serves.
 */
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {

    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
