/*
 * Declares DBFlow's course database: ten course model classes, each mapped to a snake_case table
 * name and a row adapter. The three progress models also get container adapters. As in the other
 * definitions, the constructor first records in the shared holder that each class belongs here,
 * then fills the inherited collections the library reads when creating tables and saving or
 * loading rows. The overrides fix the database's name "CourseDatabase", its schema version 29 and
 * its connection options. The name differs from the EleCourseDatabase class it is associated with.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class EleCourseDatabaseCourseDatabase_Database extends DatabaseDefinition {
  /**
   * Runs once, when the library builds its holder. Adding a model means adding both a
   * putDatabaseForTable line and a models/modelTableNames/modelAdapters group. Only models that
   * need container access also get a modelContainerAdapters line.
   */
  public EleCourseDatabaseCourseDatabase_Database(DatabaseHolder holder) {
    {
      // After these ten calls, the holder can answer "which database owns CourseInfo.class?" with
      // this definition, including its version and name settings.
      holder.putDatabaseForTable(CourseUserItem.class, this);
      holder.putDatabaseForTable(CourseInfo.class, this);
      holder.putDatabaseForTable(CourseDocProgress.class, this);
      holder.putDatabaseForTable(CourseVideoProgress.class, this);
      holder.putDatabaseForTable(CourseVRProgress.class, this);
      holder.putDatabaseForTable(CourseUserDisplayItem.class, this);
      holder.putDatabaseForTable(CourseActionRule.class, this);
      holder.putDatabaseForTable(CourseExamItem.class, this);
      holder.putDatabaseForTable(CourseQueryItem.class, this);
      holder.putDatabaseForTable(CourseCatalog.class, this);

      models.add(CourseUserItem.class);
      // Table names differ from class names here. A lookup by the string "course_user_list"
      // resolves to CourseUserItem.class, so this string is what to keep in step if the table is
      // renamed.
      modelTableNames.put("course_user_list", CourseUserItem.class);
      modelAdapters.put(CourseUserItem.class, new CourseUserItem_Adapter(holder, this));

      models.add(CourseInfo.class);
      modelTableNames.put("course_info", CourseInfo.class);
      modelAdapters.put(CourseInfo.class, new CourseInfo_Adapter(holder, this));

      models.add(CourseDocProgress.class);
      modelTableNames.put("course_doc_progress", CourseDocProgress.class);
      modelAdapters.put(CourseDocProgress.class, new CourseDocProgress_Adapter(holder, this));
      // Doc progress is the first of three models, along with video and VR progress, that also get
      // a container adapter under the same class key. This lets the library save and load those
      // rows through a container object as well as through a model instance. The other seven
      // models have row adapters only.
      modelContainerAdapters.put(CourseDocProgress.class, new CourseDocProgress_Container(holder, this));

      models.add(CourseVideoProgress.class);
      modelTableNames.put("course_video_progress", CourseVideoProgress.class);
      modelAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Adapter(holder, this));
      modelContainerAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Container(holder, this));

      models.add(CourseVRProgress.class);
      modelTableNames.put("course_vr_progress", CourseVRProgress.class);
      modelAdapters.put(CourseVRProgress.class, new CourseVRProgress_Adapter(holder, this));
      modelContainerAdapters.put(CourseVRProgress.class, new CourseVRProgress_Container(holder, this));

      models.add(CourseUserDisplayItem.class);
      modelTableNames.put("course_user_display_list", CourseUserDisplayItem.class);
      modelAdapters.put(CourseUserDisplayItem.class, new CourseUserDisplayItem_Adapter(holder, this));

      models.add(CourseActionRule.class);
      modelTableNames.put("course_action_rule", CourseActionRule.class);
      modelAdapters.put(CourseActionRule.class, new CourseActionRule_Adapter(holder, this));

      models.add(CourseExamItem.class);
      modelTableNames.put("course_exam_list", CourseExamItem.class);
      modelAdapters.put(CourseExamItem.class, new CourseExamItem_Adapter(holder, this));

      models.add(CourseQueryItem.class);
      modelTableNames.put("course_query_list", CourseQueryItem.class);
      modelAdapters.put(CourseQueryItem.class, new CourseQueryItem_Adapter(holder, this));

      models.add(CourseCatalog.class);
      modelTableNames.put("course_catalog", CourseCatalog.class);
      // The catalog model follows the row-adapter-only pattern: the table name "course_catalog"
      // maps to CourseCatalog.class with no container adapter.
      modelAdapters.put(CourseCatalog.class, new CourseCatalog_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCourseDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning false means the library does not switch on SQLite's foreign-key enforcement for
    // this connection.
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
    // At 29, any device holding an older stored version goes through the library's upgrade path
    // when it next opens the file. No migrations are registered here, so no per-version steps run.
    return 29;
  }

  @Override
  public final String getDatabaseName() {
    // The file name "CourseDatabase" is independent of the EleCourseDatabase class. Changing
    // either one alone leaves the other as it is.
    return "CourseDatabase";
  }
}
