package nd.sdp.android.im.sdk.im.observer;

/**
 * 网络状态监听
 */
public interface INetworkChangedObserver {
    /**
     * 网络状态改变通知
     * @param status              网络状态
     */
    void onNetworkStatusChanged(int status);
}
