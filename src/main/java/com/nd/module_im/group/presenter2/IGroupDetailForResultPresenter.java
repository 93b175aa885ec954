/*
 * Presenter–view contract for a searched group's detail page: the view is refreshed with a
 * GroupDetailForSearch, and applying to join takes a message and returns a string.
 */
package com.nd.module_im.group.presenter2;

import com.nd.module_im.group.bean.GroupDetailForSearch;

/**
 * 有查询结果的圈详情页的接口
 */
public  interface IGroupDetailForResultPresenter {
    void init();
    String onApplyGroupMember(String message);
    interface IGroupDetailView{
        void pendingUI(String msg);
        void refreshUI(GroupDetailForSearch groupDetailResult);
        /**
         * 显示结果
         */
        void displayResult(String message);

    }
}
