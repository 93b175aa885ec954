/*
 * Looks up an official account's details by id, first in the locally held followed accounts and
 * then through OfficialAccountWrapper.getPspInfoFromNet. It emits the detail paired with a flag
 * saying whether the local list had it. A missing account, or any exception, reaches the
 * subscriber as onError.
 */
package com.nd.module_im.common.utils;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

/**
 * 被观察者
 *  * 通过公众号id, 从SDK取服务号信息, 关注过的公众号读取本地, 未关注过的公众号从网络获取
 *  */
final class PspLoadOnSubscribe implements Observable.OnSubscribe<Pair<Boolean, OfficialAccountDetail>> {

    final String accountId;

    PspLoadOnSubscribe(String accountId) {
        this.accountId = accountId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
        loadPsp(subscriber);
    }

    public void loadPsp(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
        try {
            boolean isLocal = true;
            // A non-numeric id throws NumberFormatException, which the catch turns into onError.
            // For example, "abc" fails here before any lookup.
            long id = Long.parseLong(accountId);
            OfficialAccountDetail psp = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
            if (psp == null) {
                isLocal = false;
                psp = OfficialAccountWrapper.getPspInfoFromNet(id);
            }
            // This covers a null from both lookups. Otherwise the emitted pair is (true, detail)
            // for a local hit and (false, detail) for the fallback, because isLocal was cleared
            // before the fallback call.
            if (psp == null) {
                subscriber.onError(new Exception("psp is not exist"));
            } else {
                subscriber.onNext(Pair.create(isLocal, psp));
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
