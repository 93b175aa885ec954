/*
 * Decides whether a picture is a GIF, either from the text of its path or URL or from the first
 * six bytes of a local file. Both checks return false on empty input or on any read error; neither
 * check throws.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells GIF pictures from others.
 */
public final class GifUtils {

    private GifUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** by the name: a path or address ending in ".gif" */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        // Drops a query part before the suffix test, e.g. "a.GIF?w=100" becomes "a.gif" and counts
        // as a GIF.
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".gif");
    }

    /** by the content: a local file starting with the GIF signature */
    public static boolean isGifFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] head = new byte[6];
            int read = in.read(head);
            // A file shorter than the six-byte signature cannot be a GIF.
            if (read < 6) {
                return false;
            }
            String signature = new String(head, "US-ASCII");
            return "GIF87a".equals(signature) || "GIF89a".equals(signature);
        } catch (IOException e) {
            // A missing or unreadable file gives false instead of an exception.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
