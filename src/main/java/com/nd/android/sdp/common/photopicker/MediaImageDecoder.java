/*
 * Decodes images for the Universal Image Loader from media content URIs. PNG images go through the
 * base decoder, MP4 videos become MediaStore video mini thumbnails, and every other type becomes a
 * MediaStore image mini thumbnail rotated by its stored orientation. The row id comes from the
 * URI's last path segment, and MIME types come from the content resolver.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class MediaImageDecoder extends BaseImageDecoder {

    /**
     * Used for every content resolver lookup: MIME type, thumbnail and orientation.
     */
    private Context context;

    public MediaImageDecoder(Context context,boolean loggingEnabled) {
        super(loggingEnabled);
        this.context=context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        Bitmap bitmap;
        ContentResolver contentResolver=context.getContentResolver();
        Uri uri = Uri.parse(imageDecodingInfo.getImageUri());
        Long id = Long.valueOf(uri.getLastPathSegment());
        // PNG goes through the base decoder, which decodes the full image stream rather than a
        // MediaStore thumbnail.
        if (isPngImage(uri)) {
            bitmap = super.decode(imageDecodingInfo);
        } else if (isMp4Video(uri)) {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } else {
            int orientation = getOrientation(uri);
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            // An orientation of 90 turns a 320x240 thumbnail into a 240x320 bitmap; zero skips
            // rotation and returns the thumbnail unchanged.
            if (orientation != 0) {
                Bitmap rotated;
                try {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    Matrix m = new Matrix();
                    m.postRotate(orientation);
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    private boolean isPngImage(Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return mimeType != null && mimeType.startsWith("image/png");
    }

    private boolean isMp4Video(Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return mimeType != null && mimeType.startsWith("video/mp4");
    }

    /**
     * Returns 0 when the query yields no cursor, and the cursor is closed on every path.
     */
    protected int getOrientation(Uri imageUri) {
        String[] imageOrientation = { MediaStore.Images.ImageColumns.ORIENTATION };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri, imageOrientation, null, null, null);
            if (cursor == null) {
                return 0;
            }
            int orientationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
            cursor.moveToFirst();
            int orientation = cursor.getInt(orientationColumnIndex);
            return orientation;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
