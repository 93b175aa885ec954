/*
 * Album source limited to images, with an optional combined "all images" entry.
 */
package com.nd.android.sdp.common.photopicker.album;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class ImageAlbum implements AlbumSource {

    private boolean showAll;

    /**
     * 实例化一个图片相册
     * @param showAll
     */
    public ImageAlbum(boolean showAll) {
        this.showAll = showAll;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getId() {
        // Shares -1 with ImageVideoAlbum.
        return -1;
    }

    /**
     * 判断当前的项目是否是全部
     * @param position
     * @return true 是，否则为false
     */
    @Override
    public boolean isAllAt(int position) {
        // Only position -1 matches, and only when showAll was set; every other position gives
        // false.
        return showAll && position == -1;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_all_image);
    }

    @Override
    public String getSelection() {
        // Yields the filter media_type=1 for MediaStore file queries.
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    @Override
    public Observable<PhotoAlbum> loadAlbums(Context context) {
        // Emits one null item and completes; no album query is run.
        return Observable.just(null);
    }
}
