package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * With the storage permission the more panel opens (or closes) and, on opening, the latest
 * picture is offered; without it the user is told.
 */
class MorePermissionAction implements Action1<Boolean> {
    final ChatBottomView chatBottomView;
    final View anchor;

    MorePermissionAction(ChatBottomView view, View anchor) {
        this.chatBottomView = view;
        this.anchor = anchor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean granted) {
        if (granted == null || !granted) {
            ToastUtils.display(chatBottomView.getContext(), R.string.im_chat_no_permission);
            return;
        }
        chatBottomView.switchToTextMode();
        if (chatBottomView.functionPager.getVisibility() == View.GONE) {
            chatBottomView.hideKeyboard();
            if (chatBottomView.menuLayout.getVisibility() == View.GONE) {
                chatBottomView.showMenuPanel();
            }
            chatBottomView.emotionView.setVisibility(View.GONE);
            chatBottomView.functionPager.setVisibility(View.VISIBLE);
            chatBottomView.showPopWindow(anchor);
        } else {
            chatBottomView.functionPager.setVisibility(View.GONE);
            chatBottomView.emotionView.setVisibility(View.GONE);
            chatBottomView.showMenuIfVisible();
            chatBottomView.inputEditText.requestFocus();
            chatBottomView.showKeyboard();
        }
    }
}
