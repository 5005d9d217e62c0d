/*
 * Handles images by file path. Each operation matches a file to its row in the external MediaStore
 * images table through the DATA column. buildPictureInfo turns a MediaItem into a PictureInfoModel
 * list of label and value rows; along the way it copies EXIF taken date, make and model back into
 * the item. writeMediaExif goes the other way, writing the item's fields into the file's EXIF and
 * then its coordinates into MediaStore. The other methods delete a row by path or rescan a file.
 */
package com.cucumber.video.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cucumber.video.model.PictureInfoModel;
import com.select.medialug.MediaItem;

import java.io.File;
import java.io.IOException;

public class MediaUtils {

    /**
     * Deletes only rows whose DATA value equals the path exactly. A null or empty path returns
     * before the resolver is touched.
     */
    public static void deleteMediaByPath(Context context, String mediaPath) {
        if (TextUtils.isEmpty(mediaPath)) {
            return;
        }
        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Images.Media.DATA + "=?";
        contentResolver.delete(externalContentUri, selection, new String[]{mediaPath});
    }

    /**
     * Used for each of the three early exits in buildPictureInfo: null item, empty path, missing
     * file.
     */
    private static PictureInfoModel.Item createErrorItem() {
        return createItem("提示：", "图片错误！");
    }

    private static PictureInfoModel.Item createItem(String name, String value) {
        return new PictureInfoModel.Item(name, value);
    }

    /**
     * Rows are added in a fixed order: name, path, creation date and size, then only the EXIF
     * fields that are present.
     */
    public static PictureInfoModel buildPictureInfo(MediaItem model) {
        PictureInfoModel pictureInfoModel = new PictureInfoModel();
        // With a null item the result holds just the error row, and no media model is set.
        if (null == model) {
            pictureInfoModel.getInfoList().add(createErrorItem());
            return pictureInfoModel;
        }
        if (TextUtils.isEmpty(model.getPath())) {
            pictureInfoModel.getInfoList().add(createErrorItem());
            pictureInfoModel.setMediaModel(model);
            return pictureInfoModel;
        }
        File imgFile = new File(model.getPath());
        if (!imgFile.exists()) {
            pictureInfoModel.getInfoList().add(createErrorItem());
            pictureInfoModel.setMediaModel(model);
            return pictureInfoModel;
        }
        // Name, path and creation date are added even when their values are null, because only the
        // EXIF rows below are filtered.
        String imgName = model.getName();
        pictureInfoModel.getInfoList().add(createItem("名称：", imgName));
        String imgPath = model.getPath();
        pictureInfoModel.getInfoList().add(createItem("路径：", imgPath));
        String createTime = model.getCreateDate();
        pictureInfoModel.getInfoList().add(createItem("创建日期：", createTime));
        // An exception here stops the remaining rows. Rows already added stay, and the item is
        // still attached at the end.
        try {
            String imgSize = FileUtils.formatFileSize(FileUtils.getFileSize(imgFile));
            pictureInfoModel.getInfoList().add(createItem("大小：", imgSize));
            ExifInterface exifInterface = new ExifInterface(model.getPath());
            String takenTime = exifInterface.getAttribute("DateTime");
            // This overwrites the item's taken date with whatever EXIF holds, including null when
            // the tag is missing. Make and model below work the same way.
            model.setTakenDate(takenTime);
            if (!TextUtils.isEmpty(model.getTakenDate())) {
                pictureInfoModel.getInfoList().add(createItem("拍摄日期：", model.getTakenDate()));
            }
            String width = exifInterface.getAttribute("ImageWidth");
            String height = exifInterface.getAttribute("ImageLength");
            // Resolution needs both values present and neither equal to "0". For example, width
            // "4000" and height "3000" give the row "4000 x 3000".
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)
                    && !width.equals("0") && !height.equals("0")) {
                pictureInfoModel.getInfoList().add(createItem("分辨率：", width + " x "
                        + height));
            }
            String manufacturer = exifInterface.getAttribute("Make");
            model.setMake(manufacturer);
            if (!TextUtils.isEmpty(model.getMake())) {
                pictureInfoModel.getInfoList().add(createItem("照相机制造商：", model.getMake()));
            }
            String smodel = exifInterface.getAttribute("Model");
            model.setModel(smodel);
            if (!TextUtils.isEmpty(model.getModel())) {
                pictureInfoModel.getInfoList().add(createItem("照相机型号：", model.getModel()));
            }
            String aperture = exifInterface.getAttribute("FNumber");
            if (!TextUtils.isEmpty(aperture)) {
                pictureInfoModel.getInfoList().add(createItem("光圈值：", aperture));
            }
            String shutterSpeed = exifInterface.getAttribute("ExposureTime");
            if (!TextUtils.isEmpty(shutterSpeed)) {
                pictureInfoModel.getInfoList().add(createItem("曝光时间：", shutterSpeed));
            }
            String ISO = exifInterface.getAttribute("ISOSpeedRatings");
            if (!TextUtils.isEmpty(ISO)) {
                pictureInfoModel.getInfoList().add(createItem("ISO速度：", ISO));
            }
            String focalLength = exifInterface.getAttribute("FocalLength");
            if (!TextUtils.isEmpty(focalLength)) {
                pictureInfoModel.getInfoList().add(createItem("焦距：", focalLength));
            }
            String whiteBalance = exifInterface.getAttribute("WhiteBalance");
            if (!TextUtils.isEmpty(whiteBalance)) {
                pictureInfoModel.getInfoList().add(createItem("白平衡：", whiteBalance));
            }
            // Longitude and latitude come from the item's existing fields, not from the EXIF read
            // above.
            if (!TextUtils.isEmpty(model.getLongitude())) {
                pictureInfoModel.getInfoList().add(createItem("经度：", model.getLongitude()));
            }
            if (!TextUtils.isEmpty(model.getLatitude())) {
                pictureInfoModel.getInfoList().add(createItem("维度：", model.getLatitude()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pictureInfoModel.setMediaModel(model);
        return pictureInfoModel;
    }

    /**
     * Null or empty paths are skipped. Once the scan completes, its callback broadcasts
     * ACTION_MEDIA_SCANNER_SCAN_FILE carrying the URI that the scan returned.
     */
    public static void scanMediaFile(Context context, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{imgPath}, null,
                (path, uri) -> {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                });
    }


    /**
     * Sets the latitude and longitude columns on every row whose DATA value equals imgPath
     * exactly.
     */
    private static void updateGpsInMediaStore(Context context, String imgPath, String latitude, String longitude) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        // 更新经度和纬度信息
        values.put(MediaStore.Images.Media.LATITUDE, latitude);  // MediaStore中纬度键
        values.put(MediaStore.Images.Media.LONGITUDE, longitude); // MediaStore中经度键

        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{imgPath};  // 根据文件路径获取相册中的图片

        contentResolver.update(uri, values, selection, selectionArgs);  // 更新图片在MediaStore中的信息
    }

