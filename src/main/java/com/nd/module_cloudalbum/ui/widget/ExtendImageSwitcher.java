/*
 * A slideshow switcher that loads an album image into the hidden view and then flips to it.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 幻灯片播放：把相册图片装进下一个视图后切换
 */
public class ExtendImageSwitcher extends ImageSwitcher {

    public ExtendImageSwitcher(Context context) {
        super(context);
    }

    public ExtendImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Image image) {
        if (image == null) {
            return;
        }
        // The switcher's view factory must produce ImageViews, or this cast fails.
        ImageView next = (ImageView) getNextView();
        String uri;
        // A synced local copy is preferred when the file exists and is non-empty, and it is
        // wrapped as a file URI. Otherwise the remote source is requested at maxSize, which is
        // 960.
        if (SyncFileUtil.isFileNonEmpty(image.getSyncLocalPath())) {
            uri = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
        } else {
            uri = TimeFormatUtil.getImageUrl(image.getSrc(), TimeFormatUtil.maxSize);
        }
        // When no address can be built, the load is skipped, but showNext still runs, so the
        // switcher advances to whatever the next view last held.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader2.displayImage(next, uri);
        }
        showNext();
    }
}
