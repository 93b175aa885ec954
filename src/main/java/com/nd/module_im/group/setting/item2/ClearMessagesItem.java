/*
 * Setting row that lets the user wipe a group's chat history. A click logs an event and shows a
 * confirm dialog, and its positive callback calls clearMessages. That shows progress, runs
 * ClearGroupMessages on an IO thread and delivers the outcome on the main thread to
 * ClearMessagesSubscriber, which dismisses progress and toasts. Pending work sits in one
 * subscription set, which release empties.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置-消息清空
 */
public class ClearMessagesItem extends SimpleSettingItem {

    /**
     * Holds each running clear. RxJava's clear() unsubscribes them all but keeps the set usable,
     * so a later clearMessages can still add to it after release.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ClearMessagesItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_confirm_clear)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_determine)
                .callback(new ClearMessagesDialogCallback(this))
                .show();
    }

    final void clearMessages() {
        // Shown before subscribing. ClearMessagesSubscriber hides it again on completion or error.
        showProgress(R.string.im_chat_dealing);

        Observable<Boolean> observable = Observable.create(new ClearGroupMessages(this));

        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearMessagesSubscriber(this)));
    }


    @Override
    public void release() {
        subscriptions.clear();
    }
}
