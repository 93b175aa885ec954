/*
 * Group settings row that shows the group name and lets the user rename it. The shown name comes
 * from the gname entry of params. A click opens an input dialog prefilled with that text, and its
 * callback calls modifyGroupName. That method shows a progress indicator and sends the change on
 * an IO thread, and a GroupNameSubscriber on the main thread hides the progress or shows the
 * error.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群信息-群名称
 */
public class GroupNameItem extends TextSettingItem {
    /**
     * Holds the pending rename request so release() can unsubscribe it; clear() leaves the
     * container usable for later renames.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupNameItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_name);

        String name = (String) params.get("gname");
        textView.setText(name);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群名称");

        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_groupname)
                .input(context.getString(R.string.im_chat_groupname), textView.getText(), false
                        , new GroupNameInputCallback(this))
                .inputMaxLength(64)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    void modifyGroupName(String name) {
        showProgress(R.string.im_chat_modifying_group_name);

        Observable<Map<String, Object>> observable = MyGroups.getInstance()
                .getModificationObservable(groupId, "gname", name);

        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupNameSubscriber(this)));
    }
}
