package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 类ISDPLinkMessage 链接消息
 * <p>
 * 链接消息主要用于处理网络链接，可根据上层需求处理展示。其中的标题、摘要、缩略图均从服务器自动获取
 *
 * @see ISDPMessage
 */
public interface ILinkMessage extends ISDPMessage {
    /**
     * The title, thumbnail and summary are filled from the server; getFrom and getDisplayText are
     * the source label and text shown in place of the link.
     */
    String getTitle();

    /**
     * 获取链接的网址
     * @return String 链接的网址
     */
    String getUrl();

    IPictureFile getPictureFile();

    /**
     * 获取链接消息摘要
     * @return 链接消息摘要
     */
    String getSummary();

    String getDisplayText();

    String getFrom();

    /**
     * 获取消息中pcurl
     * @return 消息中链接的pcurl
     */
    String getPcUrl();
}
