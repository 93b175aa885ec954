package nd.sdp.android.im.sdk.im.message;

/**
 * 可撤回消息的接口
 */
public interface IRecallMessage {
    /**
     * 获取消息的撤回标志位
     * @return int int 撤回状态 {@link MessageRecall}
     */
    int getRecallFlag();

    /**
     * 设置消息的撤回标志位
     * @param flag int 要设置的标志位 {@link MessageRecall}
     */
    void setRecallFlag(int flag);
}
