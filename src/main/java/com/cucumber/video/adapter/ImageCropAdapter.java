/*
 * RecyclerView adapter for a single-choice strip of images, where each position has a normal and a
 * selected drawable id and the row at selectedPosition shows the selected one. Tapping a row calls
 * setSelectedPosition, which stores the index and rebinds every row so the earlier choice goes
 * back to its normal image. Row count comes from normalImages, so the two lists must be
 * index-aligned and selectedImages needs an entry at the selected index.
 */
package com.cucumber.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xin.cucumber.video.R;

public class ImageCropAdapter extends RecyclerView.Adapter<ImageCropAdapter.CropViewHolder> {

    private List<Integer> normalImages;
    private List<Integer> selectedImages;

    /**
     * Starts at 0, so the first row is selected before any tap.
     */
    private int selectedPosition;

    Context context;

    public ImageCropAdapter(Context context, List<Integer> normalImages, List<Integer> selectedImages) {
        this.context = context;
        this.normalImages = normalImages;
        this.selectedImages = selectedImages;
    }

    @Override
    public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.imageView.setImageResource(selectedImages.get(position));
        } else {
            holder.imageView.setImageResource(normalImages.get(position));
        }

        // The listener captures the position of this bind; because every selection change rebinds
        // all rows, the captured values are refreshed after each tap.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
    }

    @NonNull
    @Override
    public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_crop, parent, false);
        return new CropViewHolder(itemView);
    }

    /**
     * No range check: an index outside 0 to count-1 matches no row, so no row shows its selected
     * image.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding every row is what clears the previous highlight.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return normalImages.size();
    }

    public class CropViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public CropViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_source);
        }
    }
}
