/*
 * Builds a resized-image URL by inserting a size marker before the copied file extension, using
 * sizes given directly or read from dimension resources.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 功能描述：图片分辨力处理
 *
 */
public class ImageSizeUtil {

    /**
     * 通过分辨力处理原图片的URL
     *
     * @param imgUrl    原图的url
     * @param maxWidth  字符串中限制的分辨力的最大的宽
     * @param maxHeight 字符串中限制的分辨力的最大的高
     */
    public static String getSizeImageUrl(String imgUrl, int maxWidth, int maxHeight) {
        String sizeImageUrl = "";

        try {
            if (!TextUtils.isEmpty(imgUrl)) {
                // The extension is taken from the last dot; for example, "a/b.jpg" at 120 by 90
                // gives "a/b.jpg!f120x90.jpg". A URL with no dot makes substring throw, which is
                // caught, and "" is returned.
                String type = imgUrl.substring(imgUrl.lastIndexOf("."));

                sizeImageUrl = imgUrl + "!f" + maxWidth + "x" + maxHeight + type;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sizeImageUrl;
    }

    /**
     * 通过分辨力处理原图片的URL，尺寸取自dimens资源
     *
     * @param imgUrl  原图的url
     */
    public static String getItemImageUrl(Context context, String imgUrl) {
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.ele_mystudy_pic_item_width_1);
        // The width is rounded to whole pixels by getDimensionPixelSize, while the height is
        // truncated by getDimensionPixelOffset.
        int maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.ele_mystudy_pic_item_height_1);


        return getSizeImageUrl(imgUrl, maxWidth, maxHeight);
    }
}
