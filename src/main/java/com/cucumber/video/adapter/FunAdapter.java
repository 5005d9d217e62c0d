/*
 * Shows a list of drawable resource ids, one per item_fun row, by setting each id as the image of
 * the iv view; every entry must be a valid resource id.
 */
package com.cucumber.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import xin.cucumber.video.R;

public class FunAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public FunAdapter(List<Integer> list) {
        super(R.layout.item_fun, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer info) {
        holder.setImageResource(R.id.iv, info);
    }
}
