/*
 * Maps DbDataBean objects to and from the DbDataBean table for the DBFlow ORM. Writes go through
 * either ContentValues or a prepared statement, reads come from a Cursor, and column keys and
 * properties come from DbDataBean_Table. id is an autoincrement primary key. The five-column
 * insert leaves it to SQLite, the six-column form binds it first, and updateAutoIncrement stores a
 * given id back on the model.
 */
package com.nd.hy.androd.cache.log.model;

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

public final class DbDataBean_Adapter extends ModelAdapter<DbDataBean> {

    public DbDataBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<DbDataBean> getModelClass() {
        return DbDataBean.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it can be spliced directly into SQL, like the query strings below.
        return "`DbDataBean`";
    }

    @Override
    public final void updateAutoIncrement(DbDataBean model, Number id) {
        // Stores the given row id on the model, narrowing it to int.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DbDataBean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates so that the column list stays defined in one place.
        return DbDataBean_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbDataBean model) {

        // Nullable text columns are written as SQL NULL when the getter returns null, while the
        // int and long columns are always written.
        if (model.getUid() != null) {
            values.put(DbDataBean_Table.uid.getCursorKey(), model.getUid());
        } else {
            values.putNull(DbDataBean_Table.uid.getCursorKey());
        }

        values.put(DbDataBean_Table.logType.getCursorKey(), model.getLogType());

        if (model.getLogContent() != null) {
            values.put(DbDataBean_Table.logContent.getCursorKey(), model.getLogContent());
        } else {
            values.putNull(DbDataBean_Table.logContent.getCursorKey());
        }

        if (model.getDeviceStateMessage() != null) {
            values.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), model.getDeviceStateMessage());
        } else {
            values.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }

        // logTime is a long, stored in the INTEGER column.
        values.put(DbDataBean_Table.logTime.getCursorKey(), model.getLogTime());
    }

    @Override
    public final void bindToContentValues(ContentValues values, DbDataBean model) {
        // Adds id ahead of the other five columns, so these values cover the full row including
        // the key.
        values.put(DbDataBean_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbDataBean model, int start) {

        // Placeholders are numbered from start + 1. With start 0 the five values fill the insert
        // query's five placeholders, uid at 1 through logTime at 5.
        if (model.getUid() != null) {
            statement.bindString(start + 1, model.getUid());
        } else {
            statement.bindNull(start + 1);
        }

        statement.bindLong(start + 2, model.getLogType());

        if (model.getLogContent() != null) {
            statement.bindString(start + 3, model.getLogContent());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getDeviceStateMessage() != null) {
            statement.bindString(start + 4, model.getDeviceStateMessage());
        } else {
            statement.bindNull(start + 4);
        }

        statement.bindLong(start + 5, model.getLogTime());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbDataBean model) {
        // id takes placeholder 1, and start 1 shifts uid to 2 through logTime to 6, matching the
        // six placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DbDataBean`(`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DbDataBean`(`id`,`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The column order here matches both insert queries and the binding order above, so
        // changing one requires changing all of them.
        return "CREATE TABLE IF NOT EXISTS `DbDataBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT,`logType` INTEGER,`logContent` TEXT,`deviceStateMessage` TEXT,`logTime` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbDataBean model) {
        // getColumnIndex returns -1 when a projection lacks the column. That case and SQL NULL
        // both reset the field, to 0 for numbers or null for text, so a reused model keeps no
        // stale values.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }

        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            model.setUid(cursor.getString(index_uid));
        } else {
            model.setUid(null);
        }

        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            model.setLogType(cursor.getInt(index_logType));
        } else {
            model.setLogType(0);
        }

        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            model.setLogContent(cursor.getString(index_logContent));
        } else {
            model.setLogContent(null);
        }

        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            model.setDeviceStateMessage(cursor.getString(index_deviceStateMessage));
        } else {
            model.setDeviceStateMessage(null);
        }

        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            model.setLogTime(cursor.getLong(index_logTime));
        } else {
            model.setLogTime(0L);
        }
    }

    @Override
    public final boolean exists(DbDataBean model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as unsaved and skips the query. Otherwise the row exists when
        // a COUNT filtered by id is above zero.
        return model.getId() > 0 && new Select(Method.count()).from(DbDataBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbDataBean model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified by id alone.
        clause.and(DbDataBean_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final DbDataBean newInstance() {
        // Returns an empty model that loadFromCursor then fills.
        return new DbDataBean();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Throws IllegalArgumentException for unknown column names, as
        // DbDataBean_Table.getProperty does.
        return DbDataBean_Table.getProperty(name);
    }
}
