/*
 * Group settings row that shows the display name of the group owner and keeps it current. Binding
 * registers an owner-change observer with the group service and loads the name for the owner_uri
 * param. When that observer sees the owner role assigned in this group, it calls loadOwnerName
 * again with the new owner. release() removes the observer and cancels pending lookups, so it
 * belongs after bindContent.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 群信息-群主
 */
public class GroupOwnerItem extends TextSettingItem {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * One observer instance is kept per row so the very same object can be unregistered in
     * release().
     */
    private IGroupMemberChangedObserver memberObserver = new OwnerChangeObserver(this);

    public GroupOwnerItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_owner);

        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);

        String ownerUri = (String) params.get("owner_uri");
        loadOwnerName(ownerUri);
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

    @Override
    public void release() {
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        subscriptions.clear();
    }

    /**
     * Each call adds another lookup to subscriptions; OwnerNameSubscriber writes the result into
     * textView.
     */
    void loadOwnerName(String ownerUri) {
        Observable<CharSequence> observable = ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, ownerUri);

        subscriptions.add(observable
                .subscribe(new OwnerNameSubscriber(this, ownerUri)));
    }
}
