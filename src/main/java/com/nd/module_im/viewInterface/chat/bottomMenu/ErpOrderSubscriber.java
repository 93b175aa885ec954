/*
 * Receives the display name looked up for an assignment click and opens the ERP order page for the
 * chat partner.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ErpOrderSubscriber extends Subscriber {
    final AssignmentMenuItem owner;
    final Context context;

    ErpOrderSubscriber(AssignmentMenuItem owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // Each name that is emitted triggers one page launch.
        notifyOrder((CharSequence) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * 跳转到指派口令页面
     */
    public void notifyOrder(java.lang.CharSequence name){
        String uId = owner.conversation.getChatterURI();
        //备注名为空时默认使用聊天对象的URI
        String remark = !TextUtils.isEmpty(name) ?name.toString():uId;
        // The last argument is always an empty string.
        IMComponent.notifyPlaceErpOrder(context,
                owner.conversation.getChatterURI(), remark, "");
    }
}
