/*
 * OnSubscribe body for RolePermChangePresenter: on each subscription it emits one Pair flagged
 * true holding the permission-changed string, then completes.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RolePermChangeSubscribe implements Observable.OnSubscribe{

    final RolePermChangePresenter presenter;
    final Context context;

    RolePermChangeSubscribe(RolePermChangePresenter presenter, Context context){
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
        emitPermChange((Subscriber<? super Pair<Boolean, CharSequence>>) s);
    }

    /**
     * 权限已修改
     */
    public void emitPermChange(Subscriber<? super Pair<Boolean, CharSequence>> s){
        // An exception from any of these steps is logged and passed to onError instead of escaping
        // call.
        try {
            String notify = context.getString(R.string.im_chat_role_perm_changed);
            s.onNext(Pair.create(true, (CharSequence) notify));
            s.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
            s.onError(e);
        }
    }
}
