/*
 * Builds an animated GIF from user-picked images. imageList backs the grid adapter and ends with
 * one add-button entry; tapping it opens a multi-select image picker, and picked paths are
 * inserted at the front. The top-bar complete button calls encodeIfReady, which runs encodeGif on
 * a worker thread; encodeGif sizes the frames and runs Gifflen, whose finish listener returns to
 * the UI thread to save the result to the album or report failure.
 */
package com.cucumber.video.ui.second;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cucumber.video.App;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.adapter.Img2gifAdapter;
import com.cucumber.video.model.ImgInfo;
import com.cucumber.video.space.GridSpaceItemDecoration;
import com.cucumber.video.util.BitmapUtils;
import com.cucumber.video.util.FileUtils;
import com.lchad.gifflen.Gifflen;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.MediaItem;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

/**
 * 图片转GIF
 *
 */
public final class Img2GifActivity extends AdActivity {
    /**
     * Read by the worker thread in encodeGif and changed on the UI thread by the picker callback.
     */
    private final List<ImgInfo> imageList = new ArrayList<>();
    private Img2gifAdapter adapter;
    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_gif;
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(R.id.topbar)).setTitle("图片转GIF");
        ((QMUITopBarLayout) findViewById(R.id.topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((QMUITopBarLayout) findViewById(R.id.topbar))
                .addRightImageButton(R.mipmap.right_complete_icon, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        encodeIfReady();
                    }
                });
        adapter = new Img2gifAdapter();
        RecyclerView listView = findViewById(R.id.list);
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing matches the three grid columns, with 12dp converted to pixels for both gaps.
        listView.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 12)));
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerResult>() {

            @Override
            public void onActivityResult(PickerResult result) {

                if (result.isSuccess()) {
                    for (MediaItem imgData : result.getResultData()) {
                        // Each item goes in at index 0, so the add-button entry stays last and a
                        // batch shows in reverse of the returned order: picks A, B, C appear as C,
                        // B, A ahead of earlier images.
                        imageList.add(0, new ImgInfo(imgData.getPath(), false, 2, null));
                    }

                    // The adapter was given this same list instance below, so a full refresh is
                    // enough to show the insertions.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // 设置适配器
        listView.setAdapter(adapter);
        // The add-button placeholder has no path and is the list's only non-image entry.
        imageList.add(new ImgInfo(null, true, 1, null));
        // 设置数据
        adapter.setNewInstance(imageList);
        // 点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the add-button entry reacts; taps on image cells do nothing.
                if (Img2GifActivity.this.adapter.getItem(position).isAddBtn()) {
                    if (pickerLauncher != null) {
                        PickerRequest request = new PickerRequest();
                        request.imageOnly();
                        request.setSelectMode(2);
                        // Up to 9 images per pick; repeated picks keep adding, and this class sets
                        // no overall cap.
                        request.setMaxCount(9);
                        pickerLauncher.launch(request);
                    }
                }

            }
        });
        showAds(findViewById(R.id.ad_container_top), findViewById(R.id.ad_container_bottom));
    }

    private void encodeIfReady() {
        // A size above 1 means at least one image besides the add-button entry.
        if (imageList.size() > 1) {
            showLoading("");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    encodeGif();
                }
            }).start();
        } else {
            Toast.makeText(mActivity, "请选择照片", Toast.LENGTH_SHORT).show();
        }

    }

    private void encodeGif() {
        // Named from the current time in milliseconds and placed under the app's pictures
        // directory below.
        String fileName = System.currentTimeMillis() + ".gif";
        Gifflen gifflen = new Gifflen.Builder()
                .color(256).delay(300).quality(10)
                .listener(new Gifflen.OnEncodeFinishListener() {
                    @Override
                    public void onEncodeFinish(final String path) {
                        // Posted to the UI thread because the loading indicator, album save and
                        // toasts are handled there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                String message;
                                // Success needs a non-empty path to a file that exists; a null or
                                // empty path, or a missing file, falls through to the failure
                                // toast.
                                if (!TextUtils.isEmpty(path)) {
                                    File gifFile = new File(path);
                                    if (gifFile.exists()) {
                                        FileUtils.saveToAlbum(mActivity, path);
                                        message = "gif创建成功，可在相册查看";
                                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                message = "gif创建失败";
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                }).build();
        List<String> paths = new ArrayList<>();
        String outputPath = App.getInstance().getPicturesAppDirWithSlash() + fileName;
        List<File> resultList = new ArrayList<>();

        for (ImgInfo info : imageList) {
            if (!info.isAddBtn()) {
                paths.add(info.getImgPath());
            }
        }

        // Frame size is the smallest width and smallest height over all images, capped at 480:
        // images of 800x600 and 300x1000 give width min(480, 800, 300) = 300 and height min(480,
        // 600, 1000) = 480, so the two sides may come from different images.
        int defaultSize = 480;
        int width = defaultSize;
        int height = defaultSize;

        for (String path : paths) {
            // Index 0 is used as width and index 1 as height.
            int[] size = BitmapUtils.getImageSize(path);
            width = Math.min(size[0], width);
            height = Math.min(size[1], height);
            resultList.add(new File(path));
        }

        // Either side below 100 stops the encode; the loading indicator is hidden here because the
        // finish listener is not reached on this path.
        if (width < 100 || height < 100) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    Toast.makeText(mContext, "选择的图片尺寸过小，图片尺寸宽高必须大于100", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Runs on the worker thread; the result comes back through the listener built above.
            gifflen.encode(width, height, outputPath, resultList);
        }

    }

}
