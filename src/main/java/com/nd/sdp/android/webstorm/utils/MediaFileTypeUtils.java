/*
 * Decides from the extension alone whether a path or URL names a video, by looking it up in a
 * fixed set of lower-case extensions.
 */
package com.nd.sdp.android.webstorm.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按扩展名判断媒体类型
 */
public final class MediaFileTypeUtils {

    private static final Set<String> VIDEO_TYPES = new HashSet<String>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mov", "avi", "mkv", "wmv", "flv", "m4v", "webm", "ts", "mpg", "mpeg"));

    private MediaFileTypeUtils() {
    }

    public static boolean isVideoFileType(String path) {
        // getFileType never returns null, so a path with no extension ("") just fails the lookup.
        // "CLIP.MP4" matches after lower-casing.
        return VIDEO_TYPES.contains(ImageTools.getFileType(path).toLowerCase(Locale.US));
    }
}
