package com.nd.sdp.im.common.utils.io;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads a raw resource as UTF-8 text.
     *
     * @return the text; null when the resource is missing or cannot be read
     */
    public static String getStrFromRawFile(Context context, int rawId) {
        // Null until opened, so finally closes only a stream that was opened.
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes once at the end, so a multibyte character split between two buffer reads
            // stays whole.
            return out.toString("UTF-8");
        } catch (Resources.NotFoundException e) {
            // A missing rawId gives null, the same as a read failure.
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
    }
}
