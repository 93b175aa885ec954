/*
 * Static helpers for reading files packaged with the app. One copies a file from assets into a
 * directory, another reads a raw resource as text, and copy is the shared stream pump that
 * ZipUtils also uses. Errors are printed and turned into false or null rather than thrown.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取 assets 与 raw 资源
 */
public final class AssetsUtils {

    private AssetsUtils() {
    }

    /**
     * 把 assets 中的文件复制到目录 destDir 下（同名），失败时返回 false
     */
    public static boolean CopyAssetsFile(Context context, String assetPath, String destDir) {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Only the last name in assetPath is kept, so "offline/a.zip" copied to "/x" lands in
        // "/x/a.zip" and overwrites any file already there.
        File target = new File(dir, new File(assetPath).getName());
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * raw 资源的文本（UTF-8）；读不到时为 null
     */
    public static String readJsonStringFromRaw(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies until read returns -1 and closes neither stream, so callers own both. With a
     * ZipInputStream as input, the copy stops at the end of the current entry.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
