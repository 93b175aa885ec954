/*
 * Static file helpers for invitation media. They derive the image and video directories from the
 * IM core's path manager and write a bitmap to disk as JPEG.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class InvitationFileUtils {
    public InvitationFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getVideoDirPath(Context context) {
        if (context == null) {
            return "";
        }

        // Asks the path manager for a file named "test" only to take its parent directory. An
        // empty string comes back when there is no context or no file.
        File file = FilePathManager.getVideoFile(context, "test", false);
        if (file == null) {
            return "";
        }

        return file.getParentFile().getPath();
    }

    public static String getImageDirPath(Context context) {
        if (context == null) {
            return "";
        }

        // Same derivation as the video path, using the image file location.
        File file = FilePathManager.getImageFile(context, "test", false);
        if (file == null) {
            return "";
        }

        return file.getParentFile().getPath();
    }

    public static boolean saveBitmap(String filePath, Bitmap bm) throws IOException {
        boolean result = false;
        if (bm == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // An existing file is deleted first. If deletion or creation fails, the method returns
        // false without writing anything.
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }
        FileOutputStream out = null;
        try {
            boolean createResult = file.createNewFile();
            if (!createResult) {
                return false;
            }
            out = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality. result turns true once compress returns
            // without throwing.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are not caught, so they escape as the declared IOException even after a
            // write succeeded.
            if (out != null) {
                out.close();
            }
        }
        return result;
    }
}
