/*
 * Callback for the loading-state codes broadcast through
 * OAObserverManager.notifyOALoadingStatusChanged.
 */
package nd.sdp.android.im.contact.psp.observer;

public interface IOALoadingStatusObserver {
    /** 下载成功 */
    int INIT_SUCCESS = 10021;
    /** 下载失败 */
    int INIT_FAILED = 10022;
    /** 更新成功 */
    int UPDATE_SUCCESS = 10023;
    /** 更新失败 */
    int UPDATE_INFO_FAILED = 10024;
    /**
     * Shares 10024 with UPDATE_INFO_FAILED, so a listener cannot tell the two apart by code.
     */
    int UPDATE_FAILED = 10024;
    /** 更新成功 */
    int UPDATE_INFO_SUCCESS = 10025;
    /**
     * 加载状态监听
     * @param status
     */
    void onLoadingStatusChange(int status);
}
