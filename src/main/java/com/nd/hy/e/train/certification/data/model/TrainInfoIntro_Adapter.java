/*
 * Maps TrainInfoIntro objects to and from rows of the SQLite table `TrainInfoIntro` for DBFlow's
 * ModelAdapter. Writes go either through bindToInsertValues, which fills ContentValues by column
 * key, or through bindToInsertStatement, which binds 33 positional parameters in the column order
 * of the INSERT query. Reads go through loadFromCursor, which looks each column up by name. exists
 * and getPrimaryConditionClause find a row by its text `id` primary key alone. The column lists in
 * the insert, compiled and creation queries and the parameter indexes in bindToInsertStatement
 * must stay in the same order, because nothing in the code checks that they match.
 */
package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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
public final class TrainInfoIntro_Adapter extends ModelAdapter<TrainInfoIntro> {
  /**
   * Creates an Adapter with the specified {@link DatabaseDefinition}
   */
public TrainInfoIntro_Adapter(DatabaseHolder databasHolder,DatabaseDefinition databaseDefinition_) {
    // The superclass receives the database definition; the holder argument is not stored.
    super(databaseDefinition_);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<TrainInfoIntro> getModelClass() {
    // exists uses this same class literal when it builds its count query.
    return TrainInfoIntro.class;
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted name matches the table name in the three SQL strings further down, so
    // changing one means changing all four.
    return "`TrainInfoIntro`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The column list comes from the generated TrainInfoIntro_Table class, which also supplies the
    // cursor keys used in bindToInsertValues.
    return TrainInfoIntro_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainInfoIntro model) {
    if (model.getId() != null) {
      values.put(TrainInfoIntro_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(TrainInfoIntro_Table.id.getCursorKey());
    }
    // projectId has no null branch. On read, loadFromCursor turns a NULL or missing projectId into
    // 0, so a round trip never gives back null for this field.
    values.put(TrainInfoIntro_Table.projectId.getCursorKey(), model.getProjectId());
    if (model.getTitle() != null) {
      values.put(TrainInfoIntro_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(TrainInfoIntro_Table.title.getCursorKey());
    }
    if (model.getDescription() != null) {
      values.put(TrainInfoIntro_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(TrainInfoIntro_Table.description.getCursorKey());
    }
    if (model.getCoverUrl() != null) {
      values.put(TrainInfoIntro_Table.coverUrl.getCursorKey(), model.getCoverUrl());
    } else {
      values.putNull(TrainInfoIntro_Table.coverUrl.getCursorKey());
    }
    if (model.getCover() != null) {
      values.put(TrainInfoIntro_Table.cover.getCursorKey(), model.getCover());
    } else {
      values.putNull(TrainInfoIntro_Table.cover.getCursorKey());
    }
    if (model.getAttention() != null) {
      values.put(TrainInfoIntro_Table.attention.getCursorKey(), model.getAttention());
    } else {
      values.putNull(TrainInfoIntro_Table.attention.getCursorKey());
    }
    // Counts are written as they come. The loader maps NULL back to 0 for them, so 0 and "not set"
    // look the same after reading.
    values.put(TrainInfoIntro_Table.requireCourseCount.getCursorKey(), model.getRequireCourseCount());
    values.put(TrainInfoIntro_Table.optionCourseCount.getCursorKey(), model.getOptionCourseCount());
    values.put(TrainInfoIntro_Table.examCount.getCursorKey(), model.getExamCount());
    values.put(TrainInfoIntro_Table.userCount.getCursorKey(), model.getUserCount());
    // The hour fields are stored in REAL columns. bindToInsertStatement binds the same three
    // fields with bindDouble.
    values.put(TrainInfoIntro_Table.requireHour.getCursorKey(), model.getRequireHour());
    values.put(TrainInfoIntro_Table.optionHour.getCursorKey(), model.getOptionHour());
    values.put(TrainInfoIntro_Table.courseHour.getCursorKey(), model.getCourseHour());
    if (model.getRegistStartTime() != null) {
      values.put(TrainInfoIntro_Table.registStartTime.getCursorKey(), model.getRegistStartTime());
    } else {
      values.putNull(TrainInfoIntro_Table.registStartTime.getCursorKey());
    }
    if (model.getRegistEndTime() != null) {
      values.put(TrainInfoIntro_Table.registEndTime.getCursorKey(), model.getRegistEndTime());
    } else {
      values.putNull(TrainInfoIntro_Table.registEndTime.getCursorKey());
    }
    // studyTimeLimitType and the registration numbers below are integer settings. They are written
    // the same way as the counts, with no null check.
    values.put(TrainInfoIntro_Table.studyTimeLimitType.getCursorKey(), model.getStudyTimeLimitType());
    if (model.getStudyStartTime() != null) {
      values.put(TrainInfoIntro_Table.studyStartTime.getCursorKey(), model.getStudyStartTime());
    } else {
      values.putNull(TrainInfoIntro_Table.studyStartTime.getCursorKey());
    }
    if (model.getStudyEndTime() != null) {
      values.put(TrainInfoIntro_Table.studyEndTime.getCursorKey(), model.getStudyEndTime());
    } else {
      values.putNull(TrainInfoIntro_Table.studyEndTime.getCursorKey());
    }
    values.put(TrainInfoIntro_Table.studyDays.getCursorKey(), model.getStudyDays());
    values.put(TrainInfoIntro_Table.registType.getCursorKey(), model.getRegistType());
    values.put(TrainInfoIntro_Table.registNumLimit.getCursorKey(), model.getRegistNumLimit());
    values.put(TrainInfoIntro_Table.registNum.getCursorKey(), model.getRegistNum());
    if (model.getRegistAttention() != null) {
      values.put(TrainInfoIntro_Table.registAttention.getCursorKey(), model.getRegistAttention());
    } else {
      values.putNull(TrainInfoIntro_Table.registAttention.getCursorKey());
    }
    values.put(TrainInfoIntro_Table.demandRequireHour.getCursorKey(), model.getDemandRequireHour());
    values.put(TrainInfoIntro_Table.demandOptionHour.getCursorKey(), model.getDemandOptionHour());
    values.put(TrainInfoIntro_Table.demandCourseHour.getCursorKey(), model.getDemandCourseHour());
    if (model.getServerTime() != null) {
      values.put(TrainInfoIntro_Table.serverTime.getCursorKey(), model.getServerTime());
    } else {
      values.putNull(TrainInfoIntro_Table.serverTime.getCursorKey());
    }
    // unlockCriteria, selectCourseConfig and visibleConfig are plain integer columns with no
    // conversion. The loader defaults them to 0 when the column is NULL.
    values.put(TrainInfoIntro_Table.unlockCriteria.getCursorKey(), model.getUnlockCriteria());
    values.put(TrainInfoIntro_Table.selectCourseConfig.getCursorKey(), model.getSelectCourseConfig());
    if (model.getSelectCourseCaption() != null) {
      values.put(TrainInfoIntro_Table.selectCourseCaption.getCursorKey(), model.getSelectCourseCaption());
    } else {
      values.putNull(TrainInfoIntro_Table.selectCourseCaption.getCursorKey());
    }
    values.put(TrainInfoIntro_Table.visibleConfig.getCursorKey(), model.getVisibleConfig());
    {
      Integer refValue = null;
      if (model.getIsAccessed() != null) {
        refValue = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
      }
      if (refValue != null) {
        values.put(TrainInfoIntro_Table.is_accessed.getCursorKey(), refValue);
      } else {
        values.putNull(TrainInfoIntro_Table.is_accessed.getCursorKey());
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainInfoIntro model) {
    // ContentValues updates reuse the insert mapping, so an update writes every column, including
    // the `id` key that getPrimaryConditionClause matches on.
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, TrainInfoIntro model, int start) {
    if (model.getId() != null) {
      sqLiteStatement.bindString(start + 1, model.getId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    // bindLong takes a long, so the projectId value is widened or unboxed here, and there is no
    // null branch.
    sqLiteStatement.bindLong(start + 2, model.getProjectId());
    if (model.getTitle() != null) {
      sqLiteStatement.bindString(start + 3, model.getTitle());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getDescription() != null) {
      sqLiteStatement.bindString(start + 4, model.getDescription());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.getCoverUrl() != null) {
      sqLiteStatement.bindString(start + 5, model.getCoverUrl());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.getCover() != null) {
      sqLiteStatement.bindString(start + 6, model.getCover());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    if (model.getAttention() != null) {
      sqLiteStatement.bindString(start + 7, model.getAttention());
    } else {
      sqLiteStatement.bindNull(start + 7);
    }
    // Positions 8 to 11 are the four INTEGER count columns: requireCourseCount, optionCourseCount,
    // examCount and userCount.
    sqLiteStatement.bindLong(start + 8, model.getRequireCourseCount());
    sqLiteStatement.bindLong(start + 9, model.getOptionCourseCount());
    sqLiteStatement.bindLong(start + 10, model.getExamCount());
    sqLiteStatement.bindLong(start + 11, model.getUserCount());
    // Positions 12 to 14 are the REAL hour columns requireHour, optionHour and courseHour, in that
    // order.
    sqLiteStatement.bindDouble(start + 12, model.getRequireHour());
    sqLiteStatement.bindDouble(start + 13, model.getOptionHour());
    sqLiteStatement.bindDouble(start + 14, model.getCourseHour());
    if (model.getRegistStartTime() != null) {
      sqLiteStatement.bindString(start + 15, model.getRegistStartTime());
    } else {
      sqLiteStatement.bindNull(start + 15);
    }
    if (model.getRegistEndTime() != null) {
      sqLiteStatement.bindString(start + 16, model.getRegistEndTime());
    } else {
      sqLiteStatement.bindNull(start + 16);
    }
    // studyTimeLimitType sits at position 17, between the registration times (15, 16) and the
    // study times (18, 19), as in the query's column list.
    sqLiteStatement.bindLong(start + 17, model.getStudyTimeLimitType());
    if (model.getStudyStartTime() != null) {
      sqLiteStatement.bindString(start + 18, model.getStudyStartTime());
    } else {
      sqLiteStatement.bindNull(start + 18);
    }
    if (model.getStudyEndTime() != null) {
      sqLiteStatement.bindString(start + 19, model.getStudyEndTime());
    } else {
      sqLiteStatement.bindNull(start + 19);
    }
    sqLiteStatement.bindLong(start + 20, model.getStudyDays());
    sqLiteStatement.bindLong(start + 21, model.getRegistType());
    sqLiteStatement.bindLong(start + 22, model.getRegistNumLimit());
    sqLiteStatement.bindLong(start + 23, model.getRegistNum());
    if (model.getRegistAttention() != null) {
      sqLiteStatement.bindString(start + 24, model.getRegistAttention());
    } else {
      sqLiteStatement.bindNull(start + 24);
    }
    // Positions 25 to 27 are the demand hour columns, also bound as doubles to match their REAL
    // type.
    sqLiteStatement.bindDouble(start + 25, model.getDemandRequireHour());
    sqLiteStatement.bindDouble(start + 26, model.getDemandOptionHour());
    sqLiteStatement.bindDouble(start + 27, model.getDemandCourseHour());
    if (model.getServerTime() != null) {
      sqLiteStatement.bindString(start + 28, model.getServerTime());
    } else {
      sqLiteStatement.bindNull(start + 28);
    }
    // Positions 29, 30 and 32 are integer settings. The caption string sits between them at 31.
    sqLiteStatement.bindLong(start + 29, model.getUnlockCriteria());
    sqLiteStatement.bindLong(start + 30, model.getSelectCourseConfig());
    if (model.getSelectCourseCaption() != null) {
      sqLiteStatement.bindString(start + 31, model.getSelectCourseCaption());
    } else {
      sqLiteStatement.bindNull(start + 31);
    }
    sqLiteStatement.bindLong(start + 32, model.getVisibleConfig());
    {
      // This uses the same Boolean converter step as in bindToInsertValues. The Integer result is
      // unboxed into bindLong at the last position, 33.
      Integer refValue = null;
      if (model.getIsAccessed() != null) {
        refValue = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
      }
      if (refValue != null) {
        sqLiteStatement.bindLong(start + 33, refValue);
      } else {
        sqLiteStatement.bindNull(start + 33);
      }
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, TrainInfoIntro model) {
    // With an offset of 0, the placeholders used are exactly 1 to 33 of the insert query.
    this.bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // There are 33 column names and 33 placeholders, one for each position bound in
    // bindToInsertStatement. Adding a column means adding a name here, a `?`, and a bind step at
    // the next index.
    return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This string is identical to getInsertStatementQuery, so a statement compiled from it takes
    // the same bindings.
    return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated creation call a no-op on an existing table. Each column's SQL
    // type here decides which bind method bindToInsertStatement uses for it. `id` is the sole
    // primary key, which is why exists and getPrimaryConditionClause look only at it.
    return "CREATE TABLE IF NOT EXISTS `TrainInfoIntro`(`id` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`coverUrl` TEXT,`cover` TEXT,`attention` TEXT,`requireCourseCount` INTEGER,`optionCourseCount` INTEGER,`examCount` INTEGER,`userCount` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`registStartTime` TEXT,`registEndTime` TEXT,`studyTimeLimitType` INTEGER,`studyStartTime` TEXT,`studyEndTime` TEXT,`studyDays` INTEGER,`registType` INTEGER,`registNumLimit` INTEGER,`registNum` INTEGER,`registAttention` TEXT,`demandRequireHour` REAL,`demandOptionHour` REAL,`demandCourseHour` REAL,`serverTime` TEXT,`unlockCriteria` INTEGER,`selectCourseConfig` INTEGER,`selectCourseCaption` TEXT,`visibleConfig` INTEGER,`is_accessed` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainInfoIntro model) {
    {
      int index = cursor.getColumnIndex("id");
      // The index check comes first, so isNull is never called with -1.
      if (index != -1 && !cursor.isNull(index)) {
        model.setId(cursor.getString(index));
      } else {
        model.setId(null);
      }
    }
    {
      int index = cursor.getColumnIndex("projectId");
      if (index != -1 && !cursor.isNull(index)) {
        // projectId is read with getInt, although the column was written with bindLong.
        model.setProjectId(cursor.getInt(index));
      } else {
        model.setProjectId(0);
      }
    }
    {
      int index = cursor.getColumnIndex("title");
      if (index != -1 && !cursor.isNull(index)) {
        model.setTitle(cursor.getString(index));
      } else {
        model.setTitle(null);
      }
    }
    {
      int index = cursor.getColumnIndex("description");
      if (index != -1 && !cursor.isNull(index)) {
        model.setDescription(cursor.getString(index));
      } else {
        model.setDescription(null);
      }
    }
    {
      int index = cursor.getColumnIndex("coverUrl");
      if (index != -1 && !cursor.isNull(index)) {
        model.setCoverUrl(cursor.getString(index));
      } else {
        model.setCoverUrl(null);
      }
    }
    {
      int index = cursor.getColumnIndex("cover");
      if (index != -1 && !cursor.isNull(index)) {
        model.setCover(cursor.getString(index));
      } else {
        model.setCover(null);
      }
    }
    {
      int index = cursor.getColumnIndex("attention");
      if (index != -1 && !cursor.isNull(index)) {
        model.setAttention(cursor.getString(index));
      } else {
        model.setAttention(null);
      }
    }
    {
      int index = cursor.getColumnIndex("requireCourseCount");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRequireCourseCount(cursor.getInt(index));
      } else {
        model.setRequireCourseCount(0);
      }
    }
    {
      int index = cursor.getColumnIndex("optionCourseCount");
      if (index != -1 && !cursor.isNull(index)) {
        model.setOptionCourseCount(cursor.getInt(index));
      } else {
        model.setOptionCourseCount(0);
      }
    }
    {
      int index = cursor.getColumnIndex("examCount");
      if (index != -1 && !cursor.isNull(index)) {
        model.setExamCount(cursor.getInt(index));
      } else {
        model.setExamCount(0);
      }
    }
    {
      int index = cursor.getColumnIndex("userCount");
      if (index != -1 && !cursor.isNull(index)) {
        model.setUserCount(cursor.getInt(index));
      } else {
        model.setUserCount(0);
      }
    }
    {
      int index = cursor.getColumnIndex("requireHour");
      if (index != -1 && !cursor.isNull(index)) {
        // The hour columns are read back with getDouble, matching the REAL storage and the
        // bindDouble writes.
        model.setRequireHour(cursor.getDouble(index));
      } else {
        model.setRequireHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("optionHour");
      if (index != -1 && !cursor.isNull(index)) {
        model.setOptionHour(cursor.getDouble(index));
      } else {
        model.setOptionHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("courseHour");
      if (index != -1 && !cursor.isNull(index)) {
        model.setCourseHour(cursor.getDouble(index));
      } else {
        model.setCourseHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("registStartTime");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistStartTime(cursor.getString(index));
      } else {
        model.setRegistStartTime(null);
      }
    }
    {
      int index = cursor.getColumnIndex("registEndTime");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistEndTime(cursor.getString(index));
      } else {
        model.setRegistEndTime(null);
      }
    }
    {
      int index = cursor.getColumnIndex("studyTimeLimitType");
      if (index != -1 && !cursor.isNull(index)) {
        // Like the other integer settings, a NULL here becomes 0, so a stored 0 and a missing
        // value are indistinguishable to callers.
        model.setStudyTimeLimitType(cursor.getInt(index));
      } else {
        model.setStudyTimeLimitType(0);
      }
    }
    {
      int index = cursor.getColumnIndex("studyStartTime");
      if (index != -1 && !cursor.isNull(index)) {
        model.setStudyStartTime(cursor.getString(index));
      } else {
        model.setStudyStartTime(null);
      }
    }
    {
      int index = cursor.getColumnIndex("studyEndTime");
      if (index != -1 && !cursor.isNull(index)) {
        model.setStudyEndTime(cursor.getString(index));
      } else {
        model.setStudyEndTime(null);
      }
    }
    {
      int index = cursor.getColumnIndex("studyDays");
      if (index != -1 && !cursor.isNull(index)) {
        model.setStudyDays(cursor.getInt(index));
      } else {
        model.setStudyDays(0);
      }
    }
    {
      int index = cursor.getColumnIndex("registType");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistType(cursor.getInt(index));
      } else {
        model.setRegistType(0);
      }
    }
    {
      int index = cursor.getColumnIndex("registNumLimit");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistNumLimit(cursor.getInt(index));
      } else {
        model.setRegistNumLimit(0);
      }
    }
    {
      int index = cursor.getColumnIndex("registNum");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistNum(cursor.getInt(index));
      } else {
        model.setRegistNum(0);
      }
    }
    {
      int index = cursor.getColumnIndex("registAttention");
      if (index != -1 && !cursor.isNull(index)) {
        model.setRegistAttention(cursor.getString(index));
      } else {
        model.setRegistAttention(null);
      }
    }
    {
      int index = cursor.getColumnIndex("demandRequireHour");
      if (index != -1 && !cursor.isNull(index)) {
        model.setDemandRequireHour(cursor.getDouble(index));
      } else {
        model.setDemandRequireHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("demandOptionHour");
      if (index != -1 && !cursor.isNull(index)) {
        model.setDemandOptionHour(cursor.getDouble(index));
      } else {
        model.setDemandOptionHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("demandCourseHour");
      if (index != -1 && !cursor.isNull(index)) {
        model.setDemandCourseHour(cursor.getDouble(index));
      } else {
        model.setDemandCourseHour(0);
      }
    }
    {
      int index = cursor.getColumnIndex("serverTime");
      if (index != -1 && !cursor.isNull(index)) {
        // serverTime is stored and read as TEXT, unchanged, so any parsing of it happens outside
        // this adapter.
        model.setServerTime(cursor.getString(index));
      } else {
        model.setServerTime(null);
      }
    }
    {
      int index = cursor.getColumnIndex("unlockCriteria");
      if (index != -1 && !cursor.isNull(index)) {
        model.setUnlockCriteria(cursor.getInt(index));
      } else {
        model.setUnlockCriteria(0);
      }
    }
    {
      int index = cursor.getColumnIndex("selectCourseConfig");
      if (index != -1 && !cursor.isNull(index)) {
        model.setSelectCourseConfig(cursor.getInt(index));
      } else {
        model.setSelectCourseConfig(0);
      }
    }
    {
      int index = cursor.getColumnIndex("selectCourseCaption");
      if (index != -1 && !cursor.isNull(index)) {
        model.setSelectCourseCaption(cursor.getString(index));
      } else {
        model.setSelectCourseCaption(null);
      }
    }
    {
      int index = cursor.getColumnIndex("visibleConfig");
      if (index != -1 && !cursor.isNull(index)) {
        model.setVisibleConfig(cursor.getInt(index));
      } else {
        model.setVisibleConfig(0);
      }
    }
    {
      int index = cursor.getColumnIndex("is_accessed");
      if (index != -1 && !cursor.isNull(index)) {
        // The stored integer is passed back through the same Boolean converter used for writing,
        // so both directions depend on that one registered converter. A NULL stays null instead of
        // becoming false.
        model.setIsAccessed((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
      } else {
        model.setIsAccessed(null);
      }
    }
  }

  @Override
  public final boolean exists(TrainInfoIntro model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on the given wrapper, limited to rows whose `id` matches the model's id,
    // and returns true when at least one row is found. This is a database round trip on each call.
    return new Select(Method.count()).from(TrainInfoIntro.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainInfoIntro model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The clause has only the `id` equality, so two models with the same id count as the same row
    // even if every other field differs.
    clause.and(TrainInfoIntro_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final TrainInfoIntro newInstance() {
    // The model needs an accessible no-argument constructor. The returned object has only that
    // constructor's defaults until loadFromCursor fills it.
    return new TrainInfoIntro();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Looking up a property by column name is left to the generated table class. Any name not
    // matching a column is handled there, not here.
    return TrainInfoIntro_Table.getProperty(columnName);
  }

}
