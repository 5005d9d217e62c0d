/*
 * Callback that receives a clicked item's position and its view.
 */
package com.cucumber.video.util;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
