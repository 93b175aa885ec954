/*
 * OnSubscribe body for RoleResetPresenter: on each subscription it emits one Pair flagged true
 * holding the role-reset string, then completes.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoleResetSubscribe implements Observable.OnSubscribe{

    final RoleResetPresenter presenter;
    final Context context;

    RoleResetSubscribe(RoleResetPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object s){
        // OnSubscribe is used raw, so the subscriber arrives as Object and is cast to the
        // subscriber type of the presenter's Pair observable.
        emitReset((Subscriber<? super Pair<Boolean, CharSequence>>) s);
    }

    /**
     * 角色已重置
     */
    public void emitReset(Subscriber<? super Pair<Boolean, CharSequence>> s){
        // An exception from any of these steps is logged and passed to onError instead of escaping
        // call.
        try {
            String message = context.getString(R.string.im_chat_role_reset);
            s.onNext(Pair.create(true, (CharSequence) message));
            s.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
            s.onError(e);
        }
    }
}
