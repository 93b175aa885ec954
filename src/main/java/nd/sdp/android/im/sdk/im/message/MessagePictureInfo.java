/*
 * Adds image width and height to the file attributes; both default to zero.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 消息图片文件特有属性结构体
 */
public class MessagePictureInfo extends MessageFileInfo {
    public int width;
    public int height;
}
