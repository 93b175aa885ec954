/*
 * Defines the DBFlow database SpeciallyCourseDatabase at version 4 with four model tables and with
 * migrations for UserSpecialtyPlanVo. The constructor first links each model class to this
 * definition in the holder, then registers one migration list for each of versions 2, 3 and 4, and
 * then fills the model, table-name and adapter maps. The overrides disable foreign keys, in-memory
 * storage, backup and consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.specialtycourse.db.EleSpeciallyCourseDatabase;
import com.nd.hy.android.elearning.specialtycourse.db.Migration_2_UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.db.Migration_3_UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.db.Migration_4_UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo_Adapter;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo_Adapter;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo_Adapter;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class EleSpeciallyCourseDatabaseSpeciallyCourseDatabase_Database extends DatabaseDefinition {


  public EleSpeciallyCourseDatabaseSpeciallyCourseDatabase_Database(DatabaseHolder holder) {
    // Registering in the holder first lets lookups from each model class find this database.
    holder.putDatabaseForTable(PagerResultSpecialtyPlanCourseDetailVo.class, this);
    holder.putDatabaseForTable(CollegeInfo.class, this);
    holder.putDatabaseForTable(UserPlanEnrollInfo.class, this);
    holder.putDatabaseForTable(UserSpecialtyPlanVo.class, this);
    // The list is put into migrationMap before its migration is added; this works because the map
    // keeps the same list object.
    List<Migration> __migrations = new ArrayList<>();
    migrationMap.put(2, __migrations);
    __migrations.add(new Migration_2_UserSpecialtyPlanVo(UserSpecialtyPlanVo.class));
    // A fresh list per version is required; reusing the previous one would attach the next
    // migration to both versions.
    __migrations = new ArrayList<>();
    migrationMap.put(3, __migrations);
    __migrations.add(new Migration_3_UserSpecialtyPlanVo(UserSpecialtyPlanVo.class));
    __migrations = new ArrayList<>();
    migrationMap.put(4, __migrations);
    __migrations.add(new Migration_4_UserSpecialtyPlanVo(UserSpecialtyPlanVo.class));
    models.add(PagerResultSpecialtyPlanCourseDetailVo.class);
    modelTableNames.put("pager_result_specialty_plan_course_detail_vo", PagerResultSpecialtyPlanCourseDetailVo.class);
    modelAdapters.put(PagerResultSpecialtyPlanCourseDetailVo.class, new PagerResultSpecialtyPlanCourseDetailVo_Adapter(holder, this));
    models.add(CollegeInfo.class);
    modelTableNames.put("CollegeInfo", CollegeInfo.class);
    modelAdapters.put(CollegeInfo.class, new CollegeInfo_Adapter(holder, this));
    models.add(UserPlanEnrollInfo.class);
    modelTableNames.put("user_plan_enroll_info", UserPlanEnrollInfo.class);
    modelAdapters.put(UserPlanEnrollInfo.class, new UserPlanEnrollInfo_Adapter(holder, this));
    models.add(UserSpecialtyPlanVo.class);
    modelTableNames.put("user_spcialty_plan_vo", UserSpecialtyPlanVo.class);
    modelAdapters.put(UserSpecialtyPlanVo.class, new UserSpecialtyPlanVo_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleSpeciallyCourseDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Matches the highest migration key, so upgrading an install from version 1 applies the
    // entries for 2, 3 and 4.
    return 4;
  }

  @Override
  public final String getDatabaseName() {
    return "SpeciallyCourseDatabase";
  }
}
