/*
 * Shows ImgInfo items in item_img2gif rows. An item flagged by isAddBtn shows the btn_add icon,
 * and any other item is loaded by Glide from its file path with corners rounded through
 * RoundedCornersTransform at 5.
 */
package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.ImgInfo;
import com.cucumber.video.util.RoundedCornersTransform;

import xin.cucumber.video.R;

public class Img2gifAdapter extends BaseQuickAdapter<ImgInfo, BaseViewHolder> {

    public Img2gifAdapter() {
        super(R.layout.item_img2gif);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgInfo info) {
        // Because the add button is flagged per item, it can sit at any position in the list.
        if (info.isAddBtn()) {
            holder.setImageResource(R.id.iv, R.mipmap.btn_add);
        } else {
            Glide.with(getContext()).load(info.getImgPath())
                    .apply(new RequestOptions().transform(new RoundedCornersTransform(getContext(), 5))).into((ImageView) holder.getView(R.id.iv));
        }
    }
}
