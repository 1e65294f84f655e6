// Stand-in replacement for Android-PickerView's com.bigkoo.pickerview.TimePickerView (3.x Builder API, not
// served), written from the app's callers. It is a dialog with Android's DatePicker (when year, month or
// day is in setType) and a 24-hour TimePicker (when hour or minute is), opened at setDate and limited to
// setRangDate; "确定" hands the chosen Date to OnTimeSelectListener. Fields the type hides keep their
// values from setDate. Labels, colours, text size, spacing and offsets only style the original wheels
// and are accepted without effect.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Dialog dialog;

    private TimePickerView(final Builder b) {
        final Calendar initial = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = b.type[0] || b.type[1] || b.type[2] ? new DatePicker(b.context) : null;
        if (datePicker != null) {
            if (b.startDate != null) datePicker.setMinDate(b.startDate.getTimeInMillis());
            if (b.endDate != null) datePicker.setMaxDate(b.endDate.getTimeInMillis());
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
            layout.addView(datePicker);
        }
        // The sixth flag, type[5] for seconds, is never read, so this stub offers no seconds
        // field, unlike the library, which adds a seconds wheel when that flag is set.
        final TimePicker timePicker = b.type[3] || b.type[4] ? new TimePicker(b.context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(b.context);
        scroll.addView(layout);
        dialog = new AlertDialog.Builder(b.context)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = (Calendar) initial.clone();
                        if (datePicker != null) {
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (timePicker != null) {
                            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            chosen.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (b.startDate != null && chosen.before(b.startDate)) chosen = (Calendar) b.startDate.clone();
                        if (b.endDate != null && chosen.after(b.endDate)) chosen = (Calendar) b.endDate.clone();
                        b.listener.onTimeSelect(chosen.getTime(), null);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hour, minute, second: which fields are picked. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The labels are ignored in this stub, unlike the library, which shows each one beside its
         * wheel.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * This setter and the colour, size, spacing and offset setters after it ignore their
         * arguments in this stub, unlike the library, where they style its wheels.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        /** null: shown as a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
