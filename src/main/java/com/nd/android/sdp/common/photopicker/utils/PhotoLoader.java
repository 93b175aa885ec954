/*
 * Reads pictures and videos from the media store's external files table, newest first by date
 * added. fetchAlbums makes one pass over a source's items to build the "all" album, the source's
 * extra albums and one album per folder with its newest item as cover and its count. loadPhotos
 * reads one page of an album from an offset and records it in a static cache keyed by source class
 * and album id; getLoadedPhotos hands out a copy of everything recorded so far for that key.
 * fetchSelectedPhotos turns paths back into items. The query work runs inside Observables, so it
 * happens on whatever scheduler the caller subscribes on.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.album.AlbumSource;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Reads the device's pictures and videos from the media store: the albums (folders) of a source
 * and the items of an album, page by page, newest first. Album id -1 is "all" of the source,
 * -2 all videos, any other id a folder (bucket).
 */
public final class PhotoLoader {

    private static final String BUCKET_ID = "bucket_id";
    private static final String BUCKET_NAME = "bucket_display_name";
    /**
     * The column order matters: cursor reads use indexes 0 to 4 for id, path, media type, folder
     * id and folder name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE, BUCKET_ID, BUCKET_NAME};

    /** The items last read for each (source, album). */
    private static final Map<String, List<Photo>> LOADED = Collections.synchronizedMap(new HashMap<String, List<Photo>>());

    private PhotoLoader() {
    }

    private static Uri filesUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Only items with a size above 0 are kept. Album -2 ignores the source's filter and takes
     * every video; an id of 0 or more adds a folder test, so album 42 gives "_size>0 AND (filter)
     * AND bucket_id=42"; -1 and other negatives keep just the source's filter.
     */
    private static String selection(AlbumSource source, int albumId) {
        String selection = "_size>0 AND (" + source.getSelection() + ")";
        if (albumId == -2) {
            selection = "_size>0 AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (albumId >= 0) {
            selection += " AND " + BUCKET_ID + "=" + albumId;
        }
        return selection;
    }

    /**
     * The albums of source: first "all" (and the source's own extra album, such as all videos),
     * then one per folder holding its items.
     */
    public static Observable<List<PhotoAlbum>> fetchAlbums(final Context context, final AlbumSource source) {
        return source.loadAlbums(context).toList().map(new Func1<List<PhotoAlbum>, List<PhotoAlbum>>() {
            @Override
            public List<PhotoAlbum> call(List<PhotoAlbum> extra) {
                List<PhotoAlbum> albums = new ArrayList<>();
                Map<Integer, PhotoAlbum> buckets = new LinkedHashMap<>();
                Map<Integer, Integer> counts = new HashMap<>();
                // Stays -1 when the source has no items, so the "all" album then has no cover.
                long allCover = -1;
                int allCount = 0;
                Cursor cursor = context.getContentResolver().query(filesUri(), PROJECTION,
                        selection(source, -1), null, "date_added DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            int bucketId = cursor.getInt(3);
                            String bucketName = cursor.getString(4);
                            // Rows are newest first, so the first row seen becomes the cover of
                            // "all".
                            if (allCover < 0) {
                                allCover = id;
                            }
                            allCount++;
                            if (!buckets.containsKey(bucketId)) {
                                // Recorded at the first, newest row of each folder, which makes
                                // that row the cover; the LinkedHashMap keeps folders in the order
                                // their newest items appear.
                                buckets.put(bucketId, new PhotoAlbum(bucketId, id, bucketName, 0, false));
                            }
                            counts.put(bucketId, counts.containsKey(bucketId) ? counts.get(bucketId) + 1 : 1);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // The "all" album comes first and counts every row of the pass, then the source's
                // extra albums with nulls skipped, then the folders.
                albums.add(new PhotoAlbum(source.getId(), allCover, source.getTitle(context), allCount, true));
                for (PhotoAlbum album : extra) {
                    if (album != null) {
                        albums.add(album);
                    }
                }
                for (PhotoAlbum bucket : buckets.values()) {
                    albums.add(new PhotoAlbum(bucket.getId(), bucket.getCoverId(), bucket.getName(),
                            counts.get(bucket.getId()), false));
                }
                return albums;
            }
        });
    }

    /**
     * The items of album albumId from offset, at most limit of them; paths in cannotSelect come
     * disabled.
     */
    public static Observable<Photo> fetchPhotos(Context context, int albumId, ArrayList<String> cannotSelect,
                                                AlbumSource source, int offset, int limit) {
        return loadPhotos(context, albumId, cannotSelect, source, offset, limit);
    }

    /** As fetchPhotos. */
    public static Observable<Photo> loadPhotos(final Context context, final int albumId, final ArrayList<String> cannotSelect,
                                               final AlbumSource source, final int offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(filesUri(), PROJECTION, selection(source, albumId), null,
                        "date_added DESC");
                List<Photo> page = new ArrayList<>();
                if (cursor != null) {
                    try {
                        // An offset past the last row leaves the page empty, and the stream still
                        // completes.
                        if (cursor.moveToPosition(offset)) {
                            do {
                                Photo photo = new Photo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
                                photo.setDisabled(cannotSelect != null && cannotSelect.contains(photo.getPath()));
                                page.add(photo);
                            } while (page.size() < limit && cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Recorded before any item is emitted, so the cache holds the whole page even if
                // the subscriber leaves partway.
                remember(source, albumId, offset, page);
                for (Photo photo : page) {
                    // Stops emitting once the subscriber has gone; onCompleted is not sent in that
                    // case.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    subscriber.onNext(photo);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The items for the given paths (those that still exist), in the order given; null when
     * paths is null.
     */
    public static Observable<List<Photo>> fetchSelectedPhotos(final Context context, final ArrayList<String> paths) {
        return Observable.create(new Observable.OnSubscribe<List<Photo>>() {
            @Override
            public void call(Subscriber<? super List<Photo>> subscriber) {
                if (paths == null) {
                    // A null path list gives a single null, not an empty list.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                List<Photo> photos = new ArrayList<>();
                for (String path : paths) {
                    // Paths that are null, whose files no longer exist, or that queryByPath cannot
                    // match are skipped, so the list can be shorter than the input.
                    if (path != null && new File(path).exists()) {
                        Photo photo = Photo.queryByPath(context, path);
                        if (photo != null) {
                            photos.add(photo);
                        }
                    }
                }
                subscriber.onNext(photos);
                subscriber.onCompleted();
            }
        });
    }

    private static void remember(AlbumSource source, int albumId, int offset, List<Photo> page) {
        // The key uses the source's class name, so two sources of the same class share cache
        // entries for the same album.
        String key = source.getClass().getName() + ":" + albumId;
        synchronized (LOADED) {
            // Offset 0 starts a new list, dropping earlier pages of that album; any other offset
            // appends to what is stored, or to a new list if nothing is stored yet.
            List<Photo> loaded = offset == 0 ? new ArrayList<Photo>() : LOADED.get(key);
            if (loaded == null) {
                loaded = new ArrayList<>();
            }
            loaded.addAll(page);
            LOADED.put(key, loaded);
        }
    }

    /** The items of the album read so far (empty when none). */
    public static List<Photo> getLoadedPhotos(AlbumSource source, int albumId) {
        List<Photo> loaded = LOADED.get(source.getClass().getName() + ":" + albumId);
        // Returns a copy, so callers cannot change the cache through it.
        return loaded == null ? new ArrayList<Photo>() : new ArrayList<>(loaded);
    }
}
