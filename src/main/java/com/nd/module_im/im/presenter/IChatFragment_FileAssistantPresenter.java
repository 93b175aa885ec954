/*
 * Contract for file-assistant chats, with the same presenter and view members as the P2P chat
 * contract.
 */
package com.nd.module_im.im.presenter;

public interface IChatFragment_FileAssistantPresenter extends IChatFragment_P2PPresenter {
    interface IView extends IChatFragment_P2PPresenter.IView {

    }
}
