/*
 * Receives the menu list on the main thread and passes it, with the presenter's current
 * conversation, to the chat view's showMenus. A failure shows a toast with the fixed
 * menu-load-failed string instead. Completion needs no action.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Subscriber;

class MenuSubscriber extends Subscriber<List<OfficialAccountMenu>> {
    final PspChatPresenterImpl presenter;

    MenuSubscriber(PspChatPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<OfficialAccountMenu> pspMenu) {
        showMenus(pspMenu);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A fixed resource string is used because MenuOnSubscribe emits errors with no message.
        ToastUtils.display(presenter.view.getHostActivity(), R.string.im_psp_chat_get_menu_failed);
    }

    public void showMenus(List<OfficialAccountMenu> pspMenu) {
        // mConversation is read at delivery time, which is the conversation initConversation
        // resolved before starting the load.
        presenter.view.showMenus(presenter.mConversation, pspMenu);
    }
}
