/*
 * Shows a swipeable list of images loaded from a JSON asset and lets the user download the current
 * one. initView reads "position" and "tag" from the intent, then a worker thread parses the
 * matching asset with Gson into items and signals handler, which fills the adapter on the main
 * thread and jumps to the start position. currentItem follows page changes and is the item
 * downloadImage fetches.
 */
package com.cucumber.video.ui.second;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cucumber.video.adapter.ImageDetailsAdapter;
import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.model.BizhiInfo;
import com.cucumber.video.util.DownloadCallback;
import com.cucumber.video.util.Downloader;
import com.cucumber.video.view.SlidingRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

import xin.cucumber.video.R;

public class ImgDetailActivity extends BaseActivity implements ImageDetailsAdapter.PageSelectedListener {

    @BindView(R.id.rvImage)
    SlidingRecyclerView rvImage;
    private ArrayList<BizhiInfo> items = new ArrayList<>();
    private int position;
    private BizhiInfo currentItem;
    private ImageDetailsAdapter adapter;
    private int pageCounter = 0;
    private int clickedViewId;
    /**
     * Built during construction on the main thread, so this constructor binds it to the main
     * looper and handleMessage runs there; the message's what value is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            adapter.replaceImages(items);
            rvImage.moveToPosition(position);
            // Set for the start page because a download can happen before any page change.
            currentItem = items.get(position);
            hideLoading();
            return false;
        }
    });

    private void handleDownloadClick() {
        // onViewClick stores the id just before calling this, so only the download button starts a
        // download.
        if (clickedViewId == R.id.ivDownload) {
            downloadImage();
        }
    }

    private void downloadImage() {
        showLoading("");
        // Uses currentItem, which is set once the asset list has loaded; both callbacks hide the
        // loading indicator.
        Downloader.INSTANCE.download(ImgDetailActivity.this, currentItem.getUrl(), new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Toast.makeText(mActivity, "下载成功", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void loadItemsFromAssets(String jsonFileName) {
        try {
            // The asset name is the intent's "tag" extra plus ".json".
            InputStream is = getAssets().open(jsonFileName + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            Type type = new TypeToken<ArrayList<BizhiInfo>>() {
            }.getType();
            // Appends to items; the handler then passes the whole list to the adapter.
            items.addAll(new Gson().fromJson(json, type));
            handler.sendEmptyMessage(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadItemsAsync(String jsonFileName) {
        showLoading("");
        new Thread(() -> loadItemsFromAssets(jsonFileName)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initView() {
        position = getIntent().getIntExtra("position", 0);
        adapter = new ImageDetailsAdapter(this, this);
        rvImage.setAdapter(adapter);
        loadItemsAsync(getIntent().getStringExtra("tag"));
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = adapter.images.get(position);
        // The counter climbs from 0 to 4 over four page changes; the fifth resets it to 0 and
        // clears clickedViewId.
        if (pageCounter > 3) {
            pageCounter = 0;
            clickedViewId =0;
        } else {
            pageCounter++;
        }
    }

    @OnClick({R.id.back, R.id.ivDownload})
    public void onViewClick(View view) {
        // Stored before dispatch because handleDownloadClick reads it.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivDownload:
                handleDownloadClick();
                break;
            default: break;
        }
    }
}
