/*
 * Maps VideoFileUrl objects to and from the `video_url` SQLite table for DBFlow. Writes go through
 * ContentValues or a prepared statement, and both bind the same five data columns, with the urls
 * list turned into one TEXT value by StringListConverter. Reads come from a Cursor and are
 * converted back. The _id column is the autoincrement primary key: it is left out of plain inserts
 * so SQLite assigns it, written back through updateAutoIncrement, and used alone in the primary
 * clause that exists relies on. Column order in the query strings, the binding indexes and
 * VideoFileUrl_Table must stay in step.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.platform.data.model.converter.StringListConverter;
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
 * This is generated code. Please do not modify
 */
public final class VideoFileUrl_Adapter extends ModelAdapter<VideoFileUrl> {

    /**
     * TypeConverters for this class
     */
    private final StringListConverter typeConverterStringListConverter = new StringListConverter();

    /**
     * The holder argument is not used; only the database definition reaches ModelAdapter.
     */
    public VideoFileUrl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<VideoFileUrl> getModelClass() {
        return VideoFileUrl.class;
    }

    @Override
    public final String getTableName() {
      return "`video_url`";
    }

    /**
     * Stores the row id SQLite assigned on insert, so the model then carries its key.
     */
    @Override
    public final void updateAutoIncrement(VideoFileUrl model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(VideoFileUrl model) {
        return model.getId();
    }

    /**
     * Names _id as the column whose value SQLite generates.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
      return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return VideoFileUrl_Table.getAllColumnProperties();
    }

    /**
     * Binds only the five data columns, never _id, so an insert lets AUTOINCREMENT pick the key;
     * each null field becomes an explicit SQL NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, VideoFileUrl model) {
          if (model.getVideoId() != null) {
            contentValues.put(VideoFileUrl_Table.video_id.getCursorKey(), model.getVideoId());
          } else {
            contentValues.putNull(VideoFileUrl_Table.video_id.getCursorKey());
          }

          if (model.getType() != null) {
            contentValues.put(VideoFileUrl_Table.type.getCursorKey(), model.getType());
          } else {
            contentValues.putNull(VideoFileUrl_Table.type.getCursorKey());
          }

          if (model.getQuality() != null) {
            contentValues.put(VideoFileUrl_Table.quality.getCursorKey(), model.getQuality());
          } else {
            contentValues.putNull(VideoFileUrl_Table.quality.getCursorKey());
          }

          if (model.getAudioIndex() != null) {
            contentValues.put(VideoFileUrl_Table.audioIndex.getCursorKey(), model.getAudioIndex());
          } else {
            contentValues.putNull(VideoFileUrl_Table.audioIndex.getCursorKey());
          }

        // The converter runs only for a non-null list; a null list skips it and the column is
        // stored as NULL.
        String refurls = null;
        if (model.getUrls() != null) {
          refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
        }
          if (refurls != null) {
            contentValues.put(VideoFileUrl_Table.urls.getCursorKey(), refurls);
          } else {
            contentValues.putNull(VideoFileUrl_Table.urls.getCursorKey());
          }

    }

    /**
     * Puts _id ahead of the data columns, for writes that must carry the existing key.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, VideoFileUrl model) {
        contentValues.put(VideoFileUrl_Table._id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the data columns at start+1 through start+5. With start 0 they fill placeholders 1 to
     * 5 of getInsertStatementQuery. With start 1, as bindToStatement passes, they fill
     * placeholders 2 to 6, after _id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VideoFileUrl model, int start) {
          if (model.getVideoId() != null) {
            statement.bindString(start + 1, model.getVideoId());
          } else {
            statement.bindNull(start + 1);
          }

          if (model.getType() != null) {
            statement.bindLong(start + 2, model.getType());
          } else {
            statement.bindNull(start + 2);
          }

          if (model.getQuality() != null) {
            statement.bindLong(start + 3, model.getQuality());
          } else {
            statement.bindNull(start + 3);
          }

          if (model.getAudioIndex() != null) {
            statement.bindLong(start + 4, model.getAudioIndex());
          } else {
            statement.bindNull(start + 4);
          }

        String refurls = null;
        if (model.getUrls() != null) {
          refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
        }
          if (refurls != null) {
            statement.bindString(start + 5, refurls);
          } else {
            statement.bindNull(start + 5);
          }

    }

    /**
     * Binds _id at placeholder 1 and shifts the rest by one, matching the six placeholders of
     * getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, VideoFileUrl model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Five placeholders, in the order bindToInsertStatement fills them when start is 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `video_url`(`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `video_url`(`_id`,`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS lets this run against a database that already has the table without failing;
     * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
     */
    @Override
    public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `video_url`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`video_id` TEXT,`type` INTEGER,`quality` INTEGER,`audioIndex` INTEGER,`urls` TEXT);";
    }

    /**
     * Looks up each column by name, so a cursor with fewer or reordered columns still works. A
     * column that is missing (index -1) or SQL NULL leaves its field null, except _id, which falls
     * back to 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, VideoFileUrl model) {
        final int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
          model.setId(cursor.getLong(index_id));
        } else {
          model.setId(0);
        }

        final int indexvideo_id = cursor.getColumnIndex("video_id");
        if (indexvideo_id != -1 && !cursor.isNull(indexvideo_id)) {
          model.setVideoId(cursor.getString(indexvideo_id));
        } else {
          model.setVideoId(null);
        }

        final int indextype = cursor.getColumnIndex("type");
        if (indextype != -1 && !cursor.isNull(indextype)) {
          model.setType(cursor.getInt(indextype));
        } else {
          model.setType(null);
        }

        final int indexquality = cursor.getColumnIndex("quality");
        if (indexquality != -1 && !cursor.isNull(indexquality)) {
          model.setQuality(cursor.getInt(indexquality));
        } else {
          model.setQuality(null);
        }

        final int indexaudioIndex = cursor.getColumnIndex("audioIndex");
        if (indexaudioIndex != -1 && !cursor.isNull(indexaudioIndex)) {
          model.setAudioIndex(cursor.getInt(indexaudioIndex));
        } else {
          model.setAudioIndex(null);
        }

        final int indexurls = cursor.getColumnIndex("urls");
        if (indexurls != -1 && !cursor.isNull(indexurls)) {
          // The stored TEXT is turned back into a list by the same converter that wrote it.
          model.setUrls(typeConverterStringListConverter.getModelValue(cursor.getString(indexurls)));
        } else {
          model.setUrls(null);
        }

    }

    /**
     * A model whose id is 0 or less counts as unsaved without any query. Otherwise it exists when
     * a COUNT over rows with its _id is above zero. For example, id 7 counts rows WHERE _id = 7
     * and returns true if that row is present.
     */
    @Override
    public final boolean exists(VideoFileUrl model, DatabaseWrapper wrapper) {
      return model.getId() > 0 && new Select(Method.count()).from(VideoFileUrl.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches on _id alone, the only primary key column.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(VideoFileUrl model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(VideoFileUrl_Table._id.eq(model.getId()));
      return clause;
    }

    @Override
    public final VideoFileUrl newInstance() {
        return new VideoFileUrl();
    }

    /**
     * Delegates to VideoFileUrl_Table, which throws IllegalArgumentException for an unknown column
     * name.
     */
    @Override
    public final BaseProperty getProperty(String propertyName) {
      return VideoFileUrl_Table.getProperty(propertyName);
    }

}
