/*
 * Observer that OfficialAccountChatPresenter registers for one account uri; it reacts to account
 * status broadcasts by reloading that uri through loadByUri. Two presenter flags gate reloads:
 * followPending suppresses the reload on a subscribe event while a follow request runs, and
 * ignoreNextChange swallows one change event that was flagged before a network refresh.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OAStatusRefresher implements IOAStatusObserver {
    final OfficialAccountChatPresenter presenter;
    final String uri;

    OAStatusRefresher(OfficialAccountChatPresenter presenter, String uri) {
        this.presenter = presenter;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail pspInfo) {
        // Events are not matched against this uri, so a subscribe to any account reloads this one
        // unless a follow is pending.
        if (!presenter.followPending) {
            //关注订阅号
            presenter.followPending = false;
            presenter.loadByUri(uri);
        }
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail pspInfo) {
        // Unsubscribe events hand the event's detail straight to the view instead of reloading.
        if (presenter.view != null) {
            presenter.view.addDetail(pspInfo);
        }
    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail pspInfo) {
        //重新刷新信息，去显示是否已关注
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail pspInfo) {
        //在修改是否订阅状态的过程中需要忽略 pspChange 回调。
        if (presenter.ignoreNextChange) {
            presenter.ignoreNextChange = false;
        } else {
            presenter.loadByUri(uri);
        }
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail pspInfo) {
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail pspInfo) {
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountCanceled(long pspId) {
        presenter.loadByUri(uri);
    }
}
