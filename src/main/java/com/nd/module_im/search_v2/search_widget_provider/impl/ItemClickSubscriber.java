/*
 * Subscriber used by GroupSearchProvider.openItem. After the group cache lookup succeeds, it
 * passes the click and the tapped view to the search item's own onClick. On error it shows the
 * same toast, saying the group does not exist, as the chat path.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.im.contactscache.CacheValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ItemClickSubscriber extends Subscriber<CacheValue> {
    final GroupSearchProvider provider;
    final View view;
    final GroupSearchItem item;

    ItemClickSubscriber(GroupSearchProvider provider, View view, GroupSearchItem item) {
        this.provider = provider;
        this.view = view;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
    }

    @Override
    public void onNext(CacheValue group) {
        clickItem( group);
    }

    /**
     * The cached value only confirms the group was found, and the item decides what the click
     * does.
     */
    public void clickItem(CacheValue<Object> group){
        item.onClick(view);
    }
}
