/*
 * Fixed article list for the Page1 list. getData builds three entries, each naming a picture and
 * an HTML file under the assets article folder. Serializable so an entry can travel in an Intent
 * or Bundle.
 */
package com.cucumber.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One article of the Page1 list. filePath names the article's HTML file in assets; img is the
 * list picture.
 */
public class ArticleModel implements Serializable {

    public String title;
    public String title2;
    public String img;
    public String filePath;

    public ArticleModel(String title, String title2, String img, String filePath) {
        this.title = title;
        this.title2 = title2;
        this.img = img;
        this.filePath = filePath;
    }

    public static List<ArticleModel> getData() {
        // A new ArrayList on each call, so one caller's changes do not affect another's.
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("手机拍照构图技巧", "三分法、对称与留白，让照片更耐看",
                "file:///android_asset/article/1.png", "article/1.html"));
        list.add(new ArticleModel("短视频剪辑入门", "从素材整理到节奏把控的几个要点",
                "file:///android_asset/article/2.png", "article/2.html"));
        list.add(new ArticleModel("照片压缩与画质", "如何在体积和清晰度之间取舍",
                "file:///android_asset/article/3.png", "article/3.html"));
        return list;
    }
}
