/*
 * Defines the DBFlow database MySearchDatabase with a single table, ele_search_keyword, mapped to
 * SearchKeywordHistory. The constructor first links the model class to this definition in the
 * holder. It then fills the model, table-name and adapter maps that the DatabaseDefinition base
 * reads. The overrides fix the version and turn off foreign keys, in-memory storage, backup and
 * consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.ele.android.search.db.EleSearchDatabase;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class EleSearchDatabaseMySearchDatabase_Database extends DatabaseDefinition {


  public EleSearchDatabaseMySearchDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(SearchKeywordHistory.class, this);
    models.add(SearchKeywordHistory.class);
    modelTableNames.put("ele_search_keyword", SearchKeywordHistory.class);
    modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleSearchDatabase.class;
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
    return 3112;
  }

  @Override
  public final String getDatabaseName() {
    return "MySearchDatabase";
  }
}
