package com.select.medialug;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the com.select.medialug media picker library (not served): asks the platform's
 * picker (ACTION_GET_CONTENT) for images and/or videos and turns the returned uris into MediaItems.
 * content:// uris are read from MediaStore's columns, file:// uris from the file itself; both take
 * make, model, GPS and the taken date from the file's EXIF data when it has some.
 * The last launched request is kept here, since the result must carry its code and be checked
 * against its counts: a cancelled pick or a count outside [min, max] is not a success.
 */
public class PickerMediaContract extends ActivityResultContract<PickerRequest, PickerResult> {

    private static final String CREATE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAKEN_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss";

    private PickerRequest request = new PickerRequest();
    private Context context;

    @Override
    public Intent createIntent(Context context, PickerRequest input) {
        this.request = input;
        this.context = context.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (input.isImages() && input.isVideos()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(input.isVideos() ? "video/*" : "image/*");
        }
        if (input.getMaxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public PickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new PickerResult(false, request.getRequestCode(), items);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        for (Uri uri : uris) {
            MediaItem item = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    ? readFile(new File(uri.getPath())) : readContent(uri);
            if (item != null) {
                items.add(item);
            }
        }
        boolean success = items.size() >= request.getMinCount() && items.size() <= request.getMaxCount();
        return new PickerResult(success, request.getRequestCode(), items);
    }

    private MediaItem readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        MediaItem item = new MediaItem();
        item.setPath(file.getAbsolutePath());
        item.setName(file.getName());
        item.setSize(file.length());
        item.setCreateDate(format(CREATE_DATE_FORMAT, file.lastModified()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            item.setWidth(options.outWidth);
            item.setHeight(options.outHeight);
        }
        readExif(item);
        return item;
    }

    /** Null when the resolver has no row for the uri. */
    private MediaItem readContent(Uri uri) {
        if (context == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            MediaItem item = new MediaItem();
            item.setPath(getString(cursor, MediaStore.MediaColumns.DATA));
            item.setName(getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME));
            item.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
            item.setWidth((int) getLong(cursor, MediaStore.MediaColumns.WIDTH));
            item.setHeight((int) getLong(cursor, MediaStore.MediaColumns.HEIGHT));
            long added = getLong(cursor, MediaStore.MediaColumns.DATE_ADDED);
            if (added > 0) {
                item.setCreateDate(format(CREATE_DATE_FORMAT, added * 1000));
            }
            long taken = getLong(cursor, MediaStore.MediaColumns.DATE_TAKEN);
            if (taken > 0) {
                item.setTakenDate(format(TAKEN_DATE_FORMAT, taken));
            }
            item.setLatitude(getString(cursor, MediaStore.Images.ImageColumns.LATITUDE));
            item.setLongitude(getString(cursor, MediaStore.Images.ImageColumns.LONGITUDE));
            readExif(item);
            return item;
        }
    }

    /** Fills make, model, GPS and taken date from the file's EXIF data, where present. */
    private static void readExif(MediaItem item) {
        if (item.getPath() == null || !new File(item.getPath()).isFile()) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(item.getPath());
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime != null) {
                item.setTakenDate(dateTime);
            }
            item.setMake(exif.getAttribute(ExifInterface.TAG_MAKE));
            item.setModel(exif.getAttribute(ExifInterface.TAG_MODEL));
            float[] latLong = new float[2];
            if (exif.getLatLong(latLong)) {
                item.setLatitude(String.valueOf(latLong[0]));
                item.setLongitude(String.valueOf(latLong[1]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
