/*
 * Describes a video attachment by adding its height, width, encoding, duration and a non-null
 * VideoType to the base ISDPFile contract.
 */
package nd.sdp.android.im.sdk.im.file;

import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.enumConst.VideoType;

/**
 * 类ISDPVideoFile 视频文件
 */
public interface IVideoFile extends ISDPFile {
    int getHeight();

    int getWidth();

    String getEncoding();

    int getDuration();

    /**
     * 获取视频类型
     * @return VideoType 视频类型
     */
    @NonNull
    VideoType getVideoType();
}
