/*
 * Binds each url string to the ImageView in item_image through Glide, showing img_default until
 * the image arrives.
 */
package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xin.cucumber.video.R;

/**
 * Horizontal strip of wallpaper image urls, each loaded with Glide.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        // Glide.with(getContext()) ties the request to that context's lifecycle, and loading into
        // a recycled holder's ImageView replaces that view's earlier request.
        Glide.with(getContext()).load(url).placeholder(R.mipmap.img_default).into((ImageView) holder.getView(R.id.iv));
    }
}
