/*
 * Keeps a per-member SQLite table that maps each organization node to its org id and a path
 * string, and answers lookups, counts, inserts, updates and deletes against it. Every query,
 * update and delete adds a `_member_id` filter taken from `MemberWrapper`, and every insert stamps
 * that id, so each member sees only their own rows. `updateDB` hands the `DB_JSON` schema to
 * `DbConfManager`, and the other methods rely on the table it declares under `TABLE_NAME`. The
 * sub-node counts build a `path like` prefix pattern on top of `getCount`.
 * `deleteUnnecessaryByOrgId` prunes rows whose node is absent from a cache table named by
 * `OrgNodeIncrementCacheDao`.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.util.ArrayList;
import java.util.List;

public final class OrgNodeExtendDao {

    private static final String TAG = "OrgNodeExtendDao";
    /**
     * The order matters: `query` reads cursor indexes 0, 1 and 2 as node_id, org_id and path.
     */
    private static final String[] COLUMNS = {"node_id", "org_id", "path"};
    /**
     * Must equal the `table_name` of the first entry in `DB_JSON`, or every method here targets a
     * table the schema never declared.
     */
    public static final String TABLE_NAME = "com_nd_smartcan_accountclient_model_orgnode_extend";
    /**
     * Filled lazily by `getOrgNodeCacheTableName` and reused afterwards; it stays null until
     * `deleteUnnecessaryByOrgId` is first called on this instance.
     */
    private String mOrgNodeCacheTableName;

    /**
     * Declares two tables. For this DAO's table, the primary key is the pair node_id and
     * `_member_id`, so one node can have one row per member, and that pair is the conflict that
     * `insert` replaces on. The path column is indexed for the prefix matches in the count
     * methods.
     */
    private static final String DB_JSON ="[\n" +
            "  {\n" +
            "    \"table_name\": \"com_nd_smartcan_accountclient_model_orgnode_extend\",\n" +
            "    \"version\": 20160718,\n" +
            "    \"columns\": [\n" +
            "      [\n" +
            "        \"node_id\",\n" +
            "        \"number\",\n" +
            "        \"0\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"org_id\",\n" +
            "        \"number\",\n" +
            "        \"0\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"path\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"_member_id\",\n" +
            "        \"varchar\",\n" +
            "        \"'0'\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"primary key\",\n" +
            "        \"node_id,_member_id\",\n" +
            "        \"\"\n" +
            "      ]\n" +
            "    ],\n" +
            "    \"index\": [\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_orgnode_extend_path\",\n" +
            "        \"version\": 20160718,\n" +
            "        \"columns\": \"path\"\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"table_name\": \"com_nd_smartcan_accountclient_model_user_extend\",\n" +
            "    \"version\": 20150506,\n" +
            "    \"columns\": [\n" +
            "      [\n" +
            "        \"user_id\",\n" +
            "        \"number\",\n" +
            "        \"0\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"nick_name\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"nick_name_pinyin\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"nick_name_pinyin_first_char\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"user_name\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"user_name_pinyin\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"user_name_pinyin_first_char\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"real_name\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"real_name_pinyin\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"real_name_pinyin_first_char\",\n" +
            "        \"varchar\",\n" +
            "        \"''\"\n" +
            "      ],\n" +
            "      [\n" +
            "        \"primary key\",\n" +
            "        \"user_id\",\n" +
            "        \"\"\n" +
            "      ]\n" +
            "    ],\n" +
            "    \"index\": [\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_nick_name\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"nick_name\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_nick_name_pinyin\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"nick_name_pinyin\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_nick_name_pinyin_first_char\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"nick_name_pinyin_first_char\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_user_name\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"user_name\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_user_name_pinyin\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"user_name_pinyin\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_user_name_pinyin_first_char\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"user_name_pinyin_first_char\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_real_name\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"real_name\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_real_name_pinyin\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"real_name_pinyin\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"name\": \"com_nd_smartcan_accountclient_model_user_extend_real_name_pinyin_first_char\",\n" +
            "        \"version\": 20150506,\n" +
            "        \"columns\": \"real_name_pinyin_first_char\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "]\n";

    public OrgNodeExtendDao() {
        // `Boolean.FALSE` unboxes to false, so the print never runs; the constructor has no other
        // effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Applies both table definitions in `DB_JSON` through `DbConfManager`; the DAO does not create
     * or alter the table anywhere else.
     */
    public void updateDB() {
        DbConfManager.shareInstance().updateTable(DB_JSON);
    }

    /**
     * `where` and `whereArgs` pass to SQLite unchanged, so this method adds no member filter;
     * callers must include `_member_id` themselves, and a null `where` returns rows of every
     * member. A null cursor yields an empty list, never null.
     */
    public List<OrgNodeExtend> query(String where, String[] whereArgs) {
        List<OrgNodeExtend> result = new ArrayList<>();

        Cursor cursor = DbManager.instance().getDb().query(
                TABLE_NAME, // table
                COLUMNS, // column names
                where, // selections
                whereArgs, // selections args
                null, // group by
                null, // having
                null); // order by, null means no order
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(new OrgNodeExtend(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)));
                }
            } finally {
                // Closing in finally releases the cursor even if building an entity throws.
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Runs `count(*)` with the caller's filter and reads the single result row; it returns 0 if
     * the cursor is null or has no row.
     */
    public long getCount(String where, String[] whereArgs) {
        long count = 0;
        Cursor cursor = DbManager.instance().getDb().query(
                TABLE_NAME, // table
                new String[] {"count(*)"}, // column names
                where, // selections
                whereArgs, // selections args
                null, // group by
                null, // having
                null); // order by, null means no order
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counts every descendant of the node, not only direct children. Example: a node with path
     * "#5#12" gives the pattern "#5#12#%", which matches "#5#12#30" and "#5#12#30#41" but not
     * "#5#12" itself or "#5#120". It returns 0 when the node has no row for the current member.
     */
    public long getSubCount(long nodeId) {
        long count = 0;

        OrgNodeExtend entity = queryByNodeId(nodeId);
        if (entity != null) {
            count = getCount("path like ? and _member_id=?",
                    new String[] {entity.getPath() + "#%", MemberWrapper.instance().getId()});
        }

        return count;
    }

    public long getSubCountByOrgId(long orgId) {
        // For orgId 7 the pattern is "#7#%", so this counts the member's rows whose path begins
        // with "#7#".
        long count = getCount("path like ? and _member_id=?",
                new String[] {"#" + orgId + "#%", MemberWrapper.instance().getId()});
        return count;
    }

    /**
     * Because node_id and `_member_id` form the primary key, at most one row can match; it returns
     * null when none does.
     */
    public OrgNodeExtend queryByNodeId(long nodeId) {
        List<OrgNodeExtend> entityList = query("node_id = ? and _member_id=?",
                new String[] {String.valueOf(nodeId), MemberWrapper.instance().getId()});
        OrgNodeExtend entity = null;
        if (entityList != null && !entityList.isEmpty()) {
            entity = entityList.get(0);
        }
        return entity;
    }

    public void update(long nodeId, long orgId, String path) {
        update(new OrgNodeExtend(nodeId, orgId, path));
    }

    /**
     * Only org_id and path are changed. If no row exists for this node and member, nothing is
     * written and no row is inserted; the affected-row count from `update` is discarded.
     */
    public void update(OrgNodeExtend entity) {
        ContentValues values = new ContentValues();
        values.put("org_id", entity.getOrgId());
        values.put("path", entity.getPath());

        DbManager.instance().getDb().update(TABLE_NAME, // table
                values, // column/value
                "node_id = ? and _member_id=?", // selections
                new String[] {String.valueOf(entity.getNodeId()), MemberWrapper.instance().getId()}); // selection args
    }

    public void insert(long nodeId, long orgId, String path) {
        insert(new OrgNodeExtend(nodeId, orgId, path));
    }

    /**
     * `CONFLICT_REPLACE` overwrites an existing row with the same node_id and member id, so this
     * works as an upsert.
     */
    public void insert(OrgNodeExtend entity) {
        ContentValues values = new ContentValues();
        values.put("node_id", entity.getNodeId());
        values.put("org_id", entity.getOrgId());
        values.put("path", entity.getPath());
        values.put("_member_id", MemberWrapper.instance().getId());
        Logger.d(TAG, "insert " + values.toString());

        DbManager.instance().getDb().insertWithOnConflict(TABLE_NAME, // table
                null, //nullColumnHack
                values, // key/value -> keys = column names/ values = column values
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * All rows go in one transaction. If any insert throws, the exception is caught and only
     * logged, `setTransactionSuccessful` is skipped, and `endTransaction` rolls back the whole
     * batch; the caller gets no signal. A null or empty list does nothing.
     */
    public void insert(List<OrgNodeExtend> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            DbManager.instance().getDb().beginTransaction();
            try {
                Logger.d(TAG, "start insert, size = " + entityList.size());
                for (OrgNodeExtend entity : entityList) {
                    ContentValues values = new ContentValues();
                    values.put("node_id", entity.getNodeId());
                    values.put("org_id", entity.getOrgId());
                    values.put("path", entity.getPath());
                    // The member id is read again for each row, so every entity is stamped with
                    // the id current at the moment it is written.
                    values.put("_member_id", MemberWrapper.instance().getId());
                    Logger.d(TAG, "insert " + values.toString());
                    DbManager.instance().getDb().insertWithOnConflict(TABLE_NAME, // table
                            null, //nullColumnHack
                            values, // key/value -> keys = column names/ values = column values
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
                // Must come after the last insert and before `endTransaction`; without it, ending
                // the transaction discards every row in the batch.
                DbManager.instance().getDb().setTransactionSuccessful();
            } catch (Exception ex) {
                Logger.w(TAG, ex.getMessage() + "");
            } finally {
                // Runs on success and on failure, so the transaction is never left open on the
                // shared database.
                DbManager.instance().getDb().endTransaction();
                Logger.d(TAG, "end insert, size = " + entityList.size());
            }
        }
    }

    public void deleteByOrgId(long orgId) {
        Logger.d(TAG, "delete " + orgId);
        // Removes every node row of the org for the current member, including rows that
        // `deleteUnnecessaryByOrgId` would keep.
        DbManager.instance().getDb().delete(TABLE_NAME, "org_id = ?  and _member_id=?",
                new String[] {String.valueOf(orgId), MemberWrapper.instance().getId()});
    }

    public void deleteUnnecessaryByOrgId(long orgId) {
        Logger.d(TAG, "delete " + orgId);
        // The cache table name is concatenated into the SQL because a table name cannot be a bound
        // argument. The subquery has no member filter. If the cache table is empty, `not in` holds
        // for every row, so all of the org's rows for this member are deleted.
        DbManager.instance().getDb().delete(TABLE_NAME, "org_id = ? and node_id"
                        + " not in (select node_id from " + getOrgNodeCacheTableName() + ") "
                        + " and _member_id=?",
                new String[] {String.valueOf(orgId), MemberWrapper.instance().getId()});
    }

    private String getOrgNodeCacheTableName() {
        // Creates one `OrgNodeIncrementCacheDao` per instance to read the name. It asks again on a
        // later call only if the name came back null or empty.
        if (TextUtils.isEmpty(mOrgNodeCacheTableName)) {
            mOrgNodeCacheTableName = new OrgNodeIncrementCacheDao().getCacheTableName();
        }
        return mOrgNodeCacheTableName;
    }

    public void delete(long nodeId) {
        Logger.d(TAG, "delete " + nodeId);
        // Deletes only this node's row for the current member; rows whose path lies under it stay,
        // because the match is on node_id and not on path.
        DbManager.instance().getDb().delete(TABLE_NAME, "node_id = ?  and _member_id=?",
                new String[] {String.valueOf(nodeId), MemberWrapper.instance().getId()});
    }
}
