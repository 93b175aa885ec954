/*
 * Decodes an image file into a small Bitmap by decoding it twice. The first pass reads only the
 * bounds. The second pass decodes with a sample size of the longer side divided by 80. A fallback
 * re-decodes the file when the bounds pass reported no usable size.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.smartcan.frame.command.RequestCommand;

/**
 * LoadImageCmd
 */
public class LoadImageCmd extends RequestCommand<Bitmap> {
    private final String TAG = "LoadImageCmd";
    private String mOriginalPath;

    /**
     * Target length in pixels for the longer side of the result.
     */
    private final int IMAGE_SIZE = 80;

    /**
     * LoadImageCmd
     *
     * @param originalPath originalPath
     */
    public LoadImageCmd(String originalPath) {
        mOriginalPath = originalPath;
    }

    @Override
    public Bitmap execute() throws Exception {

        Bitmap bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mOriginalPath, options);

        // 比较宽度和高度拿到一个最大值
        int w = options.outWidth;

        Log.d(TAG, "options.outWidth:" + options.outWidth);
        Log.d(TAG, "options.outHeight:" + options.outHeight);

        // 比较宽度和高度拿到一个最大值
        if (options.outHeight >= options.outWidth) {
            w = options.outHeight;
        }

        // 得到一个缩少多少的参数。
        options.inJustDecodeBounds = false;
        // A 4000x3000 image gives 4000 / 80 = 50. A longer side under 80 px gives 0, which is
        // replaced by 1, so such images decode at full size.
        options.inSampleSize = (w / IMAGE_SIZE == 0) ? 1 : w / IMAGE_SIZE;

        bitmap = BitmapFactory.decodeFile(mOriginalPath, options);

        Log.d(TAG, "h:" + bitmap.getHeight() + " w:" + bitmap.getWidth());

        // A longer side of zero or less means the sample size was 1. The larger side of the
        // decoded bitmap is then used to compute a sample for one more decode, and the first
        // bitmap is recycled and replaced by the new one.
        if (w <= 0) {
            int h = bitmap.getWidth();

            int w2 = bitmap.getHeight();

            BitmapFactory.Options options2 = new BitmapFactory.Options();

            BitmapFactory.decodeFile(mOriginalPath, options2);
            options2.inJustDecodeBounds = false;

            int w3 = h;
            if(w2 > h){
                w3 = w2;
            }

            options2.inSampleSize = (w3 / IMAGE_SIZE == 0) ? 1 : w3 / IMAGE_SIZE;

            Bitmap bitmap2 = BitmapFactory.decodeFile(mOriginalPath, options2);

            bitmap.recycle();
            bitmap = bitmap2;
        }
        return bitmap;
    }
}
