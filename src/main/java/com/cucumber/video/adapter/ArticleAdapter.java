/*
 * Binds each ArticleModel to an item_article row: Glide loads the model's img into the image view,
 * with ic_empty shown until it arrives, and the two text views show title and title2.
 */
package com.cucumber.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.model.ArticleModel;

import java.util.List;

import xin.cucumber.video.R;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter(List<ArticleModel> list) {
        super(R.layout.item_article, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel articleModel) {
        Glide.with(getContext())
                .load(articleModel.img)
                .placeholder(R.mipmap.ic_empty).into(((ImageView) holder.findView(R.id.img)));
        holder.setText(R.id.title, articleModel.title);
        // The des view gets title2, so the row shows two text fields of the model and no other
        // field.
        holder.setText(R.id.des, articleModel.title2);
    }
}
