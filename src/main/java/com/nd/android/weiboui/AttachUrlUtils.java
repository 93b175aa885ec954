package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.smartcan.content.CsManager;

/**
 * 计算附件的图片url、下载url
 */
public class AttachUrlUtils {

    /**
     * 大图（缩略图）的url
     */
    public static String getAttachImageUrl(AttachInfo attachInfo, AttachViewConfig config) {
        String photoImageUrl;

        // Editing takes precedence over preferThumb, so a picked image shows from disk before any
        // upload.
        if (config.deletable || config.isLocal) {
            photoImageUrl = "file://" + attachInfo.getUri();
        }else {
            // 大图（缩略图）
            if (config.preferThumb) {
                photoImageUrl = attachInfo.getImageOriginal(); // 原图接口
            } else {
                photoImageUrl = attachInfo.getImageThumbUrl();// 缩略图接口
            }

        }
        return photoImageUrl;

    }

    /**
     * 原图的url。
     */
    public static String getAttachOriginalImageUrl(AttachInfo attachInfo, AttachViewConfig config) {
        String photoImageUrl;

        if (config.deletable || config.isLocal) {
            photoImageUrl = "file://" + attachInfo.getUri();
        }else {
            // 原图接口
            photoImageUrl = attachInfo.getImageOriginal();
        }
        return photoImageUrl;

    }

    /**
     * 编辑模式或本地文件返回本地文件link，否则返回下载文件link
     */
    public static String getAttachDownloadUrl(AttachInfo attachInfo, boolean isEditMode, boolean isLocal) {

        String url;
        if (isEditMode || isLocal) {
            url = "file://" + attachInfo.getUri();
        }else {
            String uri = attachInfo.getUri();
            // The remote link is derived from the same stored URI, so getUri must hold the
            // content-service path once the file is no longer local.
            url = CsManager.getDownCsUrlByRangeDen(uri);
        }
        return url;
    }

    /**
     * 视频缩略图地址
     */
    public static String getVideoImageUrl(AttachInfo attachInfo, AttachViewConfig config) {
        String imageUrl;
        if(config.deletable || config.isLocal) {
            // Local video covers come from videoThumbUri rather than getUri, because getUri would
            // point at the video file itself.
            imageUrl = "file://" + attachInfo.videoThumbUri;

        } else {
            // 大图（缩略图）
            if (config.preferThumb) {
                imageUrl = attachInfo.getVideoImageOriginal(); // 原图接口
            } else {
                imageUrl = attachInfo.getVideoImageThumbUrl();// 缩略图接口
            }
        }
        return imageUrl;
    }

    /**
     * Mirrors getAttachOriginalImageUrl for videos: there is no thumbnail branch, so remote
     * requests always use the original cover image.
     */
    public static String getVideoOriginalImageUrl(AttachInfo attachInfo, AttachViewConfig config) {
        String imageUrl;
        if(config.deletable || config.isLocal) {
            imageUrl = "file://" + attachInfo.videoThumbUri;
        } else {
            imageUrl = attachInfo.getVideoImageOriginal();
        }
        return imageUrl;
    }
}
