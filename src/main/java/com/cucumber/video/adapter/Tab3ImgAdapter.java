package com.cucumber.video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.b;
import com.bumptech.glide.o.f_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.BizhiInfo;
import com.cucumber.video.util.BitmapUtils2;
import com.cucumber.video.util.RoundedCornersTransform;

import xin.cucumber.video.R;

public class Tab3ImgAdapter extends BaseQuickAdapter<BizhiInfo, BaseViewHolder> {

    public Tab3ImgAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);

        ImageView imageView = (ImageView) holder.findView(R.id.iv);
        ViewGroup.LayoutParams vpParams = imageView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams slParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        // Vary item heights by position for the staggered grid
        float mLowerHeight;
        // Even positions get 155dp. Odd positions with i % 3 == 1 (1, 7, 13) get 105dp, and the
        // other odd ones (3, 5, 9) get 125dp.
        if (i % 2 == 0) {
            mLowerHeight = 155;
        } else if (i % 3 == 1) {
            mLowerHeight = 105;
        } else {
            mLowerHeight = 125;
        }

        // The image and the grid cell get the same height, so the cell fits the image exactly.
        vpParams.height = BitmapUtils2.dp2px(getContext(), mLowerHeight);
        slParams.height = BitmapUtils2.dp2px(getContext(), mLowerHeight);

        imageView.setLayoutParams(vpParams);
        holder.itemView.setLayoutParams(slParams);

        b.u(getContext()).r(getItem(i).getUrl()).Q(R.mipmap.img_default).P(vpParams.width, vpParams.height)
                .a(new f_2().Z(new RoundedCornersTransform(getContext(), 10)))
                .p0(imageView);
    }

    @Override
    protected void convert(BaseViewHolder holder, BizhiInfo info) {
        b.u(getContext()).r(info.getUrl()).Q(R.mipmap.img_default).p0((ImageView) holder.findView(R.id.iv));
    }
}
