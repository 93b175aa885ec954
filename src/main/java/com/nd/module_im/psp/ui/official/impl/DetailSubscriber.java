/*
 * Subscriber for an official account's detail that works through the view held by
 * OfficialAccountChatPresenter. Each detail shows a toast built from accountName and is added to
 * the view with addDetail. Both completion and error hide the loading indicator, and an error also
 * shows its message in a toast.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class DetailSubscriber extends Subscriber<OfficialAccountDetail>{
    final String accountName;
    final OfficialAccountChatPresenter controller;

    DetailSubscriber(OfficialAccountChatPresenter controller, String accountName){
        this.controller = controller;
        this.accountName = accountName;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(OfficialAccountDetail officialAccountDetail) {
        showDetail(officialAccountDetail);
    }

    @Override
    public void onCompleted() {
        controller.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.display(controller.view.getViewContext(), e.getMessage());
        controller.view.hideLoading();
    }

    public void showDetail(OfficialAccountDetail result) {
        // getResultMessage is given false, the account name and true; its text depends on these
        // arguments.
        ToastUtils.display(controller.view.getViewContext(), OfficialAccountUtils.getResultMessage(false, accountName, true));
        controller.view.addDetail(result);
    }
}
