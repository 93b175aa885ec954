/*
 * Handles an invitation to join a group: the group id and URI come from the message, and both
 * buttons call approveGroupInvitation, with true to accept and false to decline. A
 * ResourceException from the SDK is printed and mapped to the failure code, while IMException and
 * DaoException reach the base presenter's error handling. getInfo supplies invitation-specific
 * text for each result code.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 群组邀请处理器
 */
public class NtfGroupInvitedItemPresenter extends BaseSysMsgItemPresenter {
    public NtfGroupInvitedItemPresenter(Context context, View view, ISystemMessage sysMsg) {
        super(context, view, sysMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSysMsgOperation() {
        // Shown without checks, unlike the join-request presenter, which first looks the group up
        // locally.
        mView.setOperationVisib(true);
    }

    @Override
    protected int doAgree() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        long gid = mSysMsgProcessor.getSystemMsg().getGid();
        try {
            return _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uri, true)?AGREE_SUCCESS : AGREE_FAIL;
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return AGREE_FAIL;
    }

    @Override
    protected int doRefuse() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        long gid = mSysMsgProcessor.getSystemMsg().getGid();
        try {
            // The same call with false declines the invitation.
            return _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uri, false)?REFUSE_SUCCESS : REFUSE_FAIL;
        } catch (ResourceException e) {
            // Swallowed as well, falling through to REFUSE_FAIL with no error text.
            e.printStackTrace();
        }
        return REFUSE_FAIL;
    }

    @Override
    protected String getInfo(Context context, int resultCode) {
        String info = "";
        // Codes outside the four return "", so no toast appears unless an error text is present.
        switch (resultCode) {
            case BaseSysMsgItemPresenter.AGREE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
                break;
            case BaseSysMsgItemPresenter.AGREE_FAIL:
                info = context.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
                break;
            case BaseSysMsgItemPresenter.REFUSE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
                break;
            case BaseSysMsgItemPresenter.REFUSE_FAIL:
                info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
                break;
        }
        return info;
    }
}
