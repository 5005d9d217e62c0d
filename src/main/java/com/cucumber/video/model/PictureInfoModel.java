package com.cucumber.video.model;

import com.select.medialug.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows shown for one picture (title and content each) and the item they were read from.
 */
public class PictureInfoModel {
    private final List<Item> infoList = new ArrayList<>();
    private MediaItem mediaModel;

    public List<Item> getInfoList() {
        return infoList;
    }

    public void setMediaModel(MediaItem mediaModel) {
        this.mediaModel = mediaModel;
    }

    public static class Item {
        private String title;
        private String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
