/*
 * Opens the chat-file SQLite database for the signed-in user.
 */
package com.nd.module_im.chatfilelist.d;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;

public class ChatFileDbHelper {

    public ChatFileDbHelper() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the name from the current uid, so each user gets a separate database. The schema
     * version is fixed at 1 with an upgrade listener that does nothing, and transactions are
     * enabled.
     */
    public static DbUtils getDbUtils(Context context) {
        String dbName = "chatfile__" + IMGlobalVariable.getCurrentUid();
        DbUtils dbUtils = DbUtils.create(context, dbName, 1, new NoOpUpgradeListener());
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }

}
