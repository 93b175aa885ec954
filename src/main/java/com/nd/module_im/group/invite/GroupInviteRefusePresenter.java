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
 * Notice NTF_GRP_INVITE_REFUSED: the invited user (uid) refused the invitation.
 */
public class GroupInviteRefusePresenter extends AbstractSysMsgPresenter {
    public GroupInviteRefusePresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        // The refusing user's name, looked up from the "uid" field, is zipped with the group name.
        // Zip emits only once both have a value, and GroupNoticeTextFunc formats the pair into the
        // string resource.
        return Observable.zip(GroupNoticeSupport.userName(GroupNoticeSupport.field(json, "uid")), GroupNoticeSupport.groupName(json),
                new GroupNoticeTextFunc(context, R.string.im_chat_group_invite_refused));
    }
}
