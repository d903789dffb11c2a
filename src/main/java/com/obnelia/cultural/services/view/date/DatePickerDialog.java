package com.obnelia.cultural.services.view.date;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obnelia.cultural.services.util.DateUtils;

import java.util.Calendar;

/**
 * Lets the user pick a date (and, if asked, a time) between a start and an end time, using the
 * platform pickers, and reports it as milliseconds.
 */
public class DatePickerDialog {

    /** Told the picked moment. */
    public interface OnDateSelectedListener {
        void onDateSelected(long timestamp);
    }

    private final Context context;
    private final OnDateSelectedListener listener;
    private final long startTimestamp;
    private final long endTimestamp;
    private boolean cancelable = true;
    private boolean preciseTime;

    public DatePickerDialog(Context context, OnDateSelectedListener listener, long startTimestamp, long endTimestamp) {
        this.context = context;
        this.listener = listener;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Whether a time of day is picked after the date. */
    public void setCanShowPreciseTime(boolean preciseTime) {
        this.preciseTime = preciseTime;
    }

    /** Looping wheels; the platform picker has none, so this has no effect. */
    public void setScrollLoop(boolean scrollLoop) {
    }

    /** Opening animation; the platform picker has its own, so this has no effect. */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    /**
     * Opens the picker at the given date text ("yyyy-MM-dd", with " HH:mm" when precise); at the end
     * time when the text cannot be read.
     */
    public void show(String dateText) {
        long initial = DateUtils.str2Long(dateText, preciseTime);
        if (initial < startTimestamp || initial > endTimestamp) {
            initial = endTimestamp;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initial);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        if (preciseTime) {
                            pickTime(calendar);
                        } else {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            listener.onDateSelected(calendar.getTimeInMillis());
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startTimestamp);
        dialog.getDatePicker().setMaxDate(endTimestamp);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void pickTime(final Calendar calendar) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                listener.onDateSelected(calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
