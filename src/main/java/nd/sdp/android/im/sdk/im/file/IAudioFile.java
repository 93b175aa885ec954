package nd.sdp.android.im.sdk.im.file;

/**
 * 类ISDPAudioFile 音频文件
 */
public interface IAudioFile extends ISDPFile {
    /**
     * 获取文件时长
     * @return 时长 时长/ms
     */
    int getDuration();
}
