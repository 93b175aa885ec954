/*
 * Takes the group found for groupId and opens its chat screen, or shows the "group not found"
 * toast when the group is null or the source fails. The chat fragment class follows the group's
 * message policy, so a Burn group gets the burn-message fragment and any other policy gets the
 * plain group fragment. The title is groupName when it is non-empty and the group's own name
 * otherwise. The activity is started from context when it is set, else from appContext.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import rx.Subscriber;

/**
 * Opens the chat of the group found; tells the user when the group is not theirs.
 */
final class GroupChatOpener extends Subscriber<Group> {
    final String groupId;
    final Context appContext;
    final Context context;
    final String groupName;

    GroupChatOpener(String groupId, Context appContext, Context context, String groupName) {
        this.groupId = groupId;
        this.appContext = appContext;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Any failure from the source gets the same toast as a missing group, so callers cannot
        // tell the two apart.
        ToastUtils.display(appContext, R.string.im_chat_not_found_group_detail);
    }

    @Override
    public void onNext(Group group) {
        if (group == null) {
            ToastUtils.display(appContext, R.string.im_chat_not_found_group_detail);
            return;
        }
        Class<?> target = group.getMsgPolicy() == GroupMsgPolicy.Burn ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
        String name = TextUtils.isEmpty(groupName) ? group.getGroupName() : groupName;
        Context starter = context != null ? context : appContext;
        Intent intent = ActivityUtil.getChatIntent(starter, groupId, group.getConvid(), name, target);
        // getChatIntent can return null; then nothing opens and no toast is shown.
        if (intent != null) {
            starter.startActivity(intent);
        }
    }
}
