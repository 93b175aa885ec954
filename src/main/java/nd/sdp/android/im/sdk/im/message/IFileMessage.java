package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * 文件消息
 *
 */
public interface IFileMessage extends ISDPMessage {
    /**
     * 获取文件消息中的文件
     *
     * @return ISDPFile 获取文件消息中的文件
     */
    ISDPFile getFile();

}
