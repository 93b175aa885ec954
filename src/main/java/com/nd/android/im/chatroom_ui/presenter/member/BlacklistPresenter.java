/*
 * Sets out the contract between a blacklist screen and its presenter. The presenter loads the list
 * and removes users from it, and reports results through BlacklistView.
 */
package com.nd.android.im.chatroom_ui.presenter.member;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

/**
 * Blacklist Presenter Interface
 */
public interface BlacklistPresenter {

    void loadBlacklist();

    void removeFromBlacklist(@NonNull IChatUser user);

    /**
     * BaseBlacklistPresenter cancels both pending requests here and drops its view.
     */
    void detach();

    interface BlacklistView {

        void showLoading();

        void hideLoading();

        void onBlacklistLoaded(List<IChatUser> blacklist);

        void onLoadError(Throwable t);

        void onUserRemoved(IChatUser removed);

        void onRemoveError(Throwable t);
    }
}
