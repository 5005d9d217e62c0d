package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang.wheelpicker, not
 * served): told the confirmed date and time; month is 1 to 12.
 */
public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
