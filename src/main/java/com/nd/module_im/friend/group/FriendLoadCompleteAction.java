/*
 * Completion handler for the friend-list pipeline. It gives the view the list that
 * FriendsToContactsFunc filled during the run, then hides the loading indicator.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class FriendLoadCompleteAction implements rx.functions.Action0 {
    final FriendListPresenterImpl presenter;
    final ArrayList friends;

    FriendLoadCompleteAction(FriendListPresenterImpl presenter, ArrayList friends) {
        this.presenter = presenter;
        this.friends = friends;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call() {
        presenter.view.showFriends(friends);
        presenter.view.showLoading(false);
    }
}
