/*
 * Supplies a fixed fallback text for a role reset message without reading the payload.
 * getFallbackObservable passes the inherited context to RoleResetSubscribe, which emits the
 * im_chat_role_reset string each time the observable is subscribed.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

/**
 * 角色重置处理
 */
public class RoleResetPresenter extends AbstractSysMsgPresenter{

    /**
     * 角色重置处理
     */
    public RoleResetPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view){
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 角色已重置
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable(){
        return createReset(context, json);
    }

    /**
     * 角色已重置
     */
    private Observable<Pair<Boolean, CharSequence>> createReset(Context context, JSONObject json){
        // Observable.create defers the string lookup until subscription; the json parameter is not
        // read here.
        return Observable.create(new RoleResetSubscribe(this, context));
    }
}
