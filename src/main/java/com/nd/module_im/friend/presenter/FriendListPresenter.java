/*
 * Presenter and view contract for the friend list: the presenter can refresh or stop, and the view
 * receives the friend list, errors and loading state.
 */
package com.nd.module_im.friend.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 通讯录
 *
 */
public interface FriendListPresenter {
    /**
     * 停止
     */
    void stop();

    /**
     * 刷新
     */
    void refresh();

    interface FriendListView {
        void showFriends(List<Friend> friends);

        void showError(Throwable error);

        /**
         * FriendListPresenterImpl passes true when a rebuild starts and false when it ends or
         * fails.
         */
        void showLoading(boolean flag);
    }
}
