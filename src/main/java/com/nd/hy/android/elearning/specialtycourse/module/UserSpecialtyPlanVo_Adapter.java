/*
 * Maps UserSpecialtyPlanVo objects to and from rows of the `user_spcialty_plan_vo` SQLite table
 * for DBFlow's ModelAdapter machinery. On the write side, the insert query lists 29 columns and 29
 * placeholders, and bindToInsertStatement fills them in that same order; the ContentValues path
 * writes the same columns by name. On the read side, loadFromCursor looks each column up by name
 * and resets every field, falling back to null, 0 or false when a column is absent or NULL. Four
 * converter instances, shared by both directions, turn nested objects into TEXT and back. The row
 * identity used by exists and getPrimaryConditionClause is the `did` column alone.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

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
 * Each converter field is built once per adapter and reused for every row written or read, so the
 * same instance serialises a value in the bind methods and parses it back in loadFromCursor.
 */
public final class UserSpecialtyPlanVo_Adapter extends ModelAdapter<UserSpecialtyPlanVo> {
  private final EnrollVo.EnrollVoConverter typeConverterEnrollVoConverter = new EnrollVo.EnrollVoConverter();

  private final UserEnrollVo.UserEnrollVoConverter typeConverterUserEnrollVoConverter = new UserEnrollVo.UserEnrollVoConverter();

  private final TermVo.ListConverter typeConverterListConverter = new TermVo.ListConverter();

  private final AppraiseStatInfo.AppraiseStatInfoConverter typeConverterAppraiseStatInfoConverter = new AppraiseStatInfo.AppraiseStatInfoConverter();

