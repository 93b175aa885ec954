/*
 * Settings row that shows the group's level label and opens the level web page when clicked.
 * bindContent starts observing the label from GroupLevelNotifier on the io scheduler.
 * GroupLevelSubscriber writes each emitted value into textView on the main thread, and release
 * cancels the observation.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.level.GroupLevelNotifier;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupLevelItem extends TextSettingItem {
    private CompositeSubscription subscriptions;

    public GroupLevelItem(Activity activity) {
        super(activity);
        this.subscriptions = new CompositeSubscription();
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_level);
        loadLevel();
    }

    private void loadLevel() {
        // The row text size is rounded to an int before it is passed; for example, 14.6px becomes
        // 15. textView must therefore already be bound when bindContent runs.
        this.subscriptions.add(GroupLevelNotifier.getInstance().observeLevelLabel(context, String.valueOf(this.groupId), 0, Math.round(this.textView.getTextSize()), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupLevelSubscriber(this)));
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群等级");
        // The group id goes into the query, ahead of the fragment; for example, groupId 42 gives a
        // URL ending in /?gid=42#/grade.
        String url = GroupFactory.getLevelH5BaseUrl() + "/?gid=" + groupId + "#/grade";
        AppFactory.instance().goPage(context, url);
    }

    @Override
    public void release() {
        this.subscriptions.clear();
    }
}
