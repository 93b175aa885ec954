/*
 * Tells DBFlow which six training-certification model classes live in one SQLite database and how
 * to open that database. The constructor receives the library's shared DatabaseHolder. It first
 * points each model class at this definition in the holder, then fills the inherited models list,
 * table-name map and adapter map. Every adapter gets the same holder and definition, so row reads
 * and writes for these tables resolve to this database. The getters below are read by the library
 * when it opens the file and fixes its name, version and connection options.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainActionRule_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class ETrainCertificationDatabaseETrainCertificationDatabase_Database extends DatabaseDefinition {
  /**
   * Each model needs two steps: a holder entry and a models/table-name/adapter entry. A class left
   * out of the first cannot be traced back to this database from its class. A class left out of
   * the second has no adapter to turn rows into objects.
   */
  public ETrainCertificationDatabaseETrainCertificationDatabase_Database(DatabaseHolder holder) {
    {
      holder.putDatabaseForTable(TrainIntroExam.class, this);
      holder.putDatabaseForTable(TrainInfoItem.class, this);
      holder.putDatabaseForTable(TrainInfoIntro.class, this);
      holder.putDatabaseForTable(TrainCourse.class, this);
      holder.putDatabaseForTable(TrainActionRule.class, this);
      holder.putDatabaseForTable(TrainProgress.class, this);

      models.add(TrainIntroExam.class);
      // Here the table names equal the simple class names, so a lookup by the string
      // "TrainIntroExam" returns TrainIntroExam.class.
      modelTableNames.put("TrainIntroExam", TrainIntroExam.class);
      modelAdapters.put(TrainIntroExam.class, new TrainIntroExam_Adapter(holder, this));

      models.add(TrainInfoItem.class);
      modelTableNames.put("TrainInfoItem", TrainInfoItem.class);
      modelAdapters.put(TrainInfoItem.class, new TrainInfoItem_Adapter(holder, this));

      models.add(TrainInfoIntro.class);
      modelTableNames.put("TrainInfoIntro", TrainInfoIntro.class);
      modelAdapters.put(TrainInfoIntro.class, new TrainInfoIntro_Adapter(holder, this));

      models.add(TrainCourse.class);
      modelTableNames.put("TrainCourse", TrainCourse.class);
      modelAdapters.put(TrainCourse.class, new TrainCourse_Adapter(holder, this));

      models.add(TrainActionRule.class);
      modelTableNames.put("TrainActionRule", TrainActionRule.class);
      modelAdapters.put(TrainActionRule.class, new TrainActionRule_Adapter(holder, this));

      models.add(TrainProgress.class);
      modelTableNames.put("TrainProgress", TrainProgress.class);
      modelAdapters.put(TrainProgress.class, new TrainProgress_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    // The library uses this class as the key for finding this definition, so database lookups made
    // with ETrainCertificationDatabase land here.
    return ETrainCertificationDatabase.class;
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
    // If this number is above the version stored on the device, the library runs its upgrade path
    // on the next open. This constructor registers no migrations, so moving from 3 to 4 has no
    // per-version steps of its own.
    return 4;
  }

  @Override
  public final String getDatabaseName() {
    // This is the name the library opens the file under. Changing it points the app at a
    // different, empty database file rather than renaming the existing one.
    return "ETrainCertificationDatabase";
  }
}
