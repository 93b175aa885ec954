/*
 * Continues group forwarding once the user's role in the group is known. A missing role shows the
 * not-allowed toast. Otherwise it loads the forward messages from the bundle on the default
 * schedulers and hands them to GroupFileSendAction, which gets this handler for the view, bundle,
 * group ID and search item. Errors go to GroupRoleErrorHandler.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Action1;

class RoleInfoHandler implements Action1<RoleInfo> {
    final MultiForwardUtils.GroupSearchClickListener dialogParent;
    final View view;
    final Bundle bundle;
    final long groupId;
    final GroupSearchItem shareHelper;

    RoleInfoHandler(MultiForwardUtils.GroupSearchClickListener dialogParent, View view, Bundle bundle, long groupId, GroupSearchItem shareHelper) {
        this.dialogParent = dialogParent;
        this.view = view;
        this.bundle = bundle;
        this.groupId = groupId;
        this.shareHelper = shareHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(RoleInfo roleInfo) {
        handleRoleInfo(roleInfo);
    }

    public void handleRoleInfo(final RoleInfo role) {
        // A null role, as GroupRoleFinder returns when the group or a matching role is missing, is
        // treated the same as a role that may not upload.
        if (role == null) {
            ToastUtils.display(view.getContext(), R.string.im_chat_not_up_file);
            return;
        }

        // The role is passed along so that GroupFileSendAction can check its upload permission
        // against the file messages.
        MultiForwardUtils.getMultiMessageObservable(bundle).compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new GroupFileSendAction(this, role), new GroupRoleErrorHandler(this));
    }
}
