package com.nd.android.sdp.common.photopicker.listener;

import com.nd.android.sdp.common.photopicker.entity.Photo;

/**
 * 照片的点击事件
 */
public interface OnPhotoClickListener {

    /**
     *  照片点击后的动作
     * @param expendPhoto 被点击的照片
     */
    void onPhotoClick(Photo expendPhoto);
}
