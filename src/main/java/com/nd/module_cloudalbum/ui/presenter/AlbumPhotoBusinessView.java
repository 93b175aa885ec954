package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.ui.callback.AlbumPhotosView;

/**
 * 相册照片页（含机构相册）的视图：在照片列表回调之外还能收起进度
 */
public interface AlbumPhotoBusinessView extends AlbumPhotosView.AlbumPhotosListener {

    // progress
    void hideProgress();
}
