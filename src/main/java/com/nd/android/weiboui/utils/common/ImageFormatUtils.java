package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells the format of an image from its extension, or for a local file from its first bytes.
 */
public final class ImageFormatUtils {

    private ImageFormatUtils() {
    }

    /**
     * A gif by the server's extension (".gif", any case), or a local file starting with "GIF8".
     */
    public static boolean isGifImage(String imageExt, String uri) {
        // A non-empty extension decides alone and the uri is never read: "GIF" is true, "jpg"
        // false even for a gif file.
        if (!TextUtils.isEmpty(imageExt)) {
            return imageExt.toLowerCase().endsWith("gif");
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (uri.toLowerCase().endsWith(".gif")) {
            return true;
        }
        // After dropping the file scheme, only an absolute path is opened; http and content uris
        // give false.
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        if (!path.startsWith("/")) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            // "GIF8" starts both the GIF87a and GIF89a headers; a file shorter than 4 bytes is no
            // gif.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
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
