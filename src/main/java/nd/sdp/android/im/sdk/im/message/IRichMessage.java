/*
 * Message type that exposes its display content as a string.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 类 ISDPRichMessage
 */
public interface IRichMessage extends ISDPMessage {
    String getDisplayContent();
}
