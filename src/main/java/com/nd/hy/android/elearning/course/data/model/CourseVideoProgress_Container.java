/*
 * Does the same row mapping as CourseVideoProgress_Adapter, but for DBFlow model containers, which
 * hold field values by name rather than as a typed object. Values are read under the model's field
 * names (videoId, courseId, userId, id, progressData) and written under the table's column names.
 * progressData moves through the container as a ProgressData object and becomes text only at the
 * database boundary. Bind indexes follow the adapter's layout: the four data columns go at start+1
 * to start+4, with _id at 1 when it is included. toModel turns a filled container into a
 * CourseVideoProgress, and toForeignKeyContainer goes the other way with only the key.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseVideoProgress_Container extends ModelContainerAdapter<CourseVideoProgress> {
    /**
     * A separate instance from the adapter's, but of the same class, so both encode and decode
     * progress_data the same way.
     */
    private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

    public CourseVideoProgress_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Registers each column's Java type, keyed by column name. progress_data is typed as
        // ProgressData rather than String, matching the object the container holds, and _id uses
        // the primitive long type.
        this.columnMap.put("video_id", String.class);
        this.columnMap.put("_id", Long.TYPE);
        this.columnMap.put("course_id", String.class);
        this.columnMap.put("user_id", String.class);
        this.columnMap.put("progress_data", ProgressData.class);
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
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<CourseVideoProgress, ?> modelContainer) {
        // Reads by model field name and writes by column name; a null value becomes an explicit
        // NULL column.
        String videoId = modelContainer.getStringValue("videoId");
        if (videoId != null) {
            contentValues.put(CourseVideoProgress_Table.video_id.getCursorKey(), videoId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        String courseId = modelContainer.getStringValue("courseId");
        if (courseId != null) {
            contentValues.put(CourseVideoProgress_Table.course_id.getCursorKey(), courseId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        String userId = modelContainer.getStringValue("userId");
        if (userId != null) {
            contentValues.put(CourseVideoProgress_Table.user_id.getCursorKey(), userId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        // The container's value is cast to ProgressData and passed straight to the converter; the
        // returned string is stored, or NULL if none comes back.
        String dbValue = this.typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
        if (dbValue != null) {
            contentValues.put(CourseVideoProgress_Table.progress_data.getCursorKey(), dbValue);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<CourseVideoProgress, ?> modelContainer) {
        // getLngValue reads the id as a long, and it is written before the other columns so that
        // full-row values include the key.
        contentValues.put(CourseVideoProgress_Table._id.getCursorKey(), Long.valueOf(modelContainer.getLngValue("id")));
        bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<CourseVideoProgress, ?> modelContainer, int start) {
        String videoId = modelContainer.getStringValue("videoId");
        if (videoId != null) {
            databaseStatement.bindString(start + 1, videoId);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        String courseId = modelContainer.getStringValue("courseId");
        if (courseId != null) {
            databaseStatement.bindString(start + 2, courseId);
        } else {
            databaseStatement.bindNull(start + 2);
        }
        String userId = modelContainer.getStringValue("userId");
        if (userId != null) {
            databaseStatement.bindString(start + 3, userId);
        } else {
            databaseStatement.bindNull(start + 3);
        }
        String dbValue = this.typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
        if (dbValue != null) {
            databaseStatement.bindString(start + 4, dbValue);
        } else {
            databaseStatement.bindNull(start + 4);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<CourseVideoProgress, ?> modelContainer) {
        // Binds the key at index 1, then passes start 1 so the four data columns land at 2 to 5,
        // matching the adapter's compiled-statement order.
        databaseStatement.bindLong(1, modelContainer.getLngValue("id"));
        bindToInsertStatement(databaseStatement, modelContainer, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseVideoProgress, ?> modelContainer) {
        int videoIdIndex = cursor.getColumnIndex("video_id");
        if (videoIdIndex == -1 || cursor.isNull(videoIdIndex)) {
            modelContainer.putDefault("video_id");
        } else {
            modelContainer.put("videoId", cursor.getString(videoIdIndex));
        }
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex == -1 || cursor.isNull(idIndex)) {
            modelContainer.putDefault("_id");
        } else {
            modelContainer.put("id", Long.valueOf(cursor.getLong(idIndex)));
        }
        int courseIdIndex = cursor.getColumnIndex("course_id");
        if (courseIdIndex == -1 || cursor.isNull(courseIdIndex)) {
            modelContainer.putDefault("course_id");
        } else {
            modelContainer.put("courseId", cursor.getString(courseIdIndex));
        }
        int userIdIndex = cursor.getColumnIndex("user_id");
        if (userIdIndex == -1 || cursor.isNull(userIdIndex)) {
            modelContainer.putDefault("user_id");
        } else {
            modelContainer.put("userId", cursor.getString(userIdIndex));
        }
        int progressDataIndex = cursor.getColumnIndex("progress_data");
        if (progressDataIndex == -1 || cursor.isNull(progressDataIndex)) {
            modelContainer.putDefault("progress_data");
        } else {
            // The stored text is decoded into a ProgressData object before it is put, so the
            // container holds an object, not a string.
            modelContainer.put("progressData", this.typeConverterListConverter.getModelValue(cursor.getString(progressDataIndex)));
        }
    }

    @Override
    public final boolean exists(ModelContainer<CourseVideoProgress, ?> modelContainer, DatabaseWrapper databaseWrapper) {
        return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(CourseVideoProgress.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseVideoProgress, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        // Uses the container's id value as the key, since rows are identified by _id alone.
        clause.and(CourseVideoProgress_Table._id.eq(modelContainer.getLngValue("id")));
        return clause;
    }

    @Override
    public final CourseVideoProgress toModel(ModelContainer<CourseVideoProgress, ?> modelContainer) {
        // Builds a new CourseVideoProgress on each call from the container's values.
        CourseVideoProgress courseVideoProgress = new CourseVideoProgress();
        courseVideoProgress.setVideoId(modelContainer.getStringValue("videoId"));
        courseVideoProgress.setId(modelContainer.getLngValue("id"));
        courseVideoProgress.setCourseId(modelContainer.getStringValue("courseId"));
        courseVideoProgress.setUserId(modelContainer.getStringValue("userId"));
        // progressData is held in the container as a ProgressData object and is read back as one.
        courseVideoProgress.setProgressData((ProgressData) modelContainer.getValue("progressData"));
        return courseVideoProgress;
    }

    @Override
    public final ForeignKeyContainer<CourseVideoProgress> toForeignKeyContainer(CourseVideoProgress courseVideoProgress) {
        // Holds only the _id, which is enough to refer to this row from another table's foreign
        // key.
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(CourseVideoProgress.class);
        foreignKeyContainer.put(CourseVideoProgress_Table._id, Long.valueOf(courseVideoProgress.getId()));
        return foreignKeyContainer;
    }
}
