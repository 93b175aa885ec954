/*
 * Zip function that joins two photo lists emitted together into one support-library Pair: the
 * first argument becomes Pair.first and the second becomes Pair.second, which is the shape
 * PairResultConsumer unpacks. Both lists are stored as given, including null, and are not merged.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class PairZipFunc implements Func2<List<Photo>, List<Photo>, Pair<List<Photo>, List<Photo>>> {
    final PhotoPickerFragment fragment;

    PairZipFunc(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<Photo>, List<Photo>> call(List<Photo> photos, List<Photo> photos2) {
        return pairPhotoLists(photos, photos2);
    }

    public Pair<List<Photo>, List<Photo>> pairPhotoLists(List<Photo> photos, List<Photo> photos2) {
        return Pair.create(photos, photos2);
    }
}
