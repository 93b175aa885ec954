/*
 * Applies a zipped pair of photo lists to the adapter. The first list is passed to addPhotos, then
 * the second, when present, is passed to updatePhotos, so the update always runs after the add.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class PairResultConsumer implements Action1<Pair<List<Photo>, List<Photo>>> {
    final PhotoPickerFragment fragment;

    PairResultConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<List<Photo>, List<Photo>> object) {
        applyPairResult(object);
    }

    public void applyPairResult(Pair<List<Photo>, List<Photo>> result) {
        // Only second is null-checked here, so first is expected to be present in every pair.
        fragment.photoAdapter.addPhotos(result.first);
        if (result.second != null) {
            fragment.photoAdapter.updatePhotos(result.second);
        }
    }
}
