/*
 * Contract for deleting and collecting a multi-message bundle, with pending state and delete
 * success or failure reported back to the view.
 */
package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

public interface IMultiMsgCollectPresenter {
    void quit();
    void delete(Context context,String mid);
    void collect(Context context,IAssociateMessage msg);

    interface IView {
        void onDeleteSuccess();
        void onDeleteFaild(Throwable e);
        void showPending(int res);
        void dismissPend();
    }
}
