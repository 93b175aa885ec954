/*
 * Builds a local file name from a voice id using only string operations.
 */
package com.nd.android.backpacksystem.util;

/**
 * 语音留言的本地文件名：取语音 id（或其地址的最后一段）去掉扩展名，非字母数字的字符换成下划线。
 */
public final class AudioFileUtil {

    private AudioFileUtil() {
    }

    public static String getFileName(String voiceId) {
        if (voiceId == null) {
            return "";
        }
        String name = voiceId;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0 && slash < name.length() - 1) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        // Requires dot > 0, so a name like ".amr" is kept whole rather than emptied.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
