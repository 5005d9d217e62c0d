package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang.wheelpicker, not
 * served): year, month, day, hour, minute and second wheels (platform NumberPickers) in one row,
 * each followed by its label. Every change re-bounds the wheels so the chosen date and time stay
 * within the range; the first selection is now, held within the range.
 * Date mode: -1 none, 0 year-month-day. Time mode: -1 none, 0 hour-minute, 1 hour-minute-second
 * (24-hour).
 */
public class DatimeWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final NumberPicker secondWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private final TextView hourLabel;
    private final TextView minuteLabel;
    private final TextView secondLabel;
    private DatimeEntity startValue;
    private DatimeEntity endValue;

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel();
        yearLabel = addLabel();
        monthWheel = addWheel();
        monthLabel = addLabel();
        dayWheel = addWheel();
        dayLabel = addLabel();
        hourWheel = addWheel();
        hourLabel = addLabel();
        minuteWheel = addWheel();
        minuteLabel = addLabel();
        secondWheel = addWheel();
        secondLabel = addLabel();
        setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> select(getSelectedYear(),
                getSelectedMonth(), getSelectedDay(), getSelectedHour(), getSelectedMinute(),
                secondWheel.getValue()));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    /**
     * Any mode but -1 shows all three date wheels. The library's DateMode also has year-month (1)
     * and month-day (2), which each hide a wheel; this stub does not tell them apart.
     */
    public void setDateMode(int dateMode) {
        setShown(dateMode != -1, yearWheel, yearLabel, monthWheel, monthLabel, dayWheel, dayLabel);
    }

    /**
     * Modes 2 and 3 both show hour and minute only, on a 24-hour scale here. In the library they
     * are the 12-hour modes, and mode 3 also shows seconds.
     */
    public void setTimeMode(int timeMode) {
        setShown(timeMode != -1, hourWheel, hourLabel, minuteWheel, minuteLabel);
        setShown(timeMode == 1, secondWheel, secondLabel);
    }

    private static void setShown(boolean shown, View... views) {
        for (View view : views) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        DatimeEntity now = DatimeEntity.now();
        select(now.getDate().getYear(), now.getDate().getMonth(), now.getDate().getDay(),
                now.getTime().getHour(), now.getTime().getMinute(), now.getTime().getSecond());
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
        secondLabel.setText(second);
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    public int getSelectedHour() {
        return hourWheel.getValue();
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue();
    }

    /** 0 when the time mode has no seconds. */
    public int getSelectedSecond() {
        return secondWheel.getVisibility() == VISIBLE ? secondWheel.getValue() : 0;
    }

    /**
     * Bounds each wheel by the range, from year down to second: a wheel is bounded by the start
     * (end) only while every wheel above it sits on the start's (end's) value.
     */
    private void select(int year, int month, int day, int hour, int minute, int second) {
        DateEntity startDate = startValue.getDate();
        DateEntity endDate = endValue.getDate();
        TimeEntity startTime = startValue.getTime();
        TimeEntity endTime = endValue.getTime();
        year = bound(yearWheel, startDate.getYear(), endDate.getYear(), year);
        boolean atStart = year == startDate.getYear();
        boolean atEnd = year == endDate.getYear();
        month = bound(monthWheel, atStart ? startDate.getMonth() : 1, atEnd ? endDate.getMonth() : 12, month);
        atStart &= month == startDate.getMonth();
        atEnd &= month == endDate.getMonth();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = bound(dayWheel, atStart ? startDate.getDay() : 1, atEnd ? Math.min(endDate.getDay(), days) : days, day);
        atStart &= day == startDate.getDay();
        atEnd &= day == endDate.getDay();
        hour = bound(hourWheel, atStart ? startTime.getHour() : 0, atEnd ? endTime.getHour() : 23, hour);
        atStart &= hour == startTime.getHour();
        atEnd &= hour == endTime.getHour();
        minute = bound(minuteWheel, atStart ? startTime.getMinute() : 0, atEnd ? endTime.getMinute() : 59, minute);
        atStart &= minute == startTime.getMinute();
        atEnd &= minute == endTime.getMinute();
        bound(secondWheel, atStart ? startTime.getSecond() : 0, atEnd ? endTime.getSecond() : 59, second);
    }

    private static int bound(NumberPicker wheel, int min, int max, int value) {
        min = Math.min(min, max);
        // keeps min <= max at every step
        wheel.setMinValue(Math.min(wheel.getMinValue(), min));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        value = Math.max(min, Math.min(max, value));
        wheel.setValue(value);
        return value;
    }
}
