/*
 * OnSubscribe body for RoleNameChangePresenter: on each subscription it emits one Pair flagged
 * true holding the role-name-change string, then completes.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoleNameChangeSubscribe implements Observable.OnSubscribe{

    final RoleNameChangePresenter presenter;
    final Context context;

    RoleNameChangeSubscribe(RoleNameChangePresenter presenter, Context context){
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
        emitNameChange((Subscriber<? super Pair<Boolean, CharSequence>>) s);
    }

    /**
     * 角色名称已修改
     */
    public void emitNameChange(Subscriber<? super Pair<Boolean, CharSequence>> s){
        // An exception from any of these steps is logged and passed to onError instead of escaping
        // call.
        try {
            String message = context.getString(R.string.im_chat_role_name_change);
            s.onNext(Pair.create(true, (CharSequence) message));
            s.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
            s.onError(e);
        }
    }
}
