package com.select.medialug;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the com.select.medialug media picker library (not served): one picked image or
 * video. Dates are text; the taken date (EXIF DateTime) is also read and written as the date-time,
 * so the value shown for editing is the value written back to the file. Longitude and latitude
 * are decimal degrees as text.
 */
public class MediaItem implements Parcelable {

    private String path;
    private String name;
    private long size;
    private int width;
    private int height;
    private String createDate;
    private String takenDate;
    private String make;
    private String model;
    private String longitude;
    private String latitude;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        createDate = in.readString();
        takenDate = in.readString();
        make = in.readString();
        model = in.readString();
        longitude = in.readString();
        latitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(createDate);
        dest.writeString(takenDate);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(longitude);
        dest.writeString(latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

    /** Same value as the taken date. */
    public String getDateTime() {
        return takenDate;
    }

    /** Same value as the taken date. */
    public void setDateTime(String dateTime) {
        this.takenDate = dateTime;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
