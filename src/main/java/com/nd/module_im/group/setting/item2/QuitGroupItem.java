/*
 * Button row that leaves the group after confirmation. A click logs an event and shows a dialog
 * whose positive button uses the warning colour. Confirming calls quitGroup, which shows progress,
 * runs QuitGroupOnSubscribe on an IO thread and hands the outcome to QuitGroupSubscriber on the
 * main thread. On success, that subscriber finishes the hosting activity.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.ButtonSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置-退出群
 */
public class QuitGroupItem extends ButtonSettingItem {

    /**
     * Tracks the running quit request so that release can stop its result from being delivered to
     * this item.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public QuitGroupItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        button.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "退出群");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_quit_group)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .negativeText(android.R.string.cancel)
                .callback(new QuitGroupDialogCallback(this))
                .show();
    }

    final void quitGroup() {
        showProgress(R.string.im_chat_quiting_group_please_wait);

        // A new source is created for each confirmation, so each positive tap starts its own
        // request.
        Observable<Boolean> observable = Observable.create(new QuitGroupOnSubscribe(this));

        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuitGroupSubscriber(this)));
    }

    @Override
    public void release() {
        subscriptions.clear();
    }
}
