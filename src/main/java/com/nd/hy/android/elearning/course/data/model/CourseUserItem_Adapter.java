/*
 * Maps CourseUserItem objects to and from rows of the course_user_list table for the DBFlow ORM.
 * Writes go through bindToInsertValues or bindToInsertStatement, which put course_id, user_id, the
 * three converted entity columns, rank and total in one fixed order. loadFromCursor reads the same
 * columns back by name. The user info, access and progress objects are stored as TEXT through the
 * three converter fields, which the write and read paths share. Row identity is the course and
 * user id pair, used by getPrimaryConditionClause and, through it, by exists.
 */
package com.nd.hy.android.elearning.course.data.model;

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
 * 课程学员列表
 * 课程和用户Id为主键
 * <b/>
 * 课程学习得进度和获得有没有权限也存储在这个表里了
 */

public final class CourseUserItem_Adapter extends ModelAdapter<CourseUserItem> {

    /**
     * One converter per entity column is kept for the adapter's lifetime and reused by every bind
     * and load call; each turns its object into the TEXT held in its column and back.
     */
    private final CourseUserItem.ProgressEntity.ProgressConverter progressConverter = new CourseUserItem.ProgressEntity.ProgressConverter();

    private final CourseUserItem.AccessEntity.AccessConverter accessConverter = new CourseUserItem.AccessEntity.AccessConverter();

    private final CourseUserItem.UserInfoEntity.UserInfoConverter userInfoConverter = new CourseUserItem.UserInfoEntity.UserInfoConverter();

    public CourseUserItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseUserItem> getModelClass() {
        return CourseUserItem.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, matching the quoting used in the insert and
        // create statements below.
        return "`course_user_list`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseUserItem_Table.getAllColumnProperties();
    }

