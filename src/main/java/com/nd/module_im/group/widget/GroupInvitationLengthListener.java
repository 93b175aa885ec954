/*
 * Shows a toast saying the group invitation text is over its length limit whenever the length
 * filter reports an overflow. The owning invitation view is used only as the source of a Context.
 */
package com.nd.module_im.group.widget;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class GroupInvitationLengthListener implements LengthFilterWithCallback.LengthBeyond {
    final ChatGroupInvitationCommonView view;

    GroupInvitationLengthListener(ChatGroupInvitationCommonView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLengthBeyond() {
        ToastUtils.display(this.view.getContext(), R.string.im_chat_group_invitation_more_than_200_words);
    }
}
