/*
 * Holds one static DBFlow property descriptor for each of the eighteen columns of the
 * RecommendsBannerItemV2 table, which query code uses to name columns in typed conditions and
 * projections. getAllColumnProperties hands out the full set in field declaration order.
 * getProperty maps a column name, quoted or bare, back to its descriptor. PROPERTY_CONVERTER wraps
 * that same lookup for the content-provider layer. All members are static, so callers never need
 * an instance.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendsBannerItemV2_Table {
  /**
   * Each descriptor pairs the model class with the exact column name, and that name must match the
   * backtick-quoted case label in getProperty, or the lookup for it throws.
   */
  public static final LongProperty did = new LongProperty(RecommendsBannerItemV2.class, "did");

  public static final LongProperty userId = new LongProperty(RecommendsBannerItemV2.class, "userId");

  public static final Property<String> webStoreObjectUrl = new Property<String>(RecommendsBannerItemV2.class, "webStoreObjectUrl");

  /**
   * createTime and updateTime are String descriptors, so conditions built on them take String
   * values, while createUser and updateUser below are LongProperty and take longs.
   */
  public static final Property<String> createTime = new Property<String>(RecommendsBannerItemV2.class, "createTime");

  public static final Property<String> customType = new Property<String>(RecommendsBannerItemV2.class, "customType");

  public static final Property<String> webStoreObjectId = new Property<String>(RecommendsBannerItemV2.class, "webStoreObjectId");

  public static final Property<String> customId = new Property<String>(RecommendsBannerItemV2.class, "customId");

  public static final Property<String> title = new Property<String>(RecommendsBannerItemV2.class, "title");

  public static final Property<String> updateTime = new Property<String>(RecommendsBannerItemV2.class, "updateTime");

  public static final LongProperty updateUser = new LongProperty(RecommendsBannerItemV2.class, "updateUser");

  /**
   * sortNumber and status are LongProperty, so eq and comparison conditions on them take long
   * values.
   */
  public static final LongProperty sortNumber = new LongProperty(RecommendsBannerItemV2.class, "sortNumber");

  public static final Property<String> appStoreObjectUrl = new Property<String>(RecommendsBannerItemV2.class, "appStoreObjectUrl");

  public static final LongProperty projectId = new LongProperty(RecommendsBannerItemV2.class, "projectId");

  public static final LongProperty createUser = new LongProperty(RecommendsBannerItemV2.class, "createUser");

  public static final Property<String> appStoreObjectId = new Property<String>(RecommendsBannerItemV2.class, "appStoreObjectId");

  public static final LongProperty status = new LongProperty(RecommendsBannerItemV2.class, "status");

  public static final Property<String> appUrl = new Property<String>(RecommendsBannerItemV2.class, "appUrl");

  public static final Property<String> webUrl = new Property<String>(RecommendsBannerItemV2.class, "webUrl");

  public RecommendsBannerItemV2_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on every call, in field declaration order with did first, so a caller that
   * sorts or edits the returned array affects no other caller.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did, userId, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
  }

  /**
   * Resolves a column name to its descriptor. quoteIfNeeded wraps a bare name in backticks, so
   * both title and `title` reach the "`title`" case and return the same static field.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // String switch matching is exact and case-sensitive, so Title or a column of another table
    // falls to the default and throws IllegalArgumentException rather than returning null.
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`webStoreObjectUrl`": {
        return webStoreObjectUrl;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`customType`": {
        return customType;
      }
      case "`webStoreObjectId`": {
        return webStoreObjectId;
      }
      case "`customId`": {
        return customId;
      }
      case "`title`": {
        return title;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`updateUser`": {
        return updateUser;
      }
      case "`sortNumber`": {
        return sortNumber;
      }
      case "`appStoreObjectUrl`": {
        return appStoreObjectUrl;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`createUser`": {
        return createUser;
      }
      case "`appStoreObjectId`": {
        return appStoreObjectId;
      }
      case "`status`": {
        return status;
      }
      case "`appUrl`": {
        return appUrl;
      }
      case "`webUrl`": {
        return webUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Adapts getProperty to the content-provider converter interface, so an unknown column name
   * passed to fromName throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return RecommendsBannerItemV2_Table.getProperty(columnName);
    }
  };
}
