/*
 * Maps VideoResource objects to and from rows of the video_resource SQLite table for DBFlow.
 * Writes take two parallel paths: bindToInsertValues fills ContentValues by column key, and
 * bindToInsertStatement binds the same 17 values by position to the placeholders of the INSERT
 * query. Both paths must follow the column order of getInsertStatementQuery and getCreationQuery.
 * Reads go through loadFromCursor, which finds each column by name. The three list fields pass
 * through the converter instances held in fields, and row identity for exists and updates is the
 * _id column, taken from videoId.
 */
package com.nd.hy.android.ele.platform.data.model;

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

public final class VideoResource_Adapter extends ModelAdapter<VideoResource> {
  /**
   * Each converter is created once per adapter and reused for every row. The converter classes
   * have no fields, so no state carries over from one row to the next.
   */
  private final VideoResource.FilesEntity.FilesConverter typeConverterFilesConverter = new VideoResource.FilesEntity.FilesConverter();

  private final VideoResource.SubtitlesEntity.SubtitlesConverter typeConverterSubtitlesConverter = new VideoResource.SubtitlesEntity.SubtitlesConverter();

  private final VideoResource.AttachmentsEntity.AttachmentsConver typeConverterAttachmentsConver = new VideoResource.AttachmentsEntity.AttachmentsConver();

