/*
 * DBFlow definition of the "hy_download" database, schema version 2, for the DownloadTask,
 * DownloadResource and ResourceRepository models. Besides the holder registration, table-name map
 * and model adapters, it registers one migration under version 2 for DownloadResource. It also
 * adds container adapters for DownloadTask and ResourceRepository only.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Container;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Container;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDatabasehy_download_Database extends DatabaseDefinition {

  public DownloadDatabasehy_download_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(DownloadTask.class, this);
    holder.putDatabaseForTable(DownloadResource.class, this);
    holder.putDatabaseForTable(ResourceRepository.class, this);
    // The list goes into migrationMap before it is filled. The map holds the same list object, so
    // the later add is still seen through it.
    List<Migration> migration2 = new ArrayList<>();
    migrationMap.put(2, migration2);
    // Migration2 is bound to DownloadResource and keyed to version 2, the same number
    // getDatabaseVersion returns.
    migration2.add(new DownloadDatabase.Migration2(DownloadResource.class));
    models.add(DownloadTask.class);
    modelTableNames.put("DownloadTask", DownloadTask.class);
    modelAdapters.put(DownloadTask.class, new DownloadTask_Adapter(holder, this));
    // Container adapters sit in a map separate from the model adapters, so a model can have one
    // kind without the other.
    modelContainerAdapters.put(DownloadTask.class, new DownloadTask_Container(holder, this));models.add(DownloadResource.class);
    modelTableNames.put("DownloadResource", DownloadResource.class);
    modelAdapters.put(DownloadResource.class, new DownloadResource_Adapter(holder, this));models.add(ResourceRepository.class);
    modelTableNames.put("ResourceRepository", ResourceRepository.class);
    modelAdapters.put(ResourceRepository.class, new ResourceRepository_Adapter(holder, this));
    modelContainerAdapters.put(ResourceRepository.class, new ResourceRepository_Container(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return DownloadDatabase.class;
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
    // This must stay at least 2 for the migration under key 2 to fall within the upgrade range. A
    // new migration list goes under the key of the new version.
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    return "hy_download";
  }
}
