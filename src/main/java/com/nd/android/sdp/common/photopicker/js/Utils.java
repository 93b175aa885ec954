package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.smartcan.commons.util.helper.JsTempFileManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Helpers of the photo picker's JS interface: temp-file lookups, scaled previews as base64 and
 * the error text handed to JS.
 */
class Utils {

    private static final int JPEG_QUALITY = 80;

    private Utils() {
    }

    /**
     * Paths of the temp files behind the given UUIDs; UUIDs without a file are skipped. Null for
     * a null list.
     */
    static ArrayList<String> getFilePathByUUID(ArrayList<String> uuids) {
        // Null in, null out. An empty list gives an empty list.
        if (uuids == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (String uuid : uuids) {
            String path = JsTempFileManager.instance().getFilePathByUUid(uuid);
            // UUIDs with no file or an empty path are left out, so the result may be shorter than
            // the input.
            if (path != null && path.length() > 0) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * The JSON error text sent to JS: {"success":false,"code":...,"message":...}.
     */
    static String getErrorMessage(boolean success, String code, String message) {
        // A failed put falls back to the bare message text, not JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            return message;
        }
        return json.toString();
    }

    /**
     * The image scaled to fit within width x height (never enlarged), as base64 of its JPEG.
     */
    static String bitmap2Base64(String path, int width, int height) throws FileNotFoundException {
        Bitmap bitmap = decodeScaled(path, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compress before recycle; the bitmap's pixels are gone after recycle.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        // NO_WRAP keeps the base64 on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the image scaled to fit within width x height next to the original and returns the
     * new file's path.
     */
    static String getZoomFilePath(String path, int width, int height) throws IOException {
        Bitmap bitmap = decodeScaled(path, width, height);
        File source = new File(path);
        // Named from the requested size, so asking again for the same size overwrites the earlier
        // file.
        File zoomed = new File(source.getParentFile(), "zoom_" + width + "x" + height + "_" + source.getName());
        FileOutputStream out = new FileOutputStream(zoomed);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            // Runs even when compress throws, so the file handle and bitmap memory are always
            // released.
            out.close();
            bitmap.recycle();
        }
        return zoomed.getPath();
    }

    /**
     * Throws FileNotFoundException for a null path, a missing file or a file that does not decode.
     */
    private static Bitmap decodeScaled(String path, int width, int height) throws FileNotFoundException {
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Halves the decode while both sides stay at least the target. Example: 1600x1200 into
        // 200x200 gives sample 4 and decodes 400x300, and the scale min(0.5, 0.67) then gives
        // 200x150.
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new FileNotFoundException("not an image: " + path);
        }
        float scale = Math.min(1f, Math.min((float) width / decoded.getWidth(), (float) height / decoded.getHeight()));
        // Already small enough, so it is returned as decoded and never enlarged.
        if (scale >= 1f) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        // createScaledBitmap may return the same bitmap, and that one must not be recycled.
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
