/*
 * DBFlow definition of the "ForceLearningNew" database, schema version 3. Its constructor
 * registers 13 model classes. In the holder each class is mapped to this definition; the class is
 * then added to the model list, indexed by table name and given its generated adapter. The
 * overridden flags keep the database on disk and leave foreign keys, backups and consistency
 * checks off. CompulsoryBase is the class it is tied to, and no migrations are registered.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.compulsorynew.data.model.CommonTask;
import com.nd.hy.android.elearning.compulsorynew.data.model.CommonTask_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class CompulsoryBaseForceLearningNew_Database extends DatabaseDefinition {

  /**
   * The holder learns which definition owns each table before any adapter is built, and every
   * adapter receives both the holder and this definition.
   */
  public CompulsoryBaseForceLearningNew_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(RankChangeinfo.class, this);
    holder.putDatabaseForTable(RecommendsBannerItemV2.class, this);
    holder.putDatabaseForTable(TaskResourceV2.class, this);
    holder.putDatabaseForTable(TaskRank.class, this);
    holder.putDatabaseForTable(TaskDetailInfo.class, this);
    holder.putDatabaseForTable(RankReportInfo.class, this);
    holder.putDatabaseForTable(ModuleSetting.class, this);
    holder.putDatabaseForTable(StudyStat.class, this);
    holder.putDatabaseForTable(RecommendsBannerItem.class, this);
    holder.putDatabaseForTable(CommonTask.class, this);
    holder.putDatabaseForTable(TaskResource.class, this);
    holder.putDatabaseForTable(StudyTaskInfo.class, this);
    holder.putDatabaseForTable(StudyLog.class, this);
    // Each model needs three entries: the models list, the table-name map keyed by the class's
    // simple name, and the adapter map. A model added here also needs its own putDatabaseForTable
    // call above.
    models.add(RankChangeinfo.class);
    modelTableNames.put("RankChangeinfo", RankChangeinfo.class);
    // Each of these lines ends with the next model's models.add call, so the three statements for
    // one model span two lines.
    modelAdapters.put(RankChangeinfo.class, new RankChangeinfo_Adapter(holder, this));models.add(RecommendsBannerItemV2.class);
    modelTableNames.put("RecommendsBannerItemV2", RecommendsBannerItemV2.class);
    modelAdapters.put(RecommendsBannerItemV2.class, new RecommendsBannerItemV2_Adapter(holder, this));models.add(TaskResourceV2.class);
    modelTableNames.put("TaskResourceV2", TaskResourceV2.class);
    modelAdapters.put(TaskResourceV2.class, new TaskResourceV2_Adapter(holder, this));models.add(TaskRank.class);
    modelTableNames.put("TaskRank", TaskRank.class);
    modelAdapters.put(TaskRank.class, new TaskRank_Adapter(holder, this));models.add(TaskDetailInfo.class);
    modelTableNames.put("TaskDetailInfo", TaskDetailInfo.class);
    modelAdapters.put(TaskDetailInfo.class, new TaskDetailInfo_Adapter(holder, this));models.add(RankReportInfo.class);
    modelTableNames.put("RankReportInfo", RankReportInfo.class);
    modelAdapters.put(RankReportInfo.class, new RankReportInfo_Adapter(holder, this));models.add(ModuleSetting.class);
    modelTableNames.put("ModuleSetting", ModuleSetting.class);
    modelAdapters.put(ModuleSetting.class, new ModuleSetting_Adapter(holder, this));models.add(StudyStat.class);
    modelTableNames.put("StudyStat", StudyStat.class);
    modelAdapters.put(StudyStat.class, new StudyStat_Adapter(holder, this));models.add(RecommendsBannerItem.class);
    modelTableNames.put("RecommendsBannerItem", RecommendsBannerItem.class);
    modelAdapters.put(RecommendsBannerItem.class, new RecommendsBannerItem_Adapter(holder, this));models.add(CommonTask.class);
    modelTableNames.put("CommonTask", CommonTask.class);
    modelAdapters.put(CommonTask.class, new CommonTask_Adapter(holder, this));models.add(TaskResource.class);
    modelTableNames.put("TaskResource", TaskResource.class);
    modelAdapters.put(TaskResource.class, new TaskResource_Adapter(holder, this));models.add(StudyTaskInfo.class);
    modelTableNames.put("StudyTaskInfo", StudyTaskInfo.class);
    modelAdapters.put(StudyTaskInfo.class, new StudyTaskInfo_Adapter(holder, this));models.add(StudyLog.class);
    modelTableNames.put("StudyLog", StudyLog.class);
    modelAdapters.put(StudyLog.class, new StudyLog_Adapter(holder, this));
    // Boolean.FALSE unboxes to false, so this body never runs.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    // Returns the class this definition was generated for; that class is not one of the registered
    // models.
    return CompulsoryBase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // DBFlow turns on SQLite foreign-key enforcement only when this returns true, so constraints
    // are not enforced for this database.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    // False means the database lives in a file named after getDatabaseName rather than in memory.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // With backups off, no backup copy of the database file is kept.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // No integrity check is run when the database is opened.
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Raising this triggers an upgrade on devices that hold an older version. This definition adds
    // no entries to migrationMap, so no migration steps are defined for it.
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    // Changing the name points the app at a different database file and leaves the data in the old
    // file unused.
    return "ForceLearningNew";
  }
}
