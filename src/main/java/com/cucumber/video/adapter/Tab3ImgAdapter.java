/*
 * Lays out BizhiInfo wallpapers in a staggered grid by giving each row a height picked from its
 * position, then loading the image with rounded corners at that size. onBindViewHolder first lets
 * the base class bind the row, which runs convert and starts a plain Glide load. It then sets the
 * heights and starts a second load into the same view, which replaces the first. Item views must
 * sit in a StaggeredGridLayoutManager, or the layout-params cast fails.
 */
package com.cucumber.video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.BizhiInfo;
import com.cucumber.video.util.BitmapUtils;
import com.cucumber.video.util.RoundedCornersTransform;

import xin.cucumber.video.R;

public class Tab3ImgAdapter extends BaseQuickAdapter<BizhiInfo, BaseViewHolder> {

    public Tab3ImgAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);

        ImageView imageView = holder.findView(R.id.iv);
        ViewGroup.LayoutParams vpParams = imageView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams slParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        // Vary item heights by position for the staggered grid
        float mLowerHeight;
        // The pattern repeats every six positions: even i gives 155 dp; for odd i, i=1 and 7 give
        // 105 because i % 3 is 1, while i=3, 5, 9 and 11 give 125.
        if (i % 2 == 0) {
            mLowerHeight = 155;
        } else if (i % 3 == 1) {
            mLowerHeight = 105;
        } else {
            mLowerHeight = 125;
        }

        // The image and the row get the same pixel height so the card fits the image exactly;
        // dp2px converts the dp value for the screen density.
        vpParams.height = BitmapUtils.dp2px(getContext(), mLowerHeight);
        slParams.height = BitmapUtils.dp2px(getContext(), mLowerHeight);

        imageView.setLayoutParams(vpParams);
        holder.itemView.setLayoutParams(slParams);

        // Decodes the image at the row's new height and rounds its corners at 10; this load
        // replaces the one started in convert.
        Glide.with(getContext()).load(getItem(i).getUrl()).placeholder(R.mipmap.img_default).override(vpParams.width, vpParams.height)
                .apply(new RequestOptions().transform(new RoundedCornersTransform(getContext(), 10)))
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder holder, BizhiInfo info) {
        Glide.with(getContext()).load(info.getUrl()).placeholder(R.mipmap.img_default).into((ImageView) holder.findView(R.id.iv));
    }
}
