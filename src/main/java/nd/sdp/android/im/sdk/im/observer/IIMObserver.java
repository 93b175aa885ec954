package nd.sdp.android.im.sdk.im.observer;

import android.support.annotation.Keep;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * 会话监听
 */
@Keep
public interface IIMObserver extends IConversationObserver
{
    /**
     * 同一个账号在其他平台上登录
     */
    void onForceOffLine();

    /**
     * 连接状态改变
     */
    void onIMConnectionStatusChanged(IMConnectionStatus status);
}
