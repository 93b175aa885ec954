package com.nd.android.sdp.common.photoviewpager.view.decoder;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoder for pictures the tiling decoder cannot read (such as BMP): it reads the size first,
 * then decodes with a power-of-two sample size and 16-bit colour so that large pictures fit in
 * memory.
 */
public class SafeImageDecoder implements ImageDecoder {

    @Override
    public Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size, and the stream is opened again for the real decode.
        decodeStream(context, uri, bounds);
        int sample = 1;
        // The sample doubles until both sides are at most twice the screen. Example: 4000x3000 on
        // a 1080x1920 screen gives sample 2, which decodes to 2000x1500.
        while ((bounds.outWidth / sample > maxWidth * 2) || (bounds.outHeight / sample > maxHeight * 2)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // RGB_565 uses 2 bytes per pixel instead of 4, and transparency is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = decodeStream(context, uri, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
    }
}
