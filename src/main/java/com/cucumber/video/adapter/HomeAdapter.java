/*
 * Binds GameInfo items to item_home rows, using the item's image resource as the iv view's
 * background and its name as the title. The protected constructor limits creation to subclasses
 * and this package.
 */
package com.cucumber.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.GameInfo;

import xin.cucumber.video.R;

public class HomeAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, GameInfo info) {
        holder.setBackgroundResource(R.id.iv, info.getImgResId());
        holder.setText(R.id.title, info.getName());
    }

    protected HomeAdapter() {
        super(R.layout.item_home);
    }

}
