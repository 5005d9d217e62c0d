package com.cucumber.video.model;

import com.cucumber.video.App;

import xin.cucumber.video.R;

/** The distribution channel the server requests carry. */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
