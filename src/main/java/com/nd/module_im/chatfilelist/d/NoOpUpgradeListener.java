/*
 * Upgrade listener for the chat-file database that leaves the schema as it is.
 */
package com.nd.module_im.chatfilelist.d;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;

final class NoOpUpgradeListener implements DbUtils.DbUpgradeListener {
    NoOpUpgradeListener() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing, so a version change keeps the old tables and data untouched.
     */
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }

}
