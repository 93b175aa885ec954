/*
 * Contract for the recent-conversations list. The presenter fills the view's SortedList, listens
 * for network and IM changes, can hold back list updates and finds the next unread item. The view
 * shows the unread total, connection state, forced logout and scrolling.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IRecentContactPresenter {

    void getConversations();

    void onDestroy();

    /**
     * 界面接口对象定义，完成界面初始化操作
     */
    interface IView {

        void setProgressVisible(boolean visible);

        SortedList<IRecentConversation> getSortedList();

        /**
         * Paired with endBatchedUpdates, so a run of SortedList changes reaches the list as one
         * update.
         */
        void beginBatchedUpdates();

        void endBatchedUpdates();

        void setUnReadCount(Integer count);

        void onIMConnectionStatusChanged(IMConnectionStatus status);

        void onForceOffLine();

        void smoothScrollToPosition(int position);

        void scrollToPosition(int position);

        void onNetworkChanged(boolean isNetConnected);
    }

    void registerNetworkChangeListener();

    void unregisterNetworkChangeListener();

    void registerImObserver();

    void unregisterImObserver();

    void holdRectContactUpdate(boolean hold);

    /**
     * Takes the position to search from, the last position and the first visible position, to pick
     * the next unread conversation to scroll to.
     */
    void scrollToNextUnreadMsg(int findPosition, int lastPosition, int firstPosition);
}
