/*
 * Supplies a fixed fallback text for a role-name change message without reading the payload.
 * getFallbackObservable passes the inherited context to RoleNameChangeSubscribe, which emits the
 * im_chat_role_name_change string each time the observable is subscribed.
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
 * 角色名称改变处理
 */
public class RoleNameChangePresenter extends AbstractSysMsgPresenter{

    /**
     * 角色名称改变处理
     */
    public RoleNameChangePresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view){
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 角色名称已修改
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable(){
        return createNameChange(context, json);
    }

    /**
     * 角色名称已修改
     */
    private Observable<Pair<Boolean, CharSequence>> createNameChange(Context context, JSONObject json){
        // Observable.create defers the string lookup until subscription; the json parameter is not
        // read here.
        return Observable.create(new RoleNameChangeSubscribe(this, context));
    }
}
