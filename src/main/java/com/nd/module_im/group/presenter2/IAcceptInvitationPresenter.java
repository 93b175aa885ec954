/*
 * Contract for accepting a group invitation with a message; the view shows pending, then success
 * or failure.
 */
package com.nd.module_im.group.presenter2;

/**
 * 接受群邀请
 */
public interface IAcceptInvitationPresenter {

    void accept(String acceptMessage);

    interface IView{
        void acceptPending();
        void clearAcceptPending();
        void onAcceptSuccess();
        void onAcceptFaild(Throwable e);
    }
}
