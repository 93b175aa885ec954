/*
 * Builds sized variants of image URLs by appending a "!f<width>x<height>" marker and repeating the
 * original extension. getItemImageUrl takes its size from list-item dimension resources.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片尺寸处理
 */
public class ImageSizeUtil {

    public ImageSizeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取指定大小的图片链接
     */
    public static String getSizeImageUrl(String url, int width, int height) {
        String sizeImageUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Example: "a/b.png" with 200x120 becomes "a/b.png!f200x120.png". A URL with no
                // dot makes substring throw; the exception is caught, so the result stays empty.
                String imageType = url.substring(url.lastIndexOf("."));
                sizeImageUrl = url + "!f" + width + "x" + height + imageType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeImageUrl;
    }

    public static String getItemImageUrl(Context context, String url) {
        int imageW = context.getResources().getDimensionPixelSize(R.dimen.ele_etc_pic_item_width_1);
        // getDimensionPixelOffset truncates to whole pixels, while the width above uses
        // getDimensionPixelSize, which rounds.
        int imageH = context.getResources().getDimensionPixelOffset(R.dimen.ele_etc_pic_item_height_1);
        return getSizeImageUrl(url, imageW, imageH);
    }
}
