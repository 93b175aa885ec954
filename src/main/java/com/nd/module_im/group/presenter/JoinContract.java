/*
 * Declares the callbacks a screen implements to show the pending state and the outcome of a group
 * join.
 */
package com.nd.module_im.group.presenter;

public interface JoinContract {
    interface JoinView{
        void showPending();
        void dismissPending();
        void onJoinSuccess();
        void onJoinFaild(Throwable e);
    }
}
