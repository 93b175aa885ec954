/*
 * Rx consumer that passes a list of photos straight to the adapter's addPhotos, the same call
 * PairResultConsumer makes for the first list of its pair.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SelectedListConsumer implements Action1<List<Photo>> {
    final PhotoPickerFragment fragment;

    SelectedListConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List object) {
        // The raw List is passed on unchecked as a List<Photo>.
        addSelectedPhotos(object);
    }

    //添加预选中的图片
    public void addSelectedPhotos(List<Photo> photoList) {
        fragment.photoAdapter.addPhotos(photoList);
    }
}
