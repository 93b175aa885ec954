/*
 * Looks up an account by uri for OfficialAccountChatPresenter.loadAccountByUri and emits details
 * to OfficialAccountDetailSubscriber. In refresh mode it emits the stored detail first and then a
 * network-updated one, setting the presenter's ignoreNextChange so that OAStatusRefresher skips
 * the next change event.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class UriAccountOnSubscribe implements Observable.OnSubscribe {
    final OfficialAccountChatPresenter presenter;
    final String uri;
    final boolean refreshFromNet;

    UriAccountOnSubscribe(OfficialAccountChatPresenter presenter, String uri, boolean refreshFromNet) {
        this.presenter = presenter;
        this.uri = uri;
        this.refreshFromNet = refreshFromNet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        fetchByUri((Subscriber<? super OfficialAccountDetail>) o);
    }

    public void fetchByUri(Subscriber<? super OfficialAccountDetail> subscriber) {
        try {
            OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(uri);
            if (refreshFromNet) {
                // This first emission happens even when the lookup returned null, so the
                // subscriber may receive null; a second onNext follows only when the network
                // update returns a detail.
                subscriber.onNext(detail);
                if (null != detail) {
                    //刷新之前忽略 pspChange 回调。
                    presenter.ignoreNextChange = true;
                    detail = OfficialAccountWrapper.updatePspInfoFromNet(detail.getPsp_id());
                }
                if (null != detail) {
                    subscriber.onNext(detail);
                }
            } else if (null == detail) {
                subscriber.onError(new OfficialAccountChatPresenter.AccountNotFoundException());
            } else {
                subscriber.onNext(detail);
            }
        } catch (ResourceException e) {
            // A ResourceException is only logged; the subscriber sees no error and just completes.
            e.printStackTrace();
        } finally {
            subscriber.onCompleted();
        }
    }
}
