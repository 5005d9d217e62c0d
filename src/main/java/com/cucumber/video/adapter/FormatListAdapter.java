/*
 * A BaseAdapter for AdapterView widgets that shows a fixed list of strings, one per
 * item_pic_compression_format row. The constructor copies the given entries into its own
 * ArrayList, so later changes to the caller's list do not reach this adapter.
 */
package com.cucumber.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

public class FormatListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public FormatListAdapter(Context context, List<String> list) {
        this.context = context;
        items.clear();
        items.addAll(list);
    }

    @Override
    public String getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, which is enough because the list never changes after
        // construction.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row passed in by the widget is reused, and a new one is inflated only when
        // view is null; inflating with a null parent means the root's layout params are not
        // resolved against a parent.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_pic_compression_format, null);

        ((TextView) view.findViewById(R.id.tv_item)).setText(getItem(i));

        return view;
    }
}
