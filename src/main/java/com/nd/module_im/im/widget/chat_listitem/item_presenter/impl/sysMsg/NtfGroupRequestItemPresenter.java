/*
 * Handles another user's request to join a group. Before offering buttons it checks the message's
 * group id and whether the group is in the local contact cache; if the group is missing it starts
 * a background refresh and shows a "group not exist" notice instead. Agree and refuse look the
 * group up again and call approveMember with the applicant's URI. A missing group is raised as
 * IMException, so the base presenter toasts the failure text together with that message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 入群申请
 */
public class NtfGroupRequestItemPresenter extends BaseSysMsgItemPresenter {
    public NtfGroupRequestItemPresenter(Context context, View view, ISystemMessage sysMsg) {
        super(context, view, sysMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSysMsgOperation() {
        final long gid = mSysMsgProcessor.getSystemMsg().getGid();
        // A non-positive gid cannot name a group; the raw message is toasted and neither buttons
        // nor notice are shown.
        if(gid <= 0){
            mView.toast("message has wrong gid:" + mSysMsgProcessor.getSystemMsg().getRawMessage());
            return;
        }
        // A cached group means the request can be acted on, so the buttons appear.
        Group group = ContactSdkUtil.getGroupByGid(gid);
        if (group != null) {
            mView.setOperationVisib(true);
            return;
        }
        //check group async
        new Thread(new Runnable() {

            @Override
            public void run() {
                ContactGroupOperator.checkGroupExistAndUpdate(gid);
            }
        }).start();

        // The gid is formatted into the string as text, e.g. gid 123 is passed as "123".
        mView.setNoticeText(mContext.getString(R.string.im_chat_group_not_exist,gid+""));
        mView.setNoticeVisib(true);
    }

    @Override
    protected int doAgree() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        long gid = mSysMsgProcessor.getSystemMsg().getGid();
        Group group = ContactSdkUtil.getGroupByGid(gid);
        if (group != null) {
            try {
                // approveMember with true admits the applicant; its boolean picks the code.
                return group.approveMember(uri,true)?AGREE_SUCCESS:AGREE_FAIL;
            } catch (ResourceException e) {
                // Swallowed: falls through to AGREE_FAIL below with no error text.
                e.printStackTrace();
            }
        } else {
            // Thrown so that the base's IMException catch keeps AGREE_FAIL and appends this text,
            // e.g. "(agree group fail:can't get group 42)".
            throw new IMException(0, "agree group fail:can't get group " + gid);
        }
        return AGREE_FAIL;
    }

    @Override
    protected int doRefuse() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        long gid = mSysMsgProcessor.getSystemMsg().getGid();
        Group group = ContactSdkUtil.getGroupByGid(gid);
        if (group != null) {
            try {
                // approveMember with false rejects the applicant.
                return group.approveMember(uri,false)?REFUSE_SUCCESS:REFUSE_FAIL;
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        } else {
            // Same as agree: the base reports REFUSE_FAIL with this text appended.
            throw new IMException(0, "refuse group fail:can't get group " + gid);
        }
        return REFUSE_FAIL;
    }

    @Override
    protected String getInfo(Context context, int resultCode) {
        String info = "";
        switch (resultCode) {
            case BaseSysMsgItemPresenter.AGREE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_approve_group_member_join_successfully);
                break;
            case BaseSysMsgItemPresenter.AGREE_FAIL:
                info = context.getResources().getString(R.string.im_chat_approve_group_member_join_failed);
                break;
            case BaseSysMsgItemPresenter.REFUSE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_refuse_group_member_join_successfully);
                break;
            case BaseSysMsgItemPresenter.REFUSE_FAIL:
                info = context.getResources().getString(R.string.im_chat_refuse_group_member_join_failed);
                break;
        }
        return info;
    }
}
