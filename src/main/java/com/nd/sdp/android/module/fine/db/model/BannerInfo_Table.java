/*
 * Holds one typed DBFlow property for each column of the BannerInfo table, so queries can name
 * columns with type-checked objects instead of raw strings. It can also map a column name string
 * back to its property. getAllColumnProperties returns all seventeen properties in declaration
 * order. getProperty normalises a name with backtick quoting before matching it, and
 * PROPERTY_CONVERTER exposes that lookup to a content provider.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BannerInfo_Table {
  /**
   * Text columns use Property<String>. Numeric columns such as updateUser, sortNumber, projectId,
   * createUser and status use LongProperty, which gives long-typed comparisons in conditions.
   */
  public static final Property<String> id = new Property<String>(BannerInfo.class, "id");

  public static final Property<String> webStoreObjectUrl = new Property<String>(BannerInfo.class, "webStoreObjectUrl");

  public static final Property<String> createTime = new Property<String>(BannerInfo.class, "createTime");

  public static final Property<String> customType = new Property<String>(BannerInfo.class, "customType");

  public static final Property<String> webStoreObjectId = new Property<String>(BannerInfo.class, "webStoreObjectId");

  public static final Property<String> customId = new Property<String>(BannerInfo.class, "customId");

  public static final Property<String> title = new Property<String>(BannerInfo.class, "title");

  public static final Property<String> updateTime = new Property<String>(BannerInfo.class, "updateTime");

  /**
   * A LongProperty compares against long values, so a condition like updateUser.eq(5L) needs no
   * boxing to a string.
   */
  public static final LongProperty updateUser = new LongProperty(BannerInfo.class, "updateUser");

  public static final LongProperty sortNumber = new LongProperty(BannerInfo.class, "sortNumber");

  public static final Property<String> appStoreObjectUrl = new Property<String>(BannerInfo.class, "appStoreObjectUrl");

  public static final LongProperty projectId = new LongProperty(BannerInfo.class, "projectId");

  public static final LongProperty createUser = new LongProperty(BannerInfo.class, "createUser");

  public static final Property<String> appStoreObjectId = new Property<String>(BannerInfo.class, "appStoreObjectId");

  public static final LongProperty status = new LongProperty(BannerInfo.class, "status");

  public static final Property<String> appUrl = new Property<String>(BannerInfo.class, "appUrl");

  public static final Property<String> webUrl = new Property<String>(BannerInfo.class, "webUrl");

  public BannerInfo_Table() {
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * A new array is built on every call, so a caller that changes it does not affect other callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,webStoreObjectUrl,createTime,customType,webStoreObjectId,customId,title,updateTime,updateUser,sortNumber,appStoreObjectUrl,projectId,createUser,appStoreObjectId,status,appUrl,webUrl};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both end up matching
    // the "`title`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Matching is exact and case-sensitive, so "Title" finds no case and reaches the default
    // branch.
    switch (columnName) {
      case "`id`": {
        return id;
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
      // A name from another table, or one with a typo, throws instead of returning null, so
      // callers never receive a missing property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Adapts getProperty to the content provider's converter interface, so unknown names throw there
   * as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {if (Boolean.FALSE) System.out.println(Hack.class);}

    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };
}
