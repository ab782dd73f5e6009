/*
 * Shows a date picker dialog with optional earliest and latest selectable dates. The fields
 * capture the year, zero-based month and day once, when the helper is constructed. showMinDialog
 * builds on them to open the picker on the following day.
 */
package cn.ralrovo.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DateDialogHelper {

    Calendar mCalendar;
    int mYear;
    int mMonth;
    int mDay;

    public DateDialogHelper() {
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * minTime and maxTime are epoch milliseconds. Zero or a negative value leaves that bound
     * unset, so passing -1 means no limit on that side.
     */
    public void showDialog(Context context, DatePickerDialog.OnDateSetListener dateSetListener, int y, int m, int d, long minTime, long maxTime) {
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, y, m, d);
        DatePicker mPicker = dialog.getDatePicker();
        if (minTime > 0) {
            mPicker.setMinDate(minTime);
        }
        if (maxTime > 0) {
            mPicker.setMaxDate(maxTime);
        }
        dialog.show();
    }

    public void showMinDialog(Context context, DatePickerDialog.OnDateSetListener dateSetListener) {
        // Opens on the stored day plus one, with the earliest selectable date at now plus
        // TimeHelper.ONE_DAY_MSEC. Passing -1 leaves the latest date unbounded.
        showDialog(context, dateSetListener, mYear, mMonth, mDay + 1, System.currentTimeMillis() + TimeHelper.ONE_DAY_MSEC, -1);
    }

}
