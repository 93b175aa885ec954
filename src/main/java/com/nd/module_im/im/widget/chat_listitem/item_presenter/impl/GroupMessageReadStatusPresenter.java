package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.MsgReceiptMemberActivity;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群聊,消息读取状态设置
 */
public class GroupMessageReadStatusPresenter implements IMessageReadStatusPresenter {
    IMessageReadStatusPresenter.View mView;
    private Subscription mSubscription;

    public GroupMessageReadStatusPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setView(IMessageReadStatusPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void setMessageReadStatus(final Context context, final ISDPMessage message) {
        // setView() must be called first; without a view this throws instead of failing later.
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }
        String receipt = message.getExtraValue("receipt");

        // No receipt value, or a message still sending or failed, hides the read tip entirely.
        if (receipt == null || message.getStatus() == MessageStatus.SEND_FAIL || message.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
        } else {

            final String chatterURI = _IMManager.instance.getConversation(message.getConversationId()).getChatterURI();

            mView.setReadTextColor(context.getResources().getColor(R.color.im_chat_group_unread_text_color));
            mView.setUnreadTipVisibility(true);
            // The text is cleared first because the view may be reused and the real text is set
            // later, possibly after an async lookup.
            mView.setReadText("");

            // Default click opens the receipt member list; the single-mention branch below
            // replaces this listener.
            mView.setReadTipClick(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (!TextUtils.isEmpty(chatterURI)) {
                        MsgReceiptMemberActivity.start(context, message.getConversationId(),
                                message.getMsgId(), message.getHeader(MessageHeader_At.class).getAtUids(), chatterURI);
                    }
                }
            });

            try {
                // Cancels the name lookup of a previous message so it cannot overwrite this item's
                // text.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();
                }
                // A non-numeric receipt throws NumberFormatException, which is swallowed, leaving
                // the text empty.
                final int unreadNumber = Integer.parseInt(receipt);
                final String[] atUids = message.getHeader(MessageHeader_At.class).getAtUids();
                if (atUids != null) {
                    // This reads the first element before the length check, so an empty array
                    // throws outside the caught exception type.
                    final String atUid = atUids[0];
                    // Exactly one mention that is not "all" is shown per person: read text when
                    // the unread count is 0 or less, otherwise the person's name.
                    if (atUids.length == 1
                            && !atUid.equals("all")) {
                        if (unreadNumber <= 0) {
                            mView.setReadText(context.getResources().getString(R.string.im_chat_group_person_message_read));
                        } else {
                            setPersonName(context, atUid, chatterURI);
                        }

                        mView.setReadTipClick(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {

                                if (CompPage_GroupDetail.getGroupMemberClickable() && !TextUtils.isEmpty(chatterURI)) {
                                    ActivityUtil.goChatActivity(context, atUid, null, "", false);
                                }
                            }
                        });
                    } else {
                        // Multiple mentions or "all" show the unread count, or read text when
                        // nothing is unread.
                        if (unreadNumber > 0) {
                            mView.setReadText(context.getResources().getString(
                                    R.string.im_chat_group_message_unread, unreadNumber));
                        } else {
                            mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_read));
                        }
                    }
                }
            } catch (NumberFormatException e) {

            }
        }


    }

    @Override
    public void destroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * gid is the chatter URI of the conversation and must parse as a long for the membership
     * check.
     */
    private void setPersonName(final Context context, final String uid, final String gid) {
        mSubscription = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name) {
                        try {
                            // A user no longer in the group gets an "exited group" suffix; any
                            // lookup failure keeps the plain name.
                            if (_IMManager.instance.getMyGroups().getGroup(Long.parseLong(gid)).getGroupMemberByUid(uid) == null) {
                                name = String.format(Locale.CHINA, "%s(%s)", name, context.getResources().getString(R.string.im_chat_exit_group_text));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return name;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {

                        mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_person_unread,
                                name));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the name lookup fails, the raw uid is shown instead.
                        mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_person_unread,
                                uid));
                    }
                });

    }
}
