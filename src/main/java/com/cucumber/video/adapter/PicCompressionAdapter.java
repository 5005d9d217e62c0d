/*
 * Lists media items in item_pic_compression rows, each with a Glide thumbnail loaded from the
 * item's path, its name, and a second line built from size and dimensions.
 */
package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.select.medialug.MediaItem;

import xin.cucumber.video.R;

public class PicCompressionAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    public PicCompressionAdapter() {
        super(R.layout.item_pic_compression);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaItem mediaItem) {
        ImageView imageView = holder.getView(R.id.iv_item1);

        Glide.with(getContext()).load(mediaItem.getPath()).into(imageView);

        holder.setText(R.id.tv_item1, mediaItem.getName());

        // If getSize() gives 2048 and the image is 800 by 600, this shows "2048，800*600"; the
        // separator is a full-width comma and no unit is added.
        holder.setText(R.id.tv_item2, mediaItem.getSize() + "，" + mediaItem.getWidth() + "*" + mediaItem.getHeight());
    }
}
