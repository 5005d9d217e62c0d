/*
 * Shows media items as item_tab2 thumbnails, each loaded by Glide from the item's path into the
 * qiv2_item view. No text is bound, so each row shows only its picture.
 */
package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.select.medialug.MediaItem;

import xin.cucumber.video.R;

public class Tab2Adapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    public Tab2Adapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaItem mediaItem) {
        ImageView imageView = holder.getView(R.id.qiv2_item);

        Glide.with(getContext()).load(mediaItem.getPath()).into(imageView);
    }

}
