/*
 * Starts an order from a chat message. It records an analytics event and looks up the message's
 * conversation. It then resolves the chatter's display name asynchronously and passes chatter URI,
 * name and the message's plain text to IMComponent.notifyPlaceErpOrder. Nothing happens for a null
 * message or an unknown conversation.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

/**
 * 下单
 */
public class MenuItemAssign implements IChatListLongClickMenu {
    public MenuItemAssign() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void onClick(final Context context, final ISDPMessage message) {
        if (message != null) {
            EventAspect.triggerEvent("IM_talk_news", "下单");

            final IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            if (conversation == null)
                return;

            final String chatterURI = conversation.getChatterURI();
            // The order is placed only from onNext, so it is sent once per emitted name. If the
            // lookup errors, onError is empty and no order is placed.
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, chatterURI)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CharSequence displayName) {
                            // Falls back to the raw chatter URI when the name is empty or null,
                            // e.g. an empty display name yields the URI itself as the name.
                            String name = !TextUtils.isEmpty(displayName) ? displayName.toString() : chatterURI;
                            String msg = MessageUtils.getPlainText(message);
                            IMComponent.notifyPlaceErpOrder(context, conversation.getChatterURI(), name, msg);
                        }
                    });
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_order;
    }
}
