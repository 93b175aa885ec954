package nd.sdp.android.im.core.multiLanguage;

/**
 * Receives the message id and its converted content once resources are fetched.
 */
public interface IResourceCallback {

    /**
     * 获取业务消息资源成功并转换内容后的回调
     *
     * @param id      消息id
     * @param content 转换后的消息内容
     */
    void onCallBack(String id, String content);
}
