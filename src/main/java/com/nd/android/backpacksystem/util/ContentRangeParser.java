/*
 * Reads the total resource size from a Content-Range response header and returns 0 when the header
 * is absent or its length part is not a number.
 */
package com.nd.android.backpacksystem.util;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.net.HttpURLConnection;

/**
 * 分段下载Header解析器
 */
public class ContentRangeParser {

    public static long getInstanceLength(HttpURLConnection conn) {

        long instanceLength = 0;
        // Content-Range = "Content-Range" ":" content-range-spec
        // content-range-spec = byte-content-range-spec
        // byte-content-range-spec = bytes-unit SP
        //                           byte-range-resp-spec "/"
        //                           ( instance-length | "*" )

        String contentRange = conn.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange)) {
            // For "bytes 0-499/1234" the part after the slash is 1234. An unknown length "*" fails
            // to parse and leaves the result at 0.
            String[] ranges = contentRange.split("/");
            try {
                instanceLength = Long.parseLong(ranges[1]);
            } catch (NumberFormatException e) {
                Logger.d("debug", String.format("The HttpResponse contains an invalid instance-length: %s", contentRange));
            }
        }
        return instanceLength;
    }

}
