/*
 * Builds a sized variant of an image URL by appending "!f{width}x{height}" and then repeating the
 * file extension. The pixel sizes for list items come from dimension resources.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.R;

public class ImageSizeUtil {
    public ImageSizeUtil() {

    }

	public static String getSizeImageUrl(String url, int width, int height) {
        String sizeUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Example: "a/b.jpg" at 100x80 gives "a/b.jpg!f100x80.jpg". A URL with no dot
                // makes lastIndexOf return -1, so substring throws. The exception is caught and
                // the method returns "".
                String type = url.substring(url.lastIndexOf("."));
                sizeUrl = url + "!f" + width + "x" + height + type;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sizeUrl;
    }

    public static String getItemImageUrl(Context context, String imgUrl) {

        // Width uses getDimensionPixelSize, which rounds, while height uses
        // getDimensionPixelOffset, which truncates.
        int width = context.getResources().getDimensionPixelSize(R.dimen.ele_pic_item_width_1);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ele_pic_item_height_1);

        String newImgUrl = getSizeImageUrl(imgUrl, width, height);

        return newImgUrl;
    }
}
