/*
 * Base of pager pages. onAttach stores the context and host activity. onCreateView inflates
 * getLayoutId() without attaching it, binds ButterKnife fields to that view and calls initViews
 * before returning it. Attach precedes view creation, so both fields are set by the time initViews
 * runs.
 */
package com.cucumber.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the main screen's pages: inflates the layout, binds the views, then calls initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the view is only inflated; the fragment system adds the returned
        // view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Runs before the view is returned, so the view is not yet inside its container.
        initViews();
        return view;
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
