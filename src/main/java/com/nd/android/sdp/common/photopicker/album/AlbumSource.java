/*
 * Describes one source of albums for the picker: an id, whether a list position is the combined
 * entry, a title, a MediaStore selection string, and an Observable of the albums it adds.
 */
package com.nd.android.sdp.common.photopicker.album;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;

import rx.Observable;

/**
  * 相册的数据源
  */
public interface AlbumSource {
    int getId();

    boolean isAllAt(int position);

    String getTitle(Context context);

    String getSelection();

    Observable<PhotoAlbum> loadAlbums(Context context);

    /**
     * The items of album position read so far (see PhotoLoader).
     */
    default java.util.List<com.nd.android.sdp.common.photopicker.entity.Photo> getPhotos(int position) {
        return com.nd.android.sdp.common.photopicker.utils.PhotoLoader.getLoadedPhotos(this, position);
    }
}
