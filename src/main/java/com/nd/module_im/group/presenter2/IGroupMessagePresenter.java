/*
 * Contract for getting and modifying a string messageNo; the view receives it after each success,
 * or a toast.
 */
package com.nd.module_im.group.presenter2;

public interface IGroupMessagePresenter {
    void get();
    void cannelAll();
    void modify(String messageNo);
    interface View {
        void onGetSuccess(String messageNo);
        void onModifySuccess(String messageNo);
        void toast(String msg);
    }
}
