/*
 * Fills a chat bubble with text for both text and non-text messages, choosing a send or receive
 * link-colour strategy once in the constructor. setData cancels any earlier text load and then
 * subscribes afresh, so only the latest message can write to the View. doReSend sends the message
 * again through its conversation, and close cancels a pending load.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TextItemPresenter
{
    View mView;
    final ITextStragedy mTextStragedy;
    /**
     * This is the subscription still able to write text; it becomes null when it completes or
     * fails.
     */
    Subscription mSetTextSub;

    public TextItemPresenter(View v, boolean isSend)
    {
        mView = v;
        // The strategy is fixed for the presenter's lifetime, so a presenter serves either sent or
        // received items only.
        if (isSend)
        {
            mTextStragedy = new TextSendStragedy();
        }
        else
        {
            mTextStragedy = new TextReceiveStragedy();
        }
    }

    public void setData(final Context context, final ISDPMessage message)
    {
        //保证只有一个回调设置消息
        if (mSetTextSub != null)
        {
            // Unsubscribing first stops a slower earlier load from overwriting the text of a
            // recycled item.
            mSetTextSub.unsubscribe();
        }
        Observable<String> tvObservable;
        if (message instanceof ITextMessage)
        {
            tvObservable = Observable.just(((ITextMessage) message).getText());
        }
        else
        {
            // Non-text messages get their display text from MessageUtils, which may arrive later
            // than this call.
            tvObservable = MessageUtils.getContentObservable(context, message);
        }
        mSetTextSub = tvObservable.subscribe(new Subscriber<String>()
        {
            @Override
            public void onCompleted()
            {
                mSetTextSub = null;
            }

            @Override
            public void onError(Throwable e)
            {
                mSetTextSub = null;
            }

            @Override
            public void onNext(String str)
            {
                // Carriage returns become line feeds, so "a\r\nb" turns into "a\n\nb".
                str = str.replace('\r', '\n');
                mView.setMessageText(str);
                SpannableString spannableString = new SpannableString(str);
                // The link colour comes from the send or receive strategy.
                mView.setTextSpan(spannableString, mTextStragedy.getLinkColor(context));
            }
        });
    }

    public void doReSend(ISDPMessage message)
    {
        IConversation conv = _IMManager.instance.getConversation(message.getConversationId());
        if (conv != null)
        {
            // If the conversation cannot be found, the resend is silently skipped.
            conv.sendMessage(message);
        }
    }

    public void close()
    {
        if (mSetTextSub != null)
        {
            // After this, a pending load can no longer call mView.
            mSetTextSub.unsubscribe();
        }
    }

    public interface View
    {
        void setTextSpan(SpannableString spannableString, @ColorRes int color);

        void setMessageText(String text);
    }
}
