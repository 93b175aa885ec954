/*
 * Passes a freshly loaded list of albums to the directory adapter, which backs the album panel
 * that DirectoryItemClickListener reads by position.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class PhotoListConsumer implements Action1<List<PhotoAlbum>> {
    final PhotoPickerFragment fragment;

    PhotoListConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List object) {
        updateAdapter(object);
    }

    public void updateAdapter(final List<PhotoAlbum> photoLists) {
        fragment.directoryAdapter.setDirectories(photoLists);
    }
}
