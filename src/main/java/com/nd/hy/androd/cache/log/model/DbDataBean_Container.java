/*
 * Performs the same table mapping as DbDataBean_Adapter, but for DBFlow ModelContainers, which
 * hold column values by name instead of in DbDataBean fields. Each read and write looks values up
 * by the column names registered in the constructor and binds them in the same order, with the
 * same null handling. toModel and toForeignKeyContainer convert between a container and a
 * DbDataBean. Placeholder numbering, the id rule in exists and the cursor defaults all mirror the
 * adapter.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Every override pairs with the same-named one in DbDataBean_Adapter, so keep both in step when
 * the schema changes.
 */
public final class DbDataBean_Container extends ModelContainerAdapter<DbDataBean> {

    public DbDataBean_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Registers each column's Java type under the exact names that the get, put and putDefault
        // calls below use.
        columnMap.put("id", int.class);
        columnMap.put("uid", String.class);
        columnMap.put("logType", int.class);
        columnMap.put("logContent", String.class);
        columnMap.put("deviceStateMessage", String.class);
        columnMap.put("logTime", long.class);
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
        return "`DbDataBean`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<DbDataBean, ?> modelContainer) {

        // Only the text columns get a null check. logType and logTime are read through getIntValue
        // and getLngValue and always written as numbers.
        String model_uid = modelContainer.getStringValue("uid");
        if (model_uid != null) {
            values.put(DbDataBean_Table.uid.getCursorKey(), model_uid);
        } else {
            values.putNull(DbDataBean_Table.uid.getCursorKey());
        }

        values.put(DbDataBean_Table.logType.getCursorKey(), modelContainer.getIntValue("logType"));

        String model_logContent = modelContainer.getStringValue("logContent");
        if (model_logContent != null) {
            values.put(DbDataBean_Table.logContent.getCursorKey(), model_logContent);
        } else {
            values.putNull(DbDataBean_Table.logContent.getCursorKey());
        }

        String model_deviceStateMessage = modelContainer.getStringValue("deviceStateMessage");
        if (model_deviceStateMessage != null) {
            values.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), model_deviceStateMessage);
        } else {
            values.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }

        // logTime is written from getLngValue, which keeps its full long range.
        values.put(DbDataBean_Table.logTime.getCursorKey(), modelContainer.getLngValue("logTime"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<DbDataBean, ?> modelContainer) {
        // Adds id before the five insert columns so the values describe the whole row.
        values.put(DbDataBean_Table.id.getCursorKey(), modelContainer.getIntValue("id"));
        bindToInsertValues(values, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<DbDataBean, ?> modelContainer, int start) {

        // Placeholders run from start + 1 to start + 5, so start 0 fits the five-placeholder
        // insert query.
        String model_uid = modelContainer.getStringValue("uid");
        if (model_uid != null) {
            statement.bindString(start + 1, model_uid);
        } else {
            statement.bindNull(start + 1);
        }

        // logType is bound with bindLong, since the statement binds integer values as long.
        statement.bindLong(start + 2, modelContainer.getIntValue("logType"));

        String model_logContent = modelContainer.getStringValue("logContent");
        if (model_logContent != null) {
            statement.bindString(start + 3, model_logContent);
        } else {
            statement.bindNull(start + 3);
        }

        String model_deviceStateMessage = modelContainer.getStringValue("deviceStateMessage");
        if (model_deviceStateMessage != null) {
            statement.bindString(start + 4, model_deviceStateMessage);
        } else {
            statement.bindNull(start + 4);
        }

        statement.bindLong(start + 5, modelContainer.getLngValue("logTime"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<DbDataBean, ?> modelContainer) {
        // id fills placeholder 1, and start 1 moves the rest to 2 through 6, matching the
        // six-column compiled insert.
        statement.bindLong(1, modelContainer.getIntValue("id"));
        bindToInsertStatement(statement, modelContainer, 1);
    }

    @Override
    public final boolean exists(ModelContainer<DbDataBean, ?> modelContainer, DatabaseWrapper wrapper) {
        // Ids of 0 or less skip the COUNT query and report the row as absent.
        return modelContainer.getIntValue("id") > 0 && new Select(Method.count()).from(DbDataBean.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DbDataBean, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on id only, read from the container rather than from a model.
        clause.and(DbDataBean_Table.id.eq(modelContainer.getIntValue("id")));
        return clause;
    }

    @Override
    public final DbDataBean toModel(ModelContainer<DbDataBean, ?> modelContainer) {
        // Copies every column out of the container into a new DbDataBean, including id, so the
        // model keeps the row's identity.
        DbDataBean dbDataBean = new DbDataBean();
        dbDataBean.setId(modelContainer.getIntValue("id"));
        dbDataBean.setUid(modelContainer.getStringValue("uid"));
        dbDataBean.setLogType(modelContainer.getIntValue("logType"));
        dbDataBean.setLogContent(modelContainer.getStringValue("logContent"));
        dbDataBean.setDeviceStateMessage(modelContainer.getStringValue("deviceStateMessage"));
        dbDataBean.setLogTime(modelContainer.getLngValue("logTime"));
        return dbDataBean;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DbDataBean, ?> modelContainer) {

        // A column absent from the cursor (index -1) or holding SQL NULL gets the container's
        // default for that column via putDefault, rather than a value read from the cursor.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            modelContainer.put("id", (int) cursor.getInt(index_id));
        } else {
            modelContainer.putDefault("id");
        }

        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            modelContainer.put("uid", cursor.getString(index_uid));
        } else {
            modelContainer.putDefault("uid");
        }

        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            modelContainer.put("logType", (int) cursor.getInt(index_logType));
        } else {
            modelContainer.putDefault("logType");
        }

        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            modelContainer.put("logContent", cursor.getString(index_logContent));
        } else {
            modelContainer.putDefault("logContent");
        }

        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            modelContainer.put("deviceStateMessage", cursor.getString(index_deviceStateMessage));
        } else {
            modelContainer.putDefault("deviceStateMessage");
        }

        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            // logTime is read with getLong, so millisecond timestamps beyond int range survive.
            modelContainer.put("logTime", (long) cursor.getLong(index_logTime));
        } else {
            modelContainer.putDefault("logTime");
        }
    }

    @Override
    public final ForeignKeyContainer<DbDataBean> toForeignKeyContainer(DbDataBean model) {
        // The resulting container carries only the id column, the table's sole primary key.
        ForeignKeyContainer<DbDataBean> foreignKeyContainer = new ForeignKeyContainer<>(DbDataBean.class);
        foreignKeyContainer.put(DbDataBean_Table.id, model.getId());
        return foreignKeyContainer;
    }
}
