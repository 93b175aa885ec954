/*
 * Receives the outcome of a remove-from-blacklist command and reports it to the presenter's view,
 * and skips the report when the view is null. On success it passes presenter.blacklist, the list
 * cached by the presenter's last refresh.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class RemoveBlacklistCallback implements CommandCallback<Void> {
    final BlacklistPresenterImpl presenter;

    RemoveBlacklistCallback(BlacklistPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onSuccess(Void v) {
        handleSuccess(v);
    }

    public void onFail(Exception e) {
        if (presenter.view != null) {
            presenter.view.onRemoveFailed(e);
        }
    }

    public void handleSuccess(Void v) {
        if (presenter.view != null) {
            presenter.view.onRemoveSucceeded(presenter.blacklist);
        }
    }
}
