/*
 * Presenter behind the shared parts of a chat list item: the sender name, the sending progress or
 * failure marker, and a delay note. setData drives all three from one message in order: name,
 * status, delay. The name is looked up asynchronously from the contact cache, and the pending
 * lookup is kept in mGetName. That lookup is cancelled whenever a new name lookup starts and when
 * quit is called.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

/**
 * BaseItemPresenter
 * 基类布局 Presenter
 */
public class BaseItemPresenter implements IBaseItemPresenter {
    IBaseItemPresenter.View mView;
    /**
     * Pending display-name lookup. It is cancelled before a new one starts so that a reused view
     * cannot receive an older sender's name.
     */
    protected Subscription mGetName;
    protected Context mContext;

    public BaseItemPresenter(@NonNull Context context, @NonNull IBaseItemPresenter.View view) {
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置基类布局的消息显示情况
     */
    @Override
    public void setData(ISDPMessage message) {
        showName(message);
        setMessageStatus(message);
        setDelayStatus(message);
    }

    /**
     * 设置延时视图的消息显示情况
     */
    @Override
    public void setDelayStatus(ISDPMessage message) {
        // Only successfully sent messages can show the delay note. Every other status hides it at
        // once.
        if (MessageStatus.SEND_SUCCESS != message.getStatus()) {
            // 如果未发送成功直接不显示
            mView.setDelayTextVisibility(false);
            return;
        }
        long createTime = StringUtils.parseStringToLong(message.getExtraValue("CREATE_TIME"), 0);
        // 整数部分的秒数
        long sendSecond = message.getTime() >> 32;
        long sendTime = sendSecond * 1000;

        // The threshold is three minutes, or 180000 ms. For example, a CREATE_TIME of 1000000 with
        // a send second of 1200 gives 1200000 − 1000000 = 200000, which is over the threshold, so
        // the note is shown.
        boolean shouldShowDelay = sendTime - createTime > 3 * 60 * 1000; // 判断是否需要显示延迟文字

        // A missing or unparsable CREATE_TIME parses to 0. In that case the note stays hidden,
        // whatever the computed gap is.
        if (0 == createTime || !shouldShowDelay) {
            mView.setDelayTextVisibility(false);
        } else {
            mView.setDelayTextVisibility(true);
        }
    }

    private void setMessageStatus(@NonNull ISDPMessage message) {
        // Statuses not listed here have no case and no default, so they leave both views as they
        // were.
        switch (message.getStatus()) {
            case SEND_SENDING:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(true);
                break;
            case SEND_SUCCESS:
            case RECEIVED:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(false);
                break;
            case SEND_FAIL:
            case SEND_FORBIDDEN:
                mView.setFailedSendVisibility(true);
                mView.setProgressBarVisibility(false);
                break;
        }
    }

    private void showName(ISDPMessage message) {
        // The strategy chosen for this message decides whether a name appears at all. When it does
        // not, no lookup is started.
        if (!ShowNameStrategyFactory.INSTANCE.getShowNameStrategy(message).isShowName(message)) {
            mView.setNameTextViewVisibility(false);
            return;
        }
        mView.setNameTextViewVisibility(true);

        if (mGetName != null) {
            mGetName.unsubscribe();
        }
        final String sender = message.getSender();
        ContactCacheType cacheType = CommonUtils.getContactCacheTypeFromUri(sender);
        mGetName = ContactCacheManagerProxy.getInstance()
                .getDisplayName(cacheType, sender)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        mGetName = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mGetName = null;
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // The raw sender id is used as the fallback whenever the cache returns
                        // null or an empty name.
                        String displayName = sender;
                        if (!TextUtils.isEmpty(charSequence)) {
                            displayName = charSequence.toString();
                        }
                        mView.setName(displayName);
                    }
                });
    }

    @Override
    public void quit() {
        // This cancels any pending name lookup so that it cannot update the view after the item is
        // released. The field itself is not cleared here.
        if (mGetName != null) {
            mGetName.unsubscribe();
        }
    }

}
