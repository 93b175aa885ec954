/*
 * Shows content-service images and user avatars in ImageViews. Images go through the Universal
 * Image Loader singleton. A dentry id is turned into a download URL for a chosen size. Each
 * request clones one shared set of display options, built lazily with memory and disk caching and
 * a default prize picture for loading, failure and empty URLs. The request also attaches a header
 * map for the downloader. Avatars are passed to ContentServiceAvatarManager by uid.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.lottery.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 对图片下载的封装
 */
public final class LotteryImageLoader {

    /**
     * Set on the first call to getDisplayOptions and reused for every later image; the context
     * passed in is not read when building it.
     */
    private static DisplayImageOptions options;

    public enum ImageSize {

        /**
         * Edge sizes in pixels; toString gives the bare number, so SIZE_240 prints as 240.
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(
                480), SIZE_640(640), SIZE_960(960);

        private int value;


        ImageSize(int value) {
            this.value = value;
        }


        @Override
        public String toString() {
            return String.valueOf(value);
        }


        public int getValue() {
            return value;
        }
    }


    /**
     * 下载图片
     * @param context
     * @param imageIv 图像View
     * @param dentryId DentryId
     * @param sizeEnum 大小
     */
    public static void displayImage(final Context context, final ImageView imageIv, final String dentryId, CsManager.CS_FILE_SIZE sizeEnum) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, sizeEnum);
        // Cloning leaves the shared options untouched while this request alone gets the header map
        // from buildHeaders as its downloader extra.
        ImageLoader.getInstance().displayImage(url, imageIv, new DisplayImageOptions.Builder().cloneFrom(getDisplayOptions(context)).extraForDownloader(buildHeaders()).build());
    }


    public static void displayImage(final Context context, final ImageView imageIv, final String dentryId) {
        // Uses the 160 size when the caller gives none.
        displayImage(context, imageIv, dentryId, CsManager.CS_FILE_SIZE.SIZE_160);
    }


    public static void displayAvatar(Context context, final ImageView imgIv, final long uid) {
        ContentServiceAvatarManager.displayAvatar(uid, imgIv);
    }


    private static DisplayImageOptions getDisplayOptions(Context context) {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.lot_default_prize_photo)
                    .showImageOnFail(R.drawable.lot_default_prize_photo).showImageForEmptyUri(R.drawable.lot_default_prize_photo)
                    .build();
        }
        return options;
    }


    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> httpHashMap = new HashMap<String, String>();
        // Holds one entry keyed range with an empty value; each call makes a new map, so requests
        // never share one.
        httpHashMap.put("range", "");

        return httpHashMap;
    }
}
