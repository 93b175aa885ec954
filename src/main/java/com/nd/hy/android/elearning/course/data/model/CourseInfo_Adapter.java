/*
 * Maps CourseInfo objects to rows of the course_info SQLite table and back, for DBFlow's
 * ModelAdapter machinery. Writes take one of two routes that walk the same 57 columns in the same
 * order. bindToInsertValues fills ContentValues keyed by column name, while bindToInsertStatement
 * binds the positional placeholders of the INSERT text. Reads go the other way in loadFromCursor,
 * which looks each column up by name. Three list converter fields, held for the adapter's
 * lifetime, turn list properties into TEXT and back on both paths, and a row is identified by the
 * pair _id and user_id, which getPrimaryConditionClause and exists use.
 */
package com.nd.hy.android.elearning.course.data.model;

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
 * Every override is final and handles only CourseInfo. Its only fields are the three converter
 * instances below, so one adapter instance serves every read and write for the table.
 */
public final class CourseInfo_Adapter
    extends ModelAdapter<CourseInfo> {
  /**
   * Turns the prior course list into the text of prior_course_vos and back. getDBValue is reached
   * only with a non-null list and getModelValue only with a non-null column value, so a null list
   * and a NULL column map onto each other without calling the converter.
   */
  private final  CourseInfo.PriorCourse.PriorCourseListConverter typeConverterPriorCourseListConverter = new CourseInfo.PriorCourse.PriorCourseListConverter();

  /**
   * Handles modul_setting_vos the same way the field above handles prior_course_vos: a non-null
   * list becomes a String on write, and a non-null string becomes a list on read.
   */
  private final  CourseInfo.ModulSetting.ModulSettingListConverter typeConverterModulSettingListConverter = new CourseInfo.ModulSetting.ModulSettingListConverter();

  /**
   * Despite the generic field name, this converter belongs to ResourceTypeInfoEntity and is used
   * only for the resource_type_info column, on both the write and the read paths.
   */
  private final  CourseInfo.ResourceTypeInfoEntity.ListConverter typeConverterListConverter = new CourseInfo.ResourceTypeInfoEntity.ListConverter();



  /**
   * Only databaseDefinition is passed on to ModelAdapter, which ties this adapter to the database
   * that owns the course_info table.
   */
  public CourseInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition){
    super (databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Lets the framework match this adapter to CourseInfo; newInstance below must create objects of
   * this same class.
   */
  @Override
  public final  Class<CourseInfo> getModelClass() {
    return CourseInfo.class;
  }

  /**
   * The name is returned already wrapped in backticks, the same quoting used in the three query
   * strings below, so it can be placed into SQL as it is.
   */
  @Override
  public final  String getTableName() {
    return "`course_info`";
  }

  /**
   * Delegates to the table class, whose property objects also supply the cursor keys that
   * bindToInsertValues uses as ContentValues keys.
   */
  @Override
  public final  IProperty[] getAllColumnProperties() {
    return CourseInfo_Table.getAllColumnProperties();
  }

  /**
   * Puts one entry for each of the 57 columns into values, keyed by the column's cursor key, so
   * the order of the puts doesn't matter here, unlike in bindToInsertStatement. Reference-typed
   * properties that are null become explicit NULL entries instead of being left out, so an update
   * built from these values clears an old value rather than keeping it. Numbers that are not
   * null-checked are written as they are, and booleans go in as 1 or 0.
   */
  @Override
  public final  void bindToInsertValues(ContentValues values, CourseInfo model) {
    // Stays null unless the model's flag is non-null, so a missing flag reaches the row as NULL
    // rather than as 0.
    Integer ___isAccessed = null;
    // _id and user_id together form the primary key, yet a null here is still written as a NULL
    // entry, the same as for any other nullable text column.
    if (model.getId() != null) {
      values.put(CourseInfo_Table._id.getCursorKey(), model.getId());
    } else {
      values.putNull(CourseInfo_Table._id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseInfo_Table.user_id.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(CourseInfo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CourseInfo_Table.title.getCursorKey());
    }
    if (model.getPicId() != null) {
      values.put(CourseInfo_Table.pic_id.getCursorKey(), model.getPicId());
    } else {
      values.putNull(CourseInfo_Table.pic_id.getCursorKey());
    }
    if (model.getPicUrl() != null) {
      values.put(CourseInfo_Table.pic_url.getCursorKey(), model.getPicUrl());
    } else {
      values.putNull(CourseInfo_Table.pic_url.getCursorKey());
    }
    if (model.getVideoId() != null) {
      values.put(CourseInfo_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      values.putNull(CourseInfo_Table.video_id.getCursorKey());
    }
    if (model.getVideoUrl() != null) {
      values.put(CourseInfo_Table.video_url.getCursorKey(), model.getVideoUrl());
    } else {
      values.putNull(CourseInfo_Table.video_url.getCursorKey());
    }
    // Counts, times and periods like this one are put without a null check; bindToInsertStatement
    // binds the same getters with bindLong or bindDouble, so they are plain numbers.
    values.put(CourseInfo_Table.user_count.getCursorKey(), model.getUserCount());
    if (model.getUserSuit() != null) {
      values.put(CourseInfo_Table.user_suit.getCursorKey(), model.getUserSuit());
    } else {
      values.putNull(CourseInfo_Table.user_suit.getCursorKey());
    }
    if (model.getDescription() != null) {
      values.put(CourseInfo_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(CourseInfo_Table.description.getCursorKey());
    }
    values.put(CourseInfo_Table.course_status.getCursorKey(), model.getCourseStatus());
    values.put(CourseInfo_Table.total_time.getCursorKey(), model.getTotalTime());
    values.put(CourseInfo_Table.effective_time.getCursorKey(), model.getEffectiveTime());
    // The period values go into REAL columns, while loadFromCursor reads them back with getFloat.
    values.put(CourseInfo_Table.total_period.getCursorKey(), model.getTotalPeriod());
    values.put(CourseInfo_Table.effective_period.getCursorKey(), model.getEffectivePeriod());
    values.put(CourseInfo_Table.progress_status.getCursorKey(), model.getProgressStatus());
    values.put(CourseInfo_Table.course_regist_type.getCursorKey(), model.getCourseRegistType());
    values.put(CourseInfo_Table.user_regist_status.getCursorKey(), model.getUserRegistStatus());
    // The list is first turned into a String by its converter. A null list skips the converter,
    // and a null result from the converter is caught by the second check, so both cases store
    // NULL.
    String ___resourceTypeInfo;
    if (model.getResourceTypeInfo() != null) {
      ___resourceTypeInfo = typeConverterListConverter.getDBValue(model.getResourceTypeInfo());
    } else {
      ___resourceTypeInfo = null;
    }
    if (___resourceTypeInfo != null) {
      values.put(CourseInfo_Table.resource_type_info.getCursorKey(), ___resourceTypeInfo);
    } else {
      values.putNull(CourseInfo_Table.resource_type_info.getCursorKey());
    }
    values.put(CourseInfo_Table.video_count.getCursorKey(), model.getVideoCount());
    values.put(CourseInfo_Table.document_count.getCursorKey(), model.getDocumentCount());
    values.put(CourseInfo_Table.exercise_count.getCursorKey(), model.getExerciseCount());
    values.put(CourseInfo_Table.exam_count.getCursorKey(), model.getExamCount());
    // true is stored as 1 and false as 0; loadFromCursor reads only a stored 1 back as true.
    values.put(CourseInfo_Table.single_resource.getCursorKey(), model.getSingleResource() ? 1 : 0);
    values.put(CourseInfo_Table.limit_access_count.getCursorKey(), model.getLimitAccessCount());
    values.put(CourseInfo_Table.available_access_count.getCursorKey(), model.getAvailableAccessCount());
    // Registration and course times are TEXT columns and are copied as strings, with no parsing or
    // formatting on the way in or out.
    if (model.getRegistStartTime() != null) {
      values.put(CourseInfo_Table.regist_start_time.getCursorKey(), model.getRegistStartTime());
    } else {
      values.putNull(CourseInfo_Table.regist_start_time.getCursorKey());
    }
    if (model.getRegistEndTime() != null) {
      values.put(CourseInfo_Table.regist_end_time.getCursorKey(), model.getRegistEndTime());
    } else {
      values.putNull(CourseInfo_Table.regist_end_time.getCursorKey());
    }
    if (model.getCourseStartTime() != null) {
      values.put(CourseInfo_Table.course_start_time.getCursorKey(), model.getCourseStartTime());
    } else {
      values.putNull(CourseInfo_Table.course_start_time.getCursorKey());
    }
    if (model.getCourseEndTime() != null) {
      values.put(CourseInfo_Table.course_end_time.getCursorKey(), model.getCourseEndTime());
    } else {
      values.putNull(CourseInfo_Table.course_end_time.getCursorKey());
    }
    values.put(CourseInfo_Table.status_code.getCursorKey(), model.getStatusCode());
    values.put(CourseInfo_Table.appraise_total_number.getCursorKey(), model.getAppraiseTotalNumber());
    values.put(CourseInfo_Table.appraise_avg_star.getCursorKey(), model.getAppraiseAvgStar());
    if (model.getShareWebLink() != null) {
      values.put(CourseInfo_Table.share_weblink.getCursorKey(), model.getShareWebLink());
    } else {
      values.putNull(CourseInfo_Table.share_weblink.getCursorKey());
    }
    values.put(CourseInfo_Table.sequential.getCursorKey(), model.getSequential() ? 1 : 0);
    values.put(CourseInfo_Table.unlock_type.getCursorKey(), model.getUnlockType());
    values.put(CourseInfo_Table.pass_all_prior_course.getCursorKey(), model.getPassAllPriorCourse() ? 1 : 0);
    // Same two-step handling as resource_type_info, using the prior course converter: a null list
    // or a null converted string both become NULL in prior_course_vos.
    String ___priorCourses;
    if (model.getPriorCourses() != null) {
      ___priorCourses = typeConverterPriorCourseListConverter.getDBValue(model.getPriorCourses());
    } else {
      ___priorCourses = null;
    }
    if (___priorCourses != null) {
      values.put(CourseInfo_Table.prior_course_vos.getCursorKey(), ___priorCourses);
    } else {
      values.putNull(CourseInfo_Table.prior_course_vos.getCursorKey());
    }
    if (model.getCustomId() != null) {
      values.put(CourseInfo_Table.custom_id.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(CourseInfo_Table.custom_id.getCursorKey());
    }
    // The module settings list follows the same pattern, so the column holds either the
    // converter's string or NULL.
    String ___modulSettings;
    if (model.getModulSettings() != null) {
      ___modulSettings = typeConverterModulSettingListConverter.getDBValue(model.getModulSettings());
    } else {
      ___modulSettings = null;
    }
    if (___modulSettings != null) {
      values.put(CourseInfo_Table.modul_setting_vos.getCursorKey(), ___modulSettings);
    } else {
      values.putNull(CourseInfo_Table.modul_setting_vos.getCursorKey());
    }
    // These raw values go into INTEGER columns that sit apart from the REAL effective_period and
    // total_period above; nothing here derives one pair from the other.
    values.put(CourseInfo_Table.effective_period_raw.getCursorKey(), model.getEffectivePeriodRaw());
    values.put(CourseInfo_Table.total_period_raw.getCursorKey(), model.getTotalPeriodRaw());
    if (model.getFavId() != null) {
      values.put(CourseInfo_Table.fav_id.getCursorKey(), model.getFavId());
    } else {
      values.putNull(CourseInfo_Table.fav_id.getCursorKey());
    }
    // is_fav, like the other boolean columns, always gets 1 or 0 and is never NULL.
    values.put(CourseInfo_Table.is_fav.getCursorKey(), model.getIsFav() ? 1 : 0);
    if (model.getPeriodUnit() != null) {
      values.put(CourseInfo_Table.period_unit.getCursorKey(), model.getPeriodUnit());
    } else {
      values.putNull(CourseInfo_Table.period_unit.getCursorKey());
    }
    values.put(CourseInfo_Table.url_count.getCursorKey(), model.getUrlCount());
    values.put(CourseInfo_Table.vr_count.getCursorKey(), model.getVrCount());
    values.put(CourseInfo_Table.resource_total_count.getCursorKey(), model.getResourceTotalCount());
    values.put(CourseInfo_Table.finish_resource_count.getCursorKey(), model.getFinishResourceCount());
    // progress_percent is null-checked, unlike the counts around it, so an absent value is stored
    // as NULL instead of 0 and loadFromCursor gives null back.
    if (model.getProgressPercent() != null) {
      values.put(CourseInfo_Table.progress_percent.getCursorKey(), model.getProgressPercent());
    } else {
      values.putNull(CourseInfo_Table.progress_percent.getCursorKey());
    }
    values.put(CourseInfo_Table.resource_downloadable.getCursorKey(), model.getResourceDownloadable() ? 1 : 0);
    values.put(CourseInfo_Table.regist_num.getCursorKey(), model.getRegistNum());
    // The flag goes through whatever converter FlowManager has registered for Boolean. The cast
    // requires that converter to return an Integer; any other type would fail here with a
    // ClassCastException.
    if (model.getIsAccessed() != null) {
      ___isAccessed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
    }
    if (___isAccessed != null) {
      values.put(CourseInfo_Table.is_accessed.getCursorKey(), ___isAccessed);
    } else {
      values.putNull(CourseInfo_Table.is_accessed.getCursorKey());
    }
    // period_display_type is the other nullable number, so null becomes NULL rather than 0.
    if (model.getPeriodDisplayType() != null) {
      values.put(CourseInfo_Table.period_display_type.getCursorKey(), model.getPeriodDisplayType());
    } else {
      values.putNull(CourseInfo_Table.period_display_type.getCursorKey());
    }
    if (model.getSummary() != null) {
      values.put(CourseInfo_Table.summary.getCursorKey(), model.getSummary());
    } else {
      values.putNull(CourseInfo_Table.summary.getCursorKey());
    }
    // context_id and unit_id, the last two columns, are plain nullable strings with no conversion.
    if (model.getContextId() != null) {
      values.put(CourseInfo_Table.context_id.getCursorKey(), model.getContextId());
    } else {
      values.putNull(CourseInfo_Table.context_id.getCursorKey());
    }
    if (model.getUnitId() != null) {
      values.put(CourseInfo_Table.unit_id.getCursorKey(), model.getUnitId());
    } else {
      values.putNull(CourseInfo_Table.unit_id.getCursorKey());
    }
  }

  /**
   * Values for updates are built exactly as for inserts, so an update through this path writes
   * every column, the two key columns included.
   */
  @Override
  public final  void bindToContentValues(ContentValues values, CourseInfo model) {
    this.bindToInsertValues(values, model);
  }

  /**
   * Binds the model to placeholders start+1 through start+57. SQLite numbers placeholders from 1,
   * so with start 0 the first value lands on the first ? of getInsertStatementQuery. The k-th bind
   * must match the k-th column named in that query: _id is 1, unlock_type 36 and unit_id 57.
   * Adding or removing a column means renumbering every later bind and changing both insert
   * strings and getCreationQuery together; a non-zero start shifts all positions, for a statement
   * whose first placeholders hold something else.
   */
  @Override
  public final  void bindToInsertStatement(DatabaseStatement sqLiteStatement,CourseInfo model,int start) {
    // Kept null unless the model carries a flag, which sends a missing value to bindNull at
    // position 53.
    Integer ___isAccessed = null;
    if (model.getId() != null) {
      sqLiteStatement.bindString(start+1, model.getId());
    } else {
      sqLiteStatement.bindNull(start+1);
    }
    if (model.getUserId() != null) {
      sqLiteStatement.bindString(start+2, model.getUserId());
    } else {
      sqLiteStatement.bindNull(start+2);
    }
    if (model.getTitle() != null) {
      sqLiteStatement.bindString(start+3, model.getTitle());
    } else {
      sqLiteStatement.bindNull(start+3);
    }
    if (model.getPicId() != null) {
      sqLiteStatement.bindString(start+4, model.getPicId());
    } else {
      sqLiteStatement.bindNull(start+4);
    }
    if (model.getPicUrl() != null) {
      sqLiteStatement.bindString(start+5, model.getPicUrl());
    } else {
      sqLiteStatement.bindNull(start+5);
    }
    if (model.getVideoId() != null) {
      sqLiteStatement.bindString(start+6, model.getVideoId());
    } else {
      sqLiteStatement.bindNull(start+6);
    }
    if (model.getVideoUrl() != null) {
      sqLiteStatement.bindString(start+7, model.getVideoUrl());
    } else {
      sqLiteStatement.bindNull(start+7);
    }
    // bindLong writes the count as a 64-bit integer into the INTEGER column, whatever the getter's
    // Java width.
    sqLiteStatement.bindLong(start+8, model.getUserCount());
    if (model.getUserSuit() != null) {
      sqLiteStatement.bindString(start+9, model.getUserSuit());
    } else {
      sqLiteStatement.bindNull(start+9);
    }
    if (model.getDescription() != null) {
      sqLiteStatement.bindString(start+10, model.getDescription());
    } else {
      sqLiteStatement.bindNull(start+10);
    }
    sqLiteStatement.bindLong(start+11, model.getCourseStatus());
    sqLiteStatement.bindLong(start+12, model.getTotalTime());
    sqLiteStatement.bindLong(start+13, model.getEffectiveTime());
    // Periods and, further down, the average star are bound as doubles into REAL columns, but
    // loadFromCursor reads them back as float, so after a round trip they carry at most float
    // precision.
    sqLiteStatement.bindDouble(start+14, model.getTotalPeriod());
    sqLiteStatement.bindDouble(start+15, model.getEffectivePeriod());
    sqLiteStatement.bindLong(start+16, model.getProgressStatus());
    sqLiteStatement.bindLong(start+17, model.getCourseRegistType());
    sqLiteStatement.bindLong(start+18, model.getUserRegistStatus());
    // Converted exactly as in bindToInsertValues; whether the list is null or the converter
    // returns null, position 19 gets bindNull.
    String ___resourceTypeInfo;
    if (model.getResourceTypeInfo() != null) {
      ___resourceTypeInfo = typeConverterListConverter.getDBValue(model.getResourceTypeInfo());
    } else {
      ___resourceTypeInfo = null;
    }
    if (___resourceTypeInfo != null) {
      sqLiteStatement.bindString(start+19, ___resourceTypeInfo);
    } else {
      sqLiteStatement.bindNull(start+19);
    }
    sqLiteStatement.bindLong(start+20, model.getVideoCount());
    sqLiteStatement.bindLong(start+21, model.getDocumentCount());
    sqLiteStatement.bindLong(start+22, model.getExerciseCount());
    sqLiteStatement.bindLong(start+23, model.getExamCount());
    // true binds 1L and false 0L, matching the 1/0 that bindToInsertValues stores for the same
    // column.
    sqLiteStatement.bindLong(start+24, model.getSingleResource() ? 1L : 0L);
    sqLiteStatement.bindLong(start+25, model.getLimitAccessCount());
    sqLiteStatement.bindLong(start+26, model.getAvailableAccessCount());
    if (model.getRegistStartTime() != null) {
      sqLiteStatement.bindString(start+27, model.getRegistStartTime());
    } else {
      sqLiteStatement.bindNull(start+27);
    }
    if (model.getRegistEndTime() != null) {
      sqLiteStatement.bindString(start+28, model.getRegistEndTime());
    } else {
      sqLiteStatement.bindNull(start+28);
    }
    if (model.getCourseStartTime() != null) {
      sqLiteStatement.bindString(start+29, model.getCourseStartTime());
    } else {
      sqLiteStatement.bindNull(start+29);
    }
    if (model.getCourseEndTime() != null) {
      sqLiteStatement.bindString(start+30, model.getCourseEndTime());
    } else {
      sqLiteStatement.bindNull(start+30);
    }
    sqLiteStatement.bindLong(start+31, model.getStatusCode());
    sqLiteStatement.bindLong(start+32, model.getAppraiseTotalNumber());
    sqLiteStatement.bindDouble(start+33, model.getAppraiseAvgStar());
    if (model.getShareWebLink() != null) {
      sqLiteStatement.bindString(start+34, model.getShareWebLink());
    } else {
      sqLiteStatement.bindNull(start+34);
    }
    // Positions 35 and 37 are both booleans stored as 1L or 0L, with the integer unlock_type
    // between them at 36.
    sqLiteStatement.bindLong(start+35, model.getSequential() ? 1L : 0L);
    sqLiteStatement.bindLong(start+36, model.getUnlockType());
    sqLiteStatement.bindLong(start+37, model.getPassAllPriorCourse() ? 1L : 0L);
    String ___priorCourses;
    if (model.getPriorCourses() != null) {
      ___priorCourses = typeConverterPriorCourseListConverter.getDBValue(model.getPriorCourses());
    } else {
      ___priorCourses = null;
    }
    if (___priorCourses != null) {
      sqLiteStatement.bindString(start+38, ___priorCourses);
    } else {
      sqLiteStatement.bindNull(start+38);
    }
    if (model.getCustomId() != null) {
      sqLiteStatement.bindString(start+39, model.getCustomId());
    } else {
      sqLiteStatement.bindNull(start+39);
    }
    String ___modulSettings;
    if (model.getModulSettings() != null) {
      ___modulSettings = typeConverterModulSettingListConverter.getDBValue(model.getModulSettings());
    } else {
      ___modulSettings = null;
    }
    if (___modulSettings != null) {
      sqLiteStatement.bindString(start+40, ___modulSettings);
    } else {
      sqLiteStatement.bindNull(start+40);
    }
    // The raw periods use bindLong, while the REAL periods at positions 14 and 15 use bindDouble.
    sqLiteStatement.bindLong(start+41, model.getEffectivePeriodRaw());
    sqLiteStatement.bindLong(start+42, model.getTotalPeriodRaw());
    if (model.getFavId() != null) {
      sqLiteStatement.bindString(start+43, model.getFavId());
    } else {
      sqLiteStatement.bindNull(start+43);
    }
    sqLiteStatement.bindLong(start+44, model.getIsFav() ? 1L : 0L);
    if (model.getPeriodUnit() != null) {
      sqLiteStatement.bindString(start+45, model.getPeriodUnit());
    } else {
      sqLiteStatement.bindNull(start+45);
    }
    sqLiteStatement.bindLong(start+46, model.getUrlCount());
    sqLiteStatement.bindLong(start+47, model.getVrCount());
    sqLiteStatement.bindLong(start+48, model.getResourceTotalCount());
    sqLiteStatement.bindLong(start+49, model.getFinishResourceCount());
    // Only here is progress_percent unboxed with intValue before binding; bindToInsertValues puts
    // the boxed value as it is.
    if (model.getProgressPercent() != null) {
      sqLiteStatement.bindLong(start+50, model.getProgressPercent().intValue());
    } else {
      sqLiteStatement.bindNull(start+50);
    }
    sqLiteStatement.bindLong(start+51, model.getResourceDownloadable() ? 1L : 0L);
    sqLiteStatement.bindLong(start+52, model.getRegistNum());
    // Same converter call and cast as in bindToInsertValues; the Integer it yields is then unboxed
    // for bindLong.
    if (model.getIsAccessed() != null) {
      ___isAccessed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
    }
    if (___isAccessed != null) {
      sqLiteStatement.bindLong(start+53, ___isAccessed.intValue());
    } else {
      sqLiteStatement.bindNull(start+53);
    }
    // A non-null display type is unboxed and bound as a long; null goes to bindNull at position
    // 54.
    if (model.getPeriodDisplayType() != null) {
      sqLiteStatement.bindLong(start+54, model.getPeriodDisplayType().intValue());
    } else {
      sqLiteStatement.bindNull(start+54);
    }
    if (model.getSummary() != null) {
      sqLiteStatement.bindString(start+55, model.getSummary());
    } else {
      sqLiteStatement.bindNull(start+55);
    }
    if (model.getContextId() != null) {
      sqLiteStatement.bindString(start+56, model.getContextId());
    } else {
      sqLiteStatement.bindNull(start+56);
    }
    if (model.getUnitId() != null) {
      sqLiteStatement.bindString(start+57, model.getUnitId());
    } else {
      sqLiteStatement.bindNull(start+57);
    }
  }

  @Override
  public final  void bindToStatement(DatabaseStatement sqLiteStatement,CourseInfo model) {
    // Starts at 0, so positions run 1 to 57, which fits a statement holding just the INSERT from
    // getCompiledStatementQuery.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * The 57 column names here, in order, define the positions that bindToInsertStatement fills, one
   * ? each.
   */
  @Override
  public final  String getInsertStatementQuery() {
    return "INSERT INTO `course_info`(`_id`,`user_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_count`,`user_suit`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`progress_status`,`course_regist_type`,`user_regist_status`,`resource_type_info`,`video_count`,`document_count`,`exercise_count`,`exam_count`,`single_resource`,`limit_access_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`unlock_type`,`pass_all_prior_course`,`prior_course_vos`,`custom_id`,`modul_setting_vos`,`effective_period_raw`,`total_period_raw`,`fav_id`,`is_fav`,`period_unit`,`url_count`,`vr_count`,`resource_total_count`,`finish_resource_count`,`progress_percent`,`resource_downloadable`,`regist_num`,`is_accessed`,`period_display_type`,`summary`,`context_id`,`unit_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Returns the same text as getInsertStatementQuery, so both insert routes share one column
   * layout and one set of bind positions.
   */
  @Override
  public final  String getCompiledStatementQuery() {
    return "INSERT INTO `course_info`(`_id`,`user_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_count`,`user_suit`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`progress_status`,`course_regist_type`,`user_regist_status`,`resource_type_info`,`video_count`,`document_count`,`exercise_count`,`exam_count`,`single_resource`,`limit_access_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`unlock_type`,`pass_all_prior_course`,`prior_course_vos`,`custom_id`,`modul_setting_vos`,`effective_period_raw`,`total_period_raw`,`fav_id`,`is_fav`,`period_unit`,`url_count`,`vr_count`,`resource_total_count`,`finish_resource_count`,`progress_percent`,`resource_downloadable`,`regist_num`,`is_accessed`,`period_display_type`,`summary`,`context_id`,`unit_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Creates the table only when it is missing, so a changed column list here does not by itself
   * alter a table that already exists. No column is declared NOT NULL, and the composite PRIMARY
   * KEY makes each _id and user_id pair unique. The SQL types match the bind calls: TEXT columns
   * get bindString, INTEGER columns bindLong and REAL columns bindDouble.
   */
  @Override
  public final  String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_info`(`_id` TEXT,`user_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_count` INTEGER,`user_suit` TEXT,`description` TEXT,`course_status` INTEGER,`total_time` INTEGER,`effective_time` INTEGER,`total_period` REAL,`effective_period` REAL,`progress_status` INTEGER,`course_regist_type` INTEGER,`user_regist_status` INTEGER,`resource_type_info` TEXT,`video_count` INTEGER,`document_count` INTEGER,`exercise_count` INTEGER,`exam_count` INTEGER,`single_resource` INTEGER,`limit_access_count` INTEGER,`available_access_count` INTEGER,`regist_start_time` TEXT,`regist_end_time` TEXT,`course_start_time` TEXT,`course_end_time` TEXT,`status_code` INTEGER,`appraise_total_number` INTEGER,`appraise_avg_star` REAL,`share_weblink` TEXT,`sequential` INTEGER,`unlock_type` INTEGER,`pass_all_prior_course` INTEGER,`prior_course_vos` TEXT,`custom_id` TEXT,`modul_setting_vos` TEXT,`effective_period_raw` INTEGER,`total_period_raw` INTEGER,`fav_id` TEXT,`is_fav` INTEGER,`period_unit` TEXT,`url_count` INTEGER,`vr_count` INTEGER,`resource_total_count` INTEGER,`finish_resource_count` INTEGER,`progress_percent` INTEGER,`resource_downloadable` INTEGER,`regist_num` INTEGER,`is_accessed` INTEGER,`period_display_type` INTEGER,`summary` TEXT,`context_id` TEXT,`unit_id` TEXT, PRIMARY KEY(`_id`,`user_id`));";
  }

  /**
   * Fills an existing model from the cursor's current row, looking each column up by name, so the
   * cursor's column order and any extra columns don't matter. A column absent from the cursor,
   * index -1, is treated like a NULL value: strings, lists and nullable numbers become null, other
   * numbers 0 or 0.0F, and booleans false. A cursor that projects only some columns therefore
   * still overwrites every property; for example, one holding just _id and title leaves user_id
   * null and user_count 0.
   */
  @Override
  public final  void loadFromCursor(Cursor cursor,CourseInfo model) {
    // The && stops isNull from being called with -1 when the column is missing, so a missing
    // column and a NULL value both take the else branch.
    int ___idIndex = cursor.getColumnIndex("_id");
    if (___idIndex != -1 && !cursor.isNull(___idIndex)) {
      model.setId(cursor.getString(___idIndex));
    } else {
      model.setId(null);
    }
    int ___userIdIndex = cursor.getColumnIndex("user_id");
    if (___userIdIndex != -1 && !cursor.isNull(___userIdIndex)) {
      model.setUserId(cursor.getString(___userIdIndex));
    } else {
      model.setUserId(null);
    }
    int ___titleIndex = cursor.getColumnIndex("title");
    if (___titleIndex != -1 && !cursor.isNull(___titleIndex)) {
      model.setTitle(cursor.getString(___titleIndex));
    } else {
      model.setTitle(null);
    }
    int ___picIdIndex = cursor.getColumnIndex("pic_id");
    if (___picIdIndex != -1 && !cursor.isNull(___picIdIndex)) {
      model.setPicId(cursor.getString(___picIdIndex));
    } else {
      model.setPicId(null);
    }
    int ___picUrlIndex = cursor.getColumnIndex("pic_url");
    if (___picUrlIndex != -1 && !cursor.isNull(___picUrlIndex)) {
      model.setPicUrl(cursor.getString(___picUrlIndex));
    } else {
      model.setPicUrl(null);
    }
    int ___videoIdIndex = cursor.getColumnIndex("video_id");
    if (___videoIdIndex != -1 && !cursor.isNull(___videoIdIndex)) {
      model.setVideoId(cursor.getString(___videoIdIndex));
    } else {
      model.setVideoId(null);
    }
    int ___videoUrlIndex = cursor.getColumnIndex("video_url");
    if (___videoUrlIndex != -1 && !cursor.isNull(___videoUrlIndex)) {
      model.setVideoUrl(cursor.getString(___videoUrlIndex));
    } else {
      model.setVideoUrl(null);
    }
    int ___userCountIndex = cursor.getColumnIndex("user_count");
    if (___userCountIndex != -1 && !cursor.isNull(___userCountIndex)) {
      // A NULL or missing count becomes 0, so after loading a count of 0 can't be told apart from
      // no value.
      model.setUserCount(cursor.getInt(___userCountIndex));
    } else {
      model.setUserCount(0);
    }
    int ___userSuitIndex = cursor.getColumnIndex("user_suit");
    if (___userSuitIndex != -1 && !cursor.isNull(___userSuitIndex)) {
      model.setUserSuit(cursor.getString(___userSuitIndex));
    } else {
      model.setUserSuit(null);
    }
    int ___descriptionIndex = cursor.getColumnIndex("description");
    if (___descriptionIndex != -1 && !cursor.isNull(___descriptionIndex)) {
      model.setDescription(cursor.getString(___descriptionIndex));
    } else {
      model.setDescription(null);
    }
    int ___courseStatusIndex = cursor.getColumnIndex("course_status");
    if (___courseStatusIndex != -1 && !cursor.isNull(___courseStatusIndex)) {
      model.setCourseStatus(cursor.getInt(___courseStatusIndex));
    } else {
      model.setCourseStatus(0);
    }
    int ___totalTimeIndex = cursor.getColumnIndex("total_time");
    if (___totalTimeIndex != -1 && !cursor.isNull(___totalTimeIndex)) {
      model.setTotalTime(cursor.getInt(___totalTimeIndex));
    } else {
      model.setTotalTime(0);
    }
    int ___effectiveTimeIndex = cursor.getColumnIndex("effective_time");
    if (___effectiveTimeIndex != -1 && !cursor.isNull(___effectiveTimeIndex)) {
      model.setEffectiveTime(cursor.getInt(___effectiveTimeIndex));
    } else {
      model.setEffectiveTime(0);
    }
    int ___totalPeriodIndex = cursor.getColumnIndex("total_period");
    if (___totalPeriodIndex != -1 && !cursor.isNull(___totalPeriodIndex)) {
      // getFloat reads the REAL column at float precision, which is the precision that
      // setTotalPeriod receives.
      model.setTotalPeriod(cursor.getFloat(___totalPeriodIndex));
    } else {
      model.setTotalPeriod(0.0F);
    }
    int ___effectivePeriodIndex = cursor.getColumnIndex("effective_period");
    if (___effectivePeriodIndex != -1 && !cursor.isNull(___effectivePeriodIndex)) {
      model.setEffectivePeriod(cursor.getFloat(___effectivePeriodIndex));
    } else {
      model.setEffectivePeriod(0.0F);
    }
    int ___progressStatusIndex = cursor.getColumnIndex("progress_status");
    if (___progressStatusIndex != -1 && !cursor.isNull(___progressStatusIndex)) {
      model.setProgressStatus(cursor.getInt(___progressStatusIndex));
    } else {
      model.setProgressStatus(0);
    }
    int ___courseRegistTypeIndex = cursor.getColumnIndex("course_regist_type");
    if (___courseRegistTypeIndex != -1 && !cursor.isNull(___courseRegistTypeIndex)) {
      model.setCourseRegistType(cursor.getInt(___courseRegistTypeIndex));
    } else {
      model.setCourseRegistType(0);
    }
    int ___userRegistStatusIndex = cursor.getColumnIndex("user_regist_status");
    if (___userRegistStatusIndex != -1 && !cursor.isNull(___userRegistStatusIndex)) {
      model.setUserRegistStatus(cursor.getInt(___userRegistStatusIndex));
    } else {
      model.setUserRegistStatus(0);
    }
    int ___resourceTypeInfoIndex = cursor.getColumnIndex("resource_type_info");
    if (___resourceTypeInfoIndex != -1 && !cursor.isNull(___resourceTypeInfoIndex)) {
      // Only a non-null string reaches getModelValue, and the list it returns is handed to the
      // model as it is.
      model.setResourceTypeInfo(typeConverterListConverter.getModelValue(cursor.getString(___resourceTypeInfoIndex)));
    } else {
      model.setResourceTypeInfo(null);
    }
    int ___videoCountIndex = cursor.getColumnIndex("video_count");
    if (___videoCountIndex != -1 && !cursor.isNull(___videoCountIndex)) {
      model.setVideoCount(cursor.getInt(___videoCountIndex));
    } else {
      model.setVideoCount(0);
    }
    int ___documentCountIndex = cursor.getColumnIndex("document_count");
    if (___documentCountIndex != -1 && !cursor.isNull(___documentCountIndex)) {
      model.setDocumentCount(cursor.getInt(___documentCountIndex));
    } else {
      model.setDocumentCount(0);
    }
    int ___exerciseCountIndex = cursor.getColumnIndex("exercise_count");
    if (___exerciseCountIndex != -1 && !cursor.isNull(___exerciseCountIndex)) {
      model.setExerciseCount(cursor.getInt(___exerciseCountIndex));
    } else {
      model.setExerciseCount(0);
    }
    int ___examCountIndex = cursor.getColumnIndex("exam_count");
    if (___examCountIndex != -1 && !cursor.isNull(___examCountIndex)) {
      model.setExamCount(cursor.getInt(___examCountIndex));
    } else {
      model.setExamCount(0);
    }
    int ___singleResourceIndex = cursor.getColumnIndex("single_resource");
    if (___singleResourceIndex != -1 && !cursor.isNull(___singleResourceIndex)) {
      // Only a stored 1 gives true; any other integer, such as 2 or -1, reads as false, though the
      // write paths here only ever store 1 or 0.
      model.setSingleResource(cursor.getInt(___singleResourceIndex) == 1);
    } else {
      model.setSingleResource(false);
    }
    int ___limitAccessCountIndex = cursor.getColumnIndex("limit_access_count");
    if (___limitAccessCountIndex != -1 && !cursor.isNull(___limitAccessCountIndex)) {
      model.setLimitAccessCount(cursor.getInt(___limitAccessCountIndex));
    } else {
      model.setLimitAccessCount(0);
    }
    int ___availableAccessCountIndex = cursor.getColumnIndex("available_access_count");
    if (___availableAccessCountIndex != -1 && !cursor.isNull(___availableAccessCountIndex)) {
      model.setAvailableAccessCount(cursor.getInt(___availableAccessCountIndex));
    } else {
      model.setAvailableAccessCount(0);
    }
    // Times come back as the same strings that were stored, with no parsing.
    int ___registStartTimeIndex = cursor.getColumnIndex("regist_start_time");
    if (___registStartTimeIndex != -1 && !cursor.isNull(___registStartTimeIndex)) {
      model.setRegistStartTime(cursor.getString(___registStartTimeIndex));
    } else {
      model.setRegistStartTime(null);
    }
    int ___registEndTimeIndex = cursor.getColumnIndex("regist_end_time");
    if (___registEndTimeIndex != -1 && !cursor.isNull(___registEndTimeIndex)) {
      model.setRegistEndTime(cursor.getString(___registEndTimeIndex));
    } else {
      model.setRegistEndTime(null);
    }
    int ___courseStartTimeIndex = cursor.getColumnIndex("course_start_time");
    if (___courseStartTimeIndex != -1 && !cursor.isNull(___courseStartTimeIndex)) {
      model.setCourseStartTime(cursor.getString(___courseStartTimeIndex));
    } else {
      model.setCourseStartTime(null);
    }
    int ___courseEndTimeIndex = cursor.getColumnIndex("course_end_time");
    if (___courseEndTimeIndex != -1 && !cursor.isNull(___courseEndTimeIndex)) {
      model.setCourseEndTime(cursor.getString(___courseEndTimeIndex));
    } else {
      model.setCourseEndTime(null);
    }
    int ___statusCodeIndex = cursor.getColumnIndex("status_code");
    if (___statusCodeIndex != -1 && !cursor.isNull(___statusCodeIndex)) {
      model.setStatusCode(cursor.getInt(___statusCodeIndex));
    } else {
      model.setStatusCode(0);
    }
    int ___appraiseTotalNumberIndex = cursor.getColumnIndex("appraise_total_number");
    if (___appraiseTotalNumberIndex != -1 && !cursor.isNull(___appraiseTotalNumberIndex)) {
      model.setAppraiseTotalNumber(cursor.getInt(___appraiseTotalNumberIndex));
    } else {
      model.setAppraiseTotalNumber(0);
    }
    int ___appraiseAvgStarIndex = cursor.getColumnIndex("appraise_avg_star");
    if (___appraiseAvgStarIndex != -1 && !cursor.isNull(___appraiseAvgStarIndex)) {
      // The average star, like the periods, is read back as a float and falls back to 0.0F when
      // NULL or missing.
      model.setAppraiseAvgStar(cursor.getFloat(___appraiseAvgStarIndex));
    } else {
      model.setAppraiseAvgStar(0.0F);
    }
    int ___shareWeblinkIndex = cursor.getColumnIndex("share_weblink");
    if (___shareWeblinkIndex != -1 && !cursor.isNull(___shareWeblinkIndex)) {
      model.setShareWebLink(cursor.getString(___shareWeblinkIndex));
    } else {
      model.setShareWebLink(null);
    }
    int ___sequentialIndex = cursor.getColumnIndex("sequential");
    if (___sequentialIndex != -1 && !cursor.isNull(___sequentialIndex)) {
      model.setSequential(cursor.getInt(___sequentialIndex) == 1);
    } else {
      model.setSequential(false);
    }
    int ___unlockTypeIndex = cursor.getColumnIndex("unlock_type");
    if (___unlockTypeIndex != -1 && !cursor.isNull(___unlockTypeIndex)) {
      model.setUnlockType(cursor.getInt(___unlockTypeIndex));
    } else {
      model.setUnlockType(0);
    }
    int ___passAllPriorCourseIndex = cursor.getColumnIndex("pass_all_prior_course");
    if (___passAllPriorCourseIndex != -1 && !cursor.isNull(___passAllPriorCourseIndex)) {
      model.setPassAllPriorCourse(cursor.getInt(___passAllPriorCourseIndex) == 1);
    } else {
      model.setPassAllPriorCourse(false);
    }
    int ___priorCourseVosIndex = cursor.getColumnIndex("prior_course_vos");
    if (___priorCourseVosIndex != -1 && !cursor.isNull(___priorCourseVosIndex)) {
      // The prior course list is rebuilt only from a non-null string; a NULL or missing column
      // leaves the property null rather than an empty list.
      model.setPriorCourses(typeConverterPriorCourseListConverter.getModelValue(cursor.getString(___priorCourseVosIndex)));
    } else {
      model.setPriorCourses(null);
    }
    int ___customIdIndex = cursor.getColumnIndex("custom_id");
    if (___customIdIndex != -1 && !cursor.isNull(___customIdIndex)) {
      model.setCustomId(cursor.getString(___customIdIndex));
    } else {
      model.setCustomId(null);
    }
    int ___modulSettingVosIndex = cursor.getColumnIndex("modul_setting_vos");
    if (___modulSettingVosIndex != -1 && !cursor.isNull(___modulSettingVosIndex)) {
      // Module settings are rebuilt the same way, and null on NULL.
      model.setModulSettings(typeConverterModulSettingListConverter.getModelValue(cursor.getString(___modulSettingVosIndex)));
    } else {
      model.setModulSettings(null);
    }
    int ___effectivePeriodRawIndex = cursor.getColumnIndex("effective_period_raw");
    if (___effectivePeriodRawIndex != -1 && !cursor.isNull(___effectivePeriodRawIndex)) {
      model.setEffectivePeriodRaw(cursor.getInt(___effectivePeriodRawIndex));
    } else {
      model.setEffectivePeriodRaw(0);
    }
    int ___totalPeriodRawIndex = cursor.getColumnIndex("total_period_raw");
    if (___totalPeriodRawIndex != -1 && !cursor.isNull(___totalPeriodRawIndex)) {
      model.setTotalPeriodRaw(cursor.getInt(___totalPeriodRawIndex));
    } else {
      model.setTotalPeriodRaw(0);
    }
    int ___favIdIndex = cursor.getColumnIndex("fav_id");
    if (___favIdIndex != -1 && !cursor.isNull(___favIdIndex)) {
      model.setFavId(cursor.getString(___favIdIndex));
    } else {
      model.setFavId(null);
    }
    int ___isFavIndex = cursor.getColumnIndex("is_fav");
    if (___isFavIndex != -1 && !cursor.isNull(___isFavIndex)) {
      // is_fav uses the same rule as the other booleans: only 1 reads as true.
      model.setIsFav(cursor.getInt(___isFavIndex) == 1);
    } else {
      model.setIsFav(false);
    }
    int ___periodUnitIndex = cursor.getColumnIndex("period_unit");
    if (___periodUnitIndex != -1 && !cursor.isNull(___periodUnitIndex)) {
      model.setPeriodUnit(cursor.getString(___periodUnitIndex));
    } else {
      model.setPeriodUnit(null);
    }
    int ___urlCountIndex = cursor.getColumnIndex("url_count");
    if (___urlCountIndex != -1 && !cursor.isNull(___urlCountIndex)) {
      model.setUrlCount(cursor.getInt(___urlCountIndex));
    } else {
      model.setUrlCount(0);
    }
    int ___vrCountIndex = cursor.getColumnIndex("vr_count");
    if (___vrCountIndex != -1 && !cursor.isNull(___vrCountIndex)) {
      model.setVrCount(cursor.getInt(___vrCountIndex));
    } else {
      model.setVrCount(0);
    }
    int ___resourceTotalCountIndex = cursor.getColumnIndex("resource_total_count");
    if (___resourceTotalCountIndex != -1 && !cursor.isNull(___resourceTotalCountIndex)) {
      model.setResourceTotalCount(cursor.getInt(___resourceTotalCountIndex));
    } else {
      model.setResourceTotalCount(0);
    }
    int ___finishResourceCountIndex = cursor.getColumnIndex("finish_resource_count");
    if (___finishResourceCountIndex != -1 && !cursor.isNull(___finishResourceCountIndex)) {
      model.setFinishResourceCount(cursor.getInt(___finishResourceCountIndex));
    } else {
      model.setFinishResourceCount(0);
    }
    int ___progressPercentIndex = cursor.getColumnIndex("progress_percent");
    if (___progressPercentIndex != -1 && !cursor.isNull(___progressPercentIndex)) {
      // Unlike the counts, a NULL or missing progress_percent stays null instead of turning into
      // 0, so an absent value stays distinct from a real 0.
      model.setProgressPercent(cursor.getInt(___progressPercentIndex));
    } else {
      model.setProgressPercent(null);
    }
    int ___resourceDownloadableIndex = cursor.getColumnIndex("resource_downloadable");
    if (___resourceDownloadableIndex != -1 && !cursor.isNull(___resourceDownloadableIndex)) {
      model.setResourceDownloadable(cursor.getInt(___resourceDownloadableIndex) == 1);
    } else {
      model.setResourceDownloadable(false);
    }
    int ___registNumIndex = cursor.getColumnIndex("regist_num");
    if (___registNumIndex != -1 && !cursor.isNull(___registNumIndex)) {
      model.setRegistNum(cursor.getInt(___registNumIndex));
    } else {
      model.setRegistNum(0);
    }
    int ___isAccessedIndex = cursor.getColumnIndex("is_accessed");
    if (___isAccessedIndex != -1 && !cursor.isNull(___isAccessedIndex)) {
      // The stored integer is handed to the registered Boolean converter, and the cast requires it
      // to return a Boolean; a NULL or missing column skips the converter and yields null.
      model.setIsAccessed((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(___isAccessedIndex)));
    } else {
      model.setIsAccessed(null);
    }
    int ___periodDisplayTypeIndex = cursor.getColumnIndex("period_display_type");
    if (___periodDisplayTypeIndex != -1 && !cursor.isNull(___periodDisplayTypeIndex)) {
      // A NULL or missing period_display_type stays null, mirroring the bindNull used when it is
      // written.
      model.setPeriodDisplayType(cursor.getInt(___periodDisplayTypeIndex));
    } else {
      model.setPeriodDisplayType(null);
    }
    int ___summaryIndex = cursor.getColumnIndex("summary");
    if (___summaryIndex != -1 && !cursor.isNull(___summaryIndex)) {
      model.setSummary(cursor.getString(___summaryIndex));
    } else {
      model.setSummary(null);
    }
    int ___contextIdIndex = cursor.getColumnIndex("context_id");
    if (___contextIdIndex != -1 && !cursor.isNull(___contextIdIndex)) {
      model.setContextId(cursor.getString(___contextIdIndex));
    } else {
      model.setContextId(null);
    }
    int ___unitIdIndex = cursor.getColumnIndex("unit_id");
    if (___unitIdIndex != -1 && !cursor.isNull(___unitIdIndex)) {
      // unit_id is the last of the 57 columns; every property has now been assigned, either from
      // the row or from its default.
      model.setUnitId(cursor.getString(___unitIdIndex));
    } else {
      model.setUnitId(null);
    }
  }

  @Override
  public final  boolean exists(CourseInfo model,DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns. For a model with _id "c1" and user_id "u1" this
    // checks WHERE _id = 'c1' AND user_id = 'u1', and true means at least one such row. The
    // wrapper decides which database connection or transaction runs the count.
    return new Select(Method.count()).from(CourseInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final  ConditionGroup getPrimaryConditionClause(CourseInfo model) {
    // Combines both key columns with AND. Both are needed because the same _id can appear once for
    // each user_id, so matching on _id alone could hit rows of other users.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseInfo_Table._id.eq(model.getId()));
    clause.and(CourseInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final  CourseInfo newInstance(){
    // Gives the blank model that loadFromCursor then fills; since that method assigns all 57
    // properties, defaults set here don't survive a load.
    return new CourseInfo();
  }

  @Override
  public final  BaseProperty getProperty(String columnName) {
    // Delegates the name lookup to the table class, so a column name given here must be one that
    // the table class knows.
    return CourseInfo_Table.getProperty(columnName);
  }

}
