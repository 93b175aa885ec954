/*
 * Image downloader that opens content URIs as streams only for PNG images; for any other type, or
 * when the resolver reports no MIME type, it returns null instead.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PngImageDownloader extends BaseImageDownloader {

    public PngImageDownloader(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected InputStream getStreamFromContent(String imageUri, Object extra) throws FileNotFoundException {
        return isPngImage(Uri.parse(imageUri)) ? super.getStreamFromContent(imageUri, extra) : null;
    }

    /**
     * Matches on the image/png prefix, so a PNG type that carries extra parameters still counts.
     */
    private boolean isPngImage(Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return mimeType != null && mimeType.startsWith("image/png");
    }

}
