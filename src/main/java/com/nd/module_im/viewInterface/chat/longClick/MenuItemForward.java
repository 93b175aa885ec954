/*
 * Provides the chat long-press Forward item. A click forwards the message at once, except emoticon
 * pictures, which first go to CheckEmotionMsgValidPresenter to check that the emoticon may be
 * forwarded. The IView callbacks implemented here receive that check's progress and outcome. They
 * show or dismiss a cancelable progress dialog, show a refusal toast, or continue into
 * sendMessage. sendMessage normalizes the message with getMessage, clones associated messages, and
 * opens the contact picker in forward mode.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 聊天长按页－转发界面
 */
public class MenuItemForward implements ICheckEmotionMsgValidPresenter.IView , IChatListLongClickMenu {

    /**
     * Built with this object as its view, so the check's result and progress calls land on the
     * methods below.
     */
    ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    /**
     * Kept between showProgress calls so ActivityUtil receives the previous dialog;
     * dismissProgress closes whatever is held here.
     */
    private ProgressDialog mProgressDialog;

    public MenuItemForward() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_forward);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // A null context or message makes the click a no-op.
        if (context == null || message == null) {
            return;
        }

        // Emoticon pictures must pass the presenter's check before forwarding; a passing result
        // re-enters sendMessage from onGetCheckResult.
        if (MessageUtils.isSmileyPicture(message)) {//检测是否是可转发的表情
            mPresenter.checkForward(context, (IPictureMessage) message);
        } else {
            sendMessage(context, message);
        }
    }

    @Override
    public int getIConResId()  {
        return R.drawable.chat_popup_longpress_button_forward;
    }

    /**
     * Every MenuItemForward equals every other, matching hashCode below, so collections treat all
     * forward items as duplicates.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof MenuItemForward ? true : super.equals(o);
    }

    @Override
    public int hashCode() {
        // One value for all instances, consistent with equals.
        return this.getClass().getName().hashCode();
    }

    /**
     * 如果是多图文，其消息也应该转换成单条图文消息
     */
    public ISDPMessage getMessage(ISDPMessage originMessage) {
        if (originMessage != null) {
            // An article message is replaced by a link message built from its first item only, and
            // later items are dropped. An article with null or empty items falls through to return
            // null, as does a null input.
            if (originMessage instanceof IArticleMessage) {
                ArrayList<ArticleItem> items = ((IArticleMessage) originMessage).getItems();
                if (items != null && !items.isEmpty()) {
                    ArticleItem item = items.get(0);
                    String content = item.summary;
                    String title = item.title;
                    // With no summary, the title becomes the body and the link gets no title; e.g.
                    // summary "" and title "News" give content "News" and title null.
                    if (TextUtils.isEmpty(content)) {
                        content = item.title;
                        title = null;
                    }
                    return MessageFactory.createLinkMessage(item.href,
                            item.href, item.getImg(), title, content, null).create();
                }
            } else {
                return originMessage;
            }
        }
        return null;
    }

    /**
     * 转发消息
     */
    private void sendMessage(Context context, ISDPMessage message) {
        // Can be null for an article message without items.
        message = getMessage(message);
        // Associated messages are sent as a clone. If getConversationId or cloneMessage throws
        // IMException, the stack trace is printed and no contact picker opens.
        if (message instanceof IAssociateMessage) {
            try {
                message.getConversationId();
                message = MessageFactory.cloneMessage(message);
            } catch (IMException e) {
                e.printStackTrace();
                return;
            }
        }
        // Reported only once the message is ready, so a failed clone sends no event.
        EventAspect.triggerEvent("IM_talk_news", "转发");
        // The context is unwrapped to its Activity before the picker is started.
        SelectContactManager
                .startSelectContactActivityByForward(StyleUtils.contextThemeWrapperToActivity(context), message);
    }

    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean result, String card) {
        // A passed check continues into the normal forward path. A refusal with a card shows the
        // refusal text followed by the card in parentheses, e.g. "<refusal text>(card)".
        if (result) {
            sendMessage(context, message);
        } else if (TextUtils.isEmpty(card)) {
            ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
        } else {
            ToastUtils.display(context,
                             String.format("%s(%s)",
                                           context.getString(R.string.im_chat_cant_forward_smiley),
                                           card));
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable e) {
        // A failed check shows the same refusal text as a plain refusal.
        ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
    }

    @Override
    public void showProgress(Context context) {
        String loadingHint = context.getString(R.string.im_chat_forwarding);
        // The held dialog is passed in, and the returned one replaces it.
        mProgressDialog = ActivityUtil
                .showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context),
                                              mProgressDialog,
                                              null,
                                              loadingHint);
        // Cancelling the dialog cancels the pending check through the presenter.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });
    }

    @Override
    public void dismissProgress() {
        // Stays null until showProgress has run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
