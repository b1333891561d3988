/*
 * Date picker whose start date and optional bounds come from DatePickerParams, in epoch
 * milliseconds. The chosen day goes to an OnTimeStampListener as the start of that day in the
 * device's default time zone.
 */
package com.sxl.expose.view.dialog;

import android.app.Activity;

import com.belrozo.game.plugin.ui.model.DatePickerParams;

import java.util.Calendar;

/**
 * 日期选择弹窗：选中日期后回传当天零点的时间戳（毫秒）
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnTimeStampListener {
        void onTimeStamp(long timeStamp);
    }

    public DatePickerDialog(Activity activity, DatePickerParams params, OnTimeStampListener listener) {
        super(activity, null, 0, 0, 1);
        Calendar calendar = Calendar.getInstance();
        // A zero or negative timestamp keeps today as the start date.
        if (params.timeStamp > 0) {
            calendar.setTimeInMillis(params.timeStamp);
        }
        getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Non-positive min or max means that side is left unbounded.
        if (params.minTimeStamp > 0) {
            getDatePicker().setMinDate(params.minTimeStamp);
        }
        if (params.maxTimeStamp > 0) {
            getDatePicker().setMaxDate(params.maxTimeStamp);
        }
        setOnDateSetListener((view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // clear wipes the current time of day, so any picked day yields 00:00:00.000 local
            // time; month is zero-based from DatePicker, as Calendar expects.
            picked.clear();
            picked.set(year, month, dayOfMonth);
            listener.onTimeStamp(picked.getTimeInMillis());
        });
    }
}
