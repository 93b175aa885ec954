/*
 * Maps TrainProgress objects to rows of the SQLite table TrainProgress and back, as the
 * ModelAdapter that DBFlow uses for this model. Writes take one of two paths: bindToInsertValues
 * fills ContentValues keyed by column, and bindToInsertStatement fills the 19 placeholders of the
 * prepared insert query in that query's column order. Reads go through loadFromCursor, which
 * copies each column into the model by name. The single primary key column, trainId, drives
 * getPrimaryConditionClause, and exists uses that clause to count matching rows. Column properties
 * and name lookup come from TrainProgress_Table, whose column order must stay in step with the
 * query strings here.
 */
package com.nd.hy.e.train.certification.data.model;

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

/**
 * TrainProgress 数据库适配器,请不要直接调用该类的方法
 */

public final class TrainProgress_Adapter extends ModelAdapter<TrainProgress> {

    /**
     * Hands the database definition to the base adapter, which keeps it for the model's database
     * operations.
     */
    public TrainProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<TrainProgress> getModelClass() {
        return TrainProgress.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it can be placed into SQL directly; it names the same table as the
        // creation and insert queries below.
        return "`TrainProgress`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Array order follows the insert query's column list, with trainId first and
        // userTrainStudyStatus last.
        return TrainProgress_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues (ContentValues values, TrainProgress model) {
        // A null trainId is still written, as NULL, into the primary key column.
        if (model.getTrainId() != null) {
            values.put(TrainProgress_Table.trainId.getCursorKey(), model.getTrainId());
        } else {
            values.putNull(TrainProgress_Table.trainId.getCursorKey());
        }
        values.put(TrainProgress_Table.registStatus.getCursorKey(), model.getRegistStatus());
        values.put(TrainProgress_Table.requireHour.getCursorKey(), model.getRequireHour());
        values.put(TrainProgress_Table.optionHour.getCursorKey(), model.getOptionHour());
        values.put(TrainProgress_Table.courseHour.getCursorKey(), model.getCourseHour());
        values.put(TrainProgress_Table.demandRequireHour.getCursorKey(), model.getDemandRequireHour());
        values.put(TrainProgress_Table.demandOptionHour.getCursorKey(), model.getDemandOptionHour());
        values.put(TrainProgress_Table.demandCourseHour.getCursorKey(), model.getDemandCourseHour());
        values.put(TrainProgress_Table.finishRequireHour.getCursorKey(), model.getFinishRequireHour());
        values.put(TrainProgress_Table.finishOptionHour.getCursorKey(), model.getFinishOptionHour());
        values.put(TrainProgress_Table.finishDemandCourseHour.getCursorKey(), model.getFinishDemandCourseHour());
        if (model.getLastStudyCourseId() != null) {
            values.put(TrainProgress_Table.lastStudyCourseId.getCursorKey(), model.getLastStudyCourseId());
        } else {
            values.putNull(TrainProgress_Table.lastStudyCourseId.getCursorKey());
        }
        if (model.getLastStudyCourseName() != null) {
            values.put(TrainProgress_Table.lastStudyCourseName.getCursorKey(), model.getLastStudyCourseName());
        } else {
            values.putNull(TrainProgress_Table.lastStudyCourseName.getCursorKey());
        }
        if (model.getTargetId() != null) {
            values.put(TrainProgress_Table.targetId.getCursorKey(), model.getTargetId());
        } else {
            values.putNull(TrainProgress_Table.targetId.getCursorKey());
        }
        values.put(TrainProgress_Table.targetType.getCursorKey(), model.getTargetType());
        values.put(TrainProgress_Table.studyTime.getCursorKey(), model.getStudyTime());
        if (model.getLastStudyDate() != null) {
            values.put(TrainProgress_Table.lastStudyDate.getCursorKey(), model.getLastStudyDate());
        } else {
            values.putNull(TrainProgress_Table.lastStudyDate.getCursorKey());
        }
        if (model.getBeginStudyDate() != null) {
            values.put(TrainProgress_Table.beginStudyDate.getCursorKey(), model.getBeginStudyDate());
        } else {
            values.putNull(TrainProgress_Table.beginStudyDate.getCursorKey());
        }
        values.put(TrainProgress_Table.userTrainStudyStatus.getCursorKey(), model.getUserTrainStudyStatus());
    }

    @Override
    public final void bindToContentValues (ContentValues values, TrainProgress model) {
        // Update values reuse the insert mapping, so an update also writes the trainId key column
        // along with the other 18.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement (DatabaseStatement statement, TrainProgress model, int start) {
        if (model.getTrainId() != null) {
            statement.bindString(start + 1, model.getTrainId());
        } else {
            statement.bindNull(start + 1);
        }
        // INTEGER columns bind with bindLong and REAL columns with bindDouble, matching the types
        // in the creation query.
        statement.bindLong(start + 2, model.getRegistStatus());
        statement.bindDouble(start + 3, model.getRequireHour());
        statement.bindDouble(start + 4, model.getOptionHour());
        statement.bindDouble(start + 5, model.getCourseHour());
        statement.bindDouble(start + 6, model.getDemandRequireHour());
        statement.bindDouble(start + 7, model.getDemandOptionHour());
        statement.bindDouble(start + 8, model.getDemandCourseHour());
        statement.bindDouble(start + 9, model.getFinishRequireHour());
        statement.bindDouble(start + 10, model.getFinishOptionHour());
        statement.bindDouble(start + 11, model.getFinishDemandCourseHour());
        // A null string binds as SQL NULL instead of being passed to bindString.
        if (model.getLastStudyCourseId() != null) {
            statement.bindString(start + 12, model.getLastStudyCourseId());
        } else {
            statement.bindNull(start + 12);
        }
        if (model.getLastStudyCourseName() != null) {
            statement.bindString(start + 13, model.getLastStudyCourseName());
        } else {
            statement.bindNull(start + 13);
        }
        if (model.getTargetId() != null) {
            statement.bindString(start + 14, model.getTargetId());
        } else {
            statement.bindNull(start + 14);
        }
        statement.bindLong(start + 15, model.getTargetType());
        statement.bindLong(start + 16, model.getStudyTime());
        if (model.getLastStudyDate() != null) {
            statement.bindString(start + 17, model.getLastStudyDate());
        } else {
            statement.bindNull(start + 17);
        }
        if (model.getBeginStudyDate() != null) {
            statement.bindString(start + 18, model.getBeginStudyDate());
        } else {
            statement.bindNull(start + 18);
        }
        statement.bindLong(start + 19, model.getUserTrainStudyStatus());
    }

    @Override
    public final void bindToStatement (DatabaseStatement statement, TrainProgress model) {
        // Offset 0 places the values at placeholders 1 to 19, covering the whole statement.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Nineteen columns and nineteen placeholders; this list order is what
        // bindToInsertStatement relies on.
        return "INSERT INTO `TrainProgress`(`trainId`,`registStatus`,`requireHour`,`optionHour`,`courseHour`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`finishRequireHour`,`finishOptionHour`,`finishDemandCourseHour`,`lastStudyCourseId`,`lastStudyCourseName`,`targetId`,`targetType`,`studyTime`,`lastStudyDate`,`beginStudyDate`,`userTrainStudyStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so statements compiled from it are filled by the same
        // binding method.
        return "INSERT INTO `TrainProgress`(`trainId`,`registStatus`,`requireHour`,`optionHour`,`courseHour`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`finishRequireHour`,`finishOptionHour`,`finishDemandCourseHour`,`lastStudyCourseId`,`lastStudyCourseName`,`targetId`,`targetType`,`studyTime`,`lastStudyDate`,`beginStudyDate`,`userTrainStudyStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes the statement do nothing when the table is already there. trainId is
        // the only key column, so a plain insert of a second row with an existing non-null trainId
        // fails on the key. No column is declared NOT NULL.
        return "CREATE TABLE IF NOT EXISTS `TrainProgress`(`trainId` TEXT,`registStatus` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`demandRequireHour` REAL,`demandOptionHour` REAL,`demandCourseHour` REAL,`finishRequireHour` REAL,`finishOptionHour` REAL,`finishDemandCourseHour` REAL,`lastStudyCourseId` TEXT,`lastStudyCourseName` TEXT,`targetId` TEXT,`targetType` INTEGER,`studyTime` INTEGER,`lastStudyDate` TEXT,`beginStudyDate` TEXT,`userTrainStudyStatus` INTEGER, PRIMARY KEY(`trainId`));";
    }

    @Override
    public final void loadFromCursor (Cursor cursor, TrainProgress model) {
        int trainId_Index = cursor.getColumnIndex("trainId");
        // The -1 test must come before isNull, because -1 is not a valid column index for the
        // cursor.
        if (trainId_Index != -1 && !cursor.isNull(trainId_Index)) {
            model.setTrainId(cursor.getString(trainId_Index));
        } else {
            model.setTrainId(null);
        }
        int registStatus_Index = cursor.getColumnIndex("registStatus");
        if (registStatus_Index != -1 && !cursor.isNull(registStatus_Index)) {
            model.setRegistStatus(cursor.getInt(registStatus_Index));
        } else {
            model.setRegistStatus(0);
        }
        int requireHour_Index = cursor.getColumnIndex("requireHour");
        if (requireHour_Index != -1 && !cursor.isNull(requireHour_Index)) {
            // REAL columns are read with getDouble; a stored NULL comes back as 0 and cannot be
            // told apart from a real 0.
            model.setRequireHour(cursor.getDouble(requireHour_Index));
        } else {
            model.setRequireHour(0);
        }
        int optionHour_Index = cursor.getColumnIndex("optionHour");
        if (optionHour_Index != -1 && !cursor.isNull(optionHour_Index)) {
            model.setOptionHour(cursor.getDouble(optionHour_Index));
        } else {
            model.setOptionHour(0);
        }
        int courseHour_Index = cursor.getColumnIndex("courseHour");
        if (courseHour_Index != -1 && !cursor.isNull(courseHour_Index)) {
            model.setCourseHour(cursor.getDouble(courseHour_Index));
        } else {
            model.setCourseHour(0);
        }
        int demandRequireHour_Index = cursor.getColumnIndex("demandRequireHour");
        if (demandRequireHour_Index != -1 && !cursor.isNull(demandRequireHour_Index)) {
            model.setDemandRequireHour(cursor.getDouble(demandRequireHour_Index));
        } else {
            model.setDemandRequireHour(0);
        }
        int demandOptionHour_Index = cursor.getColumnIndex("demandOptionHour");
        if (demandOptionHour_Index != -1 && !cursor.isNull(demandOptionHour_Index)) {
            model.setDemandOptionHour(cursor.getDouble(demandOptionHour_Index));
        } else {
            model.setDemandOptionHour(0);
        }
        int demandCourseHour_Index = cursor.getColumnIndex("demandCourseHour");
        if (demandCourseHour_Index != -1 && !cursor.isNull(demandCourseHour_Index)) {
            model.setDemandCourseHour(cursor.getDouble(demandCourseHour_Index));
        } else {
            model.setDemandCourseHour(0);
        }
        int finishRequireHour_Index = cursor.getColumnIndex("finishRequireHour");
        if (finishRequireHour_Index != -1 && !cursor.isNull(finishRequireHour_Index)) {
            model.setFinishRequireHour(cursor.getDouble(finishRequireHour_Index));
        } else {
            model.setFinishRequireHour(0);
        }
        int finishOptionHour_Index = cursor.getColumnIndex("finishOptionHour");
        if (finishOptionHour_Index != -1 && !cursor.isNull(finishOptionHour_Index)) {
            model.setFinishOptionHour(cursor.getDouble(finishOptionHour_Index));
        } else {
            model.setFinishOptionHour(0);
        }
        int finishDemandCourseHour_Index = cursor.getColumnIndex("finishDemandCourseHour");
        if (finishDemandCourseHour_Index != -1 && !cursor.isNull(finishDemandCourseHour_Index)) {
            model.setFinishDemandCourseHour(cursor.getDouble(finishDemandCourseHour_Index));
        } else {
            model.setFinishDemandCourseHour(0);
        }
        int lastStudyCourseId_Index = cursor.getColumnIndex("lastStudyCourseId");
        if (lastStudyCourseId_Index != -1 && !cursor.isNull(lastStudyCourseId_Index)) {
            model.setLastStudyCourseId(cursor.getString(lastStudyCourseId_Index));
        } else {
            model.setLastStudyCourseId(null);
        }
        int lastStudyCourseName_Index = cursor.getColumnIndex("lastStudyCourseName");
        if (lastStudyCourseName_Index != -1 && !cursor.isNull(lastStudyCourseName_Index)) {
            model.setLastStudyCourseName(cursor.getString(lastStudyCourseName_Index));
        } else {
            model.setLastStudyCourseName(null);
        }
        int targetId_Index = cursor.getColumnIndex("targetId");
        if (targetId_Index != -1 && !cursor.isNull(targetId_Index)) {
            model.setTargetId(cursor.getString(targetId_Index));
        } else {
            model.setTargetId(null);
        }
        int targetType_Index = cursor.getColumnIndex("targetType");
        if (targetType_Index != -1 && !cursor.isNull(targetType_Index)) {
            model.setTargetType(cursor.getInt(targetType_Index));
        } else {
            model.setTargetType(0);
        }
        int studyTime_Index = cursor.getColumnIndex("studyTime");
        if (studyTime_Index != -1 && !cursor.isNull(studyTime_Index)) {
            model.setStudyTime(cursor.getInt(studyTime_Index));
        } else {
            model.setStudyTime(0);
        }
        int lastStudyDate_Index = cursor.getColumnIndex("lastStudyDate");
        if (lastStudyDate_Index != -1 && !cursor.isNull(lastStudyDate_Index)) {
            model.setLastStudyDate(cursor.getString(lastStudyDate_Index));
        } else {
            model.setLastStudyDate(null);
        }
        int beginStudyDate_Index = cursor.getColumnIndex("beginStudyDate");
        if (beginStudyDate_Index != -1 && !cursor.isNull(beginStudyDate_Index)) {
            model.setBeginStudyDate(cursor.getString(beginStudyDate_Index));
        } else {
            model.setBeginStudyDate(null);
        }
        int userTrainStudyStatus_Index = cursor.getColumnIndex("userTrainStudyStatus");
        if (userTrainStudyStatus_Index != -1 && !cursor.isNull(userTrainStudyStatus_Index)) {
            model.setUserTrainStudyStatus(cursor.getInt(userTrainStudyStatus_Index));
        } else {
            model.setUserTrainStudyStatus(0);
        }
    }

    @Override
    public final boolean exists (TrainProgress model, DatabaseWrapper wrapper) {
        // Builds a COUNT query on the table, filtered by the primary key clause, and runs it on
        // the given wrapper; any count above 0 means the row is present.
        return new Select(Method.count()).from(TrainProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainProgress model) {
        // Only trainId goes into the clause because it is the table's sole primary key column, so
        // two models with the same trainId are treated as the same row.
        ConditionGroup clause = ConditionGroup.clause();
        // Compares against the model's current trainId, so that value must be set before exists or
        // any other keyed lookup.
        clause.and(TrainProgress_Table.trainId.eq(model.getTrainId()));
        return clause;
    }

    @Override
    public final TrainProgress newInstance() {
        // Serves as the blank target that loadFromCursor fills.
        return new TrainProgress();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates the name lookup; an unknown column name surfaces as the table class's
        // IllegalArgumentException.
        return TrainProgress_Table.getProperty(columnName);
    }

}