    /**
     * A null course id is written as an explicit NULL. For each entity column the converter is
     * called only on a non-null object, and a null from either the object or the converter ends up
     * as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseUserItem courseUserItem) {
        if (courseUserItem.getCourseId() != null) {
            contentValues.put(CourseUserItem_Table.course_id.getCursorKey(), courseUserItem.getCourseId());
        } else {
            contentValues.putNull(CourseUserItem_Table.course_id.getCursorKey());
        }

        contentValues.put(CourseUserItem_Table.user_id.getCursorKey(), courseUserItem.getUserId());

        String targetValue3 = courseUserItem.getUserInfo() != null ? userInfoConverter.getDBValue(courseUserItem.getUserInfo()) : null;
        if (targetValue3 != null) {
            contentValues.put(CourseUserItem_Table.user_info.getCursorKey(), targetValue3);
        } else {
            contentValues.putNull(CourseUserItem_Table.user_info.getCursorKey());
        }


        String targetValue4 = courseUserItem.getAccess() != null ? accessConverter.getDBValue(courseUserItem.getAccess()) : null;
        if (targetValue4 != null) {
            contentValues.put(CourseUserItem_Table.access.getCursorKey(), targetValue4);
        } else {
            contentValues.putNull(CourseUserItem_Table.access.getCursorKey());
        }


        String targetValue5 = courseUserItem.getProgress() != null ? progressConverter.getDBValue(courseUserItem.getProgress()) : null;
        if (targetValue5 != null) {
            contentValues.put(CourseUserItem_Table.progress.getCursorKey(), targetValue5);
        } else {
            contentValues.putNull(CourseUserItem_Table.progress.getCursorKey());
        }


        contentValues.put(CourseUserItem_Table.rank.getCursorKey(), courseUserItem.getRank());
        contentValues.put(CourseUserItem_Table.total.getCursorKey(), courseUserItem.getTotal());
    }

    /**
     * Identical to the insert binding because the table has no auto-increment column to add: both
     * key columns are model fields set before saving.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseUserItem courseUserItem) {
        bindToInsertValues(contentValues, courseUserItem);
    }

    /**
     * index counts placeholders already taken; with 0, as bindToStatement passes, the values land
     * at positions 1 to 7 in the insert query's order: course_id, user_id, user_info, access,
     * progress, rank, total.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CourseUserItem courseUserItem, int index) {
        if (courseUserItem.getCourseId() != null) {
            databaseStatement.bindString(index + 1, courseUserItem.getCourseId());
        } else {
            databaseStatement.bindNull(index + 1);
        }
        databaseStatement.bindLong(index + 2, courseUserItem.getUserId());
        String targetValue3 = courseUserItem.getUserInfo() != null ? userInfoConverter.getDBValue(courseUserItem.getUserInfo()) : null;
        if (targetValue3 != null) {
            databaseStatement.bindString(index + 3, targetValue3);
        } else {
            databaseStatement.bindNull(index + 3);
        }

        String targetValue4 = courseUserItem.getAccess() != null ? accessConverter.getDBValue(courseUserItem.getAccess()) : null;
        if (targetValue4 != null) {
            databaseStatement.bindString(index + 4, targetValue4);
        } else {
            databaseStatement.bindNull(index + 4);
        }

        String targetValue5 = courseUserItem.getProgress() != null ? progressConverter.getDBValue(courseUserItem.getProgress()) : null;
        if (targetValue5 != null) {
            databaseStatement.bindString(index + 5, targetValue5);
        } else {
            databaseStatement.bindNull(index + 5);
        }

        databaseStatement.bindLong(index + 6, courseUserItem.getRank());
        databaseStatement.bindLong(index + 7, courseUserItem.getTotal());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, CourseUserItem courseUserItem) {
        bindToInsertStatement(databaseStatement, courseUserItem, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * The plain and compiled insert texts are the same here, since there is no id column that only
     * the compiled form would carry.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With the composite key, a plain INSERT of a second row with the same non-null course and
        // user id pair fails on the key constraint.
        return "CREATE TABLE IF NOT EXISTS `course_user_list`(`course_id` TEXT,`user_id` INTEGER,`user_info` TEXT,`access` TEXT,`progress` TEXT,`rank` INTEGER,`total` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
    }

    /**
     * Each column is looked up by name, so the cursor may hold columns in any order or only some
     * of them; a missing column (index -1) or a NULL value sets object fields to null and user_id,
     * rank and total to 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CourseUserItem courseUserItem) {


        int startIndex0 = cursor.getColumnIndex("course_id");
        if (startIndex0 != -1 && !cursor.isNull(startIndex0)) {
            courseUserItem.setCourseId(cursor.getString(startIndex0));
        } else {
            courseUserItem.setCourseId(null);
        }
        int startIndex1 = cursor.getColumnIndex("user_id");
        if (startIndex1 != -1 && !cursor.isNull(startIndex1)) {
            courseUserItem.setUserId(cursor.getLong(startIndex1));
        } else {
            courseUserItem.setUserId(0);
        }

        int columnIndex4 = cursor.getColumnIndex("user_info");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            // The converter only sees non-null strings; a NULL column never reaches it.
            courseUserItem.setUserInfo(userInfoConverter.getModelValue(cursor.getString(columnIndex4)));
        } else {
            courseUserItem.setUserInfo(null);
        }


        int startIndex5 = cursor.getColumnIndex("access");
        if (startIndex5 != -1 && !cursor.isNull(startIndex5)) {
            courseUserItem.setAccess(accessConverter.getModelValue(cursor.getString(startIndex5)));
        } else {
            courseUserItem.setAccess(null);
        }


        int startIndex6 = cursor.getColumnIndex("progress");
        if (startIndex6 != -1 && !cursor.isNull(startIndex6)) {
            courseUserItem.setProgress(progressConverter.getModelValue(cursor.getString(startIndex6)));
        } else {
            courseUserItem.setProgress(null);
        }


        int startIndex7 = cursor.getColumnIndex("rank");
        if (startIndex7 != -1 && !cursor.isNull(startIndex7)) {
            courseUserItem.setRank(cursor.getInt(startIndex7));
        } else {
            courseUserItem.setRank(0);
        }
        int columnIndex8 = cursor.getColumnIndex("total");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            courseUserItem.setTotal(cursor.getInt(columnIndex8));
        } else {
            courseUserItem.setTotal(0);
        }
    }

    /**
     * Counts rows matching the course and user id pair, and any count above zero means the item is
     * already stored; the query runs on every call, with no check on the model first.
     */
    @Override
    public final boolean exists(CourseUserItem courseUserItem, DatabaseWrapper databaseWrapper) {
        return new Select(Method.count()).from(CourseUserItem.class).where(getPrimaryConditionClause(courseUserItem)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseUserItem courseUserItem) {
        // Both ids are joined with AND, so only a row matching both the course and the user counts
        // as the same item.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseUserItem_Table.course_id.eq(courseUserItem.getCourseId()));
        clause.and(CourseUserItem_Table.user_id.eq(courseUserItem.getUserId()));
        return clause;
    }

    @Override
    public final CourseUserItem newInstance() {
        return new CourseUserItem();
    }

    /**
     * Delegates to the table class, which throws IllegalArgumentException for a name that is not
     * one of the seven columns.
     */
    @Override
    public final BaseProperty getProperty(String s) {
        return CourseUserItem_Table.getProperty(s);
    }

}
