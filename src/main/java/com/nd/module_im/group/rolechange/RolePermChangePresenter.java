/*
 * Supplies a fixed fallback text for a role permission change message without reading the payload.
 * getFallbackObservable passes the inherited context to RolePermChangeSubscribe, which emits the
 * im_chat_role_perm_changed string each time the observable is subscribed.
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
 * 角色权限变更处理器
 */
public class RolePermChangePresenter extends AbstractSysMsgPresenter{


    /**
     * 构造函数
     */
    public RolePermChangePresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view){
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理权限变化的消息
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable(){
        return createPermChange(context, json);
    }

    /**
     * 权限已经改变
     */
    private Observable<Pair<Boolean, CharSequence>> createPermChange(Context context, JSONObject json){
        // Observable.create defers the string lookup until subscription; the json parameter is not
        // read here.
        return Observable.create(new RolePermChangeSubscribe(this, context));
    }

}
