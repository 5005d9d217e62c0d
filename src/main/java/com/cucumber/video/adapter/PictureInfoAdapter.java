/*
 * Shows PictureInfoModel.Item entries as title and content rows in item_picture_info.
 */
package com.cucumber.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.PictureInfoModel;

import java.util.List;

import xin.cucumber.video.R;

public class PictureInfoAdapter extends BaseQuickAdapter<PictureInfoModel.Item, BaseViewHolder> {

    public PictureInfoAdapter(List<PictureInfoModel.Item> list) {
        super(R.layout.item_picture_info, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureInfoModel.Item item) {
        holder.setText(R.id.tv_item1, item.getTitle());
        holder.setText(R.id.tv_item2, item.getContent());

        // Hides iv_item only on the last row: with 4 items, position 3 equals getItemCount() - 1
        // and is gone. Every other row shows it, which matters because recycled rows may have been
        // hidden before.
        holder.setGone(R.id.iv_item, getItemPosition(item) == getItemCount() - 1);
    }
}
