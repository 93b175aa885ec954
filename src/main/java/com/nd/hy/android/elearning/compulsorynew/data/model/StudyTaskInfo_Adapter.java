/*
 * Maps StudyTaskInfo objects to and from rows of the StudyTaskInfo SQLite table for the DBFlow
 * ModelAdapter contract. Writes go through two paths: ContentValues keyed by each column's cursor
 * key, or positional binding into prepared INSERT statements. Both paths share the nullable-string
 * handling and the TaskDetailInfo text conversion. Reads go through loadFromCursor, which looks
 * columns up by name and resets any missing or NULL column to a default. The auto-increment column
 * did is the sole primary key and drives updateAutoIncrement, exists and
 * getPrimaryConditionClause. Column lists in the SQL strings and the bind positions must stay in
 * the same order.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.TaskDetailInfoConverter;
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

public final class StudyTaskInfo_Adapter extends ModelAdapter<StudyTaskInfo> {

    /**
     * One converter instance serves both write paths and loadFromCursor. It turns the
     * TaskDetailInfo object into the string stored in the TEXT column and back again.
     */
    private final TaskDetailInfoConverter typeConverterTaskDetailInfoConverter = new TaskDetailInfoConverter();

    public StudyTaskInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // Only the database definition reaches the superclass; the holder argument is not stored
        // here.
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<StudyTaskInfo> getModelClass() {
        return StudyTaskInfo.class;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted, the same form used inside the creation and insert SQL
        // strings below.
        return "`StudyTaskInfo`";
    }

    @Override
    public final void updateAutoIncrement(StudyTaskInfo model, Number id) {
        // Receives the row id produced by an insert and writes it into the model's key.
        // longValue() accepts any Number subtype, so an Integer 7 becomes 7L.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyTaskInfo model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This must name the same column that getCreationQuery declares as INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyTaskInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, StudyTaskInfo model) {
        contentValues.put(StudyTaskInfo_Table.TaskType.getCursorKey(), model.taskType);
        contentValues.put(StudyTaskInfo_Table.rankNum.getCursorKey(), model.getRankNum());
        // The nullable String columns get an explicit putNull, so the key is always present in the
        // ContentValues and the stored value becomes SQL NULL instead of being left out.
        if (model.getBeginStudyTime() != null) {
            contentValues.put(StudyTaskInfo_Table.beginStudyTime.getCursorKey(), model.getBeginStudyTime());
        } else {
            contentValues.putNull(StudyTaskInfo_Table.beginStudyTime.getCursorKey());
        }
        contentValues.put(StudyTaskInfo_Table.finishCourseCount.getCursorKey(), model.getFinishCourseCount());
        contentValues.put(StudyTaskInfo_Table.finishPercent.getCursorKey(), model.getFinishPercent());
        if (model.getFinishTime() != null) {
            contentValues.put(StudyTaskInfo_Table.finishTime.getCursorKey(), model.getFinishTime());
        } else {
            contentValues.putNull(StudyTaskInfo_Table.finishTime.getCursorKey());
        }
        contentValues.put(StudyTaskInfo_Table.finsihExamCount.getCursorKey(), model.getFinsihExamCount());
        if (model.getStudyTaskid() != null) {
            contentValues.put(StudyTaskInfo_Table.studyTaskid.getCursorKey(), model.getStudyTaskid());
        } else {
            contentValues.putNull(StudyTaskInfo_Table.studyTaskid.getCursorKey());
        }
        contentValues.put(StudyTaskInfo_Table.isFinish.getCursorKey(), model.getIsFinish());
        if (model.getLastStudyTime() != null) {
            contentValues.put(StudyTaskInfo_Table.lastStudyTime.getCursorKey(), model.getLastStudyTime());
        } else {
            contentValues.putNull(StudyTaskInfo_Table.lastStudyTime.getCursorKey());
        }
        contentValues.put(StudyTaskInfo_Table.projectId.getCursorKey(), model.getProjectId());
        contentValues.put(StudyTaskInfo_Table.studyDuration.getCursorKey(), model.getStudyDuration());
        contentValues.put(StudyTaskInfo_Table.studyMinutes.getCursorKey(), model.getStudyMinutes());
        if (model.getTaskId() != null) {
            contentValues.put(StudyTaskInfo_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            contentValues.putNull(StudyTaskInfo_Table.taskId.getCursorKey());
        }
        // The converter is called only for a non-null object. If it returns null for a non-null
        // input, the column is still stored as NULL.
        String reftaskDetailInfo = null;
        if (model.getTaskDetailInfo() != null) {
            reftaskDetailInfo = typeConverterTaskDetailInfoConverter.getDBValue(model.getTaskDetailInfo());
        }
        if (reftaskDetailInfo != null) {
            contentValues.put(StudyTaskInfo_Table.taskDetailInfo.getCursorKey(), reftaskDetailInfo);
        } else {
            contentValues.putNull(StudyTaskInfo_Table.taskDetailInfo.getCursorKey());
        }
        contentValues.put(StudyTaskInfo_Table.unfinishDailyTaskCount.getCursorKey(), model.getUnfinishDailyTaskCount());
        contentValues.put(StudyTaskInfo_Table.userCourseHours.getCursorKey(), model.getUserCourseHours());
        contentValues.put(StudyTaskInfo_Table.userId.getCursorKey(), model.getUserId());
        contentValues.put(StudyTaskInfo_Table.type.getCursorKey(), model.getType());
        contentValues.put(StudyTaskInfo_Table.dayOrWeekStudyDuration.getCursorKey(), model.getDayOrWeekStudyDuration());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, StudyTaskInfo model) {
        contentValues.put(StudyTaskInfo_Table.did.getCursorKey(), model.did);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyTaskInfo model, int start) {
        statement.bindLong(1 + start, model.taskType);
        statement.bindLong(2 + start, model.getRankNum());
        if (model.getBeginStudyTime() != null) {
            statement.bindString(3 + start, model.getBeginStudyTime());
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindLong(4 + start, model.getFinishCourseCount());
        // The float is widened to double for the REAL column. loadFromCursor narrows it back with
        // getFloat.
        statement.bindDouble(5 + start, model.getFinishPercent());
        if (model.getFinishTime() != null) {
            statement.bindString(6 + start, model.getFinishTime());
        } else {
            statement.bindNull(6 + start);
        }
        statement.bindLong(7 + start, model.getFinsihExamCount());
        if (model.getStudyTaskid() != null) {
            statement.bindString(8 + start, model.getStudyTaskid());
        } else {
            statement.bindNull(8 + start);
        }
        statement.bindLong(9 + start, model.getIsFinish());
        if (model.getLastStudyTime() != null) {
            statement.bindString(10 + start, model.getLastStudyTime());
        } else {
            statement.bindNull(10 + start);
        }
        statement.bindLong(11 + start, model.getProjectId());
        statement.bindLong(12 + start, model.getStudyDuration());
        statement.bindLong(13 + start, model.getStudyMinutes());
        if (model.getTaskId() != null) {
            statement.bindString(14 + start, model.getTaskId());
        } else {
            statement.bindNull(14 + start);
        }
        // Same conversion and null rule as in bindToInsertValues, so both write paths store
        // identical text.
        String reftaskDetailInfo = null;
        if (model.getTaskDetailInfo() != null) {
            reftaskDetailInfo = typeConverterTaskDetailInfoConverter.getDBValue(model.getTaskDetailInfo());
        }
        if (reftaskDetailInfo != null) {
            statement.bindString(15 + start, reftaskDetailInfo);
        } else {
            statement.bindNull(15 + start);
        }
        statement.bindLong(16 + start, model.getUnfinishDailyTaskCount());
        // Bound as double like finishPercent, matching the REAL column type.
        statement.bindDouble(17 + start, model.getUserCourseHours());
        statement.bindLong(18 + start, model.getUserId());
        statement.bindLong(19 + start, model.getType());
        statement.bindLong(20 + start, model.getDayOrWeekStudyDuration());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyTaskInfo model) {
        // did takes position 1 and start = 1 moves the other 20 columns to positions 2 to 21. That
        // fills all 21 placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Twenty columns and twenty placeholders, with did left out. Their order must match bind
        // positions 1 to 20 of bindToInsertStatement with start 0.
        return "INSERT INTO `StudyTaskInfo`(`TaskType`,`rankNum`,`beginStudyTime`,`finishCourseCount`,`finishPercent`,`finishTime`,`finsihExamCount`,`studyTaskid`,`isFinish`,`lastStudyTime`,`projectId`,`studyDuration`,`studyMinutes`,`taskId`,`taskDetailInfo`,`unfinishDailyTaskCount`,`userCourseHours`,`userId`,`type`,`dayOrWeekStudyDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same list with did first, giving 21 placeholders in the order bindToStatement fills
        // them.
        return "INSERT INTO `StudyTaskInfo`(`did`,`TaskType`,`rankNum`,`beginStudyTime`,`finishCourseCount`,`finishPercent`,`finishTime`,`finsihExamCount`,`studyTaskid`,`isFinish`,`lastStudyTime`,`projectId`,`studyDuration`,`studyMinutes`,`taskId`,`taskDetailInfo`,`unfinishDailyTaskCount`,`userCourseHours`,`userId`,`type`,`dayOrWeekStudyDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless. It also means an existing table keeps
        // its old columns when this list changes. Column types here decide how values come back:
        // TEXT for strings and the converted TaskDetailInfo, REAL for the two floats, INTEGER for
        // the rest.
        return "CREATE TABLE IF NOT EXISTS `StudyTaskInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`TaskType` INTEGER,`rankNum` INTEGER,`beginStudyTime` TEXT,`finishCourseCount` INTEGER,`finishPercent` REAL,`finishTime` TEXT,`finsihExamCount` INTEGER,`studyTaskid` TEXT,`isFinish` INTEGER,`lastStudyTime` TEXT,`projectId` INTEGER,`studyDuration` INTEGER,`studyMinutes` INTEGER,`taskId` TEXT,`taskDetailInfo` TEXT,`unfinishDailyTaskCount` INTEGER,`userCourseHours` REAL,`userId` INTEGER,`type` INTEGER,`dayOrWeekStudyDuration` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StudyTaskInfo model) {
        int indexdid = cursor.getColumnIndex("did");
        // For example, a cursor with no did column gives index -1, and the model's key is reset to
        // 0L. With that key, exists() reports false.
        if (indexdid != -1 && !cursor.isNull(indexdid)) {
            model.did = cursor.getLong(indexdid);
        } else {
            model.did = 0L;
        }
        int indexTaskType = cursor.getColumnIndex("TaskType");
        if (indexTaskType != -1 && !cursor.isNull(indexTaskType)) {
            // taskType is assigned to the field directly, while the other columns go through
            // setters.
            model.taskType = cursor.getInt(indexTaskType);
        } else {
            model.taskType = 0;
        }
        int indexrankNum = cursor.getColumnIndex("rankNum");
        if (indexrankNum != -1 && !cursor.isNull(indexrankNum)) {
            model.setRankNum(cursor.getInt(indexrankNum));
        } else {
            model.setRankNum(0);
        }
        int indexbeginStudyTime = cursor.getColumnIndex("beginStudyTime");
        if (indexbeginStudyTime != -1 && !cursor.isNull(indexbeginStudyTime)) {
            model.setBeginStudyTime(cursor.getString(indexbeginStudyTime));
        } else {
            model.setBeginStudyTime(null);
        }
        int indexfinishCourseCount = cursor.getColumnIndex("finishCourseCount");
        if (indexfinishCourseCount != -1 && !cursor.isNull(indexfinishCourseCount)) {
            model.setFinishCourseCount(cursor.getInt(indexfinishCourseCount));
        } else {
            model.setFinishCourseCount(0);
        }
        int indexfinishPercent = cursor.getColumnIndex("finishPercent");
        if (indexfinishPercent != -1 && !cursor.isNull(indexfinishPercent)) {
            // The REAL column is read with getFloat, so values beyond float precision are narrowed
            // on load.
            model.setFinishPercent(cursor.getFloat(indexfinishPercent));
        } else {
            model.setFinishPercent(0);
        }
        int indexfinishTime = cursor.getColumnIndex("finishTime");
        if (indexfinishTime != -1 && !cursor.isNull(indexfinishTime)) {
            model.setFinishTime(cursor.getString(indexfinishTime));
        } else {
            model.setFinishTime(null);
        }
        int indexfinsihExamCount = cursor.getColumnIndex("finsihExamCount");
        if (indexfinsihExamCount != -1 && !cursor.isNull(indexfinsihExamCount)) {
            model.setFinsihExamCount(cursor.getInt(indexfinsihExamCount));
        } else {
            model.setFinsihExamCount(0);
        }
        int indexstudyTaskid = cursor.getColumnIndex("studyTaskid");
        if (indexstudyTaskid != -1 && !cursor.isNull(indexstudyTaskid)) {
            model.setStudyTaskid(cursor.getString(indexstudyTaskid));
        } else {
            model.setStudyTaskid(null);
        }
        int indexisFinish = cursor.getColumnIndex("isFinish");
        if (indexisFinish != -1 && !cursor.isNull(indexisFinish)) {
            model.setIsFinish(cursor.getInt(indexisFinish));
        } else {
            model.setIsFinish(0);
        }
        int indexlastStudyTime = cursor.getColumnIndex("lastStudyTime");
        if (indexlastStudyTime != -1 && !cursor.isNull(indexlastStudyTime)) {
            model.setLastStudyTime(cursor.getString(indexlastStudyTime));
        } else {
            model.setLastStudyTime(null);
        }
        int indexprojectId = cursor.getColumnIndex("projectId");
        if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
            model.setProjectId(cursor.getInt(indexprojectId));
        } else {
            model.setProjectId(0);
        }
        int indexstudyDuration = cursor.getColumnIndex("studyDuration");
        if (indexstudyDuration != -1 && !cursor.isNull(indexstudyDuration)) {
            model.setStudyDuration(cursor.getInt(indexstudyDuration));
        } else {
            model.setStudyDuration(0);
        }
        int indexstudyMinutes = cursor.getColumnIndex("studyMinutes");
        if (indexstudyMinutes != -1 && !cursor.isNull(indexstudyMinutes)) {
            model.setStudyMinutes(cursor.getInt(indexstudyMinutes));
        } else {
            model.setStudyMinutes(0);
        }
        int indextaskId = cursor.getColumnIndex("taskId");
        if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
            model.setTaskId(cursor.getString(indextaskId));
        } else {
            model.setTaskId(null);
        }
        int indextaskDetailInfo = cursor.getColumnIndex("taskDetailInfo");
        if (indextaskDetailInfo != -1 && !cursor.isNull(indextaskDetailInfo)) {
            // The stored text is turned back into a TaskDetailInfo by the same converter instance
            // used when writing.
            model.setTaskDetailInfo(typeConverterTaskDetailInfoConverter.getModelValue(cursor.getString(indextaskDetailInfo)));
        } else {
            model.setTaskDetailInfo(null);
        }
        int indexunfinishDailyTaskCount = cursor.getColumnIndex("unfinishDailyTaskCount");
        if (indexunfinishDailyTaskCount != -1 && !cursor.isNull(indexunfinishDailyTaskCount)) {
            model.setUnfinishDailyTaskCount(cursor.getInt(indexunfinishDailyTaskCount));
        } else {
            model.setUnfinishDailyTaskCount(0);
        }
        int indexuserCourseHours = cursor.getColumnIndex("userCourseHours");
        if (indexuserCourseHours != -1 && !cursor.isNull(indexuserCourseHours)) {
            model.setUserCourseHours(cursor.getFloat(indexuserCourseHours));
        } else {
            model.setUserCourseHours(0);
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            // userId is the one column besides did that is read with getLong, matching its
            // LongProperty in the table class.
            model.setUserId(cursor.getLong(indexuserId));
        } else {
            model.setUserId(0);
        }
        int indextype = cursor.getColumnIndex("type");
        if (indextype != -1 && !cursor.isNull(indextype)) {
            model.setType(cursor.getInt(indextype));
        } else {
            model.setType(0);
        }
        int indexdayOrWeekStudyDuration = cursor.getColumnIndex("dayOrWeekStudyDuration");
        if (indexdayOrWeekStudyDuration != -1 && !cursor.isNull(indexdayOrWeekStudyDuration)) {
            model.setDayOrWeekStudyDuration(cursor.getInt(indexdayOrWeekStudyDuration));
        } else {
            model.setDayOrWeekStudyDuration(0);
        }
    }

    @Override
    public final boolean exists(StudyTaskInfo model, DatabaseWrapper databaseWrapper) {
        // A key of 0 or below is treated as not saved, and the && short-circuit skips the query
        // entirely. Otherwise the check runs SELECT COUNT(*) filtered by did, and any count above
        // zero means the row exists.
        return model.did > 0 && new Select(Method.count()).from(StudyTaskInfo.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyTaskInfo model) {
        // The clause matches on did alone, because it is the table's only primary key column.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudyTaskInfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final StudyTaskInfo newInstance() {
        return new StudyTaskInfo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates to StudyTaskInfo_Table, which throws IllegalArgumentException for a name that
        // is not one of this table's columns.
        return StudyTaskInfo_Table.getProperty(name);
    }
}