  public VideoResource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<VideoResource> getModelClass() {
    return VideoResource.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the identifier, matching the quoting used in the SQL strings below.
    return "`video_resource`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return VideoResource_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VideoResource model) {
    // This one local is reused for all three list columns. It is reassigned before each column is
    // written, so a string built from files can never end up in the subtitles or attachments
    // column.
    String refFiles = null;
    if (model.getVideoId() != null) {
      // videoId goes under the _id key, which is the table's primary key. A null id is written as
      // NULL and not skipped.
      values.put(VideoResource_Table._id.getCursorKey(),model.getVideoId());
    } else {
      values.putNull(VideoResource_Table._id.getCursorKey());
    }
    // The int fields are written without a null check, so a model whose ints were never set stores
    // 0 and not NULL.
    values.put(VideoResource_Table.video_type.getCursorKey(),model.getVideoType());
    if (model.getTitle() != null) {
      values.put(VideoResource_Table.title.getCursorKey(),model.getTitle());
    } else {
      values.putNull(VideoResource_Table.title.getCursorKey());
    }
    values.put(VideoResource_Table.resource_status.getCursorKey(),model.getResourceStatus());
    values.put(VideoResource_Table.default_audio_index.getCursorKey(),model.getDefaultAudioIndex());
    values.put(VideoResource_Table.app_id.getCursorKey(),model.getAppId());
    values.put(VideoResource_Table.duration.getCursorKey(),model.getDuration());
    if (model.getFrontCoverUrl() != null) {
      values.put(VideoResource_Table.front_cover_url.getCursorKey(),model.getFrontCoverUrl());
    } else {
      values.putNull(VideoResource_Table.front_cover_url.getCursorKey());
    }
    values.put(VideoResource_Table.screenshot_interval.getCursorKey(),model.getScreenshotInterval());
    if (model.getScreenshotPath() != null) {
      values.put(VideoResource_Table.screenshot_path.getCursorKey(),model.getScreenshotPath());
    } else {
      values.putNull(VideoResource_Table.screenshot_path.getCursorKey());
    }
    values.put(VideoResource_Table.screenshot_width.getCursorKey(),model.getScreenshotWidth());
    values.put(VideoResource_Table.screenshot_height.getCursorKey(),model.getScreenshotHeight());
    if (model.getLinkDocumentId() != null) {
      values.put(VideoResource_Table.link_document_id.getCursorKey(),model.getLinkDocumentId());
    } else {
      values.putNull(VideoResource_Table.link_document_id.getCursorKey());
    }
    if (model.getLinkWordId() != null) {
      values.put(VideoResource_Table.link_word_id.getCursorKey(),model.getLinkWordId());
    } else {
      values.putNull(VideoResource_Table.link_word_id.getCursorKey());
    }
    // The converter runs only for a non-null list. For example, when files is null and subtitles
    // holds two entries, files becomes NULL and subtitles gets the string that ConvertUtils builds
    // from both entries.
    refFiles = model.getFiles() != null ? typeConverterFilesConverter.getDBValue(model.getFiles()) : null;
    if (refFiles != null) {
      values.put(VideoResource_Table.files.getCursorKey(),refFiles);
    } else {
      values.putNull(VideoResource_Table.files.getCursorKey());
    }
    refFiles = model.getSubtitles() != null ? typeConverterSubtitlesConverter.getDBValue(model.getSubtitles()) : null;
    if (refFiles != null) {
      values.put(VideoResource_Table.subtitles.getCursorKey(),refFiles);
    } else {
      values.putNull(VideoResource_Table.subtitles.getCursorKey());
    }
    refFiles = model.getAttachments() != null ? typeConverterAttachmentsConver.getDBValue(model.getAttachments()) : null;
    if (refFiles != null) {
      values.put(VideoResource_Table.attachments.getCursorKey(),refFiles);
    } else {
      values.putNull(VideoResource_Table.attachments.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VideoResource model) {
    // Updates bind the whole row in the same way as inserts, including _id, so every column is
    // rewritten from the model.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoResource model,
      int start) {
    // Placeholders are 1-based, and start shifts them all, so DBFlow can put these values after
    // other parameters. With start 0, _id is parameter 1, files is 15 and attachments is 17,
    // matching the order of columns in the INSERT query.
    String refFiles = null;
    if (model.getVideoId() != null) {
      statement.bindString(start + 1, model.getVideoId());
    } else {
      statement.bindNull(start + 1);
    }
    // The ints are bound with bindLong. Widening an int to a long loses nothing.
    statement.bindLong(start + 2, model.getVideoType());
    if (model.getTitle() != null) {
      statement.bindString(start + 3, model.getTitle());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getResourceStatus());
    statement.bindLong(start + 5, model.getDefaultAudioIndex());
    statement.bindLong(start + 6, model.getAppId());
    statement.bindLong(start + 7, model.getDuration());
    if (model.getFrontCoverUrl() != null) {
      statement.bindString(start + 8, model.getFrontCoverUrl());
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.getScreenshotInterval());
    if (model.getScreenshotPath() != null) {
      statement.bindString(start + 10, model.getScreenshotPath());
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.getScreenshotWidth());
    statement.bindLong(start + 12, model.getScreenshotHeight());
    if (model.getLinkDocumentId() != null) {
      statement.bindString(start + 13, model.getLinkDocumentId());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getLinkWordId() != null) {
      statement.bindString(start + 14, model.getLinkWordId());
    } else {
      statement.bindNull(start + 14);
    }
    // This uses the same null-to-NULL rule as bindToInsertValues, so the ContentValues path and
    // the statement path store identical data.
    refFiles = model.getFiles() != null ? typeConverterFilesConverter.getDBValue(model.getFiles()) : null;
    if (refFiles != null) {
      statement.bindString(start + 15, refFiles);
    } else {
      statement.bindNull(start + 15);
    }
    refFiles = model.getSubtitles() != null ? typeConverterSubtitlesConverter.getDBValue(model.getSubtitles()) : null;
    if (refFiles != null) {
      statement.bindString(start + 16, refFiles);
    } else {
      statement.bindNull(start + 16);
    }
    refFiles = model.getAttachments() != null ? typeConverterAttachmentsConver.getDBValue(model.getAttachments()) : null;
    if (refFiles != null) {
      statement.bindString(start + 17, refFiles);
    } else {
      statement.bindNull(start + 17);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VideoResource model) {
    // Passing 0 as the offset means the model's values take placeholders 1 to 17 directly.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The order of columns here sets the placeholder numbers that bindToInsertStatement uses.
    // Adding, removing or reordering a column means changing this list, the compiled query and
    // every start + n offset together.
    return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is identical to the insert query, so the compiled statement uses the same positional
    // binding.
    return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // _id is a TEXT primary key, so an insert with an existing videoId collides with that row. IF
    // NOT EXISTS leaves an existing table unchanged, which means columns added here do not appear
    // in databases that already have the table.
    return "CREATE TABLE IF NOT EXISTS `video_resource`(`_id` TEXT,`video_type` INTEGER,`title` TEXT,`resource_status` INTEGER,`default_audio_index` INTEGER,`app_id` INTEGER,`duration` INTEGER,`front_cover_url` TEXT,`screenshot_interval` INTEGER,`screenshot_path` TEXT,`screenshot_width` INTEGER,`screenshot_height` INTEGER,`link_document_id` TEXT,`link_word_id` TEXT,`files` TEXT,`subtitles` TEXT,`attachments` TEXT, PRIMARY KEY(`_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VideoResource model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example with a narrower
    // projection. In that case the field is reset to null or 0 rather than kept, so loading a
    // partial row into an existing model overwrites the fields it did not select.
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setVideoId(cursor.getString(index_id));
    } else {
      model.setVideoId(null);
    }
    int indexvideo_type = cursor.getColumnIndex("video_type");
    if(indexvideo_type != -1 && !cursor.isNull(indexvideo_type)) {
      // A NULL video_type comes back as 0, which is the same value an unset int was stored as.
      model.setVideoType(cursor.getInt(indexvideo_type));
    } else {
      model.setVideoType(0);
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexresource_status = cursor.getColumnIndex("resource_status");
    if(indexresource_status != -1 && !cursor.isNull(indexresource_status)) {
      model.setResourceStatus(cursor.getInt(indexresource_status));
    } else {
      model.setResourceStatus(0);
    }
    int indexdefault_audio_index = cursor.getColumnIndex("default_audio_index");
    if(indexdefault_audio_index != -1 && !cursor.isNull(indexdefault_audio_index)) {
      model.setDefaultAudioIndex(cursor.getInt(indexdefault_audio_index));
    } else {
      model.setDefaultAudioIndex(0);
    }
    int indexapp_id = cursor.getColumnIndex("app_id");
    if(indexapp_id != -1 && !cursor.isNull(indexapp_id)) {
      model.setAppId(cursor.getInt(indexapp_id));
    } else {
      model.setAppId(0);
    }
    int indexduration = cursor.getColumnIndex("duration");
    if(indexduration != -1 && !cursor.isNull(indexduration)) {
      model.setDuration(cursor.getInt(indexduration));
    } else {
      model.setDuration(0);
    }
    int indexfront_cover_url = cursor.getColumnIndex("front_cover_url");
    if(indexfront_cover_url != -1 && !cursor.isNull(indexfront_cover_url)) {
      model.setFrontCoverUrl(cursor.getString(indexfront_cover_url));
    } else {
      model.setFrontCoverUrl(null);
    }
    int indexscreenshot_interval = cursor.getColumnIndex("screenshot_interval");
    if(indexscreenshot_interval != -1 && !cursor.isNull(indexscreenshot_interval)) {
      model.setScreenshotInterval(cursor.getInt(indexscreenshot_interval));
    } else {
      model.setScreenshotInterval(0);
    }
    int indexscreenshot_path = cursor.getColumnIndex("screenshot_path");
    if(indexscreenshot_path != -1 && !cursor.isNull(indexscreenshot_path)) {
      model.setScreenshotPath(cursor.getString(indexscreenshot_path));
    } else {
      model.setScreenshotPath(null);
    }
    int indexscreenshot_width = cursor.getColumnIndex("screenshot_width");
    if(indexscreenshot_width != -1 && !cursor.isNull(indexscreenshot_width)) {
      model.setScreenshotWidth(cursor.getInt(indexscreenshot_width));
    } else {
      model.setScreenshotWidth(0);
    }
    int indexscreenshot_height = cursor.getColumnIndex("screenshot_height");
    if(indexscreenshot_height != -1 && !cursor.isNull(indexscreenshot_height)) {
      model.setScreenshotHeight(cursor.getInt(indexscreenshot_height));
    } else {
      model.setScreenshotHeight(0);
    }
    int indexlink_document_id = cursor.getColumnIndex("link_document_id");
    if(indexlink_document_id != -1 && !cursor.isNull(indexlink_document_id)) {
      model.setLinkDocumentId(cursor.getString(indexlink_document_id));
    } else {
      model.setLinkDocumentId(null);
    }
    int indexlink_word_id = cursor.getColumnIndex("link_word_id");
    if(indexlink_word_id != -1 && !cursor.isNull(indexlink_word_id)) {
      model.setLinkWordId(cursor.getString(indexlink_word_id));
    } else {
      model.setLinkWordId(null);
    }
    int indexfiles = cursor.getColumnIndex("files");
    if(indexfiles != -1 && !cursor.isNull(indexfiles)) {
      // The stored string is parsed back into a new list by the converter. A NULL or missing
      // column gives a null list, never an empty one.
      model.setFiles(typeConverterFilesConverter.getModelValue(cursor.getString(indexfiles)));
    } else {
      model.setFiles(null);
    }
    int indexsubtitles = cursor.getColumnIndex("subtitles");
    if(indexsubtitles != -1 && !cursor.isNull(indexsubtitles)) {
      model.setSubtitles(typeConverterSubtitlesConverter.getModelValue(cursor.getString(indexsubtitles)));
    } else {
      model.setSubtitles(null);
    }
    int indexattachments = cursor.getColumnIndex("attachments");
    if(indexattachments != -1 && !cursor.isNull(indexattachments)) {
      model.setAttachments(typeConverterAttachmentsConver.getModelValue(cursor.getString(indexattachments)));
    } else {
      model.setAttachments(null);
    }
  }

  @Override
  public final boolean exists(VideoResource model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT over rows whose _id equals the model's videoId. Any count above 0 means
    // the row exists, so at most one query runs for each check.
    return new Select(Method.count()).from(VideoResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoResource model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is only the _id column, so exists, updates and deletes match rows by videoId alone.
    clause.and(VideoResource_Table._id.eq(model.getVideoId()));
    return clause;
  }

  @Override
  public final VideoResource newInstance() {
    // This is the model instance that DBFlow fills through loadFromCursor, so it depends on the
    // public no-arg constructor of VideoResource.
    return new VideoResource();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // The column name is resolved through VideoResource_Table, the same source that supplies the
    // property list in getAllColumnProperties.
    return VideoResource_Table.getProperty(columnName);
  }
}
