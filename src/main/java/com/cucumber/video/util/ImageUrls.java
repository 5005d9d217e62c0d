/*
 * Supplies sample data. getImageUrls fills one static list with 18 fixed remote image URLs the
 * first time it is called and returns that list on every call. readAssetText reads a named file
 * from the app's assets, through App's instance, into a single string.
 */
package com.cucumber.video.util;

import com.cucumber.video.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ImageUrls {

    /**
     * Callers receive this live list rather than a copy, so anything they add or remove shows in
     * later results.
     */
    private static final List<String> imageUrls = new ArrayList<>();

    public static List<String> getImageUrls() {
        // The only check is emptiness. If a caller clears the list, the next call fills it again
        // with the same 18 entries in the same order.
        if (imageUrls.isEmpty()) {
            imageUrls.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimage109.360doc.com%2FDownloadImg%2F2024%2F05%2F1018%2F283462633_4_20240510061136195&refer=http%3A%2F%2Fimage109.360doc.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1721219465&t=91e344eed71ed05195db0658426be129");
            imageUrls.add("https://img1.baidu.com/it/u=2027976683,420603971&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1424");
            imageUrls.add("https://wx4.sinaimg.cn/mw690/007lc52Hly1hpijzqqp3wj32ms3y8e81.jpg");

            imageUrls.add("https://newbbs-fd.zol-img.com.cn/t_s1200x5000/g7/M00/09/06/ChMkLGOVx0aIQevNAAMVS0oNN1EAAKk2QDJVP4AAxVj249.jpg");
            imageUrls.add("https://img1.baidu.com/it/u=345741888,1354788666&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1067");
            imageUrls.add("https://img1.baidu.com/it/u=1971212974,1725773122&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1200");


            imageUrls.add("https://up.enterdesk.com/edpic_source/83/ed/47/83ed47755029cd9913ecb68af9e467ff.jpg");
            imageUrls.add("https://img1.baidu.com/it/u=432728937,2838271601&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
            imageUrls.add("https://hbimg.b0.upaiyun.com/646beb0e02a00948625fe02ca6047821fa4ccd852c360-9k5I27_fw658");

            imageUrls.add("https://hbimg.b0.upaiyun.com/1ab97a4c7f86512fc1123e0e0049c0ec99141335244b7-MWNpnh_fw658");
            imageUrls.add("https://img0.baidu.com/it/u=3904601446,974759618&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=960");
            imageUrls.add("https://hbimg.b0.upaiyun.com/93599830dc596179f4eb4e0927698a5487854f3be846-vYHgVL_fw658");

            imageUrls.add("https://hbimg.b0.upaiyun.com/80ae08a09a368caf267f0f58324efa08e7392aef11dee-MH7LhE_fw658");
            imageUrls.add("https://p5.itc.cn/q_70/images03/20220822/42a5da13fbff4a7d954f5ddf6dbf81b9.jpeg");
            imageUrls.add("https://p1.itc.cn/q_70/images01/20230529/4f1fab5b2076460abef4ef1e7dd58aaf.jpeg");

            imageUrls.add("https://t10.baidu.com/it/u=1211366783,158080523&fm=30&app=106&f=JPEG?w=640&h=853&s=275C8F668C23209CB23C6CBC03001012");
            imageUrls.add("https://pic.rmb.bdstatic.com/bjh/events/8a7ab1b7018bb5cd8ea15019e8b6355a2623.png@h_1280");

            imageUrls.add("https://img1.baidu.com/it/u=3465322548,3536426205&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=666");
        }
        return imageUrls;
    }

    /**
     * Lines are joined with no separator, so an asset containing "a", a line break and "b" comes
     * back as "ab".
     */
    public static String readAssetText(String fileName) {
        StringBuffer stringBuffer = new StringBuffer();
        // Try-with-resources closes both readers whether the read finishes or throws.
        try (InputStreamReader inputStreamReader = new InputStreamReader(
                    App.getInstance().getAssets().open(fileName));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
}
