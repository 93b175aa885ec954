/*
 * Presenter and view contract for the organization user list. The presenter offers start, stop and
 * loadUsers. The view shows users, shows and hides the loading indicator, and shows an error
 * message.
 */
package com.nd.module_im.friend.presenter;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * 通讯录
 *
 */
public interface UserListPresenter {
    /**
     * 开始
     */
    void start();

    /**
     * 结束
     */
    void stop();

    /**
     * 加载用户
     */
    void loadUsers();

    /**
     * UserListPresenterImpl calls showLoading before a load starts and hideLoading when the load
     * completes or fails.
     */
    interface UserListView {

        /**
         * 显示用户
         */
        void showUsers(List<User> userList);

        /**
         * 显示加载提示
         */
        void showLoading();

        /**
         * 隐藏加载提示
         */
        void hideLoading();

        /**
         * 显示错误信息
         *
         * @param error 错误信息
         */
        void showError(String error);
    }
}
