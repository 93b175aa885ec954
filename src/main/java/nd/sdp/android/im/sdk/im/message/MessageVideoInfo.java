/*
 * Adds video width, height, duration and an isShort flag, which default to zero and false.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 消息视频文件特有属性结构体
 */
public class MessageVideoInfo extends MessageFileInfo {

    public int width;
    public int height;
    public int duration;
    public boolean isShort;
}
