package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

/**
 * 类 ISDPVideoMessage 基于SDP IM FrameWork框架格式的视频消息
 */
public interface IVideoMessage extends ISDPMessage {

    /**
     * 获取视频资源
     *
     * @return 视频资源
     */
    IVideoFile getVideoFile();

    /**
     * 获取视频缩略图
     *
     * @return 视频缩略图
     */
    IPictureFile getThumb();
}
