/*
 * Request command that adds one user ID to the blacklist through the IM friends manager.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

import nd.sdp.android.im.sdk._IMManager;

class AddBlacklistCommand extends RequestCommand {
    final BlacklistPresenterImpl presenter;
    final String userId;

    AddBlacklistCommand(BlacklistPresenterImpl presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object execute() throws Exception {
        return addBlacklist();
    }

    public Void addBlacklist() throws Exception {
        // A false result from addBlackList becomes a thrown Exception with no message. Success
        // returns null, matching the Void callback type.
        if (!_IMManager.instance.getMyFriends().addBlackList(userId)) {
            throw new Exception();
        }
        return null;
    }
}
