package nd.sdp.android.im.contact.psp.util;

import android.content.Context;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * The official account (psp) database of the current user: "_psp_<uri>.db".
 */
public final class PspDbUtil {
    public static final String DB_NAME = "_psp_";
    /**
     * Raise this when OfficialAccountDetail's columns change; an older file is then emptied.
     */
    public static final int TABLE_VERSION = 1;

    private PspDbUtil() {
    }

    public static DbUtils createDbUtil(Context context) {
        // The file name holds the current uri: uri "123" gives "_psp_123.db". The uri is read on
        // each call, so call this after the user is set.
        DbUtils dbUtils = DbUtils.create(context, DB_NAME + IMSDKGlobalVariable.getCurrentUri() + ".db",
                TABLE_VERSION, null);
        // Lets DbUtils run its operations in transactions.
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }
}
