package com.cucumber.video.ui.second;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import xin.cucumber.video.R;

/**
 * 图片转GIF
 *
 */
public final class Img2GifActivity extends AdActivity {
    /**
     * The list always holds one add-button entry, which is added first and stays last. Picked
     * images go in front of it.
     */
    private HashMap viewCache;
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

        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .setTitle("图片转GIF");
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .addRightImageButton(R.mipmap.right_complete_icon, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View it) {
                        encodeIfReady();
                    }
                });
        this.adapter = new Img2gifAdapter();
        RecyclerView listView = (RecyclerView) this.getCachedView(R.id.list);
        // Three columns to match the 3 given to GridSpaceItemDecoration below, with 12dp spacing
        // each way.
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        ((RecyclerView) this.getCachedView(R.id.list)).addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 12)));
        this.pickerLauncher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerResult>() {

            @Override
            public final void onActivityResult(PickerResult it) {

                if (it.isSuccess()) {
                    Iterator iterator = it.getResultData().iterator();

                    while (iterator.hasNext()) {
                        MediaItem imgData = (MediaItem) iterator.next();
                        List images = Img2GifActivity.this.imageList;
                        String path = imgData.getPath();
                        // Each image is inserted at index 0, so one pick of A, B, C gives C, B, A,
                        // add button. Order within a pick is reversed and newer picks come first.
                        images.add(0, new ImgInfo(path, false, 2, null));
                    }

                    Img2GifActivity.this.adapter.notifyDataSetChanged();
                }

            }
        });
        // 设置适配器
        listView = (RecyclerView) this.getCachedView(R.id.list);
        listView.setAdapter(this.adapter);
        // The add-button entry has a null path. Code below skips it by isAddBtn, never by
        // position.
        this.imageList.add(new ImgInfo(null, true, 1, null));
        // 设置数据
        this.adapter.setNewInstance(this.imageList);
        // 点击事件
        this.adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the add-button cell reacts. Image cells do nothing on click.
                if (Img2GifActivity.this.adapter.getItem(position).isAddBtn()) {
                    ActivityResultLauncher<PickerRequest> launcher = Img2GifActivity.this.pickerLauncher;
                    if (launcher != null) {
                        PickerRequest request = new PickerRequest();
                        request.imageOnly();
                        request.setSelectMode(2);
                        // The 9 limit applies to one launch only. Repeated picks keep appending,
                        // so the list can grow past 9 images.
                        request.setMaxCount(9);
                        launcher.launch(request);
                    }
                }

            }
        });
        this.showAds((FrameLayout) this.getCachedView(R.id.ad_container_top), (FrameLayout) this.getCachedView(R.id.ad_container_bottom));
    }

    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    private void encodeIfReady() {
        // Size above 1 means at least one real image besides the add-button entry.
        if (this.imageList.size() > 1) {
            this.showLoading("");
            (new Thread(new Runnable() {
                @Override
                public final void run() {
                    Img2GifActivity.this.encodeGif();
                }
            })).start();
        } else {
            Toast.makeText(this.mActivity, "请选择照片", Toast.LENGTH_SHORT).show();
        }

    }

    private void encodeGif() {
        String fileName = System.currentTimeMillis() + ".gif";
        // 256 colours is the largest palette GIF allows.
        Gifflen gifflen = (new Gifflen.Builder())
                .color(256).delay(300).quality(10)
                .listener(new Gifflen.OnEncodeFinishListener() {
                    @Override
                    public void onEncodeFinish(final String path) {
                        Img2GifActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                Img2GifActivity.this.hideLoading();
                                String message;
                                // Success needs a non-empty path and an existing file. Anything
                                // else shows the failure toast.
                                if (!TextUtils.isEmpty(path)) {
                                    File gifFile = new File(path);
                                    if (gifFile.exists()) {
                                        FileUtils.saveToAlbum(Img2GifActivity.this.mActivity, path);
                                        message = "gif创建成功，可在相册查看";
                                        Toast.makeText(Img2GifActivity.this.mActivity, message, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                message = "gif创建失败";
                                Toast.makeText(Img2GifActivity.this.mActivity, message, Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                }).build();
        List paths = new ArrayList();
        App app = App.getInstance();
        String outputPath = app.getPicturesAppDirWithSlash() + fileName;
        List resultList = new ArrayList();
        Iterator infoIterator = this.imageList.iterator();

        while (infoIterator.hasNext()) {
            ImgInfo info = (ImgInfo) infoIterator.next();
            // The add-button entry is skipped here, so only real image paths reach the encoder.
            if (!info.isAddBtn()) {
                paths.add(info.getImgPath());
            }
        }

        // Output size is the smallest width and the smallest height over all images, capped at
        // 480. For example, 1080x1920 and 600x400 give 480x400. The two sides are taken
        // independently and may come from different images.
        int defaultSize = 480;
        int width = defaultSize;
        int height = defaultSize;
        Iterator pathIterator = paths.iterator();

        while (pathIterator.hasNext()) {
            String path = (String) pathIterator.next();
            int[] size = BitmapUtils.getImageSize(path);
            width = Math.min(size[0], width);
            height = Math.min(size[1], height);
            resultList.add(new File(path));
        }

        // Below 100 on either side nothing is encoded. The encode listener never fires, so loading
        // must be hidden here.
        if (width < 100 || height < 100) {
            this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Img2GifActivity.this.hideLoading();
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(Img2GifActivity.this.mContext, "选择的图片尺寸过小，图片尺寸宽高必须大于100", 1).show();
                }
            });
        } else {
            gifflen.encode(width, height, outputPath, resultList);
        }

    }

}
