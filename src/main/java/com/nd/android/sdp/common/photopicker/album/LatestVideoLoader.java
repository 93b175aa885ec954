/*
 * Runs on subscription to build the "all videos" album. It queries MediaStore files for non-empty
 * videos, newest first, and emits one PhotoAlbum that uses the newest video's id as its cover and
 * the row count as its size. When there are no videos, or the query returns no cursor, it emits
 * null instead. In both cases it completes afterward.
 */
package com.nd.android.sdp.common.photopicker.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 加载“全部视频”相册的数据
 */
class LatestVideoLoader implements Observable.OnSubscribe {

    final ImageVideoAlbum album;
    final Context context;

    LatestVideoLoader(ImageVideoAlbum album, Context context) {
        this.album = album;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询全部视频，以最新的视频作为封面生成相册；没有视频时发送null
     */
    public void loadLatestVideo(Subscriber<? super PhotoAlbum> subscriber) {
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            ContentResolver cr = context.getContentResolver();
            String selection = "";
            // Keeps only video rows with a size above zero, giving "_size>0 AND media_type=3".
            selection += "_size>0 AND ";
            selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            cursor = cr.query(uri, ImageVideoAlbum.PROJECTION, selection, null, "date_added DESC");

            if (cursor == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }
            int size = cursor.getCount();
            if (size > 0) {
                // The first move lands on the first row, which is the newest because of date_added
                // DESC.
                cursor.moveToNext();
                long coverId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                // Id -2 matches VideoAlbum.getId. With 12 videos the album reports count 12 and is
                // flagged special.
                PhotoAlbum album = new PhotoAlbum(-2, coverId, context.getString(R.string.picker_all_video), size, true);
                subscriber.onNext(album);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        } finally {
            // The cursor is closed even when emitting or reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 加载视频文件夹
     * @param o 订阅者
     */
    @Override
    public void call(Object o) {
        // The raw OnSubscribe hands over an Object, hence the unchecked cast.
        Subscriber<? super PhotoAlbum> subscriber = (Subscriber<? super PhotoAlbum>) o;
        loadLatestVideo(subscriber);
    }
}
