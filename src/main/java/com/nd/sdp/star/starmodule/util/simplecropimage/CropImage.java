/*
 * Activity without UI that crops an image as soon as it is created. It reads the source-path and
 * target-path Uris from the extras and decodes the source. It then cuts the largest centred region
 * with the requested aspect ratio, optionally scales it, writes it as JPEG at quality 90 and
 * finishes. The result is RESULT_OK only when crop returns true; missing extras or any exception
 * give RESULT_CANCELED.
 */
package com.nd.sdp.star.starmodule.util.simplecropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：从 source-path 读图，按 aspectX:aspectY 取中间区域，缩放到 outputX x outputY
 * （scale 为 true 时），以 JPEG 写到 target-path，成功时返回 RESULT_OK
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int result = RESULT_CANCELED;
        if (extras != null) {
            try {
                result = crop(extras) ? RESULT_OK : RESULT_CANCELED;
            } catch (Exception ex) {
                result = RESULT_CANCELED;
            }
        }
        // Returns the starting Intent as data, so the caller gets back its own extras, including
        // target-path.
        setResult(result, getIntent());
        finish();
    }

    private boolean crop(Bundle extras) throws Exception {
        Uri source = extras.getParcelable("source-path");
        Uri target = extras.getParcelable("target-path");
        // Without both Uris there is nothing to read or nowhere to write.
        if (source == null || target == null) {
            return false;
        }
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            return false;
        }
        int aspectX = extras.getInt("aspectX", 0);
        int aspectY = extras.getInt("aspectY", 0);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A zero or negative aspect value keeps the whole image.
        if (aspectX > 0 && aspectY > 0) {
            // Compares w/h with aspectX/aspectY by cross-multiplying. For 400x300 at 1:1, 400 >
            // 300, so w becomes 300 and the crop is 300x300.
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        // Offsets centre the region; in the 400x300 example it starts at x=50, y=0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        int outX = extras.getInt("outputX", 0);
        int outY = extras.getInt("outputY", 0);
        // Scaling needs scale=true and both output sizes positive; otherwise the crop keeps its
        // own size.
        if (extras.getBoolean("scale", false) && outX > 0 && outY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        }
        OutputStream out = getContentResolver().openOutputStream(target);
        try {
            // The output is JPEG whatever the source format was.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return true;
    }
}
