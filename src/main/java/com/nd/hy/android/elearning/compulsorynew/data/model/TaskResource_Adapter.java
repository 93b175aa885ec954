/*
 * Maps TaskResource objects to and from rows of the SQLite table TaskResource for DBFlow's
 * ModelAdapter machinery. Writes go through either ContentValues or a prepared DatabaseStatement,
 * in two forms. One form leaves out id, so SQLite assigns it through AUTOINCREMENT and
 * updateAutoIncrement copies it back to the model. The other form writes id first. Reads go
 * through loadFromCursor, which fills an existing instance column by column. The two value-object
 * fields are stored as TEXT through the shared converter instances, and every other column maps
 * straight to a primitive or String field. Column names and their order here must stay in step
 * with TaskResource_Table and the creation query.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverter;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverter;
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

public final class TaskResource_Adapter extends ModelAdapter<TaskResource> {
    /**
     * One converter instance per adapter, reused by every bind and load; it turns the
     * lastLearnCourceVo field into the TEXT stored in that column and back again.
     */
    private final LastLearnCourseVoConverter typeConverterLastLearnCourseVoConverter = new LastLearnCourseVoConverter();

    /**
     * Same role as the field above, for lastLearnResourceVo and its column.
     */
    private final LastLearnResourceVoConverter typeConverterLastLearnResourceVoConverter = new LastLearnResourceVoConverter();

    public TaskResource_Adapter(DatabaseHolder holder, DatabaseDefinition appDatabase) {
        super(appDatabase);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<TaskResource> getModelClass() {
        return TaskResource.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, the same quoting that every SQL
        // string below uses for table and column names.
        return "`TaskResource`";
    }

    @Override
    public final void updateAutoIncrement(TaskResource model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TaskResource model) {
        // Returns the id autoboxed; a model loaded from a row whose id was NULL or absent holds 0
        // here.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to the table class, which hands back a fresh copy of its array, so a caller
        // may edit or reorder the result without side effects.
        return TaskResource_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaskResource model) {
        values.put(TaskResource_Table.projectId.getCursorKey(), model.projectId);
        if (model.taskId != null) {
            values.put(TaskResource_Table.taskId.getCursorKey(), model.taskId);
        } else {
            values.putNull(TaskResource_Table.taskId.getCursorKey());
        }
        values.put(TaskResource_Table.userId.getCursorKey(), model.userId);
        values.put(TaskResource_Table.resourceId.getCursorKey(), model.resourceId);
        if (model.title != null) {
            values.put(TaskResource_Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(TaskResource_Table.title.getCursorKey());
        }
        if (model.logoUrl != null) {
            values.put(TaskResource_Table.logoUrl.getCursorKey(), model.logoUrl);
        } else {
            values.putNull(TaskResource_Table.logoUrl.getCursorKey());
        }
        values.put(TaskResource_Table.passHour.getCursorKey(), model.passHour);
        values.put(TaskResource_Table.userHour.getCursorKey(), model.userHour);
        if (model.channel != null) {
            values.put(TaskResource_Table.channel.getCursorKey(), model.channel);
        } else {
            values.putNull(TaskResource_Table.channel.getCursorKey());
        }
        values.put(TaskResource_Table.status.getCursorKey(), model.status);
        values.put(TaskResource_Table.studyTime.getCursorKey(), model.studyTime);
        // The converter is only called for a non-null object; a null object, or a converter result
        // of null, both end as NULL in the column.
        java.lang.String refLastLearnResourceVo = null;
        if (model.lastLearnResourceVo != null) {
            refLastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getDBValue(model.lastLearnResourceVo);
        }
        if (refLastLearnResourceVo != null) {
            values.put(TaskResource_Table.lastLearnResourceVo.getCursorKey(), refLastLearnResourceVo);
        } else {
            values.putNull(TaskResource_Table.lastLearnResourceVo.getCursorKey());
        }
        java.lang.String refLastLearnCourceVo = null;
        if (model.lastLearnCourceVo != null) {
            refLastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getDBValue(model.lastLearnCourceVo);
        }
        if (refLastLearnCourceVo != null) {
            values.put(TaskResource_Table.lastLearnCourceVo.getCursorKey(), refLastLearnCourceVo);
        } else {
            values.putNull(TaskResource_Table.lastLearnCourceVo.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaskResource model) {
        values.put(TaskResource_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskResource model,
            int start) {
        statement.bindLong(start + 1, model.projectId);
        if (model.taskId != null) {
            statement.bindString(start + 2, model.taskId);
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, model.userId);
        statement.bindLong(start + 4, model.resourceId);
        if (model.title != null) {
            statement.bindString(start + 5, model.title);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.logoUrl != null) {
            statement.bindString(start + 6, model.logoUrl);
        } else {
            statement.bindNull(start + 6);
        }
        // The float fields are widened to double for binding and land in REAL columns.
        statement.bindDouble(start + 7, model.passHour);
        statement.bindDouble(start + 8, model.userHour);
        if (model.channel != null) {
            statement.bindString(start + 9, model.channel);
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.status);
        statement.bindDouble(start + 11, model.studyTime);
        // Same null rule as in bindToInsertValues: no converter call for a null object, and NULL
        // is bound whenever no string results.
        java.lang.String refLastLearnResourceVo = null;
        if (model.lastLearnResourceVo != null) {
            refLastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getDBValue(model.lastLearnResourceVo);
        }
        if (refLastLearnResourceVo != null) {
            statement.bindString(start + 12, refLastLearnResourceVo);
        } else {
            statement.bindNull(start + 12);
        }
        java.lang.String refLastLearnCourceVo = null;
        if (model.lastLearnCourceVo != null) {
            refLastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getDBValue(model.lastLearnCourceVo);
        }
        if (refLastLearnCourceVo != null) {
            statement.bindString(start + 13, refLastLearnCourceVo);
        } else {
            statement.bindNull(start + 13);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TaskResource model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id, so each row inserted with it gets the next AUTOINCREMENT value; its 13
        // placeholders match bindToInsertStatement called with start 0.
        return "INSERT INTO `TaskResource`(`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first of 14 columns, so an insert through this query keeps the
        // model's own id instead of a generated one.
        return "INSERT INTO `TaskResource`(`id`,`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the AUTOINCREMENT primary key, and the two value-object columns are TEXT because
        // the converters store them as strings. IF NOT EXISTS keeps a repeated creation call from
        // failing on an existing table.
        return "CREATE TABLE IF NOT EXISTS `TaskResource`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`resourceId` INTEGER,`title` TEXT,`logoUrl` TEXT,`passHour` REAL,`userHour` REAL,`channel` TEXT,`status` INTEGER,`studyTime` REAL,`lastLearnResourceVo` TEXT,`lastLearnCourceVo` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TaskResource model) {
        {
            int indexid = cursor.getColumnIndex("id");
            if (indexid != -1 && !cursor.isNull(indexid)) {
                model.id = cursor.getLong(indexid);
            } else {
                model.id = 0;
            }
        }
        {
            int indexprojectId = cursor.getColumnIndex("projectId");
            if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
                model.projectId = cursor.getInt(indexprojectId);
            } else {
                model.projectId = 0;
            }
        }
        {
            int indextaskId = cursor.getColumnIndex("taskId");
            if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
                model.taskId = cursor.getString(indextaskId);
            } else {
                model.taskId = null;
            }
        }
        {
            int indexuserId = cursor.getColumnIndex("userId");
            if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
                model.userId = cursor.getLong(indexuserId);
            } else {
                model.userId = 0;
            }
        }
        {
            int indexresourceId = cursor.getColumnIndex("resourceId");
            if (indexresourceId != -1 && !cursor.isNull(indexresourceId)) {
                model.resourceId = cursor.getInt(indexresourceId);
            } else {
                model.resourceId = 0;
            }
        }
        {
            int indextitle = cursor.getColumnIndex("title");
            if (indextitle != -1 && !cursor.isNull(indextitle)) {
                model.title = cursor.getString(indextitle);
            } else {
                model.title = null;
            }
        }
        {
            int indexlogoUrl = cursor.getColumnIndex("logoUrl");
            if (indexlogoUrl != -1 && !cursor.isNull(indexlogoUrl)) {
                model.logoUrl = cursor.getString(indexlogoUrl);
            } else {
                model.logoUrl = null;
            }
        }
        {
            int indexpassHour = cursor.getColumnIndex("passHour");
            if (indexpassHour != -1 && !cursor.isNull(indexpassHour)) {
                // The REAL value is read back with getFloat to match the float field it was bound
                // from.
                model.passHour = cursor.getFloat(indexpassHour);
            } else {
                model.passHour = 0;
            }
        }
        {
            int indexuserHour = cursor.getColumnIndex("userHour");
            if (indexuserHour != -1 && !cursor.isNull(indexuserHour)) {
                model.userHour = cursor.getFloat(indexuserHour);
            } else {
                model.userHour = 0;
            }
        }
        {
            int indexchannel = cursor.getColumnIndex("channel");
            if (indexchannel != -1 && !cursor.isNull(indexchannel)) {
                model.channel = cursor.getString(indexchannel);
            } else {
                model.channel = null;
            }
        }
        {
            int indexstatus = cursor.getColumnIndex("status");
            if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
                model.status = cursor.getInt(indexstatus);
            } else {
                model.status = 0;
            }
        }
        {
            int indexstudyTime = cursor.getColumnIndex("studyTime");
            if (indexstudyTime != -1 && !cursor.isNull(indexstudyTime)) {
                model.studyTime = cursor.getFloat(indexstudyTime);
            } else {
                model.studyTime = 0;
            }
        }
        {
            int indexlastLearnResourceVo = cursor.getColumnIndex("lastLearnResourceVo");
            if (indexlastLearnResourceVo != -1 && !cursor.isNull(indexlastLearnResourceVo)) {
                // The stored TEXT is handed to the converter to rebuild the object; a NULL or
                // absent column skips the converter and leaves the field null.
                model.lastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getModelValue(cursor.getString(indexlastLearnResourceVo));
            } else {
                model.lastLearnResourceVo = null;
            }
        }
        {
            int indexlastLearnCourceVo = cursor.getColumnIndex("lastLearnCourceVo");
            if (indexlastLearnCourceVo != -1 && !cursor.isNull(indexlastLearnCourceVo)) {
                model.lastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getModelValue(cursor.getString(indexlastLearnCourceVo));
            } else {
                model.lastLearnCourceVo = null;
            }
        }
    }

    @Override
    public final boolean exists(TaskResource model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count()).from(TaskResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TaskResource model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TaskResource_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final TaskResource newInstance() {
        return new TaskResource();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TaskResource_Table.getProperty(columnName);
    }
}
