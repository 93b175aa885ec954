/*
 * Contract for the list of sessions where the account is logged in: it fetches the list, forces
 * one session offline and reports through list callbacks and toasts.
 */
package com.nd.module_im.im.presenter;

import android.support.annotation.StringRes;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

public interface IMultiOnlinePresenter {
    void getData();
    void offline(LoginDetailInfo loginDetailInfo);
    void onDestroy();
    interface IView{
        void getDataComplete(List<LoginDetailInfo> loginDetailInfoList);
        void toast(@StringRes int strId);
        void toast(CharSequence msg);
    }
}
