/*
 * Shows a grid of eight tool icons and a horizontal wallpaper strip, and holds back each tap until
 * after an interstitial ad. A tap only records the choice and calls showInterstitialAd; the choice
 * is acted on later in onResumeAction. runSelectedAction either opens the image-processing screen
 * directly or launches the media picker, passing the tool index as the request code. onMediaPicked
 * then maps that code to an EditImageActivity mode, or sends code 3 to the concat screen. A
 * wallpaper tap clears the tool choice so that the detail pager opens instead, but only once the
 * feature is unlocked.
 */
package com.cucumber.video.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cucumber.video.App;
import com.cucumber.video.ad.AdFragment;
import com.cucumber.video.adapter.FunAdapter;
import com.cucumber.video.adapter.ImageAdapter;
import com.cucumber.video.ui.second.ImageConcatActivity;
import com.cucumber.video.ui.second.ImageProcessActivity;
import com.cucumber.video.ui.second.ImgDetailActivity;
import com.cucumber.video.util.ImageUrls;
import com.select.medialug.MediaItem;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.util.ArrayList;
import java.util.Arrays;

import xin.cucumber.video.R;

public class EditFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ImageAdapter imageAdapter;
    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    private FunAdapter funAdapter;
    private String selectedImage;
    /**
     * -1 means no tool is chosen. Any other value is an index into funIcons and is reused as the
     * picker request code.
     */
    private int selectedFunIndex = -1;
    private Integer[] funIcons = {
            R.mipmap.image_fun01,
            R.mipmap.image_fun02,
            R.mipmap.image_fun03,
            R.mipmap.image_fun04,
            R.mipmap.image_fun06,
            R.mipmap.image_fun07,
            R.mipmap.image_fun08,
            R.mipmap.image_fun09};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showFeedAd(flFeed);
        int spanCount = 4;
        funList.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        funAdapter = new FunAdapter(Arrays.asList(funIcons));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener(this::onFunItemClick);
        //横向list
        imageAdapter = new ImageAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(imageAdapter);
        imageAdapter.setNewInstance(ImageUrls.getImageUrls());
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered here, before the fragment is created, as the Activity Result API requires;
        // registering after the fragment has started throws.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
    }

    private void onFunItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedFunIndex = position;
        showInterstitialAd();
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedImage = imageAdapter.getItem(position);
        // Clearing the tool index makes runSelectedAction fall through to the wallpaper branch.
        selectedFunIndex = -1;
        if (isFeatureUnlocked()) {
            showInterstitialAd();
        } else {
            showUnlockDialog("壁纸");
        }
    }

    private void onMediaPicked(PickerResult result) {
        if (result.isSuccess()) {
            ArrayList<MediaItem> selected = result.getItems();
            int mode = 0;
            // Only the first picked item is edited. The output goes to a new .png in the app's
            // pictures folder, named by the current time in milliseconds.
            String imgFilePath = selected.get(0).getPath();
            String newFilePath = App.getInstance().getPicturesAppDirWithSlash() + System.currentTimeMillis() + ".png";
            // The request code equals the tool index, so each tool maps to its own editor mode. An
            // unmatched code leaves mode at 0.
            switch (result.getRequestCode()) {
                case 1:
                    mode = 2;
                    break;
                case 2:
                    mode = 7;
                    break;
                case 3: {
                    // Code 3 is the multi-select request, so all picked items go to the concat
                    // screen and no editor starts.
                    Intent intent = new Intent(mContext, ImageConcatActivity.class);
                    intent.putParcelableArrayListExtra("models", result.getItems());
                    startActivity(intent);
                    return;
                }
                case 4:
                    mode = 5;
                    break;
                case 5:
                    mode = 1;
                    break;
                case 6:
                    mode = 3;
                    break;
                case 7:
                    mode = 4;
                    break;
                default:
                    break;
            }
            EditImageActivity.start(mActivity, imgFilePath, newFilePath, 100, mode);
        }
    }

    @Override
    protected void onResumeAction() {
        super.onResumeAction();
        // Posted so the action runs on the main thread's next message, after the resume callback
        // has returned.
        flFeed.post(this::runSelectedAction);
    }

    private void runSelectedAction() {
        if (selectedFunIndex != -1) {
            if (selectedFunIndex == 0) {
                startActivity(new Intent(mContext, ImageProcessActivity.class));
                return;
            } else {
                ActivityResultLauncher<PickerRequest> launcher;
                PickerRequest request;
                // Index 3 asks for two to five images to concatenate. Every other index picks
                // images with the picker's default counts.
                if (selectedFunIndex == 3) {
                    launcher = pickerLauncher;
                    request = new PickerRequest();
                    request.imageOnly();
                    request.setMaxCount(5);
                    request.setMinCount(2);
                } else {
                    launcher = pickerLauncher;
                    request = new PickerRequest();
                    request.imageOnly();
                }
                request.setRequestCode(selectedFunIndex);
                launcher.launch(request);
            }

        } else if (selectedImage != null) {
            // no tool chosen: the tapped wallpaper opens in the pager
            Intent intent = new Intent(mContext, ImgDetailActivity.class);
            intent.putExtra("tag", "bizhi");
            // Passes the wallpaper's index in the adapter, looked up from the stored item.
            intent.putExtra("position", imageAdapter.getItemPosition(selectedImage));
            startActivity(intent);
        }
    }
}
