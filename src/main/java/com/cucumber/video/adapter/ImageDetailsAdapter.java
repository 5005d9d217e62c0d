/*
 * Pages through BizhiInfo images on a VideoPlayAdapter base, loading each item's url with Glide
 * into an item_image_details page. onPageChanged, an override of the base, forwards the page index
 * to the optional PageSelectedListener. The images list starts empty and is filled or swapped
 * through replaceImages, which then rebinds all pages.
 */
package com.cucumber.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cucumber.video.model.BizhiInfo;
import com.cucumber.video.util.VideoPlayAdapter;

import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

public class ImageDetailsAdapter extends VideoPlayAdapter<ImageDetailsAdapter.ImageViewHolder> {
    private Context context;
    /**
     * Public and mutable; edits made directly to this list are not displayed until the adapter is
     * notified.
     */
    public List<BizhiInfo> images;
    /**
     * May be null, which onPageChanged checks before calling it.
     */
    private PageSelectedListener listener;

    @Override
    public void onPageChanged(int position, View view) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    public ImageDetailsAdapter(Context mContext, PageSelectedListener listener) {
        this.context = mContext;
        this.listener = listener;
        this.images = new ArrayList<>();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_details, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // DATA keeps the fetched source bytes in the disk cache, so returning to a page decodes
        // from disk instead of downloading again.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(images.get(position).getUrl()).placeholder(R.mipmap.img_default).apply(requestOptions)
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Clears and refills the existing list rather than swapping it, so the images field keeps the
     * same list object; passing null throws at addAll.
     */
    public void replaceImages(List<BizhiInfo> images) {
        if (this.images != null && this.images.size() > 0) {
            this.images.clear();
        }
        this.images.addAll(images);
        notifyDataSetChanged();
    }

}
