/*
 * Does the same table mapping as CourseDocProgress_Adapter, but against a ModelContainer, a keyed
 * store of values, rather than a CourseDocProgress object. Values are put into and read from the
 * container under the model's field names (docId, id, courseId, userId, progressData), while
 * ContentValues, statements and cursors use the column names. columnMap, filled in the
 * constructor, records a Java type for each column. toModel turns a filled container into a
 * CourseDocProgress, and toForeignKeyContainer goes the other way, carrying only the key.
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

public final class CourseDocProgress_Container extends ModelContainerAdapter<CourseDocProgress> {

    private final ProgressData.ListConverter typeConverterListConverter;

    public CourseDocProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterListConverter = new ProgressData.ListConverter();
        // Registers each column's type for the container. progress_data is listed as ProgressData,
        // the model-side type, not as the TEXT it is stored as.
        columnMap.put("doc_id", String.class);
        columnMap.put("_id", long.class);
        columnMap.put("course_id", String.class);
        columnMap.put("user_id", String.class);
        columnMap.put("progress_data", ProgressData.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseDocProgress> getModelClass() {
        return CourseDocProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_doc_progress`";
    }

    /**
     * Mirrors the adapter's insert binding: _id is left out, and a value that is null in the
     * container is written as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<CourseDocProgress,?> container) {
        String refdocId;
        refdocId = container.getStringValue("docId");
        if (refdocId != null) {
            contentValues.put(CourseDocProgress_Table.doc_id.getCursorKey(), refdocId);
        } else {
            contentValues.putNull( CourseDocProgress_Table.doc_id.getCursorKey());
        }

        String refcourseId;
        refcourseId = container.getStringValue("courseId");
        if (refcourseId != null) {
            contentValues.put(CourseDocProgress_Table.course_id.getCursorKey(), refcourseId);
        } else {
            contentValues.putNull( CourseDocProgress_Table.course_id.getCursorKey());
        }

        String refuserId;
        refuserId = container.getStringValue("userId");
        if (refuserId != null) {
            contentValues.put(CourseDocProgress_Table.user_id.getCursorKey(), refuserId);
        } else {
            contentValues.putNull(CourseDocProgress_Table.user_id.getCursorKey());
        }

        String refprogressData;
        // The container value is cast to ProgressData and handed directly to the converter; a null
        // result is written as NULL.
        refprogressData = typeConverterListConverter.getDBValue((ProgressData) container.getValue("progressData"));
        if (refprogressData != null) {
            contentValues.put(CourseDocProgress_Table.progress_data.getCursorKey(), refprogressData);
        } else {
            contentValues.putNull(CourseDocProgress_Table.progress_data.getCursorKey());
        }
    }

    /**
     * Adds _id, taken from the container's id entry, ahead of the four insert columns.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<CourseDocProgress,?> container) {
        contentValues.put(CourseDocProgress_Table._id.getCursorKey(), container.getLngValue("id"));
        bindToInsertValues(contentValues, container);
    }

    /**
     * Same placement as the adapter: columns go to 1+i through 4+i, so i = 0 suits the
     * four-placeholder insert and i = 1 leaves position 1 free for _id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<CourseDocProgress,?> container, int i) {
        String refdocId;
        refdocId = container.getStringValue("docId");
        if (refdocId != null) {
            databaseStatement.bindString(1 + i, refdocId);
        } else {
            databaseStatement.bindNull(1 + i);
        }

        String refcourseId;
        refcourseId = container.getStringValue("courseId");
        if (refcourseId != null) {
            databaseStatement.bindString(2 + i, refcourseId);
        } else {
            databaseStatement.bindNull(2 + i);
        }

        String refuserId;
        refuserId = container.getStringValue("userId");
        if (refuserId != null) {
            databaseStatement.bindString(3 + i, refuserId);
        } else {
            databaseStatement.bindNull(3 + i);
        }

        String refprogressData;
        refprogressData = typeConverterListConverter.getDBValue((ProgressData) container.getValue("progressData"));
        if (refprogressData != null) {
            databaseStatement.bindString(4 + i, refprogressData);
        } else {
            databaseStatement.bindNull(4  +i);
        }

    }

    /**
     * Binds id at 1 and the rest at 2 to 5, matching the five-column compiled insert query.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<CourseDocProgress,?> container) {
        databaseStatement.bindLong(1, container.getLngValue("id"));
        bindToInsertStatement(databaseStatement, container, 1);
    }

    /**
     * As in the adapter, an id of 0 or less reports false without a query; otherwise it counts
     * rows with that _id.
     */
    @Override
    public final boolean exists(ModelContainer<CourseDocProgress,?> container, DatabaseWrapper databaseWrapper) {
        return container.getLngValue("id")   > 0 && new Select(Method.count()).from(CourseDocProgress.class).where(getPrimaryConditionClause(container)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseDocProgress,?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseDocProgress_Table._id.eq(container.getLngValue("id")));
        return clause;
    }

    /**
     * Builds a detached model from the container values. The id is read through getLngValue, and
     * progressData is read as the ProgressData object the container holds.
     */
    @Override
    public final CourseDocProgress toModel(ModelContainer<CourseDocProgress,?> container) {
        CourseDocProgress model = new CourseDocProgress();

        model.setDocId(((String) container.getStringValue("docId")));
        model.setId(((long) container.getLngValue("id")));

        model.setCourseId(((String) container.getStringValue("courseId")));
        model.setUserId(((String) container.getStringValue("userId")));
        model.setProgressData((ProgressData) container.getValue("progressData"));
        return model;
    }

/**
 * Copies each present, non-NULL column into the container under its field name, parsing
 * progress_data back through the list converter. A missing or NULL column instead calls putDefault
 * with the column name.
 */
@Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseDocProgress,?> container) {
       
        int indexdocId = cursor.getColumnIndex("doc_id");
        if (indexdocId != -1 && !cursor.isNull(indexdocId)) {
            container.put("docId", cursor.getString(indexdocId));
        } else {
            container.putDefault("doc_id");
        }

        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("id", cursor.getLong(index_id));
        } else {
            container.putDefault("_id");
        }

        int indexcourseId = cursor.getColumnIndex("course_id");
        if (indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
            container.put("courseId", cursor.getString(indexcourseId));
        } else {
            container.putDefault("course_id");
        }

        int indexuserId = cursor.getColumnIndex("user_id");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            container.put("userId", cursor.getString(indexuserId));
        } else {
            container.putDefault("user_id");
        }

        int indexprogressData = cursor.getColumnIndex("progress_data");
        if (indexprogressData != -1 && !cursor.isNull(indexprogressData)) {
            container.put("progressData", typeConverterListConverter.getModelValue(cursor.getString(indexprogressData)));
        } else {
            container.putDefault("progress_data");
        }

    }

    /**
     * Builds a container holding only the model's _id, which is the whole primary key used by
     * getPrimaryConditionClause.
     */
    @Override
    public final ForeignKeyContainer<CourseDocProgress> toForeignKeyContainer(CourseDocProgress model) {
        ForeignKeyContainer<CourseDocProgress> foreignKeyContainer = new ForeignKeyContainer<>(CourseDocProgress.class);
        foreignKeyContainer.put(CourseDocProgress_Table._id, model.getId());
        return foreignKeyContainer;
    }
}
