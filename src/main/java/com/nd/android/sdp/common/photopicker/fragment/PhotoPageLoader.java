/*
 * Turns a page number from the scroll stream into an observable over that page's photos, with a
 * fixed page size of 50. PhotoLoader is queried with the fragment's current album id, its excluded
 * images and its photo source.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.utils.PhotoLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PhotoPageLoader implements Func1<Integer, Observable<List<Photo>>> {
    final PhotoPickerFragment fragment;

    PhotoPageLoader(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<Photo>> call(Integer object) {
        return loadPhotoPage(object);
    }

    public Observable<List<Photo>> loadPhotoPage(Integer page) {
        // Page 0 reads items 0 to 49, and page 3 starts at offset 150.
        final int offset = page * 50;
        // directoryId is read on each call, so pages requested after an album switch come from the
        // new album. buffer(50) groups the emitted photos into lists of up to 50, and a final
        // short list is emitted on completion.
        return PhotoLoader.loadPhotos(fragment.getActivity(), fragment.directoryId,
                fragment.config.getCannotSelectImages(), fragment.photoSource, offset, 50)
                .buffer(50);
    }

}
