/*
 * Builds sized network-image URLs by appending "!f<width>x<height>" and then the original
 * extension again, with one variant that reads the item size from dimension resources.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.module.fine.R;

/**
 * 网络图片设置图片尺寸工具类
 */
public class ImageSizeUtil {
    /**
     * 根据格式设置图片规格
     * <p>
     * 图片分辨率规格，格式 !f100x100(,!f200x200) ，图片url 需要写原图片的扩展名
     */
    public static String getSizeImageUrl(String imageUrl, int width, int height) {
        String realImageUrl = "";
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Example: "a/b.jpg" with 100 and 100 gives "a/b.jpg!f100x100.jpg"; a URL without
                // a dot makes lastIndexOf return -1, substring throws, and "" is returned.
                String ext = imageUrl.substring(imageUrl.lastIndexOf("."));
                realImageUrl = imageUrl + "!f" + width + "x" + height + ext;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realImageUrl;
    }

    /**
     * 根据格式设置item图片URL
     */
    public static String getItemImageUrl(Context context, String imageUrl) {
        // Width uses getDimensionPixelSize, which rounds, and height uses getDimensionPixelOffset,
        // which truncates, so equal dimens can differ by one pixel.
        int width = context.getResources().getDimensionPixelSize(R.dimen.ele_fr_pic_item_width_1);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ele_fr_pic_item_height_1);
        return getSizeImageUrl(imageUrl, width, height);
    }
}
