package com.nd.module_im.friend.presenter;

import java.util.List;

/**
 * 通讯录
 *
 */
public interface BlacklistPresenter {
    /**
     * 开始
     */
    void start();

    /**
     * 结束
     */
    void stop();

    /**
     * 刷新
     */
    void refresh();

    /**
     * 判断是否在黑名单
     *
     * @param userId 用户ID
     * @return true:在黑名单 false:不在黑名单
     */
    boolean isBlacklisted(String userId);

    /**
     * 加入黑名单
     *
     * @param userId 要加入的用户ID
     */
    void addToBlacklist(String userId);

    /**
     * 移出黑名单
     *
     * @param userId 要移除的用户ID
     */
    void removeFromBlacklist(String userId);

    /**
     * Both success callbacks receive the presenter's cached list, which may not yet include the
     * change that just succeeded.
     */
    interface BlacklistView {
        /**
         * 显示黑名单列表
         *
         * @param blacklist 黑名单列表
         */
        void showBlacklist(List<String> blacklist);

        /**
         * 加入黑名单成功回调
         *
         * @param blacklist 最新的黑名单列表
         */
        void onAddSucceeded(List<String> blacklist);

        /**
         * 加入黑名单失败回调
         *
         * @param exception 异常
         */
        void onAddFailed(Throwable exception);

        /**
         * 移出黑名单成功回调
         *
         * @param blacklist 最新的黑名单列表
         */
        void onRemoveSucceeded(List<String> blacklist);

        /**
         * 移出黑名单失败回调
         *
         * @param exception 异常
         */
        void onRemoveFailed(Throwable exception);
    }
}
