/*
 * Places two video model classes, VideoResource and VideoFileUrl, in a DBFlow database named
 * "ElePlatformDatabase". The constructor marks each class as owned by this definition in the
 * shared holder, then registers its table name and adapter. The getters report schema version 1
 * and all options disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.platform.data.db.ElePlatformDatabase;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Adapter;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class ElePlatformDatabaseElePlatformDatabase_Database extends DatabaseDefinition {
  public ElePlatformDatabaseElePlatformDatabase_Database(DatabaseHolder holder) {
    {
      holder.putDatabaseForTable(VideoResource.class, this);
      holder.putDatabaseForTable(VideoFileUrl.class, this);

      models.add(VideoResource.class);
      // Lookups by the table name "video_resource" resolve to VideoResource.class.
      modelTableNames.put("video_resource", VideoResource.class);
      modelAdapters.put(VideoResource.class, new VideoResource_Adapter(holder, this));

      models.add(VideoFileUrl.class);
      modelTableNames.put("video_url", VideoFileUrl.class);
      // The table name "video_url" is shorter than the class name VideoFileUrl. Lookups must use
      // this string, not the class name.
      modelAdapters.put(VideoFileUrl.class, new VideoFileUrl_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return ElePlatformDatabase.class;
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
    // With version 1 and no migrations, there is no upgrade step yet. Raising this is how a schema
    // change reaches existing installs.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // This file name equals the simple name of the associated ElePlatformDatabase class.
    return "ElePlatformDatabase";
  }
}
