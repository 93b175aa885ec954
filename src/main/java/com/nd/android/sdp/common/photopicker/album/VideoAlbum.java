/*
 * Album source limited to videos, with no combined entry and no extra album.
 */
package com.nd.android.sdp.common.photopicker.album;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 实现视频文件夹
 */

public class VideoAlbum implements AlbumSource {
    public VideoAlbum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getId() {
        // -2, the same id LatestVideoLoader gives its all-videos album.
        return -2;
    }

    @Override
    public boolean isAllAt(int position) {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_all_video);
    }


    @Override
    public String getSelection() {
        // Yields media_type=3 for MediaStore file queries.
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }
    @Override
    public Observable<PhotoAlbum> loadAlbums(Context context) {
        // Emits one null item and completes without querying.
        return Observable.just(null);
    }
}
