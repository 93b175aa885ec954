/*
 * Declares one static DBFlow property descriptor for each of the twelve RecommendsBannerItem
 * columns, typed Long, Int or String to match the values the adapter binds and reads.
 * RecommendsBannerItem_Adapter uses getAllColumnProperties for its column set and getProperty for
 * name lookup. PROPERTY_CONVERTER exposes the same lookup to the content-provider layer.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendsBannerItem_Table {
  public static final LongProperty did = new LongProperty(RecommendsBannerItem.class, "did");

  public static final LongProperty userId = new LongProperty(RecommendsBannerItem.class, "userId");

  public static final Property<String> title = new Property<String>(RecommendsBannerItem.class, "title");

  /**
   * linkId is an IntProperty, as are webStoreObjectId and appStoreObjectId, while did and userId
   * are LongProperty; the adapter reads each with the matching getInt or getLong.
   */
  public static final IntProperty linkId = new IntProperty(RecommendsBannerItem.class, "linkId");

  public static final Property<String> channel = new Property<String>(RecommendsBannerItem.class, "channel");

  public static final Property<String> logoUrl = new Property<String>(RecommendsBannerItem.class, "logoUrl");

  public static final Property<String> recommendId = new Property<String>(RecommendsBannerItem.class, "recommendId");

  public static final IntProperty webStoreObjectId = new IntProperty(RecommendsBannerItem.class, "webStoreObjectId");

  public static final Property<String> webUrl = new Property<String>(RecommendsBannerItem.class, "webUrl");

  public static final Property<String> webLogoUrl = new Property<String>(RecommendsBannerItem.class, "webLogoUrl");

  public static final Property<String> appUrl = new Property<String>(RecommendsBannerItem.class, "appUrl");

  public static final IntProperty appStoreObjectId = new IntProperty(RecommendsBannerItem.class, "appStoreObjectId");

  public RecommendsBannerItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a new array on each call, in the same order as the columns of the adapter's CREATE
   * TABLE statement, with did first.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did, userId, title, linkId, channel, logoUrl, recommendId, webStoreObjectId, webUrl, webLogoUrl, appUrl, appStoreObjectId};
  }

  /**
   * quoteIfNeeded adds backticks to a bare name, so both logoUrl and `logoUrl` resolve to the
   * logoUrl descriptor.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Matching is case-sensitive and exact, so LOGOURL or a column of another table reaches the
    // default and throws IllegalArgumentException.
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`title`": {
        return title;
      }
      case "`linkId`": {
        return linkId;
      }
      case "`channel`": {
        return channel;
      }
      case "`logoUrl`": {
        return logoUrl;
      }
      case "`recommendId`": {
        return recommendId;
      }
      case "`webStoreObjectId`": {
        return webStoreObjectId;
      }
      case "`webUrl`": {
        return webUrl;
      }
      case "`webLogoUrl`": {
        return webLogoUrl;
      }
      case "`appUrl`": {
        return appUrl;
      }
      case "`appStoreObjectId`": {
        return appStoreObjectId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Adapts getProperty to the converter interface used by content providers; unknown names throw
   * here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return RecommendsBannerItem_Table.getProperty(columnName);
    }
  };
}
