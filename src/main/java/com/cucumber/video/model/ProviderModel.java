package com.cucumber.video.model;

import java.util.Map;

/**
 * Answer of the ICP lookup, filled by Gson. data is null when no record matches; otherwise its
 * "list" value holds the matching records as JSON-array text.
 */
public class ProviderModel {

    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
