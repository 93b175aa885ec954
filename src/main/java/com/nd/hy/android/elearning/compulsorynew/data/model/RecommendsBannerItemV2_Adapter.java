/*
 * Maps RecommendsBannerItemV2 objects to and from the SQLite table of the same name for DBFlow. It
 * supplies the table DDL and two INSERT strings, one without and one with the did key. Its binders
 * fill ContentValues or prepared statements in the exact column order of those strings. A cursor
 * loader tolerates absent or null columns, and primary-key lookups use did alone. The key-carrying
 * binders write did first and then delegate to the key-less ones, so the 17 data columns are
 * listed once per target.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RecommendsBannerItemV2_Adapter extends ModelAdapter<RecommendsBannerItemV2> {

    public RecommendsBannerItemV2_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Never runs; only keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<RecommendsBannerItemV2> getModelClass() {
        return RecommendsBannerItemV2.class;
    }

    /**
     * Backticks quote the name as a literal SQL identifier, giving `RecommendsBannerItemV2`, the
     * same spelling used in the hard-coded queries below.
     */
    @Override
    public final String getTableName() {
        return "`" + RecommendsBannerItemV2.NAME + "`";
    }

    /**
     * Stores the generated row id on the object after an insert; longValue() accepts any Number
     * subtype and narrows it to the long key.
     */
    @Override
    public final void updateAutoIncrement(RecommendsBannerItemV2 recommendsBannerItemV2, Number number) {
        recommendsBannerItemV2.did = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RecommendsBannerItemV2 recommendsBannerItemV2) {
        return recommendsBannerItemV2.did;
    }

    /**
     * Must match the key column name in getCreationQuery and in the generated table class, or the
     * auto-increment handling would target a different column.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    /**
     * Column properties and their order come from the generated table class, not from this
     * adapter.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return RecommendsBannerItemV2_Table.getAllColumnProperties();
    }

    /**
     * Fills every column except did, so that SQLite's AUTOINCREMENT assigns the key on insert.
     * Each String column gets either its value or an explicit putNull, so every key is always
     * present and a stored text can be cleared to NULL. The long columns are put unconditionally,
     * with 0 for a field never set.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, RecommendsBannerItemV2 recommendsBannerItemV2) {
        contentValues.put(RecommendsBannerItemV2_Table.userId.getCursorKey(), recommendsBannerItemV2.getUserId());
        if (recommendsBannerItemV2.getWebStoreObjectUrl() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey(), recommendsBannerItemV2.getWebStoreObjectUrl());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey());
        }
        if (recommendsBannerItemV2.getCreateTime() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.createTime.getCursorKey(), recommendsBannerItemV2.getCreateTime());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.createTime.getCursorKey());
        }
        if (recommendsBannerItemV2.getCustomType() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.customType.getCursorKey(), recommendsBannerItemV2.getCustomType());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.customType.getCursorKey());
        }
        if (recommendsBannerItemV2.getWebStoreObjectId() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey(), recommendsBannerItemV2.getWebStoreObjectId());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey());
        }
        if (recommendsBannerItemV2.getCustomId() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.customId.getCursorKey(), recommendsBannerItemV2.getCustomId());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.customId.getCursorKey());
        }
        if (recommendsBannerItemV2.getTitle() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.title.getCursorKey(), recommendsBannerItemV2.getTitle());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.title.getCursorKey());
        }
        if (recommendsBannerItemV2.getUpdateTime() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.updateTime.getCursorKey(), recommendsBannerItemV2.getUpdateTime());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.updateTime.getCursorKey());
        }
        // Primitive longs can't be null, so no null check is needed before writing them.
        contentValues.put(RecommendsBannerItemV2_Table.updateUser.getCursorKey(), recommendsBannerItemV2.getUpdateUser());
        contentValues.put(RecommendsBannerItemV2_Table.sortNumber.getCursorKey(), recommendsBannerItemV2.getSortNumber());
        if (recommendsBannerItemV2.getAppStoreObjectUrl() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey(), recommendsBannerItemV2.getAppStoreObjectUrl());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey());
        }
        contentValues.put(RecommendsBannerItemV2_Table.projectId.getCursorKey(), recommendsBannerItemV2.getProjectId());
        contentValues.put(RecommendsBannerItemV2_Table.createUser.getCursorKey(), recommendsBannerItemV2.getCreateUser());
        if (recommendsBannerItemV2.getAppStoreObjectId() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey(), recommendsBannerItemV2.getAppStoreObjectId());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey());
        }
        contentValues.put(RecommendsBannerItemV2_Table.status.getCursorKey(), recommendsBannerItemV2.getStatus());
        if (recommendsBannerItemV2.getAppUrl() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.appUrl.getCursorKey(), recommendsBannerItemV2.getAppUrl());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.appUrl.getCursorKey());
        }
        if (recommendsBannerItemV2.getWebUrl() != null) {
            contentValues.put(RecommendsBannerItemV2_Table.webUrl.getCursorKey(), recommendsBannerItemV2.getWebUrl());
        } else {
            contentValues.putNull(RecommendsBannerItemV2_Table.webUrl.getCursorKey());
        }
    }

    /**
     * Adds did before the shared columns, for writes that must carry an existing row's key;
     * without it the values would only describe a new row.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, RecommendsBannerItemV2 recommendsBannerItemV2) {
        contentValues.put(RecommendsBannerItemV2_Table.did.getCursorKey(), recommendsBannerItemV2.did);
        bindToInsertValues(contentValues, recommendsBannerItemV2);
    }

    /**
     * Binds the 17 data columns to placeholders start+1 through start+17, in the column order of
     * getInsertStatementQuery. The start value shifts them past placeholders that are already
     * taken. Example: with start 0, userId goes to 1 and webUrl to 17; with start 1, as
     * bindToStatement passes, they go to 2 and 18. Reordering a bind here without reordering the
     * SQL silently stores values in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RecommendsBannerItemV2 recommendsBannerItemV2, int start) {
        // SQLite placeholder indexes are 1-based, hence the 1 + start for the first column.
        databaseStatement.bindLong(1 + start, recommendsBannerItemV2.getUserId());
        if (recommendsBannerItemV2.getWebStoreObjectUrl() != null) {
            databaseStatement.bindString(2 + start, recommendsBannerItemV2.getWebStoreObjectUrl());
        } else {
            databaseStatement.bindNull(2 + start);
        }
        if (recommendsBannerItemV2.getCreateTime() != null) {
            databaseStatement.bindString(3 + start, recommendsBannerItemV2.getCreateTime());
        } else {
            databaseStatement.bindNull(3 + start);
        }
        if (recommendsBannerItemV2.getCustomType() != null) {
            databaseStatement.bindString(4 + start, recommendsBannerItemV2.getCustomType());
        } else {
            databaseStatement.bindNull(4 + start);
        }
        if (recommendsBannerItemV2.getWebStoreObjectId() != null) {
            databaseStatement.bindString(5 + start, recommendsBannerItemV2.getWebStoreObjectId());
        } else {
            databaseStatement.bindNull(5 + start);
        }
        if (recommendsBannerItemV2.getCustomId() != null) {
            databaseStatement.bindString(6 + start, recommendsBannerItemV2.getCustomId());
        } else {
            databaseStatement.bindNull(6 + start);
        }
        if (recommendsBannerItemV2.getTitle() != null) {
            databaseStatement.bindString(7 + start, recommendsBannerItemV2.getTitle());
        } else {
            databaseStatement.bindNull(7 + start);
        }
        if (recommendsBannerItemV2.getUpdateTime() != null) {
            databaseStatement.bindString(8 + start, recommendsBannerItemV2.getUpdateTime());
        } else {
            databaseStatement.bindNull(8 + start);
        }
        // Columns 9, 10, 12, 13 and 15 are longs and use bindLong with no null branch. All other
        // data columns are Strings that bind NULL when empty.
        databaseStatement.bindLong(9 + start, recommendsBannerItemV2.getUpdateUser());
        databaseStatement.bindLong(10 + start, recommendsBannerItemV2.getSortNumber());
        if (recommendsBannerItemV2.getAppStoreObjectUrl() != null) {
            databaseStatement.bindString(11 + start, recommendsBannerItemV2.getAppStoreObjectUrl());
        } else {
            databaseStatement.bindNull(11 + start);
        }
        databaseStatement.bindLong(12 + start, recommendsBannerItemV2.getProjectId());
        databaseStatement.bindLong(13 + start, recommendsBannerItemV2.getCreateUser());
        if (recommendsBannerItemV2.getAppStoreObjectId() != null) {
            databaseStatement.bindString(14 + start, recommendsBannerItemV2.getAppStoreObjectId());
        } else {
            databaseStatement.bindNull(14 + start);
        }
        databaseStatement.bindLong(15 + start, recommendsBannerItemV2.getStatus());
        if (recommendsBannerItemV2.getAppUrl() != null) {
            databaseStatement.bindString(16 + start, recommendsBannerItemV2.getAppUrl());
        } else {
            databaseStatement.bindNull(16 + start);
        }
        if (recommendsBannerItemV2.getWebUrl() != null) {
            databaseStatement.bindString(17 + start, recommendsBannerItemV2.getWebUrl());
        } else {
            databaseStatement.bindNull(17 + start);
        }
    }

    /**
     * did takes placeholder 1, the first column of getCompiledStatementQuery. That is why the
     * remaining 17 columns are bound with start 1 and land on 2 through 18.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, RecommendsBannerItemV2 recommendsBannerItemV2) {
        databaseStatement.bindLong(1, recommendsBannerItemV2.did);
        bindToInsertStatement(databaseStatement, recommendsBannerItemV2, 1);
    }

    /**
     * Lists 17 columns and 17 placeholders with did left out, matching bindToInsertStatement with
     * start 0; adding a column means updating both this string and the binder.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RecommendsBannerItemV2`(`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Has 18 columns and placeholders with did first, matching bindToStatement; the count of ?
     * marks must equal the column count.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RecommendsBannerItemV2`(`did`,`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * String fields map to TEXT and long fields to INTEGER, with did as the AUTOINCREMENT primary
     * key. IF NOT EXISTS makes the statement do nothing when the table is already there, so a
     * changed column list is not applied to an existing table by this query.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItemV2`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT);";
    }

    /**
     * Looks up each column by name, not by position, so cursors with a narrower projection or a
     * different column order still load. An absent column (index -1) or an SQL NULL resets the
     * field to 0 or null, so every field of the passed object is overwritten and none keeps an old
     * value. Example: a cursor holding only did and title leaves userId at 0 and webUrl null.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, RecommendsBannerItemV2 recommendsBannerItemV2) {
        int indexDid = cursor.getColumnIndex("did");
        // The index test comes first so that isNull is never called with -1 for a column the
        // cursor lacks.
        if (indexDid != -1 && !cursor.isNull(indexDid)) {
            recommendsBannerItemV2.did = cursor.getLong(indexDid);
        } else {
            // A missing key loads as 0, which exists() then treats as a row not stored.
            recommendsBannerItemV2.did = 0;
        }
        int indexUserId = cursor.getColumnIndex("userId");
        if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
            recommendsBannerItemV2.setUserId(cursor.getLong(indexUserId));
        } else {
            recommendsBannerItemV2.setUserId(0);
        }
        int indexWebStoreObjectUrl = cursor.getColumnIndex("webStoreObjectUrl");
        if (indexWebStoreObjectUrl != -1 && !cursor.isNull(indexWebStoreObjectUrl)) {
            recommendsBannerItemV2.setWebStoreObjectUrl(cursor.getString(indexWebStoreObjectUrl));
        } else {
            recommendsBannerItemV2.setWebStoreObjectUrl(null);
        }
        int indexCreateTime = cursor.getColumnIndex("createTime");
        if (indexCreateTime != -1 && !cursor.isNull(indexCreateTime)) {
            recommendsBannerItemV2.setCreateTime(cursor.getString(indexCreateTime));
        } else {
            recommendsBannerItemV2.setCreateTime(null);
        }
        int indexCustomType = cursor.getColumnIndex("customType");
        if (indexCustomType != -1 && !cursor.isNull(indexCustomType)) {
            recommendsBannerItemV2.setCustomType(cursor.getString(indexCustomType));
        } else {
            recommendsBannerItemV2.setCustomType(null);
        }
        int indexWebStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
        if (indexWebStoreObjectId != -1 && !cursor.isNull(indexWebStoreObjectId)) {
            recommendsBannerItemV2.setWebStoreObjectId(cursor.getString(indexWebStoreObjectId));
        } else {
            recommendsBannerItemV2.setWebStoreObjectId(null);
        }
        int indexCustomId = cursor.getColumnIndex("customId");
        if (indexCustomId != -1 && !cursor.isNull(indexCustomId)) {
            recommendsBannerItemV2.setCustomId(cursor.getString(indexCustomId));
        } else {
            recommendsBannerItemV2.setCustomId(null);
        }
        int indexTitle = cursor.getColumnIndex("title");
        if (indexTitle != -1 && !cursor.isNull(indexTitle)) {
            recommendsBannerItemV2.setTitle(cursor.getString(indexTitle));
        } else {
            recommendsBannerItemV2.setTitle(null);
        }
        int indexUpdateTime = cursor.getColumnIndex("updateTime");
        if (indexUpdateTime != -1 && !cursor.isNull(indexUpdateTime)) {
            recommendsBannerItemV2.setUpdateTime(cursor.getString(indexUpdateTime));
        } else {
            recommendsBannerItemV2.setUpdateTime(null);
        }
        int indexUpdateUser = cursor.getColumnIndex("updateUser");
        if (indexUpdateUser != -1 && !cursor.isNull(indexUpdateUser)) {
            recommendsBannerItemV2.setUpdateUser(cursor.getLong(indexUpdateUser));
        } else {
            recommendsBannerItemV2.setUpdateUser(0);
        }
        int indexSortNumber = cursor.getColumnIndex("sortNumber");
        if (indexSortNumber != -1 && !cursor.isNull(indexSortNumber)) {
            recommendsBannerItemV2.setSortNumber(cursor.getLong(indexSortNumber));
        } else {
            recommendsBannerItemV2.setSortNumber(0);
        }
        int indexAppStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
        if (indexAppStoreObjectUrl != -1 && !cursor.isNull(indexAppStoreObjectUrl)) {
            recommendsBannerItemV2.setAppStoreObjectUrl(cursor.getString(indexAppStoreObjectUrl));
        } else {
            recommendsBannerItemV2.setAppStoreObjectUrl(null);
        }
        int indexProjectId = cursor.getColumnIndex("projectId");
        if (indexProjectId != -1 && !cursor.isNull(indexProjectId)) {
            recommendsBannerItemV2.setProjectId(cursor.getLong(indexProjectId));
        } else {
            recommendsBannerItemV2.setProjectId(0);
        }
        int indexCreateUser = cursor.getColumnIndex("createUser");
        if (indexCreateUser != -1 && !cursor.isNull(indexCreateUser)) {
            recommendsBannerItemV2.setCreateUser(cursor.getLong(indexCreateUser));
        } else {
            recommendsBannerItemV2.setCreateUser(0);
        }
        int indexAppStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
        if (indexAppStoreObjectId != -1 && !cursor.isNull(indexAppStoreObjectId)) {
            recommendsBannerItemV2.setAppStoreObjectId(cursor.getString(indexAppStoreObjectId));
        } else {
            recommendsBannerItemV2.setAppStoreObjectId(null);
        }
        int indexStatus = cursor.getColumnIndex("status");
        if (indexStatus != -1 && !cursor.isNull(indexStatus)) {
            recommendsBannerItemV2.setStatus(cursor.getLong(indexStatus));
        } else {
            recommendsBannerItemV2.setStatus(0);
        }
        int indexAppUrl = cursor.getColumnIndex("appUrl");
        if (indexAppUrl != -1 && !cursor.isNull(indexAppUrl)) {
            recommendsBannerItemV2.setAppUrl(cursor.getString(indexAppUrl));
        } else {
            recommendsBannerItemV2.setAppUrl(null);
        }
        int indexWebUrl = cursor.getColumnIndex("webUrl");
        if (indexWebUrl != -1 && !cursor.isNull(indexWebUrl)) {
            recommendsBannerItemV2.setWebUrl(cursor.getString(indexWebUrl));
        } else {
            recommendsBannerItemV2.setWebUrl(null);
        }
    }

    /**
     * Returns false for a did of 0 or below without querying, since an object never inserted keeps
     * the default 0. Otherwise it counts rows whose did matches and reports true if the count is
     * above zero.
     */
    @Override
    public final boolean exists(RecommendsBannerItemV2 recommendsBannerItemV2, DatabaseWrapper databaseWrapper) {
        return recommendsBannerItemV2.did > 0 && new Select(Method.count()).from(RecommendsBannerItemV2.class).where(getPrimaryConditionClause(recommendsBannerItemV2)).count(databaseWrapper) > 0;
    }

    /**
     * A row is identified only by did, its single primary key, so updates and deletes built from
     * this clause touch at most one row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(RecommendsBannerItemV2 recommendsBannerItemV2) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RecommendsBannerItemV2_Table.did.eq(recommendsBannerItemV2.did));
        return clause;
    }

    /**
     * Returns an empty object from the no-argument constructor, so its String fields start null
     * and its long fields 0.
     */
    @Override
    public final RecommendsBannerItemV2 newInstance() {
        return new RecommendsBannerItemV2();
    }

    /**
     * Resolves a column name through the generated table class; what an unknown name yields is
     * decided there, not here.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return RecommendsBannerItemV2_Table.getProperty(name);
    }
}