    /**
     * Any IOException from opening or saving propagates to writeMediaExif. The MediaStore update
     * runs only after saveAttributes has returned.
     */
    private static void writeExifAttributes(Context context, MediaItem model) throws IOException {
        // 创建ExifInterface对象
        ExifInterface exifInterface = new ExifInterface(model.getPath());

        // 写入拍摄日期
        exifInterface.setAttribute(ExifInterface.TAG_DATETIME, model.getTakenDate());

        // 写入制造商信息
        exifInterface.setAttribute(ExifInterface.TAG_MAKE, model.getMake());

        // 写入照相机型号
        exifInterface.setAttribute(ExifInterface.TAG_MODEL, model.getModel());

        // 写入经纬度信息
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, model.getLongitude());
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, model.getLatitude());

        // 保存修改后的Exif信息到图片文件中
        exifInterface.saveAttributes();
        // Runs after the file is saved, so a save failure leaves MediaStore untouched. If this
        // update throws instead, the file has already changed even though the caller sees 1.
        updateGpsInMediaStore(context, model.getPath(), model.getLatitude(), model.getLongitude());
    }

    /**
     * 0 means nothing was attempted, 2 means both the EXIF save and the MediaStore update
     * returned. 1 means an exception was thrown, and the file may or may not have been changed by
     * then.
     */
    public static int writeMediaExif(Context context, MediaItem model) {
        // 检查图片模型是否为空
        if (null == model) {
            return 0; // 若模型为空，返回错误代码0
        }

        // 检查图片路径是否为空
        if (TextUtils.isEmpty(model.getPath())) {
            return 0; // 路径为空，返回错误代码0
        }

        // 检查图片文件是否存在
        File imgFile = new File(model.getPath());
        if (!imgFile.exists()) {
            return 0; // 文件不存在，返回错误代码0
        }

        try {
            // 写入Exif信息（包括拍摄日期、制造商信息、照相机型号等）
            writeExifAttributes(context, model);
            return 2; // 写入成功，返回成功代码2
        } catch (Exception e) {
            e.printStackTrace(); // 打印异常信息
            return 1; // 捕获到异常，返回错误代码1
        }
    }
}
