package com.cucumber.video.model;

/**
 * One cell of the images-to-GIF list: a picked image's path, or the add-button entry (null path).
 */
public class ImgInfo {
    private String imgPath;
    private boolean addBtn;
    private int type;
    private String extra;

    public ImgInfo(String imgPath, boolean addBtn, int type, String extra) {
        this.imgPath = imgPath;
        this.addBtn = addBtn;
        this.type = type;
        this.extra = extra;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isAddBtn() {
        return addBtn;
    }
}
