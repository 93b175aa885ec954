package nd.sdp.android.im.sdk.fileTransmit;

/**
 * Pairs a file path with its session string.
 */
public interface ISession {
    /**
     * 获取文件路径
     * @return
     */
    String getPath();

    /**
     * 获取session
     * @return
     */
    String getSession();
}
