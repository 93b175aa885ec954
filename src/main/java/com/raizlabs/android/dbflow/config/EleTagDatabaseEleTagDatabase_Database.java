/*
 * Builds the DBFlow definition of one database and, in its constructor, files the SearchTag model
 * under it: the holder maps the class to this definition, while the definition's own lists hold
 * the class, its table name and its adapter. The remaining methods give the library fixed
 * settings: no foreign keys, stored on disk, no backups and no consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.search.tag.db.EleTagDatabase;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.model.SearchTag_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Registers the search tag table (search_tag) of the tag database (EleTagDatabase.NAME).
 */
public final class EleTagDatabaseEleTagDatabase_Database extends DatabaseDefinition {

  public EleTagDatabaseEleTagDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(SearchTag.class, this);

    models.add(SearchTag.class);
    // Queries that name the table look it up by this unquoted name.
    modelTableNames.put("search_tag", SearchTag.class);
    modelAdapters.put(SearchTag.class, new SearchTag_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleTagDatabase.class;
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
    // Both name and version come from the database class.
    return EleTagDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return EleTagDatabase.NAME;
  }
}
