// Stand-in for Android-PickerView 2.x's TimePickerView (com.bigkoo.pickerview): year / month / day
// wheels within the given years, starting at today (kept within the years); 确定 reports the Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final NumberPicker year, month, day;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * The type argument is ignored and the wheels are always year, month and day, unlike the
     * library, whose other Type values choose other wheels such as hours and minutes.
     */
    public TimePickerView(Context context, Type type, int startYear, int endYear) {
        super(context);
        Calendar today = Calendar.getInstance();
        year = addWheel();
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(Math.max(startYear, Math.min(endYear, today.get(Calendar.YEAR))));
        month = addWheel();
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(today.get(Calendar.MONTH) + 1);
        day = addWheel();
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        updateDays();
        day.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    private Calendar selected(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, dayOfMonth);
        return calendar;
    }

    private void updateDays() {
        day.setMaxValue(selected(1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(selected(day.getValue()).getTime());
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
