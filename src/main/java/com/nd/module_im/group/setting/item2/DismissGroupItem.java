/*
 * Settings row that dismisses the current group. A click reports an event and opens a confirmation
 * dialog, and that dialog's positive button calls back into dismissGroup. dismissGroup shows
 * progress, runs DismissGroupCall on the io scheduler and delivers the outcome to
 * DismissSubscriber on the main thread. The subscription is kept in a CompositeSubscription so
 * that release can cancel a pending dismissal.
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

public class DismissGroupItem extends ButtonSettingItem {

    /**
     * Holds the in-flight dismissal subscription. clear unsubscribes it but still lets new
     * subscriptions be added later.
     */
    private CompositeSubscription subscriptions;

    public DismissGroupItem(Activity activity) {
        super(activity);
        this.subscriptions = new CompositeSubscription();
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        button.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "解散群");
        new MaterialDialog.Builder(this.context).title(R.string.im_chat_hint).content(R.string.im_chat_sure_to_dismiss_group).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new DismissDialogCallback(this)).positiveColorRes(R.color.im_chat_dialog_confirm_warning_color).show();
    }

    /**
     * Package-private so that DismissDialogCallback can call it. The progress shown here is hidden
     * again by DismissSubscriber.
     */
    final void dismissGroup() {
        this.showProgress(R.string.im_chat_dismissing_group);
        this.subscriptions.add(Observable.create(new DismissGroupCall(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DismissSubscriber(this)));
    }

    @Override
    public void release() {
        this.subscriptions.clear();
    }
}
