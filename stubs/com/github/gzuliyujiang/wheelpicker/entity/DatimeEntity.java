package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang.wheelpicker, not
 * served): a date with a time of day.
 */
public class DatimeEntity {

    private DateEntity date;
    private TimeEntity time;

    public static DatimeEntity now() {
        DatimeEntity entity = new DatimeEntity();
        entity.date = DateEntity.today();
        entity.time = TimeEntity.now();
        return entity;
    }

    /** Now, with the year moved the given number of years ahead. */
    public static DatimeEntity yearOnFuture(int years) {
        DatimeEntity entity = now();
        entity.date.setYear(entity.date.getYear() + years);
        return entity;
    }

    public DateEntity getDate() {
        return date;
    }

    public TimeEntity getTime() {
        return time;
    }
}
