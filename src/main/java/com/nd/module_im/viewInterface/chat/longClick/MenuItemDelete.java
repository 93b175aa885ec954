/*
 * Deletes a message on an IO thread while a cancelable progress dialog shows on the UI thread.
 * dodelete removes the message from its conversation and stops playback if this exact audio clip
 * is playing. For group file messages it also drops the matching upload record from the chat file
 * list. The dialog is dismissed on completion or error.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除消息
 */
public class MenuItemDelete implements IChatListLongClickMenu {
    /**
     * Kept across clicks: the previous dialog is passed to ActivityUtil and the returned one
     * replaces it. The subscriber callbacks later dismiss whatever this field then holds.
     */
    ProgressDialog mProgressDialog;

    public MenuItemDelete() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    /**
     * Runs inside the Observable. Any exception here, including one raised when the conversation
     * lookup returns null, becomes onError in onClick.
     */
    final void dodelete(ISDPMessage message) throws Exception {
        EventAspect.triggerEvent("IM_talk_news", "删除");
        IConversation conversation= _IMManager.instance.
                getConversation(message.getConversationId());
        conversation.deleteMessage(message);
        if (message instanceof IAudioMessage) {
            String path = ((IAudioMessage) message).getAudioFile().getPath();
            // Playback is stopped only when the item playing matches this message's local id and
            // audio path, so deleting other audio leaves it playing.
            if (AudioPlayHelper.isPlaying(new AudioPlayItem(message.getLocalMsgID(), path))) {
                AudioRecordPlayer.stop();
            }
        }

        //同时删除Im文件列表中的记录
        if (message instanceof IFileMessage && MessageUtils.isGroupMessage(message)) {
            // An empty local id skips the record lookup, since findByMsgId is keyed by it.
            String msgId = message.getLocalMsgID();
            if (!TextUtils.isEmpty(msgId)) {
                // The record is looked up and removed through the same handler, getHandler(2), so
                // both calls touch one data source.
                UploadRecord uploadRecord = ChatFileListManager.getInstance().getHandler(2).getDataSource().findByMsgId(msgId);
                if (uploadRecord != null) {
                    ChatFileListManager.getInstance().getHandler(2).getDataSource().remove(uploadRecord);
                }
            }
        }
    }

    @Override
    public void onClick(final Context context, final ISDPMessage message) {
        // The dialog is created before subscribing so it exists when callbacks run and the cancel
        // listener can be attached.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(
                StyleUtils.contextThemeWrapperToActivity(context),
                mProgressDialog, null, context.getString(R.string.im_chat_deleting));
        // subscribeOn(io) keeps the deletion off the UI thread. observeOn(mainThread) lets the
        // callbacks dismiss the dialog safely.
        final Subscription subscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    dodelete(message);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });

        // Attached after subscribe because it needs the returned Subscription. Cancelling the
        // dialog unsubscribes, so later result callbacks are no longer delivered.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        });

    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_delete;
    }

    /**
     * Any MenuItemDelete equals any other, consistent with the class-name hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof MenuItemDelete) ? true : super
                .equals(obj);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
