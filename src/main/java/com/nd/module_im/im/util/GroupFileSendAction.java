/*
 * Receives the forward messages taken from the bundle once the user's group role is known. It
 * blocks the send with a toast when a department group's role may not upload files and the list
 * holds a file message. Otherwise it forwards the messages to the group chosen in the search item.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import rx.functions.Action1;

class GroupFileSendAction implements Action1<List<ForwardMessage>> {
    final RoleInfoHandler parent;
    final RoleInfo info;

    GroupFileSendAction(RoleInfoHandler parent, RoleInfo info) {
        this.parent = parent;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<ForwardMessage> list) {
        sendForwardMessages(list);
    }

    public void sendForwardMessages(List<ForwardMessage> list) {
        // Computed before the try block, so a failing group lookup cannot skip it.
        boolean hasFileMessage = MultiForwardUtils.containsFileMessage(list);
        try {
            // The group must already be cached locally; for an unknown gid this is null and the
            // check below lets the send through.
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(parent.groupId);
            // All four conditions must hold to block: group known locally, department tag, the
            // role flag false, and at least one file message.
            if (group != null &&
                    GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT &&
                    !info.isAllowUploadGroupFile() &&
                    hasFileMessage) {
                ToastUtils.display(parent.view.getContext(), R.string.im_chat_not_up_file);
                return;
            }
        } catch (Exception e) {
            // Any failure in the lookup or tag parsing is only printed, and control falls through
            // to forwarding as if nothing blocked it.
            e.printStackTrace();
        }

        // Reached when any one of the four block conditions is false, for example a department
        // group whose role may upload, or a list with no file message.
        MultiForwardUtils.showMultiMessage(parent.view, parent.bundle, parent.shareHelper.getGroupId(), EntityGroupType.GROUP, parent.shareHelper.getGroupName(), parent.shareHelper.getTitle());
    }
}
