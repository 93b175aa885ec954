/*
 * Defines DBFlow's study database: ten study-related model classes, their table names and
 * adapters, plus four schema migrations keyed by database version. The constructor maps each class
 * to this definition in the shared holder and fills migrationMap with one list per version. It
 * then registers tables and adapters. On open, the library compares the stored version with
 * getDatabaseVersion (7010) and runs the migration lists in between. The remaining getters fix the
 * file name "MyStudyDatabase" and leave foreign keys, in-memory mode, backup and consistency
 * checks off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.db.Migration_3121_EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.db.Migration_362_EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.db.Migration_6010_MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.db.Migration_7010_MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class EleMyStudyDatabaseMyStudyDatabase_Database extends DatabaseDefinition {
  /**
   * Order inside this block matters only within each list. Migrations for one version run in the
   * order they were added, and each list here holds a single migration.
   */
  public EleMyStudyDatabaseMyStudyDatabase_Database(DatabaseHolder holder) {
    {
      holder.putDatabaseForTable(EleContinueStudyInfo.class, this);
      holder.putDatabaseForTable(PagerResultRegistrations.class, this);
      holder.putDatabaseForTable(EleModuleSettings.class, this);
      holder.putDatabaseForTable(PagerResultUserStudyUnitVo.class, this);
      holder.putDatabaseForTable(EleMyStudyData.class, this);
      holder.putDatabaseForTable(SearchKeywordHistory.class, this);
      holder.putDatabaseForTable(EleChannelSetting.class, this);
      holder.putDatabaseForTable(EleExamListInfo.class, this);
      holder.putDatabaseForTable(EleStudyListInfo.class, this);
      holder.putDatabaseForTable(MyStudyStatusCountVo.class, this);

      // migrationMap is keyed by version. On upgrade, the library runs, in ascending key order,
      // each list whose key is above the stored version and not above the new one. For example,
      // going from 362 to 7010 runs the 3122, 6010 and 7010 lists, but not 362.
      List<Migration> migrations362 = new ArrayList<>();
      migrationMap.put(362, migrations362);
      migrations362.add(new Migration_362_EleStudyListInfo(EleStudyListInfo.class));

      // Only the map key 3122 decides when this list runs, not the number in the class name. A
      // device stored at 3121 still runs it, because 3122 is above 3121.
      List<Migration> migrations3122 = new ArrayList<>();
      migrationMap.put(3122, migrations3122);
      migrations3122.add(new Migration_3121_EleContinueStudyInfo(EleContinueStudyInfo.class));

      List<Migration> migrations6010 = new ArrayList<>();
      migrationMap.put(6010, migrations6010);
      migrations6010.add(new Migration_6010_MyStudyStatusCountVo(MyStudyStatusCountVo.class));

      // MyStudyStatusCountVo has two separate migrations, at 6010 and at 7010. A device already at
      // 6010 runs only the 7010 one. A device below 6010 runs both, 6010 first.
      List<Migration> migrations7010 = new ArrayList<>();
      migrationMap.put(7010, migrations7010);
      migrations7010.add(new Migration_7010_MyStudyStatusCountVo(MyStudyStatusCountVo.class));

      models.add(EleContinueStudyInfo.class);
      // Table names are snake_case strings that need not match the class name. A lookup by
      // "ele_continue_study_info" returns EleContinueStudyInfo.class.
      modelTableNames.put("ele_continue_study_info", EleContinueStudyInfo.class);
      modelAdapters.put(EleContinueStudyInfo.class, new EleContinueStudyInfo_Adapter(holder, this));

      models.add(PagerResultRegistrations.class);
      modelTableNames.put("pager_result_registrations", PagerResultRegistrations.class);
      modelAdapters.put(PagerResultRegistrations.class, new PagerResultRegistrations_Adapter(holder, this));

      models.add(EleModuleSettings.class);
      modelTableNames.put("ele_module_setting", EleModuleSettings.class);
      modelAdapters.put(EleModuleSettings.class, new EleModuleSettings_Adapter(holder, this));

      models.add(PagerResultUserStudyUnitVo.class);
      modelTableNames.put("pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class);
      modelAdapters.put(PagerResultUserStudyUnitVo.class, new PagerResultUserStudyUnitVo_Adapter(holder, this));

      models.add(EleMyStudyData.class);
      modelTableNames.put("ele_study_data", EleMyStudyData.class);
      modelAdapters.put(EleMyStudyData.class, new EleMyStudyData_Adapter(holder, this));

      models.add(SearchKeywordHistory.class);
      modelTableNames.put("ele_search_keyword", SearchKeywordHistory.class);
      modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));

      models.add(EleChannelSetting.class);
      modelTableNames.put("ele_channel_setting", EleChannelSetting.class);
      modelAdapters.put(EleChannelSetting.class, new EleChannelSetting_Adapter(holder, this));

      models.add(EleExamListInfo.class);
      modelTableNames.put("ele_mystudy_myexam_list", EleExamListInfo.class);
      modelAdapters.put(EleExamListInfo.class, new EleExamListInfo_Adapter(holder, this));

      models.add(EleStudyListInfo.class);
      // This table name, "learninglist", follows no shared prefix. It is the string that resolves
      // to EleStudyListInfo.class.
      modelTableNames.put("learninglist", EleStudyListInfo.class);
      modelAdapters.put(EleStudyListInfo.class, new EleStudyListInfo_Adapter(holder, this));

      models.add(MyStudyStatusCountVo.class);
      modelTableNames.put("my_study_status_count_vo", MyStudyStatusCountVo.class);
      // MyStudyStatusCountVo is registered like the rest. Its two migrations above act on the
      // table that this adapter reads and writes.
      modelAdapters.put(MyStudyStatusCountVo.class, new MyStudyStatusCountVo_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleMyStudyDatabase.class;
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
    // 7010 equals the highest migration key, so the 7010 migration runs when a device upgrades to
    // this build. A new migration needs a key above 7010, with this value raised to at least that
    // key, or it will never run.
    return 7010;
  }

  @Override
  public final String getDatabaseName() {
    // This file name differs from the EleMyStudyDatabase class. Changing it would start an empty
    // file and skip all migrations on existing data.
    return "MyStudyDatabase";
  }
}
