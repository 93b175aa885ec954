/*
 * Maps CourseVideoProgress objects to and from rows of the course_video_progress table for the
 * DBFlow ORM. Write paths fill either ContentValues or a statement with the four data columns. The
 * variants that carry _id put the key first and then call the insert binders, so the column order
 * in the SQL strings and the bind indexes must stay in step. The progress_data column holds a
 * ProgressData object turned into text by a ProgressData.ListConverter, and loading a row turns
 * that text back into an object. Rows are identified only by the auto-incremented _id, which
 * updateAutoIncrement writes back onto the model.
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

public final class CourseVideoProgress_Adapter extends ModelAdapter<CourseVideoProgress> {
    /**
     * One converter instance per adapter, shared by every bind and load call, turns ProgressData
     * into its stored string and back.
     */
    private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

    public CourseVideoProgress_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final String getTableName() {
        return "`course_video_progress`";
    }

    @Override
    public final Class<CourseVideoProgress> getModelClass() {
        return CourseVideoProgress.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseVideoProgress_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return CourseVideoProgress_Table.getProperty(name);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseVideoProgress courseVideoProgress) {
        if (courseVideoProgress.getVideoId() != null) {
            contentValues.put(CourseVideoProgress_Table.video_id.getCursorKey(), courseVideoProgress.getVideoId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        if (courseVideoProgress.getCourseId() != null) {
            contentValues.put(CourseVideoProgress_Table.course_id.getCursorKey(), courseVideoProgress.getCourseId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        if (courseVideoProgress.getUserId() != null) {
            contentValues.put(CourseVideoProgress_Table.user_id.getCursorKey(), courseVideoProgress.getUserId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        // The converter is only called on a non-null ProgressData, but its result may still be
        // null, and that is stored as NULL just like a missing object.
        String dbValue = null;
        if (courseVideoProgress.getProgressData() != null) {
            dbValue = this.typeConverterListConverter.getDBValue(courseVideoProgress.getProgressData());
        }
        if (dbValue != null) {
            contentValues.put(CourseVideoProgress_Table.progress_data.getCursorKey(), dbValue);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseVideoProgress courseVideoProgress) {
        // Used where the key must be written as well; the id is put as-is, including 0.
        contentValues.put(CourseVideoProgress_Table._id.getCursorKey(), Long.valueOf(courseVideoProgress.getId()));
        bindToInsertValues(contentValues, courseVideoProgress);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CourseVideoProgress courseVideoProgress, int start) {
        if (courseVideoProgress.getVideoId() != null) {
            databaseStatement.bindString(start + 1, courseVideoProgress.getVideoId());
        } else {
            databaseStatement.bindNull(start + 1);
        }
        if (courseVideoProgress.getCourseId() != null) {
            databaseStatement.bindString(start + 2, courseVideoProgress.getCourseId());
        } else {
            databaseStatement.bindNull(start + 2);
        }
        if (courseVideoProgress.getUserId() != null) {
            databaseStatement.bindString(start + 3, courseVideoProgress.getUserId());
        } else {
            databaseStatement.bindNull(start + 3);
        }
        String dbValue = null;
        if (courseVideoProgress.getProgressData() != null) {
            dbValue = this.typeConverterListConverter.getDBValue(courseVideoProgress.getProgressData());
        }
        if (dbValue != null) {
            databaseStatement.bindString(start + 4, dbValue);
        } else {
            databaseStatement.bindNull(start + 4);
        }
    }

    /**
     * Puts _id at index 1 and shifts the other four columns to 2 to 5. This order matches
     * getCompiledStatementQuery, which lists _id first.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, CourseVideoProgress courseVideoProgress) {
        databaseStatement.bindLong(1, courseVideoProgress.getId());
        bindToInsertStatement(databaseStatement, courseVideoProgress, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_video_progress`(`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_video_progress`(`_id`,`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // _id is declared second here, but both insert queries name their columns explicitly, so
        // its position in the table does not affect binding.
        return "CREATE TABLE IF NOT EXISTS `course_video_progress`(`video_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CourseVideoProgress courseVideoProgress) {
        int videoIdIndex = cursor.getColumnIndex("video_id");
        if (videoIdIndex == -1 || cursor.isNull(videoIdIndex)) {
            courseVideoProgress.setVideoId(null);
        } else {
            courseVideoProgress.setVideoId(cursor.getString(videoIdIndex));
        }
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex == -1 || cursor.isNull(idIndex)) {
            courseVideoProgress.setId(0);
        } else {
            courseVideoProgress.setId(cursor.getLong(idIndex));
        }
        int courseIdIndex = cursor.getColumnIndex("course_id");
        if (courseIdIndex == -1 || cursor.isNull(courseIdIndex)) {
            courseVideoProgress.setCourseId(null);
        } else {
            courseVideoProgress.setCourseId(cursor.getString(courseIdIndex));
        }
        int userIdIndex = cursor.getColumnIndex("user_id");
        if (userIdIndex == -1 || cursor.isNull(userIdIndex)) {
            courseVideoProgress.setUserId(null);
        } else {
            courseVideoProgress.setUserId(cursor.getString(userIdIndex));
        }
        int progressDataIndex = cursor.getColumnIndex("progress_data");
        if (progressDataIndex == -1 || cursor.isNull(progressDataIndex)) {
            courseVideoProgress.setProgressData(null);
        } else {
            // The stored text is parsed back into a ProgressData by the same converter class that
            // wrote it.
            courseVideoProgress.setProgressData(this.typeConverterListConverter.getModelValue(cursor.getString(progressDataIndex)));
        }
    }

    @Override
    public final boolean exists(CourseVideoProgress courseVideoProgress, DatabaseWrapper databaseWrapper) {
        return courseVideoProgress.getId() > 0 && new Select(Method.count(new IProperty[0])).from(CourseVideoProgress.class).where(getPrimaryConditionClause(courseVideoProgress)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseVideoProgress courseVideoProgress) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseVideoProgress_Table._id.eq(courseVideoProgress.getId()));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final Number getAutoIncrementingId(CourseVideoProgress courseVideoProgress) {
        return courseVideoProgress.getId();
    }

    @Override
    public final void updateAutoIncrement(CourseVideoProgress courseVideoProgress, Number number) {
        courseVideoProgress.setId(number.longValue());
    }

    @Override
    public final CourseVideoProgress newInstance() {
        return new CourseVideoProgress();
    }
}
