/*
 * Declares a presenter that adds a user to a blacklist or removes one, by id, and can cancel its
 * requests. Its view receives the affected user or an error.
 */
package com.nd.android.im.chatroom_ui.presenter.member;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

public interface UserBlacklistPresenter {

    void addUserToBlacklist(String userId);

    void removeUserFromBlacklist(String userId);

    void cancelRequests();

    interface UserBlacklistView {

        void showLoading();

        void onAdded(IChatUser added);

        void onAddError(Throwable throwable);

        void onRemoved(IChatUser remove);

        void onRemoveError(Throwable throwable);

        void onLoadError(Throwable throwable);
    }
}
