/*
 * Maps TagInfo objects to and from rows of the `TagInfo` SQLite table for DBFlow's ModelAdapter.
 * Writes go through bindToInsertValues, which fills ContentValues by column name, or
 * bindToInsertStatement, which fills the 16 positional `?` slots of the insert query. Reads go
 * through loadFromCursor, which fills a TagInfo made by newInstance. The column order is repeated
 * in four places: the statement binding indexes, both insert query strings, the CREATE TABLE
 * string and TagInfo_Table.getAllColumnProperties. Adding, removing or reordering a column means
 * updating all four together.
 */
package com.nd.sdp.android.module.fine.db.model;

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

public final class TagInfo_Adapter extends ModelAdapter<TagInfo> {
    public TagInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Boolean.FALSE unboxes to false, so the print never runs; the line only gives the
        // constructor a reference to Hack. The holder argument is not used.
        if(Boolean.FALSE){ System.out.println(Hack.class); }
    }

    @Override
    public final Class<TagInfo> getModelClass() {
        return TagInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`TagInfo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to TagInfo_Table, which builds a new array on every call.
        return TagInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TagInfo model) {
        if (model.getId() != null) {
            contentValues.put(TagInfo_Table.id.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(TagInfo_Table.id.getCursorKey());
        }
        // createUserId, customOrderBy, updateUserId, sortNumber, projectId and status are numeric
        // columns, written straight from their getters.
        contentValues.put(TagInfo_Table.createUserId.getCursorKey(), model.getCreateUserId());
        contentValues.put(TagInfo_Table.customOrderBy.getCursorKey(), model.getCustomOrderBy());
        if (model.getCustomIdTitle() != null) {
            contentValues.put(TagInfo_Table.customIdTitle.getCursorKey(), model.getCustomIdTitle());
        } else {
            contentValues.putNull(TagInfo_Table.customIdTitle.getCursorKey());
        }
if (model.getCreateTime() != null) {
            contentValues.put(TagInfo_Table.createTime.getCursorKey(), model.getCreateTime());
        } else {
            contentValues.putNull(TagInfo_Table.createTime.getCursorKey());
        }
        if (model.getCustomType() != null) {
            contentValues.put(TagInfo_Table.customType.getCursorKey(), model.getCustomType());
        } else {
            contentValues.putNull(TagInfo_Table.customType.getCursorKey());
        }
        if (model.getCustomId() != null) {
            contentValues.put(TagInfo_Table.customId.getCursorKey(), model.getCustomId());
        } else {
            contentValues.putNull(TagInfo_Table.customId.getCursorKey());
        }
        if (model.getTitle() != null) {
            contentValues.put(TagInfo_Table.title.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(TagInfo_Table.title.getCursorKey());
        }
        if (model.getUpdateTime() != null) {
            contentValues.put(TagInfo_Table.updateTime.getCursorKey(), model.getUpdateTime());
        } else {
            contentValues.putNull(TagInfo_Table.updateTime.getCursorKey());
        }
        contentValues.put(TagInfo_Table.updateUserId.getCursorKey(), model.getUpdateUserId());
        contentValues.put(TagInfo_Table.sortNumber.getCursorKey(), model.getSortNumber());
        if (model.getCustomIdType() != null) {
            contentValues.put(TagInfo_Table.customIdType.getCursorKey(), model.getCustomIdType());
        } else {
            contentValues.putNull(TagInfo_Table.customIdType.getCursorKey());
        }
        if (model.getAppStoreObjectUrl() != null) {
            contentValues.put(TagInfo_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
        } else {
            contentValues.putNull(TagInfo_Table.appStoreObjectUrl.getCursorKey());
        }
        contentValues.put(TagInfo_Table.projectId.getCursorKey(), model.getProjectId());
        if (model.getAppStoreObjectId() != null) {
            contentValues.put(TagInfo_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
        } else {
            contentValues.putNull(TagInfo_Table.appStoreObjectId.getCursorKey());
        }
        contentValues.put(TagInfo_Table.status.getCursorKey(), model.getStatus());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, TagInfo model) {
        // Updates write the same set of columns as inserts, including the primary key id.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TagInfo model, int start) {
if (model.getId() != null) {
            // A null string is bound with bindNull rather than bindString, so the placeholder is
            // always set to something.
            databaseStatement.bindString(start + 1, model.getId());
        } else {
            databaseStatement.bindNull(start + 1);
        }
        // Numeric columns are bound with bindLong and no null check, in the same order as the
        // insert column list.
        databaseStatement.bindLong(start + 2, model.getCreateUserId());
        databaseStatement.bindLong(start + 3, model.getCustomOrderBy());
        if (model.getCustomIdTitle() != null) {
            databaseStatement.bindString(start + 4, model.getCustomIdTitle());
        } else {
            databaseStatement.bindNull(start + 4);
        }
if (model.getCreateTime() != null) {
            databaseStatement.bindString(start + 5, model.getCreateTime());
        } else {
            databaseStatement.bindNull(start + 5);
        }
        if (model.getCustomType() != null) {
            databaseStatement.bindString(start + 6, model.getCustomType());
        } else {
            databaseStatement.bindNull(start + 6);
        }
        if (model.getCustomId() != null) {
            databaseStatement.bindString(start + 7, model.getCustomId());
        } else {
            databaseStatement.bindNull(start + 7);
        }
        if (model.getTitle() != null) {
            databaseStatement.bindString(start + 8, model.getTitle());
        } else {
            databaseStatement.bindNull(start + 8);
        }
        if (model.getUpdateTime() != null) {
            databaseStatement.bindString(start + 9, model.getUpdateTime());
        } else {
            databaseStatement.bindNull(start + 9);
        }
        databaseStatement.bindLong(start + 10, model.getUpdateUserId());
        databaseStatement.bindLong(start + 11, model.getSortNumber());
        if (model.getCustomIdType() != null) {
            databaseStatement.bindString(start + 12, model.getCustomIdType());
        } else {
            databaseStatement.bindNull(start + 12);
        }
        if (model.getAppStoreObjectUrl() != null) {
            databaseStatement.bindString(start + 13, model.getAppStoreObjectUrl());
        } else {
            databaseStatement.bindNull(start + 13);
        }
        databaseStatement.bindLong(start + 14, model.getProjectId());
        if (model.getAppStoreObjectId() != null) {
            databaseStatement.bindString(start + 15, model.getAppStoreObjectId());
        } else {
            databaseStatement.bindNull(start + 15);
        }
        // Slot 16 is the last placeholder, which matches the 16 `?` in both insert queries.
        databaseStatement.bindLong(start + 16, model.getStatus());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, TagInfo model) {
        // An offset of 0 makes this statement's own parameters start at slot 1.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists all 16 columns with one `?` each. The order must match the binding indexes in
        // bindToInsertStatement.
        return "INSERT INTO `TagInfo`(`id`,`createUserId`,`customOrderBy`,`customIdTitle`,`createTime`,`customType`,`customId`,`title`,`updateTime`,`updateUserId`,`sortNumber`,`customIdType`,`appStoreObjectUrl`,`projectId`,`appStoreObjectId`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same text as getInsertStatementQuery, so both statement kinds take identical
        // bindings.
        return "INSERT INTO `TagInfo`(`id`,`createUserId`,`customOrderBy`,`customIdTitle`,`createTime`,`customType`,`customId`,`title`,`updateTime`,`updateUserId`,`sortNumber`,`customIdType`,`appStoreObjectUrl`,`projectId`,`appStoreObjectId`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again on an existing database without error. id is the only
        // primary key column and is the key that getPrimaryConditionClause and exists look up.
        return "CREATE TABLE IF NOT EXISTS `TagInfo`(`id` TEXT,`createUserId` INTEGER,`customOrderBy` INTEGER,`customIdTitle` TEXT,`createTime` TEXT,`customType` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUserId` INTEGER,`sortNumber` INTEGER,`customIdType` TEXT,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TagInfo model) {
        int index_id = cursor.getColumnIndex("id");
        // Checking for -1 first matters, because isNull on index -1 would be an invalid column
        // access.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }
        int index_createUserId = cursor.getColumnIndex("createUserId");
        if (index_createUserId != -1 && !cursor.isNull(index_createUserId)) {
            model.setCreateUserId(cursor.getLong(index_createUserId));
        } else {
            // A stored NULL in a numeric column also reads back as 0, so after loading, NULL and a
            // stored 0 cannot be told apart.
            model.setCreateUserId(0);
        }
        int index_customOrderBy = cursor.getColumnIndex("customOrderBy");
        if (index_customOrderBy != -1 && !cursor.isNull(index_customOrderBy)) {
            model.setCustomOrderBy(cursor.getLong(index_customOrderBy));
        } else {
            model.setCustomOrderBy(0);
        }
        int index_customIdTitle = cursor.getColumnIndex("customIdTitle");
        if (index_customIdTitle != -1 && !cursor.isNull(index_customIdTitle)) {
            model.setCustomIdTitle(cursor.getString(index_customIdTitle));
        } else {
            model.setCustomIdTitle(null);
        }
int index_createTime = cursor.getColumnIndex("createTime");
        if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
            model.setCreateTime(cursor.getString(index_createTime));
        } else {
            model.setCreateTime(null);
        }
        int index_customType = cursor.getColumnIndex("customType");
        if (index_customType != -1 && !cursor.isNull(index_customType)) {
            model.setCustomType(cursor.getString(index_customType));
        } else {
            model.setCustomType(null);
        }
        int index_customId = cursor.getColumnIndex("customId");
        if (index_customId != -1 && !cursor.isNull(index_customId)) {
            model.setCustomId(cursor.getString(index_customId));
        } else {
            model.setCustomId(null);
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }
        int index_updateTime = cursor.getColumnIndex("updateTime");
        if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
            model.setUpdateTime(cursor.getString(index_updateTime));
        } else {
            model.setUpdateTime(null);
        }
        int index_updateUserId = cursor.getColumnIndex("updateUserId");
        if (index_updateUserId != -1 && !cursor.isNull(index_updateUserId)) {
            model.setUpdateUserId(cursor.getLong(index_updateUserId));
        } else {
            model.setUpdateUserId(0);
        }
        int index_sortNumber = cursor.getColumnIndex("sortNumber");
        if (index_sortNumber != -1 && !cursor.isNull(index_sortNumber)) {
            model.setSortNumber(cursor.getLong(index_sortNumber));
        } else {
            model.setSortNumber(0);
        }
        int index_customIdType = cursor.getColumnIndex("customIdType");
        if (index_customIdType != -1 && !cursor.isNull(index_customIdType)) {
            model.setCustomIdType(cursor.getString(index_customIdType));
        } else {
            model.setCustomIdType(null);
        }
        int index_appStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
        if (index_appStoreObjectUrl != -1 && !cursor.isNull(index_appStoreObjectUrl)) {
            model.setAppStoreObjectUrl(cursor.getString(index_appStoreObjectUrl));
        } else {
            model.setAppStoreObjectUrl(null);
        }
        int index_projectId = cursor.getColumnIndex("projectId");
        if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
            model.setProjectId(cursor.getLong(index_projectId));
        } else {
            model.setProjectId(0);
        }
        int index_appStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
        if (index_appStoreObjectId != -1 && !cursor.isNull(index_appStoreObjectId)) {
            model.setAppStoreObjectId(cursor.getString(index_appStoreObjectId));
        } else {
            model.setAppStoreObjectId(null);
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            // status is the last of the 16 columns and follows the same rule: missing or NULL
            // becomes 0.
            model.setStatus(cursor.getLong(index_status));
        } else {
            model.setStatus(0);
        }
    }

    @Override
    public final boolean exists(TagInfo model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT(*) from TagInfo filtered by the id condition, so the result is true
        // when at least one row has the model's id.
        return new Select(Method.count())
                .from(TagInfo.class).where(getPrimaryConditionClause(model))
                .count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TagInfo model) {
        // The clause holds one condition, id equal to the model's id, because id is the table's
        // only primary key column. Updates, deletes and exists all use it to find the row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TagInfo_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final TagInfo newInstance() {
        // Gives loadFromCursor a blank object to fill.
        return new TagInfo();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Throws IllegalArgumentException for a name that is not one of the 16 columns, as
        // TagInfo_Table.getProperty does.
        return TagInfo_Table.getProperty(columnName);
    }
}
