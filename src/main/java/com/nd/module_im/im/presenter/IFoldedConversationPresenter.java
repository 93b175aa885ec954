/*
 * Contract for listing folded public-account conversations: the presenter loads them into the
 * view's SortedList, showing progress and toasts along the way.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * Description : 收起的公众号会话列表展示接口类
 *
 */
public interface IFoldedConversationPresenter {

    /**
     * 列表界面业务接口
     */
    interface IView{
        /**
         * 获取排序列表
         */
        SortedList<IRecentConversation> getSortedList();

        void showProgress();

        void dismissProgress();

        void toast(int resId);
    }

    /**
     * Setup call, made apart from getFoldedConversations, which does the loading.
     */
    void init();

    /**
     * 获取收起公众号会话
     */
    void getFoldedConversations();

    /**
     * 销毁本对象
     */
    void quit();
}
