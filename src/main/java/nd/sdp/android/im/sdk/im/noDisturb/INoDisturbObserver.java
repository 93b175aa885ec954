package nd.sdp.android.im.sdk.im.noDisturb;

/**
 * 免打扰观察者
 */

public interface INoDisturbObserver {

    /**
     * 会话免打扰状态变化通知
     *
     * @param conversationId 会话id
     * @param isDisturbed    免打扰与否
     */
    void onNoDisturbStatusChanged(String conversationId, boolean isDisturbed);
}
