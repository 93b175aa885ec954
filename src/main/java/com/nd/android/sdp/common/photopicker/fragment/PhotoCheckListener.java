/*
 * Photo click handler that removes the photo from the adapter when the adapter contains it. It
 * then refreshes the selected-photo preview strip and the visibility of the selection controls.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.listener.OnPhotoClickListener;
import com.nd.sdp.imapp.fix.Hack;

class PhotoCheckListener implements OnPhotoClickListener {
    final PhotoPickerFragment fragment;

    PhotoCheckListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPhotoClick(Photo photo) {
        // A photo the adapter does not contain is left alone, and the refresh below runs in either
        // case.
        if (fragment.photoAdapter.contains(photo)) {
            fragment.photoAdapter.remove(photo);
        }

        // 刷新选中照片预览列表和选中按钮状态
        fragment.refreshSelectedPreview();
        fragment.updateSelectedVisibility();
    }
}
