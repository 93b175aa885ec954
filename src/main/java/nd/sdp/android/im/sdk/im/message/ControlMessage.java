package nd.sdp.android.im.sdk.im.message;

/**
 * 控制消息，按头部控制类型分派。
 */
public interface ControlMessage extends IControlMessage {
    /**
     * 清空会话历史
     */
    int CLEAR_CONVERSATION_HISTORY = 1;
    /**
     * 上传到服务端（及其回应）
     */
    int UPLOAD_TO_SERVER = 2;

    /**
     * @return 头部控制类型，不属于以上类型时为 0
     */
    int getHeadControlType();
}
