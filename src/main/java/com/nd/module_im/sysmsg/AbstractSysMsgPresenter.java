/*
 * Base for system-message presenters that holds the context, the message, the message's JSON body
 * and an optional view, and builds the displayed text. getContent prefers the recall notice. If
 * that stream completes empty, it falls back to the subclass's getFallbackObservable, runs each
 * result through the multi-language replacement, and keeps only the text.
 */
package com.nd.module_im.sysmsg;

import android.content.Context;

import com.nd.module_im.im.summary.AbstractMessageTextProvider;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public abstract class AbstractSysMsgPresenter implements SysMsgPresenter {

    protected Context context = null;
    protected SystemMessageImpl message = null;
    protected JSONObject json = null;
    protected SysMsgActionListener actionHandler = null;
    protected BaseSysMsgItemPresenter.View view = null;

    public AbstractSysMsgPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        this.context = ParamUtils.checkNotNull(context, "context can not be null");
        this.message = ParamUtils.checkNotNull(message, "message can not be null");
        // The JSON body is checked in the same way as context and message, while view is stored
        // without any check.
        this.json = ParamUtils.checkNotNull(this.message.getJSONObject(), "JSON object can not be null");
        this.view = view;
    }

    @Override
    public SysMsgActionListener getActionHandler() {
        // There is no click handling at this level.
        return null;
    }

    @Override
    public Observable<CharSequence> getContent() {
        return AbstractMessageTextProvider.getRecallNotice(context, message)
                .map(new PairSecondFunc(this))
                .switchIfEmpty(
                    getFallbackObservable()
                        .flatMap(new ReplaceObservableFunc(this))
                        .map(new PairTextFunc(this))
                );
    }

}
