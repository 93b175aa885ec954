/*
 * Subscriber used by GroupSearchProvider.openChat. Once the group cache returns a value for the
 * tapped group, it opens that group's chat screen. If the lookup errors, it shows a toast saying
 * the group does not exist.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.im.contactscache.CacheValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ChatOpenSubscriber extends Subscriber<CacheValue> {
    final GroupSearchProvider provider;
    final View view;
    final GroupSearchItem item;

    ChatOpenSubscriber(GroupSearchProvider provider, View view, GroupSearchItem item) {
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
        openChat( group);
    }

    /**
     * The cached value itself is not read, because a successful lookup is enough. The chat opens
     * with the group id, name and title carried by the search item.
     */
    public void openChat(CacheValue<Object> group) {
        ActivityUtil.goChatActivity(
                view.getContext(),
                item.getGroupId(),
                item.getGroupName(),
                item.getTitle(),
                true);
    }
}
