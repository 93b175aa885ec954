/*
 * Summarizes control messages. For a shake message with isFromSelf true, getRecallPair looks up
 * the display name for the conversation's chatter URI through the contact cache and lets
 * ShakeNameFunc format it. A shake from another user instead gives the im_chat_shake_other text
 * coloured with chatlist_shake_color. Non-shake messages, and self-sent shakes whose conversation
 * is not cached, fall back to the raw message. getShortText gives im_chat_shake for shake control
 * messages and the raw text otherwise.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class ControlSummary extends AbstractMessageTextProvider {

    public ControlSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getRecallPair(final Context context,
                                                                    ISDPMessage message) {
        // Every branch below assigns observable, so this method never returns null.
        Observable<Pair<Boolean, CharSequence>> observable = null;
        if (MessageUtils.isShaking(message)) {

            if (message.isFromSelf()) {
                IConversation conv = ConversationUtils.getConversationFromCache(message.getConversationId());
                if (conv == null) {
                    observable = Observable.just(Pair.create(true, (CharSequence) message.getRawMessage()));
                } else {
                    String selfUri = conv.getChatterURI();
                    // The Pair flag here comes from the cached NameValue through ShakeNameFunc
                    // instead of being fixed at true.
                    observable = ContactCacheManagerProxy.getInstance()
                            .getDisplayNameValue(ContactCacheType.USER, selfUri)
                            .map(  new ShakeNameFunc(this,context) );

                }
                // 如果是别人发送的震动
            } else {
                String str = context.getString(R.string.im_chat_shake_other);
                observable = Observable.just(Pair.create(true,
                        (CharSequence) IMStringUtils.getSpannedContent(
                                context,
                                str,
                                str.length(),
                                R.color.chatlist_shake_color, 0)
                ));
            }
        }else {
            observable =  Observable.just(Pair.create(true,(CharSequence)message.getRawMessage()));
        }


        return observable;
    }

    @Override
    public Observable<CharSequence> getShortText(Context context, ISDPMessage message) {
        // Returns null, not an empty Observable, for a null message, so callers must check before
        // subscribing.
        if(message == null){
            return null;
        }
        if((message instanceof IControlMessage)
                && ((IControlMessage) message).getControlType() == ControlType.SHAKING){
            return Observable.just(context.getString(R.string.im_chat_shake));
        }
        return Observable.just(message.getRawMessage());
    }
}
