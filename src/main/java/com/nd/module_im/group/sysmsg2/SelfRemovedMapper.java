/*
 * Formats the line shown to the current user when they are removed from a group, from the
 * operator's looked-up name plus the group id and name fixed at construction by
 * SelfRemovedPresenter. call receives the operator's NameValue from the mapped observable, and the
 * emitted flag is that lookup's flag.
 */
package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.functions.Func1;

class SelfRemovedMapper implements Func1 {
    final SelfRemovedPresenter presenter;
    final String groupId;
    final Context context;
    final String groupName;

    SelfRemovedMapper(SelfRemovedPresenter presenter, String groupId, Context context, String groupName) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object operatorName) {
        return buildMessage((NameValue) operatorName);
    }

    public Pair<Boolean, CharSequence> buildMessage(NameValue operatorName) {
        CharSequence message;
        String op_name = operatorName.second.toString();

        //获取群
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(groupId);

        // groupName is already the gid when the message carried no name, so the text never shows
        // an empty group name.
        message = context.getString(R.string.im_chat_group_member_removed_self_role, op_name, groupName);

        return Pair.create(operatorName.first, message);
    }
}
