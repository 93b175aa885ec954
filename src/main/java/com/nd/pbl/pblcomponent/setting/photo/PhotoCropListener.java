/*
 * Callback pair reporting the outcome of a photo pick or capture followed by a crop.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.net.Uri;

/**
 * 拍照或选图并裁剪的结果
 */
public interface PhotoCropListener {
    /** 裁剪后的图片已写到 uri */
    void onPhotoCropped(Uri uri);

    void onCropFailed(String msg);
}
