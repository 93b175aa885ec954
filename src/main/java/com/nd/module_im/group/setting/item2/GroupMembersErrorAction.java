/*
 * Error callback for loading an AddMemberItem's group members. It prints the stack trace and shows
 * a fixed failure toast, whatever the throwable says.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GroupMembersErrorAction implements Action1 {
    final AddMemberItem view;

    GroupMembersErrorAction(AddMemberItem view) {
        this.view = view;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object throwable) { onLoadError((Throwable) throwable); }

    public void onLoadError(Throwable e) {
        e.printStackTrace();
        view.showToastRes(R.string.im_chat_get_members_in_the_group_failed);
    }
}
