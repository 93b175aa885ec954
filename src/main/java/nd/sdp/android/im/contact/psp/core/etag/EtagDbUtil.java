/*
 * Gives EtagClientResource its database handle: the _etag.db file at version 1 with transactions
 * allowed, plus the table name used by every query.
 */
package nd.sdp.android.im.contact.psp.core.etag;

import android.content.Context;

import nd.sdp.android.im.core.orm.frame.DbUtils;

public class EtagDbUtil {
    public static final String TABLE_NAME_ETAG_DATA = "etag_cache_data";
    public static final String DB_NAME = "_etag";
    public static final int TABLE_VERSION = 1;

    public static DbUtils createDbUtil(Context context) {
        DbUtils dbUtils = DbUtils.create(context, DB_NAME +".db", TABLE_VERSION, null);
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }
}
