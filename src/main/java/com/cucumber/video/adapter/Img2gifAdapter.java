package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.o.f_2;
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
        // An add-button item shows the static btn_add icon. Other items load getImgPath through
        // RoundedCornersTransform with 5.
        if (info.isAddBtn()) {
            holder.setImageResource(R.id.iv, R.mipmap.btn_add);
        } else {
            b.u(getContext()).r(info.getImgPath())
                    .a(new f_2().Z(new RoundedCornersTransform(getContext(), 5))).p0((ImageView) holder.getView(R.id.iv));
        }
    }
}
