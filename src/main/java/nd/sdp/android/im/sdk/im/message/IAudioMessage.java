package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IAudioFile;

/**
 * 类音频消息
 */
public interface IAudioMessage extends ISDPMessage {
    /**
     * 获取音频文件
     *
     * @return 音频文件
     */
    IAudioFile getAudioFile();
}
