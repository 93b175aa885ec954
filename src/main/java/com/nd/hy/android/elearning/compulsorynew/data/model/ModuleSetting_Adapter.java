/*
 * Maps ModuleSetting objects to and from the `ModuleSetting` table, with did as the auto-increment
 * key. Insert binding writes userId, name, status and type in the column order of both INSERT
 * strings, and the full binding puts did first. loadFromCursor reads a row back, turning absent or
 * NULL columns into 0 or null. exists and getPrimaryConditionClause both match on did, which
 * updateAutoIncrement fills with the row id after an insert.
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

public final class ModuleSetting_Adapter extends ModelAdapter<ModuleSetting> {
    public ModuleSetting_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<ModuleSetting> getModelClass() {
        return ModuleSetting.class;
    }

    @Override
    public final String getTableName() {
        return "`ModuleSetting`";
    }

    @Override
    public final void updateAutoIncrement(ModuleSetting model, Number id) {
        // Receives the row id assigned on insert; the key lives in did rather than a field named
        // id, as getAutoIncrementingColumnName reports.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ModuleSetting model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ModuleSetting_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModuleSetting model) {

        // userId and status are written without a null check, unlike name and type, which become
        // SQL NULL when null.
        values.put(ModuleSetting_Table.userId.getCursorKey(), model.getUserId());

        if (model.getName() != null) {
            values.put(ModuleSetting_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(ModuleSetting_Table.name.getCursorKey());
        }

        values.put(ModuleSetting_Table.status.getCursorKey(), model.getStatus());

        if (model.getType() != null) {
            values.put(ModuleSetting_Table.type.getCursorKey(), model.getType());
        } else {
            values.putNull(ModuleSetting_Table.type.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, ModuleSetting model) {
        // Places did ahead of the insert columns for the full-row set.
        values.put(ModuleSetting_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModuleSetting model, int start) {

        // Indices run start+1 to start+4 for userId, name, status and type; with start 0 this
        // fills getInsertStatementQuery, and bindToStatement passes 1 so they follow did at index
        // 1.
        statement.bindLong(start + 1, model.getUserId());

        if (model.getName() != null) {
            statement.bindString(start + 2, model.getName());
        } else {
            statement.bindNull(start + 2);
        }

        statement.bindLong(start + 3, model.getStatus());

        if (model.getType() != null) {
            statement.bindString(start + 4, model.getType());
        } else {
            statement.bindNull(start + 4);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModuleSetting model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ModuleSetting`(`userId`,`name`,`status`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders with did first, matching the order bindToStatement uses.
        return "INSERT INTO `ModuleSetting`(`did`,`userId`,`name`,`status`,`type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // userId and status are INTEGER, name and type TEXT; AUTOINCREMENT on did keeps SQLite
        // from reusing ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `ModuleSetting`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`name` TEXT,`status` INTEGER,`type` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModuleSetting model) {
        final int indexdid = cursor.getColumnIndex("did");
        if (indexdid != -1 && !cursor.isNull(indexdid)) {
            model.did = cursor.getLong(indexdid);
        } else {
            // A missing or NULL did leaves 0, which exists treats as not stored.
            model.did = 0;
        }

        final int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.setUserId(cursor.getLong(indexuserId));
        } else {
            // After loading, a NULL userId or status cannot be told apart from a stored 0.
            model.setUserId(0);
        }

        final int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.setName(cursor.getString(indexname));
        } else {
            model.setName(null);
        }

        final int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            model.setStatus(cursor.getInt(indexstatus));
        } else {
            model.setStatus(0);
        }

        final int indextype = cursor.getColumnIndex("type");
        if (indextype != -1 && !cursor.isNull(indextype)) {
            model.setType(cursor.getString(indextype));
        } else {
            model.setType(null);
        }

    }

    @Override
    public final boolean exists(ModuleSetting model, DatabaseWrapper wrapper) {
        // did must be positive before the COUNT query runs, e.g. did 0 returns false at once,
        // while did 5 returns true only if a row with did 5 is present.
        return model.did > 0 && new Select(Method.count()).from(ModuleSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModuleSetting model) {
        // Equality on did alone; exists uses it, and it also identifies the row for the base
        // class.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ModuleSetting_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final ModuleSetting newInstance() {
        return new ModuleSetting();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Resolves through ModuleSetting_Table.getProperty, which throws IllegalArgumentException
        // for names outside this table.
        return ModuleSetting_Table.getProperty(name);
    }
}
