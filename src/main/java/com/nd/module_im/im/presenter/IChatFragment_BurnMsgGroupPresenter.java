/*
 * Contract for burn-after-reading group chats: it is the group contract, and its view adds adding
 * and removing an empty-message tip.
 */
package com.nd.module_im.im.presenter;

public interface IChatFragment_BurnMsgGroupPresenter extends IChatFragment_GroupPresenter {
    interface IView extends IChatFragment_GroupPresenter.IView {
        void removeEmptyMessageTip();

        void addEmptyMessageTip();
    }
}
