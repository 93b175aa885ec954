/*
 * Builds the fallback text of a group-invite notice from the name found for its operator field and
 * the group's name, formatted with the invited-you string.
 */
package com.nd.module_im.group.invite;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.group.sysmsg2.GroupNoticeSupport;
import com.nd.module_im.group.sysmsg2.GroupNoticeTextFunc;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;

/**
 * Notice NTF_GRP_INVITE: the operator invited the current user into the group.
 */
public class GroupInvitedPresenter extends AbstractSysMsgPresenter {
    public GroupInvitedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        // Same as the accepted notice, except the user looked up is the operator, not the uid.
        return Observable.zip(GroupNoticeSupport.userName(GroupNoticeSupport.field(json, "operator")), GroupNoticeSupport.groupName(json),
                new GroupNoticeTextFunc(context, R.string.im_chat_group_invited_you));
    }
}
