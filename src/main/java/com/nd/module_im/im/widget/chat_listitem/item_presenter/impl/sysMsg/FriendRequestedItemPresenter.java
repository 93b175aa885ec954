/*
 * Handles a friend-request system message: while unhandled it always offers both buttons, and
 * agree or refuse call the IM manager's friend list with the URI extracted from the message. The
 * boolean each call returns becomes the matching success or failure code, and getInfo turns each
 * code into the approve or refuse text that the base presenter toasts.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 好友申请
 */
public class FriendRequestedItemPresenter extends BaseSysMsgItemPresenter {
    public FriendRequestedItemPresenter(Context context, View view, ISystemMessage sysMsg) {
        super(context, view, sysMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSysMsgOperation() {
        // No precondition is checked: an unhandled friend request always offers both buttons.
        mView.setOperationVisib(true);
    }

    @Override
    protected int doAgree() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        // Runs on the base presenter's io thread; IMException and DaoException propagate to the
        // base, which reports AGREE_FAIL with the exception text.
        return _IMManager.instance.getMyFriends().acceptFriend(uri, 0L) ? AGREE_SUCCESS : AGREE_FAIL;
    }

    @Override
    protected int doRefuse() throws IMException, DaoException {
        String uri = MessageUtils.extractUri(mSysMsgProcessor.getSystemMsg());
        // rejectFriend's boolean maps the same way to the refuse codes.
        return _IMManager.instance.getMyFriends().rejectFriend(uri) ? REFUSE_SUCCESS : REFUSE_FAIL;
    }

    @Override
    protected String getInfo(Context context, int resultCode) {
        String info = "";
        switch (resultCode) {
            case BaseSysMsgItemPresenter.AGREE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_approve_friend_request_successfully);
                break;
            case BaseSysMsgItemPresenter.AGREE_FAIL:
                info = context.getResources().getString(R.string.im_chat_approve_friend_request_failed);
                break;
            case BaseSysMsgItemPresenter.REFUSE_SUCCESS:
                info = context.getResources().getString(R.string.im_chat_refuse_friend_request_successfully);
                break;
            case BaseSysMsgItemPresenter.REFUSE_FAIL:
                info = context.getResources().getString(R.string.im_chat_refuse_friend_request_failed);
                break;
            // Codes outside the four give "", so without an error text the base shows no toast.
            default:
                break;
        }
        return info;
    }
}
