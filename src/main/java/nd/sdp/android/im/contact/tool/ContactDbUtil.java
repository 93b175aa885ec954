package nd.sdp.android.im.contact.tool;

import android.content.Context;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * The contact database (friends, groups, concerns, black list...) of the current user: one file
 * per user, "_contact_<uri>.db".
 */
public final class ContactDbUtil {
    public static final String DB_NAME = "_contact_";
    /**
     * Raise this when a contact table's columns change; an older file is then emptied.
     */
    public static final int TABLE_VERSION = 1;

    private ContactDbUtil() {
    }

    public static DbUtils createDbUtil(Context context) {
        // One file per user: uri "123" gives "_contact_123.db". The uri is read on each call, so
        // the current user must already be set.
        DbUtils dbUtils = DbUtils.create(context, DB_NAME + IMSDKGlobalVariable.getCurrentUri() + ".db",
                TABLE_VERSION, null);
        // Lets DbUtils run its operations in transactions.
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }
}
