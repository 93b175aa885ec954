/*
 * Album source covering both images and videos. Its extra album is the all-videos entry loaded by
 * LatestVideoLoader.
 */
package com.nd.android.sdp.common.photopicker.album;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 *  同时包含图片与视频的相册
 */

public class ImageVideoAlbum implements AlbumSource {
    /**
     * Only the _id column is fetched; LatestVideoLoader reads it for the cover id.
     */
    static final String[] PROJECTION = {
            "_id"
    };

    private boolean enabled;

    public ImageVideoAlbum(boolean enabled) {
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public boolean isAllAt(int position) {
        return enabled && position == -1;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_video_image);
    }

    @Override
    public String getSelection() {
        // Builds " (media_type=1 OR media_type=3) ". The parentheses keep the OR grouped if the
        // string is joined to other conditions with AND.
        String selection = "";
        selection += " (media_type=1";
        selection += " OR ";
        selection += "media_type=3) ";
        return selection;
    }

    @Override
    public Observable<PhotoAlbum> loadAlbums(Context context) {
        // Each subscription runs a fresh MediaStore query through LatestVideoLoader.
        return Observable.create(new LatestVideoLoader(this, context));
    }

}
