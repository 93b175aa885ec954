/*
 * Maps TrainInfoItem objects to and from rows of the `TrainInfoItem` SQLite table for DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues or bindToInsertStatement, which place the
 * fields in one fixed column order, with trainId first and courseCount last. loadFromCursor reads
 * a row back by column name, and exists and getPrimaryConditionClause find a row by trainId alone.
 * Column keys come from the static properties in TrainInfoItem_Table, so the creation query, the
 * insert column list, getAllColumnProperties and the bind indexes must all be changed together.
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

public final class TrainInfoItem_Adapter extends ModelAdapter<TrainInfoItem> {
    public TrainInfoItem_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<TrainInfoItem> getModelClass() {
        return TrainInfoItem.class;
    }

    @Override
    public final String getTableName() {
        // The name is wrapped in backticks, the same quoting the insert and creation queries use
        // for the table.
        return "`TrainInfoItem`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the table's properties in column order, which is also the order of the insert
        // column list and of the statement bind indexes.
        return TrainInfoItem_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TrainInfoItem trainInfoItem) {
        if (trainInfoItem.getTrainId() != null) {
            contentValues.put(TrainInfoItem_Table.trainId.getCursorKey(), trainInfoItem.getTrainId());
        } else {
            contentValues.putNull(TrainInfoItem_Table.trainId.getCursorKey());
        }
        // projectId is a primitive int, so it needs no null check and is boxed to Integer for
        // ContentValues.
        contentValues.put(TrainInfoItem_Table.projectId.getCursorKey(), Integer.valueOf(trainInfoItem.getProjectId()));
        if (trainInfoItem.getTitle() != null) {
            contentValues.put(TrainInfoItem_Table.title.getCursorKey(), trainInfoItem.getTitle());
        } else {
            contentValues.putNull(TrainInfoItem_Table.title.getCursorKey());
        }
        if (trainInfoItem.getDescription() != null) {
            contentValues.put(TrainInfoItem_Table.description.getCursorKey(), trainInfoItem.getDescription());
        } else {
            contentValues.putNull(TrainInfoItem_Table.description.getCursorKey());
        }
        if (trainInfoItem.getCoverUrl() != null) {
            contentValues.put(TrainInfoItem_Table.coverUrl.getCursorKey(), trainInfoItem.getCoverUrl());
        } else {
            contentValues.putNull(TrainInfoItem_Table.coverUrl.getCursorKey());
        }
        if (trainInfoItem.getCover() != null) {
            contentValues.put(TrainInfoItem_Table.cover.getCursorKey(), trainInfoItem.getCover());
        } else {
            contentValues.putNull(TrainInfoItem_Table.cover.getCursorKey());
        }
        contentValues.put(TrainInfoItem_Table.requireCourseCount.getCursorKey(), Integer.valueOf(trainInfoItem.getRequireCourseCount()));
        contentValues.put(TrainInfoItem_Table.optionCourseCount.getCursorKey(), Integer.valueOf(trainInfoItem.getOptionCourseCount()));
        contentValues.put(TrainInfoItem_Table.examCount.getCursorKey(), Integer.valueOf(trainInfoItem.getExamCount()));
        contentValues.put(TrainInfoItem_Table.userCount.getCursorKey(), Integer.valueOf(trainInfoItem.getUserCount()));
        // The three hour fields are doubles, matching the REAL columns in getCreationQuery.
        contentValues.put(TrainInfoItem_Table.requireHour.getCursorKey(), Double.valueOf(trainInfoItem.getRequireHour()));
        contentValues.put(TrainInfoItem_Table.optionHour.getCursorKey(), Double.valueOf(trainInfoItem.getOptionHour()));
        contentValues.put(TrainInfoItem_Table.courseHour.getCursorKey(), Double.valueOf(trainInfoItem.getCourseHour()));
        contentValues.put(TrainInfoItem_Table.courseCount.getCursorKey(), Integer.valueOf(trainInfoItem.getCourseCount()));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, TrainInfoItem trainInfoItem) {
        // Update values use the same mapping as insert values, trainId included, so the primary
        // key column is rewritten with the item's current trainId.
        bindToInsertValues(contentValues, trainInfoItem);
    }

    /**
     * Binds the 14 fields to placeholders i+1 through i+14, in the column order of
     * getInsertStatementQuery. With i = 0, trainId goes to placeholder 1, projectId to 2 and
     * courseCount to 14. Moving a column in that query without moving its bind index here would
     * put values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(
            DatabaseStatement databaseStatement,
            TrainInfoItem trainInfoItem,
            int i
    ) {
        if (trainInfoItem.getTrainId() != null) {
            databaseStatement.bindString(i + 1, trainInfoItem.getTrainId());
        } else {
            databaseStatement.bindNull(i + 1);
        }
        // Int fields are bound with bindLong, which widens them without loss; a projectId of 7
        // binds as the long 7.
        databaseStatement.bindLong(i + 2, trainInfoItem.getProjectId());
        if (trainInfoItem.getTitle() != null) {
            databaseStatement.bindString(i + 3, trainInfoItem.getTitle());
        } else {
            databaseStatement.bindNull(i + 3);
        }
        if (trainInfoItem.getDescription() != null) {
            databaseStatement.bindString(i + 4, trainInfoItem.getDescription());
        } else {
            databaseStatement.bindNull(i + 4);
        }
        if (trainInfoItem.getCoverUrl() != null) {
            databaseStatement.bindString(i + 5, trainInfoItem.getCoverUrl());
        } else {
            databaseStatement.bindNull(i + 5);
        }
        if (trainInfoItem.getCover() != null) {
            databaseStatement.bindString(i + 6, trainInfoItem.getCover());
        } else {
            databaseStatement.bindNull(i + 6);
        }
        databaseStatement.bindLong(i + 7, trainInfoItem.getRequireCourseCount());
        databaseStatement.bindLong(i + 8, trainInfoItem.getOptionCourseCount());
        databaseStatement.bindLong(i + 9, trainInfoItem.getExamCount());
        databaseStatement.bindLong(i + 10, trainInfoItem.getUserCount());
        // Hour fields bind as doubles into the REAL columns at placeholders i+11 to i+13.
        databaseStatement.bindDouble(i + 11, trainInfoItem.getRequireHour());
        databaseStatement.bindDouble(i + 12, trainInfoItem.getOptionHour());
        databaseStatement.bindDouble(i + 13, trainInfoItem.getCourseHour());
        databaseStatement.bindLong(i + 14, trainInfoItem.getCourseCount());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, TrainInfoItem trainInfoItem) {
        // An offset of 0 makes the first placeholder 1, since statement indexes start at 1.
        bindToInsertStatement(databaseStatement, trainInfoItem, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrainInfoItem`(`trainId`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`courseCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery. Both list the columns in bind order, so a column
        // change must be made in both strings.
        return "INSERT INTO `TrainInfoItem`(`trainId`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`courseCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already present, so editing the
        // column list here does not change an existing table. trainId is the only primary key
        // column.
        return "CREATE TABLE IF NOT EXISTS `TrainInfoItem`(`trainId` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`coverUrl` TEXT,`cover` TEXT,`requireCourseCount` INTEGER,`optionCourseCount` INTEGER,`examCount` INTEGER,`userCount` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`courseCount` INTEGER, PRIMARY KEY(`trainId`));";
    }

    /**
     * Reads each column by name, so the cursor may hold any subset of the columns in any order. A
     * column that is absent (index -1) or NULL sets a String field to null and a number to 0 or
     * 0.0. For example, a cursor with only trainId and title leaves all counts and hours at zero.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TrainInfoItem trainInfoItem) {
        int columnIndex = cursor.getColumnIndex("trainId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            trainInfoItem.setTrainId(null);
        } else {
            trainInfoItem.setTrainId(cursor.getString(columnIndex));
        }
        int columnIndex2 = cursor.getColumnIndex("projectId");
        // A NULL projectId and a stored 0 both load as 0, so the two cannot be told apart after
        // reading.
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            trainInfoItem.setProjectId(0);
        } else {
            trainInfoItem.setProjectId(cursor.getInt(columnIndex2));
        }
        int columnIndex3 = cursor.getColumnIndex("title");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            trainInfoItem.setTitle(null);
        } else {
            trainInfoItem.setTitle(cursor.getString(columnIndex3));
        }
        int columnIndex4 = cursor.getColumnIndex("description");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            trainInfoItem.setDescription(null);
        } else {
            trainInfoItem.setDescription(cursor.getString(columnIndex4));
        }
        int columnIndex5 = cursor.getColumnIndex("coverUrl");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            trainInfoItem.setCoverUrl(null);
        } else {
            trainInfoItem.setCoverUrl(cursor.getString(columnIndex5));
        }
        int columnIndex6 = cursor.getColumnIndex("cover");
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            trainInfoItem.setCover(null);
        } else {
            trainInfoItem.setCover(cursor.getString(columnIndex6));
        }
        int columnIndex7 = cursor.getColumnIndex("requireCourseCount");
        if (columnIndex7 == -1 || cursor.isNull(columnIndex7)) {
            trainInfoItem.setRequireCourseCount(0);
        } else {
            trainInfoItem.setRequireCourseCount(cursor.getInt(columnIndex7));
        }
        int columnIndex8 = cursor.getColumnIndex("optionCourseCount");
        if (columnIndex8 == -1 || cursor.isNull(columnIndex8)) {
            trainInfoItem.setOptionCourseCount(0);
        } else {
            trainInfoItem.setOptionCourseCount(cursor.getInt(columnIndex8));
        }
        int columnIndex9 = cursor.getColumnIndex("examCount");
        if (columnIndex9 == -1 || cursor.isNull(columnIndex9)) {
            trainInfoItem.setExamCount(0);
        } else {
            trainInfoItem.setExamCount(cursor.getInt(columnIndex9));
        }
        int columnIndex10 = cursor.getColumnIndex("userCount");
        if (columnIndex10 == -1 || cursor.isNull(columnIndex10)) {
            trainInfoItem.setUserCount(0);
        } else {
            trainInfoItem.setUserCount(cursor.getInt(columnIndex10));
        }
        // Hour columns are read with getDouble and default to 0.0d when missing or NULL.
        int columnIndex11 = cursor.getColumnIndex("requireHour");
        if (columnIndex11 == -1 || cursor.isNull(columnIndex11)) {
            trainInfoItem.setRequireHour(0.0d);
        } else {
            trainInfoItem.setRequireHour(cursor.getDouble(columnIndex11));
        }
        int columnIndex12 = cursor.getColumnIndex("optionHour");
        if (columnIndex12 == -1 || cursor.isNull(columnIndex12)) {
            trainInfoItem.setOptionHour(0.0d);
        } else {
            trainInfoItem.setOptionHour(cursor.getDouble(columnIndex12));
        }
        int columnIndex13 = cursor.getColumnIndex("courseHour");
        if (columnIndex13 == -1 || cursor.isNull(columnIndex13)) {
            trainInfoItem.setCourseHour(0.0d);
        } else {
            trainInfoItem.setCourseHour(cursor.getDouble(columnIndex13));
        }
        // The column holds getCourseCount(), which is resourceTotalCount, so it is read back there.
        int columnIndex14 = cursor.getColumnIndex("courseCount");
        if (columnIndex14 == -1 || cursor.isNull(columnIndex14)) {
            trainInfoItem.setResourceTotalCount(0);
        } else {
            trainInfoItem.setResourceTotalCount(cursor.getInt(columnIndex14));
        }
    }

    /**
     * Counts the rows that match the trainId condition and returns true when at least one row
     * matches.
     */
    @Override
    public final boolean exists(
            TrainInfoItem trainInfoItem,
            DatabaseWrapper databaseWrapper
    ) {
        return new Select(Method.count(new IProperty[0])).from(TrainInfoItem.class).where(getPrimaryConditionClause(trainInfoItem)).count(databaseWrapper) > 0;
    }

    /**
     * The condition uses only trainId, so two items with the same trainId address the same row
     * whatever their other fields hold.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainInfoItem trainInfoItem) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainInfoItem_Table.trainId.eq(trainInfoItem.getTrainId()));
        return clause;
    }

    /**
     * Returns an item with default field values, which loadFromCursor then fills.
     */
    @Override
    public final TrainInfoItem newInstance() {
        return new TrainInfoItem();
    }

    /**
     * Delegates to TrainInfoItem_Table.getProperty, which throws IllegalArgumentException for any
     * name that is not one of the 14 columns.
     */
    @Override
    public final BaseProperty getProperty(String str) {
        return TrainInfoItem_Table.getProperty(str);
    }
}
