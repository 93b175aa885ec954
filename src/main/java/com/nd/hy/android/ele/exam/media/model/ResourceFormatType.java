/*
 * Integer codes for media file formats. MP4File is the code that UrlInfoManager drops for audio.
 */
package com.nd.hy.android.ele.exam.media.model;

/**
 * 资源格式包装类
 * <p>
 *
 */

public class ResourceFormatType {
    public static final int FlashFile = 1;
    public static final int MP4File = 2;
    public static final int MP3File = 3;
}
