package nd.sdp.android.im.sdk.im.message;

/**
 * 类 ISDPSmileyMessage 基于SDP IM FrameWork框架格式的表情消息封装
 */
public interface ISmileyMessage extends ISDPMessage {
    /**
     * Thumbnail fields describe the preview image; the original fields describe the full-size
     * smiley, whose size is not carried.
     */
    boolean isForwardable();

    String getThumbSrc();

    String getThumbMime();

    int getThumbWidth();

    int getThumbHeight();

    /**
     * 获取原图 src.
     *
     * @return the src
     */
    String getOriginalSrc();

    String getOriginalMime();

    String getSummary();
}
