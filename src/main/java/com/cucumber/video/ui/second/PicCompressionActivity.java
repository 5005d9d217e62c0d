/*
 * Batch compression screen. start() passes the picked items as a parcelable list. initView shows
 * them together with a format list, whose clicked position sets formatIndex, and the top bar's
 * right button runs startCompress. That method works on a background thread: it writes one file
 * per item into the app's pictures folder under a shared base name plus an index, has the media
 * scanner index each file, and then closes the screen on the UI thread.
 */
package com.cucumber.video.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.App;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.adapter.FormatListAdapter;
import com.cucumber.video.adapter.PicCompressionAdapter;
import com.cucumber.video.util.BitmapUtils;
import com.cucumber.video.util.FileUtils;
import com.cucumber.video.util.MediaUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import xin.cucumber.video.R;

/**
 * 批量压缩：每张图片按同一比例、质量和所选格式压缩进应用的图片目录。
 */
public final class PicCompressionActivity extends AdActivity {
    /**
     * Names shown in the format list, matched by position with FORMATS; the lower-cased name is
     * the file extension.
     */
    private static final String[] FORMAT_NAMES = {"JPG", "PNG", "WEBP"};
    /**
     * Must keep the same order and length as FORMAT_NAMES, since formatIndex indexes both arrays.
     */
    private static final Bitmap.CompressFormat[] FORMATS = {Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.WEBP};
    /**
     * The same defaults as PicCompressActivity.
     */
    private final float scale = 0.5F;
    /**
     * Quality affects JPG and WEBP output; Bitmap.compress ignores it for lossless PNG.
     */
    private final int quality = 50;
    /**
     * Position 0, so JPG is selected until the user clicks another row.
     */
    private int formatIndex = 0;
    private ArrayList<MediaItem> items;

    public static void start(Context context, ArrayList<MediaItem> items) {
        Intent intent = new Intent(context, PicCompressionActivity.class);
        intent.putParcelableArrayListExtra("items", items);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compression;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("批量压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> startCompress());
        // Read back under the same "items" key that start() writes; a launch without that extra
        // leaves items null.
        items = getIntent().getParcelableArrayListExtra("items");
        PicCompressionAdapter adapter = new PicCompressionAdapter();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setNewInstance(items);
        ListView formatList = findViewById(R.id.lv_format);
        formatList.setAdapter(new FormatListAdapter(this, Arrays.asList(FORMAT_NAMES)));
        // Checks the default row so the list shows the initial choice.
        formatList.setItemChecked(formatIndex, true);
        formatList.setOnItemClickListener((parent, view, position, id) -> formatIndex = position);
        showAds(findViewById(R.id.ad_container_top), findViewById(R.id.ad_container_bottom));
    }

    private void startCompress() {
        showLoading("压缩中...");
        // Copied into a local before the thread starts, so a tap on the format list during
        // compression cannot change the format partway through the batch.
        int format = formatIndex;
        new Thread(() -> {
            // One generated name per batch. For example, three items as PNG become <name>_1.png,
            // <name>_2.png and <name>_3.png.
            String baseName = App.getInstance().getPicturesAppDir() + "/" + FileUtils.generateFileName();
            // Locale.ROOT keeps the lower-casing independent of the device language; in a Turkish
            // locale, for example, "I" would otherwise become a dotless i.
            String extension = "." + FORMAT_NAMES[format].toLowerCase(Locale.ROOT);
            // The index keeps names apart when one batch shares a generated name.
            for (int i = 0; i < items.size(); i++) {
                String outputPath = baseName + "_" + (i + 1) + extension;
                BitmapUtils.compress(items.get(i).getPath(), scale, FORMATS[format], quality, outputPath);
                // Scanned right after it is written, so each file becomes visible to gallery apps.
                MediaUtils.scanMediaFile(this, outputPath);
            }
            // hideLoading, the toast and finish touch the UI, so they are posted back to the main
            // thread.
            runOnUiThread(() -> {
                hideLoading();
                showToast("压缩完成~");
                finish();
            });
        }).start();
    }
}
