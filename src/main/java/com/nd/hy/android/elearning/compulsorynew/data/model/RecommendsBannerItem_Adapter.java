/*
 * Maps RecommendsBannerItem objects to and from rows of the RecommendsBannerItem SQLite table for
 * DBFlow. Writes go through either ContentValues or prepared statements, in two forms: an insert
 * form that leaves out the auto-increment key did so SQLite assigns it, and a full form that
 * writes did first. Each binding method's column order must match its SQL string. Reads fill a
 * model from a cursor by column name, and did alone identifies a row for existence checks. Column
 * descriptors and name lookup come from RecommendsBannerItem_Table.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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
 * Every override is final and returns table-specific facts or copies values field by field; the
 * only state it touches is the model passed in.
 */
public final class RecommendsBannerItem_Adapter extends ModelAdapter<RecommendsBannerItem> {
  public RecommendsBannerItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RecommendsBannerItem> getModelClass() {
    return RecommendsBannerItem.class;
  }

  @Override
  public final String getTableName() {
    return "`RecommendsBannerItem`";
  }

  @Override
  public final void updateAutoIncrement(RecommendsBannerItem model, Number id) {
    model.did = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RecommendsBannerItem model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendsBannerItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecommendsBannerItem model) {
    values.put(RecommendsBannerItem_Table.userId.getCursorKey(), model.getUserId());
    if (model.getTitle() != null) {
      values.put(RecommendsBannerItem_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(RecommendsBannerItem_Table.title.getCursorKey());
    }
    values.put(RecommendsBannerItem_Table.linkId.getCursorKey(), model.getLinkId());
    if (model.getChannel() != null) {
      values.put(RecommendsBannerItem_Table.channel.getCursorKey(), model.getChannel());
    } else {
      values.putNull(RecommendsBannerItem_Table.channel.getCursorKey());
    }
    if (model.getLogoUrl() != null) {
      values.put(RecommendsBannerItem_Table.logoUrl.getCursorKey(), model.getLogoUrl());
    } else {
      values.putNull(RecommendsBannerItem_Table.logoUrl.getCursorKey());
    }
    if (model.getRecommendId() != null) {
      values.put(RecommendsBannerItem_Table.recommendId.getCursorKey(), model.getRecommendId());
    } else {
      values.putNull(RecommendsBannerItem_Table.recommendId.getCursorKey());
    }
    values.put(RecommendsBannerItem_Table.webStoreObjectId.getCursorKey(), model.getWebStoreObjectId());
    if (model.getWebUrl() != null) {
      values.put(RecommendsBannerItem_Table.webUrl.getCursorKey(), model.getWebUrl());
    } else {
      values.putNull(RecommendsBannerItem_Table.webUrl.getCursorKey());
    }
    if (model.getWebLogoUrl() != null) {
      values.put(RecommendsBannerItem_Table.webLogoUrl.getCursorKey(), model.getWebLogoUrl());
    } else {
      values.putNull(RecommendsBannerItem_Table.webLogoUrl.getCursorKey());
    }
    if (model.getAppUrl() != null) {
      values.put(RecommendsBannerItem_Table.appUrl.getCursorKey(), model.getAppUrl());
    } else {
      values.putNull(RecommendsBannerItem_Table.appUrl.getCursorKey());
    }
    values.put(RecommendsBannerItem_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, RecommendsBannerItem model) {
    values.put(RecommendsBannerItem_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendsBannerItem model, int start) {
    statement.bindLong(start + 1, model.getUserId());
    if (model.getTitle() != null) {
      statement.bindString(start + 2, model.getTitle());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getLinkId());
    if (model.getChannel() != null) {
      statement.bindString(start + 4, model.getChannel());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getLogoUrl() != null) {
      statement.bindString(start + 5, model.getLogoUrl());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getRecommendId() != null) {
      statement.bindString(start + 6, model.getRecommendId());
    } else {
      statement.bindNull(start + 6);
    }
    statement.bindLong(start + 7, model.getWebStoreObjectId());
    if (model.getWebUrl() != null) {
      statement.bindString(start + 8, model.getWebUrl());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getWebLogoUrl() != null) {
      statement.bindString(start + 9, model.getWebLogoUrl());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getAppUrl() != null) {
      statement.bindString(start + 10, model.getAppUrl());
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.getAppStoreObjectId());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecommendsBannerItem model) {
    // did takes placeholder 1, and passing start 1 shifts the other columns to 2 through 12,
    // matching getCompiledStatementQuery; for example, title lands on start+2 = 3, the third
    // column there.
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RecommendsBannerItem`(`userId`,`title`,`linkId`,`channel`,`logoUrl`,`recommendId`,`webStoreObjectId`,`webUrl`,`webLogoUrl`,`appUrl`,`appStoreObjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecommendsBannerItem`(`did`,`userId`,`title`,`linkId`,`channel`,`logoUrl`,`recommendId`,`webStoreObjectId`,`webUrl`,`webLogoUrl`,`appUrl`,`appStoreObjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItem`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`title` TEXT,`linkId` INTEGER,`channel` TEXT,`logoUrl` TEXT,`recommendId` TEXT,`webStoreObjectId` INTEGER,`webUrl` TEXT,`webLogoUrl` TEXT,`appUrl` TEXT,`appStoreObjectId` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendsBannerItem model) {
    int index_did = cursor.getColumnIndex("did");
    if(index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getLong(index_did);
    } else {
      model.did = 0;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_linkId = cursor.getColumnIndex("linkId");
    // linkId, webStoreObjectId and appStoreObjectId are read with getInt, matching their
    // IntProperty descriptors in the table class.
    if(index_linkId != -1 && !cursor.isNull(index_linkId)) {
      model.setLinkId(cursor.getInt(index_linkId));
    } else {
      model.setLinkId(0);
    }
    int index_channel = cursor.getColumnIndex("channel");
    if(index_channel != -1 && !cursor.isNull(index_channel)) {
      model.setChannel(cursor.getString(index_channel));
    } else {
      model.setChannel(null);
    }
    int index_logoUrl = cursor.getColumnIndex("logoUrl");
    if(index_logoUrl != -1 && !cursor.isNull(index_logoUrl)) {
      model.setLogoUrl(cursor.getString(index_logoUrl));
    } else {
      model.setLogoUrl(null);
    }
    int index_recommendId = cursor.getColumnIndex("recommendId");
    if(index_recommendId != -1 && !cursor.isNull(index_recommendId)) {
      model.setRecommendId(cursor.getString(index_recommendId));
    } else {
      model.setRecommendId(null);
    }
    int index_webStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
    if(index_webStoreObjectId != -1 && !cursor.isNull(index_webStoreObjectId)) {
      model.setWebStoreObjectId(cursor.getInt(index_webStoreObjectId));
    } else {
      model.setWebStoreObjectId(0);
    }
    int index_webUrl = cursor.getColumnIndex("webUrl");
    if(index_webUrl != -1 && !cursor.isNull(index_webUrl)) {
      model.setWebUrl(cursor.getString(index_webUrl));
    } else {
      model.setWebUrl(null);
    }
    int index_webLogoUrl = cursor.getColumnIndex("webLogoUrl");
    if(index_webLogoUrl != -1 && !cursor.isNull(index_webLogoUrl)) {
      model.setWebLogoUrl(cursor.getString(index_webLogoUrl));
    } else {
      model.setWebLogoUrl(null);
    }
    int index_appUrl = cursor.getColumnIndex("appUrl");
    if(index_appUrl != -1 && !cursor.isNull(index_appUrl)) {
      model.setAppUrl(cursor.getString(index_appUrl));
    } else {
      model.setAppUrl(null);
    }
    int index_appStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
    if(index_appStoreObjectId != -1 && !cursor.isNull(index_appStoreObjectId)) {
      model.setAppStoreObjectId(cursor.getInt(index_appStoreObjectId));
    } else {
      model.setAppStoreObjectId(0);
    }
  }

  @Override
  public final boolean exists(RecommendsBannerItem model, DatabaseWrapper wrapper) {
    // A did of 0 or less short-circuits to false without a query, so a model never inserted counts
    // as absent; otherwise it counts rows whose did matches and reports true for one or more.
    return model.did > 0 && new Select(Method.count()).from(RecommendsBannerItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendsBannerItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RecommendsBannerItem_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final RecommendsBannerItem newInstance() {
    return new RecommendsBannerItem();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RecommendsBannerItem_Table.getProperty(name);
  }
}
