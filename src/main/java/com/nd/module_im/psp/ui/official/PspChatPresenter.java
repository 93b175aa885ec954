/*
 * Extends the chat fragment presenter contract with official-account menus: the view receives a
 * conversation together with its menu list, and the presenter can register an account status
 * observer.
 */
package com.nd.module_im.psp.ui.official;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface PspChatPresenter extends IChatFragmentPresenter {
    interface PspChatView extends IView{
        void showMenus(IConversation convId,List<OfficialAccountMenu> menus);
    }
    void registerStatusObserver();
}
