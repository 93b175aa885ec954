/*
 * Maps CommonTask objects to and from the `CommonTask` table for DBFlow's ModelAdapter. The bind
 * methods write the four text fields into ContentValues or a prepared statement. The full variants
 * also write the id. The column order matches the two INSERT strings. loadFromCursor reads a row
 * back into a model. The auto-increment methods let the base class store the row id assigned on
 * insert in model.id, which exists and getPrimaryConditionClause both key on. Column metadata
 * comes from CommonTask_Table.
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

public final class CommonTask_Adapter extends ModelAdapter<CommonTask> {
    public CommonTask_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CommonTask> getModelClass() {
        return CommonTask.class;
    }

    @Override
    public final String getTableName() {
        return "`CommonTask`";
    }

    @Override
    public final void updateAutoIncrement(CommonTask model, Number id) {
        // Receives the row id assigned on insert; longValue() turns whatever Number arrives into
        // the long kept in model.id.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(CommonTask model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CommonTask_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CommonTask model) {

        // The id is left out so SQLite assigns it, and a null field is written as SQL NULL through
        // putNull rather than skipped, so an update clears that column.
        if (model.getTitle() != null) {
            values.put(CommonTask_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(CommonTask_Table.title.getCursorKey());
        }

        if (model.getContent() != null) {
            values.put(CommonTask_Table.content.getCursorKey(), model.getContent());
        } else {
            values.putNull(CommonTask_Table.content.getCursorKey());
        }

        if (model.getCatalogTitle() != null) {
            values.put(CommonTask_Table.catalogTitle.getCursorKey(), model.getCatalogTitle());
        } else {
            values.putNull(CommonTask_Table.catalogTitle.getCursorKey());
        }

        if (model.getImgUrl() != null) {
            values.put(CommonTask_Table.imgUrl.getCursorKey(), model.getImgUrl());
        } else {
            values.putNull(CommonTask_Table.imgUrl.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, CommonTask model) {
        // Puts the id ahead of the insert columns to form the full-row set.
        values.put(CommonTask_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CommonTask model, int start) {

        // Statement indices are 1-based and start shifts them: with start 0 the fields fill
        // placeholders 1 to 4 of getInsertStatementQuery, and with start 1, as bindToStatement
        // passes, they fill 2 to 5 after the id.
        if (model.getTitle() != null) {
            statement.bindString(start + 1, model.getTitle());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getContent() != null) {
            statement.bindString(start + 2, model.getContent());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getCatalogTitle() != null) {
            statement.bindString(start + 3, model.getCatalogTitle());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getImgUrl() != null) {
            statement.bindString(start + 4, model.getImgUrl());
        } else {
            statement.bindNull(start + 4);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CommonTask model) {
        // The id occupies placeholder 1 of getCompiledStatementQuery, hence start 1 for the
        // remaining fields.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The placeholder order title, content, catalogTitle, imgUrl must match the indices used
        // in bindToInsertStatement.
        return "INSERT INTO `CommonTask`(`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CommonTask`(`id`,`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on each open without error, and AUTOINCREMENT stops SQLite
        // from reusing ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `CommonTask`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`content` TEXT,`catalogTitle` TEXT,`imgUrl` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CommonTask model) {
        // getColumnIndex gives -1 when the cursor lacks the column; that case and a SQL NULL both
        // reset the field to 0 or null, so a reused model keeps no stale value.
        final int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getLong(indexid);
        } else {
            model.id = 0L;
        }

        final int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.setTitle(cursor.getString(indextitle));
        } else {
            model.setTitle(null);
        }

        final int indexcontent = cursor.getColumnIndex("content");
        if (indexcontent != -1 && !cursor.isNull(indexcontent)) {
            model.setContent(cursor.getString(indexcontent));
        } else {
            model.setContent(null);
        }

        final int indexcatalogTitle = cursor.getColumnIndex("catalogTitle");
        if (indexcatalogTitle != -1 && !cursor.isNull(indexcatalogTitle)) {
            model.setCatalogTitle(cursor.getString(indexcatalogTitle));
        } else {
            model.setCatalogTitle(null);
        }

        final int indeximgUrl = cursor.getColumnIndex("imgUrl");
        if (indeximgUrl != -1 && !cursor.isNull(indeximgUrl)) {
            model.setImgUrl(cursor.getString(indeximgUrl));
        } else {
            model.setImgUrl(null);
        }

    }

    @Override
    public final boolean exists(CommonTask model, DatabaseWrapper wrapper) {
        // The id check short-circuits, so an id of 0 or below returns false without a query;
        // otherwise a row count decides, e.g. id 7 is true only if a row with id 7 is stored.
        return model.id > 0 && new Select(Method.count()).from(CommonTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CommonTask model) {
        // A single equality on id; exists uses it, and it also serves as the row's WHERE clause
        // for the base class.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CommonTask_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final CommonTask newInstance() {
        return new CommonTask();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return CommonTask_Table.getProperty(name);
    }
}
