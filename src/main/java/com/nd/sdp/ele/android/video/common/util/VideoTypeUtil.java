package com.nd.sdp.ele.android.video.common.util;

import com.nd.sdp.imapp.fix.Hack;

public class VideoTypeUtil {

    public VideoTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The file extension of the url's path with its dot, lower case, e.g. ".mp4" for
     * "http://host/a/b.MP4?t=1"; "" when the path has none.
     */
    public static String getVideoType(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query and fragment are cut first, so a dot in them is not taken for the extension.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot).toLowerCase();
    }
}