  /**
   * The holder argument is accepted but not read; only the database definition reaches the
   * superclass.
   */
  public UserSpecialtyPlanVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Boolean.FALSE unboxes to false, so the print never runs; the branch only gives this class a
    // reference to Hack.class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserSpecialtyPlanVo> getModelClass() {
    return UserSpecialtyPlanVo.class;
  }

  @Override
  public final String getTableName() {
    // The backquotes are part of the returned name, matching how the table is spelled in the
    // insert and creation queries.
    return "`user_spcialty_plan_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserSpecialtyPlanVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserSpecialtyPlanVo model) {
    if (model.getDid() != null) {
      values.put(UserSpecialtyPlanVo_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.did.getCursorKey());
    }
    if (model.getSpecialtyPlanId() != null) {
      values.put(UserSpecialtyPlanVo_Table.specialty_plan_id.getCursorKey(), model.getSpecialtyPlanId());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.specialty_plan_id.getCursorKey());
    }
    values.put(UserSpecialtyPlanVo_Table.start_year.getCursorKey(), model.getStartYear());
    values.put(UserSpecialtyPlanVo_Table.start_season.getCursorKey(), model.getStartSeason());
    if (model.getNodeId() != null) {
      values.put(UserSpecialtyPlanVo_Table.node_id.getCursorKey(), model.getNodeId());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.node_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(UserSpecialtyPlanVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.user_id.getCursorKey());
    }
    // Booleans are stored as 1 or 0 in an INTEGER column; loadFromCursor reads them back with ==
    // 1, so only a stored 1 becomes true.
    values.put(UserSpecialtyPlanVo_Table.have_enrolled.getCursorKey(), model.getHaveEnrolled() ? 1 : 0);
    values.put(UserSpecialtyPlanVo_Table.passed_course_count.getCursorKey(), model.getPassedCourseCount());
    values.put(UserSpecialtyPlanVo_Table.user_score.getCursorKey(), model.getUserScore());
    values.put(UserSpecialtyPlanVo_Table.pass_score.getCursorKey(), model.getPassScore());
    // Nested values take two checks: the converter runs only for a non-null field, and NULL is
    // also written if the converter itself returns null.
    java.lang.String termsVo = null;
    if (model.getTerms() != null) {
      termsVo = typeConverterListConverter.getDBValue(model.getTerms());
    }
    if (termsVo != null) {
      values.put(UserSpecialtyPlanVo_Table.terms.getCursorKey(), termsVo);
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.terms.getCursorKey());
    }
    values.put(UserSpecialtyPlanVo_Table.course_count.getCursorKey(), model.getCourseCount());
    if (model.getTitle() != null) {
      values.put(UserSpecialtyPlanVo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.title.getCursorKey());
    }
    if (model.getDescribe() != null) {
      values.put(UserSpecialtyPlanVo_Table.describe.getCursorKey(), model.getDescribe());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.describe.getCursorKey());
    }
    if (model.getCoverUrl() != null) {
      values.put(UserSpecialtyPlanVo_Table.cover_url.getCursorKey(), model.getCoverUrl());
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.cover_url.getCursorKey());
    }
    values.put(UserSpecialtyPlanVo_Table.total_period.getCursorKey(), model.getTotalPeriod());
    values.put(UserSpecialtyPlanVo_Table.exam_count.getCursorKey(), model.getExamCount());
    values.put(UserSpecialtyPlanVo_Table.student_count.getCursorKey(), model.getStudentCount());
    // The appraisal stats, enroll and user-enroll objects follow the same two-step pattern as
    // terms, each with its own converter, and each lands in a TEXT column.
    java.lang.String appraiseStatInfoVo = null;
    if (model.getAppraiseStatInfo() != null) {
      appraiseStatInfoVo = typeConverterAppraiseStatInfoConverter.getDBValue(model.getAppraiseStatInfo());
    }
    if (appraiseStatInfoVo != null) {
      values.put(UserSpecialtyPlanVo_Table.appraise_stat_info.getCursorKey(), appraiseStatInfoVo);
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.appraise_stat_info.getCursorKey());
    }
    java.lang.String enrollVo = null;
    if (model.getEnroll() != null) {
      enrollVo = typeConverterEnrollVoConverter.getDBValue(model.getEnroll());
    }
    if (enrollVo != null) {
      values.put(UserSpecialtyPlanVo_Table.enroll.getCursorKey(), enrollVo);
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.enroll.getCursorKey());
    }
    java.lang.String userEnrollVo = null;
    if (model.getUserEnroll() != null) {
      userEnrollVo = typeConverterUserEnrollVoConverter.getDBValue(model.getUserEnroll());
    }
    if (userEnrollVo != null) {
      values.put(UserSpecialtyPlanVo_Table.user_enroll.getCursorKey(), userEnrollVo);
    } else {
      values.putNull(UserSpecialtyPlanVo_Table.user_enroll.getCursorKey());
    }
    values.put(UserSpecialtyPlanVo_Table.status.getCursorKey(), model.getStatus());
    values.put(UserSpecialtyPlanVo_Table.type.getCursorKey(), model.getType());
    values.put(UserSpecialtyPlanVo_Table.ismapenabled.getCursorKey(), model.getMapEnabled() ? 1 : 0);
    values.put(UserSpecialtyPlanVo_Table.passed_exam_count.getCursorKey(), model.getPassedExamCount());
    values.put(UserSpecialtyPlanVo_Table.user_required_score.getCursorKey(), model.getUserRequiredScore());
    // The getter name is used as it stands; it feeds the `user_optional_score` column.
    values.put(UserSpecialtyPlanVo_Table.user_optional_score.getCursorKey(), model.getUseroptiOnalScore());
    values.put(UserSpecialtyPlanVo_Table.pass_required_score.getCursorKey(), model.getPassRequiredScore());
    values.put(UserSpecialtyPlanVo_Table.pass_optional_score.getCursorKey(), model.getPassOptionalScore());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserSpecialtyPlanVo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserSpecialtyPlanVo model,
      int start) {
    if (model.getDid() != null) {
      statement.bindString(start + 1, model.getDid());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getSpecialtyPlanId() != null) {
      statement.bindString(start + 2, model.getSpecialtyPlanId());
    } else {
      statement.bindNull(start + 2);
    }
    // Whole-number fields use bindLong and the score and period fields use bindDouble, matching
    // the INTEGER and REAL types in getCreationQuery.
    statement.bindLong(start + 3, model.getStartYear());
    statement.bindLong(start + 4, model.getStartSeason());
    if (model.getNodeId() != null) {
      statement.bindString(start + 5, model.getNodeId());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 6, model.getUserId());
    } else {
      statement.bindNull(start + 6);
    }
    statement.bindLong(start + 7, model.getHaveEnrolled() ? 1 : 0);
    statement.bindLong(start + 8, model.getPassedCourseCount());
    statement.bindDouble(start + 9, model.getUserScore());
    statement.bindDouble(start + 10, model.getPassScore());
    // A null terms list, or a converter result of null, binds NULL at position 11 instead of a
    // string.
    java.lang.String termsVo = null;
    if (model.getTerms() != null) {
      termsVo = typeConverterListConverter.getDBValue(model.getTerms());
    }
    if (termsVo != null) {
      statement.bindString(start + 11, termsVo);
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.getCourseCount());
    if (model.getTitle() != null) {
      statement.bindString(start + 13, model.getTitle());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getDescribe() != null) {
      statement.bindString(start + 14, model.getDescribe());
    } else {
      statement.bindNull(start + 14);
    }
    if (model.getCoverUrl() != null) {
      statement.bindString(start + 15, model.getCoverUrl());
    } else {
      statement.bindNull(start + 15);
    }
    statement.bindDouble(start + 16, model.getTotalPeriod());
    statement.bindLong(start + 17, model.getExamCount());
    statement.bindLong(start + 18, model.getStudentCount());
    java.lang.String appraiseStatInfoVo = null;
    if (model.getAppraiseStatInfo() != null) {
      appraiseStatInfoVo = typeConverterAppraiseStatInfoConverter.getDBValue(model.getAppraiseStatInfo());
    }
    if (appraiseStatInfoVo != null) {
      statement.bindString(start + 19, appraiseStatInfoVo);
    } else {
      statement.bindNull(start + 19);
    }
    java.lang.String enrollVo = null;
    if (model.getEnroll() != null) {
      enrollVo = typeConverterEnrollVoConverter.getDBValue(model.getEnroll());
    }
    if (enrollVo != null) {
      statement.bindString(start + 20, enrollVo);
    } else {
      statement.bindNull(start + 20);
    }
    java.lang.String userEnrollVo = null;
    if (model.getUserEnroll() != null) {
      userEnrollVo = typeConverterUserEnrollVoConverter.getDBValue(model.getUserEnroll());
    }
    if (userEnrollVo != null) {
      statement.bindString(start + 21, userEnrollVo);
    } else {
      statement.bindNull(start + 21);
    }
    // Positions 22 to 29 cover the trailing columns in the same order as the column list: status,
    // type, ismapenabled, passed_exam_count, then the four required and optional scores.
    statement.bindLong(start + 22, model.getStatus());
    statement.bindLong(start + 23, model.getType());
    statement.bindLong(start + 24, model.getMapEnabled() ? 1 : 0);
    statement.bindLong(start + 25, model.getPassedExamCount());
    statement.bindDouble(start + 26, model.getUserRequiredScore());
    statement.bindDouble(start + 27, model.getUseroptiOnalScore());
    statement.bindDouble(start + 28, model.getPassRequiredScore());
    statement.bindDouble(start + 29, model.getPassOptionalScore());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserSpecialtyPlanVo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `user_spcialty_plan_vo`(`did`,`specialty_plan_id`,`start_year`,`start_season`,`node_id`,`user_id`,`have_enrolled`,`passed_course_count`,`user_score`,`pass_score`,`terms`,`course_count`,`title`,`describe`,`cover_url`,`total_period`,`exam_count`,`student_count`,`appraise_stat_info`,`enroll`,`user_enroll`,`status`,`type`,`ismapenabled`,`passed_exam_count`,`user_required_score`,`user_optional_score`,`pass_required_score`,`pass_optional_score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `user_spcialty_plan_vo`(`did`,`specialty_plan_id`,`start_year`,`start_season`,`node_id`,`user_id`,`have_enrolled`,`passed_course_count`,`user_score`,`pass_score`,`terms`,`course_count`,`title`,`describe`,`cover_url`,`total_period`,`exam_count`,`student_count`,`appraise_stat_info`,`enroll`,`user_enroll`,`status`,`type`,`ismapenabled`,`passed_exam_count`,`user_required_score`,`user_optional_score`,`pass_required_score`,`pass_optional_score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `user_spcialty_plan_vo`(`did` TEXT,`specialty_plan_id` TEXT,`start_year` INTEGER,`start_season` INTEGER,`node_id` TEXT,`user_id` TEXT,`have_enrolled` INTEGER,`passed_course_count` INTEGER,`user_score` REAL,`pass_score` REAL,`terms` TEXT,`course_count` INTEGER,`title` TEXT,`describe` TEXT,`cover_url` TEXT,`total_period` REAL,`exam_count` INTEGER,`student_count` INTEGER,`appraise_stat_info` TEXT,`enroll` TEXT,`user_enroll` TEXT,`status` INTEGER,`type` INTEGER,`ismapenabled` INTEGER,`passed_exam_count` INTEGER,`user_required_score` REAL,`user_optional_score` REAL,`pass_required_score` REAL,`pass_optional_score` REAL, PRIMARY KEY(`did`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserSpecialtyPlanVo model) {
    int index_Did = cursor.getColumnIndex("did");
    // The -1 check must come before isNull, since isNull needs a valid column index.
    if(index_Did != -1 && !cursor.isNull(index_Did)) {
      model.setDid(cursor.getString(index_Did));
    } else {
      model.setDid(null);
    }
    int index_SpecialtyPlanId = cursor.getColumnIndex("specialty_plan_id");
    if(index_SpecialtyPlanId != -1 && !cursor.isNull(index_SpecialtyPlanId)) {
      model.setSpecialtyPlanId(cursor.getString(index_SpecialtyPlanId));
    } else {
      model.setSpecialtyPlanId(null);
    }
    int index_StartYear = cursor.getColumnIndex("start_year");
    if(index_StartYear != -1 && !cursor.isNull(index_StartYear)) {
      model.setStartYear(cursor.getInt(index_StartYear));
    } else {
      // Numeric fields fall back to 0 when the column is missing or NULL, so a NULL start year and
      // a stored 0 read back the same.
      model.setStartYear(0);
    }
    int index_StartSeason = cursor.getColumnIndex("start_season");
    if(index_StartSeason != -1 && !cursor.isNull(index_StartSeason)) {
      model.setStartSeason(cursor.getInt(index_StartSeason));
    } else {
      model.setStartSeason(0);
    }
    int index_NodeId = cursor.getColumnIndex("node_id");
    if(index_NodeId != -1 && !cursor.isNull(index_NodeId)) {
      model.setNodeId(cursor.getString(index_NodeId));
    } else {
      model.setNodeId(null);
    }
    int index_UserId = cursor.getColumnIndex("user_id");
    if(index_UserId != -1 && !cursor.isNull(index_UserId)) {
      model.setUserId(cursor.getString(index_UserId));
    } else {
      model.setUserId(null);
    }
    int index_HaveEnrolled = cursor.getColumnIndex("have_enrolled");
    if(index_HaveEnrolled != -1 && !cursor.isNull(index_HaveEnrolled)) {
      // A stored 1 becomes true and anything else becomes false; a stored 2, for example, reads as
      // false.
      model.setHaveEnrolled(cursor.getInt(index_HaveEnrolled) == 1);
    } else {
      model.setHaveEnrolled(false);
    }
    int index_PassedCourseCount = cursor.getColumnIndex("passed_course_count");
    if(index_PassedCourseCount != -1 && !cursor.isNull(index_PassedCourseCount)) {
      model.setPassedCourseCount(cursor.getInt(index_PassedCourseCount));
    } else {
      model.setPassedCourseCount(0);
    }
    int index_UserScore = cursor.getColumnIndex("user_score");
    if(index_UserScore != -1 && !cursor.isNull(index_UserScore)) {
      model.setUserScore(cursor.getDouble(index_UserScore));
    } else {
      model.setUserScore(0);
    }
    int index_PassScore = cursor.getColumnIndex("pass_score");
    if(index_PassScore != -1 && !cursor.isNull(index_PassScore)) {
      model.setPassScore(cursor.getDouble(index_PassScore));
    } else {
      model.setPassScore(0);
    }
    int index_Terms = cursor.getColumnIndex("terms");
    if(index_Terms != -1 && !cursor.isNull(index_Terms)) {
      // The converter is called only for a non-NULL column; a NULL or missing `terms` column sets
      // the field to null without calling the converter.
      model.setTerms(typeConverterListConverter.getModelValue(cursor.getString(index_Terms)));
    } else {
      model.setTerms(null);
    }
    int index_CourseCount = cursor.getColumnIndex("course_count");
    if(index_CourseCount != -1 && !cursor.isNull(index_CourseCount)) {
      model.setCourseCount(cursor.getInt(index_CourseCount));
    } else {
      model.setCourseCount(0);
    }
    int index_Title = cursor.getColumnIndex("title");
    if(index_Title != -1 && !cursor.isNull(index_Title)) {
      model.setTitle(cursor.getString(index_Title));
    } else {
      model.setTitle(null);
    }
    int index_Describe = cursor.getColumnIndex("describe");
    if(index_Describe != -1 && !cursor.isNull(index_Describe)) {
      model.setDescribe(cursor.getString(index_Describe));
    } else {
      model.setDescribe(null);
    }
    int index_CoverUrl = cursor.getColumnIndex("cover_url");
    if(index_CoverUrl != -1 && !cursor.isNull(index_CoverUrl)) {
      model.setCoverUrl(cursor.getString(index_CoverUrl));
    } else {
      model.setCoverUrl(null);
    }
    int index_TotalPeriod = cursor.getColumnIndex("total_period");
    if(index_TotalPeriod != -1 && !cursor.isNull(index_TotalPeriod)) {
      model.setTotalPeriod(cursor.getDouble(index_TotalPeriod));
    } else {
      model.setTotalPeriod(0);
    }
    int index_ExamCount = cursor.getColumnIndex("exam_count");
    if(index_ExamCount != -1 && !cursor.isNull(index_ExamCount)) {
      model.setExamCount(cursor.getInt(index_ExamCount));
    } else {
      model.setExamCount(0);
    }
    int index_StudentCount = cursor.getColumnIndex("student_count");
    if(index_StudentCount != -1 && !cursor.isNull(index_StudentCount)) {
      model.setStudentCount(cursor.getInt(index_StudentCount));
    } else {
      model.setStudentCount(0);
    }
    int index_AppraiseStatInfo = cursor.getColumnIndex("appraise_stat_info");
    if(index_AppraiseStatInfo != -1 && !cursor.isNull(index_AppraiseStatInfo)) {
      // These three JSON-style columns are parsed by the same converter instances that serialised
      // them in the bind methods, so the TEXT format in the table depends on those converter
      // classes.
      model.setAppraiseStatInfo(typeConverterAppraiseStatInfoConverter.getModelValue(cursor.getString(index_AppraiseStatInfo)));
    } else {
      model.setAppraiseStatInfo(null);
    }
    int index_Enroll = cursor.getColumnIndex("enroll");
    if(index_Enroll != -1 && !cursor.isNull(index_Enroll)) {
      model.setEnroll(typeConverterEnrollVoConverter.getModelValue(cursor.getString(index_Enroll)));
    } else {
      model.setEnroll(null);
    }
    int index_UserEnroll = cursor.getColumnIndex("user_enroll");
    if(index_UserEnroll != -1 && !cursor.isNull(index_UserEnroll)) {
      model.setUserEnroll(typeConverterUserEnrollVoConverter.getModelValue(cursor.getString(index_UserEnroll)));
    } else {
      model.setUserEnroll(null);
    }
    int index_Status = cursor.getColumnIndex("status");
    if(index_Status != -1 && !cursor.isNull(index_Status)) {
      model.setStatus(cursor.getInt(index_Status));
    } else {
      model.setStatus(0);
    }
    int index_Type = cursor.getColumnIndex("type");
    if(index_Type != -1 && !cursor.isNull(index_Type)) {
      model.setType(cursor.getInt(index_Type));
    } else {
      model.setType(0);
    }
    int index_MapEnabled = cursor.getColumnIndex("ismapenabled");
    if(index_MapEnabled != -1 && !cursor.isNull(index_MapEnabled)) {
      // The `ismapenabled` column fills the map-enabled flag using the same 1-means-true rule as
      // `have_enrolled`.
      model.setMapEnabled(cursor.getInt(index_MapEnabled) == 1);
    } else {
      model.setMapEnabled(false);
    }
    int index_PassedExamCount = cursor.getColumnIndex("passed_exam_count");
    if(index_PassedExamCount != -1 && !cursor.isNull(index_PassedExamCount)) {
      model.setPassedExamCount(cursor.getInt(index_PassedExamCount));
    } else {
      model.setPassedExamCount(0);
    }
    int index_UserRequiredScore = cursor.getColumnIndex("user_required_score");
    if(index_UserRequiredScore != -1 && !cursor.isNull(index_UserRequiredScore)) {
      model.setUserRequiredScore(cursor.getDouble(index_UserRequiredScore));
    } else {
      model.setUserRequiredScore(0);
    }
    // Reads `user_optional_score` into the setter whose name is used as it stands, the mirror of
    // the getter used when binding position 27.
    int index_Useroptional_score = cursor.getColumnIndex("user_optional_score");
    if(index_Useroptional_score != -1 && !cursor.isNull(index_Useroptional_score)) {
      model.setUseroptiOnalScore(cursor.getDouble(index_Useroptional_score));
    } else {
      model.setUseroptiOnalScore(0);
    }
    int index_PassRequiredScore = cursor.getColumnIndex("pass_required_score");
    if(index_PassRequiredScore != -1 && !cursor.isNull(index_PassRequiredScore)) {
      model.setPassRequiredScore(cursor.getDouble(index_PassRequiredScore));
    } else {
      model.setPassRequiredScore(0);
    }
    int index_PassOptionalScore = cursor.getColumnIndex("pass_optional_score");
    if(index_PassOptionalScore != -1 && !cursor.isNull(index_PassOptionalScore)) {
      model.setPassOptionalScore(cursor.getDouble(index_PassOptionalScore));
    } else {
      model.setPassOptionalScore(0);
    }
  }

  @Override
  public final boolean exists(UserSpecialtyPlanVo model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(UserSpecialtyPlanVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserSpecialtyPlanVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserSpecialtyPlanVo_Table.did.eq(model.getDid()));
    return clause;
  }

  @Override
  public final UserSpecialtyPlanVo newInstance() {
    return new UserSpecialtyPlanVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserSpecialtyPlanVo_Table.getProperty(name);
  }
}
