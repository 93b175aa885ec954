/*
 * Builds resized image URLs by appending "!f<width>x<height>" and then the original extension
 * again. getItemImageUrl takes the width and height from the list item dimension resources.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.ele.android.search.R;

public class ImageSizeUtil {

    /**
     * 在url后加上 !f宽x高 和原后缀，url为空或出错时返回空串
     * @param url
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    public static String getSizeImageUrl(String url, int imageWidth, int imageHeight) {
        try {
            if(!TextUtils.isEmpty(url)){

                // "a/b.png" at 100x80 gives "a/b.png!f100x80.png". A URL with no dot makes
                // lastIndexOf return -1, substring then throws, and the method returns "".
                String houzhui = url.substring(url.lastIndexOf("."));
                return url + "!f" + imageWidth + "x" + imageHeight + houzhui;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getItemImageUrl(Context context, String url) {
        int adapterImageWidth = context.getResources().getDimensionPixelSize(R.dimen.ele_mysearch_pic_item_width_1);
        int adapterImageHeight = context.getResources().getDimensionPixelOffset(R.dimen.ele_mysearch_pic_item_height_1);
        return getSizeImageUrl(url, adapterImageWidth, adapterImageHeight);
    }
}
