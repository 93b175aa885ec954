package com.nd.hy.android.course.utils;

public class StringKeyUtil {

    /**
     * 生成视频资源链接的存储键
     * @param type 视频资源链接类型
     * @param quality 视频质量
     * @return 格式为 type=...,quality=... 的键
     */
    public static String getUrlsEntityKey(int type, int quality) {
        // The same type and quality always give the same key; e.g. 1 and 2 give
        // "type=1,quality=2".
        return "type=" + type + ",quality=" + quality;
    }
}
