package com.nd.android.conf.utils.network.presenter;

/**
 * 会议中的网络状态监听
 */
public interface IConfNetworkObserverPresenter {

    /**
     * 开始监听，网络变化时回调worker
     */
    void register(ConfNetworkObserverPresenter.INetDetectionWorker worker);

    /**
     * 停止监听
     */
    void unregister();
}
