/*
 * Chooses the URL to display an IM picture or video with. A local file that exists is always
 * preferred and wrapped in Universal Image Loader's file scheme. Otherwise the server key is
 * turned into a full network URL at a size that depends on the use: large for previews, medium for
 * thumbnails, and 0 for videos and originals. For videos, the thumbnail fields are used in place
 * of the main file fields.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * @brief 图片 url 辅助类
 */

public final class PictureUrlUtil {
    /**
     * 得到可直接用来大图预览的url. 优先本地文件
     */
    @NonNull
    public static String getPictureUrl(@NonNull PictureKeyMessage pictureKeyMessage) {
        String filePath;
        String fileUrl;
        // A video's preview image is its thumbnail, so both the local path and the remote key come
        // from the thumbnail fields.
        if (PictureKeyTableOperator.isVideo(pictureKeyMessage.getName())) { // 视频.
            filePath = pictureKeyMessage.getThumbPath();
            fileUrl = pictureKeyMessage.getThumb();
        } else { // 图片.
            filePath = pictureKeyMessage.getPath();
            fileUrl = pictureKeyMessage.getUrl();
        }
        // The file must exist at call time; a stored path to a deleted file falls back to the
        // network URL. Size 0 is passed for video thumbnails and LARGE_SIZE for pictures.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() ?
                ImageDownloader.Scheme.FILE.wrap(filePath) :
                IMStringUtils.getFullImageUrl(fileUrl, PictureKeyTableOperator.isVideo(pictureKeyMessage.getName()) ? 0 :
                        FileSizeLimits.LARGE_SIZE);
    }


    /**
     * 得到本地路径或者网络原图
     */
    public static String getLocalOrFullUrl(@NonNull PictureKeyMessage pictureKeyMessage) {
        String localPath = pictureKeyMessage.getPath();
        // Only the main picture path and URL are used, even for videos, and size 0 is passed for
        // the network URL.
        String resultUrl = !TextUtils.isEmpty(localPath) && new File(localPath).exists() ? ImageDownloader.Scheme.FILE.wrap(localPath) :
                IMStringUtils.getFullImageUrl(pictureKeyMessage.getUrl(), 0);
        // A null from getFullImageUrl becomes "", so callers never get null.
        return resultUrl == null ? "" : resultUrl;
    }

    /**
     * 得到缩略图的url，做缩略显示.
     */
    @NonNull
    public static String getThumbUrl(@NonNull PictureKeyMessage pictureKeyMessage) {
        String filePath;
        if (PictureKeyTableOperator.isVideo(pictureKeyMessage.getName())) { // 视频.
            filePath = pictureKeyMessage.getThumbPath();
        } else { // 图片.
            filePath = pictureKeyMessage.getPath();
        }

        String url;
        // Same existence check as above: an empty path, or a path with no file, goes to the
        // network branch.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) { // 本地文件.
            url = ImageDownloader.Scheme.FILE.wrap(filePath);
        } else {
            url = IMStringUtils.getFullImageUrl(pictureKeyMessage.getThumb(), FileSizeLimits.MEDIUM_SIZE);
            // GIF thumbnails fetched from the network are requested as JPEG by adding an ext
            // parameter. This skips empty URLs and URLs starting with "asset".
            if (!TextUtils.isEmpty(url) && PictureKeyTableOperator.isGif(pictureKeyMessage.getName())) {
                if (!url.startsWith("asset")) {
                    // request gif thumbnails as jpg
                    url += "&ext=jpg";
                }
            }
        }
        return url;
    }

    @NonNull
    public static String getPictureFileUrl(@NonNull IPictureFile iPictureFile) {
        String filePath = iPictureFile.getPath();
        String url;
        // Same local-first rule for a picture file bean, using only its main path and URL.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) { // 本地文件.
            url = ImageDownloader.Scheme.FILE.wrap(filePath);
        } else {
            url = IMStringUtils.getFullImageUrl(iPictureFile.getUrl(), FileSizeLimits.MEDIUM_SIZE);
            // GIF names get the same JPEG request as in getThumbUrl, with the same "asset"
            // exception.
            if (!TextUtils.isEmpty(url) && PictureKeyTableOperator.isGif(iPictureFile.getName())) {
                if (!url.startsWith("asset")) {
                    // request gif thumbnails as jpg
                    url += "&ext=jpg";
                }
            }
        }
        return url;
    }

    /**
     * Get the local file url, or else the large sized network url.
     *
     * @param iPictureFile picture bean with local file path.
     * @return local file url or large sized network url.
     */
    @NonNull
    public static String getPictureFileThumbUrl(@NonNull IPictureFile iPictureFile) {
        String filePath = iPictureFile.getPath();
        String fileUrl = iPictureFile.getUrl();
        // Unlike getPictureFileUrl, this asks for LARGE_SIZE and never adds the GIF parameter.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() ?
                ImageDownloader.Scheme.FILE.wrap(filePath) :
                IMStringUtils.getFullImageUrl(fileUrl, FileSizeLimits.LARGE_SIZE);
    }
}
