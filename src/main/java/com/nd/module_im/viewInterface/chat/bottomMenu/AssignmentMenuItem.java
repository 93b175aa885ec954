/*
 * Bottom-panel item that starts an assignment order for the chat partner. A click looks up the
 * partner's display name through the contact cache and hands the result to ErpOrderSubscriber,
 * which opens the order page.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class AssignmentMenuItem extends BaseBottomFunction{
    @NonNull
    IConversation conversation;

    public AssignmentMenuItem(@NonNull IConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_erp;
    }

    @Override
    public void onClick(Context context) {
        // The lookup is asynchronous, so the order page opens only when the observable emits a
        // name.
        ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, conversation.getChatterURI())
                .subscribe(new ErpOrderSubscriber(this, context));
    }
}
