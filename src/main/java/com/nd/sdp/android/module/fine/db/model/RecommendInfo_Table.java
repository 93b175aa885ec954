/*
 * Declares typed DBFlow properties for RecommendInfo's three columns and maps column names back to
 * them. The two structured columns are typed by their model classes, although the adapter stores
 * them as converted text.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RecommendInfo_Table {
  public static final Property<String> projectId = new Property<String>(RecommendInfo.class, "projectId");

  public static final Property<RecommendConfig> recommendConfig = new Property<RecommendConfig>(RecommendInfo.class, "recommendConfig");

  public static final Property<List<RecommendContent>> recommendContentList = new Property<List<RecommendContent>>(RecommendInfo.class, "recommendContentList");

  public RecommendInfo_Table() {
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * The order matches the adapter's insert columns: projectId, recommendConfig, then
   * recommendContentList.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{projectId,recommendConfig,recommendContentList};
  }

  public static BaseProperty getProperty(String columnName) {
    // Bare names get backticks, so "projectId" and "`projectId`" both match; the lookup is
    // case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`projectId`": {
        return projectId;
      }
      case "`recommendConfig`": {
        return recommendConfig;
      }
      case "`recommendContentList`": {
        return recommendContentList;
      }
      // Names from other tables, or written with different case, throw instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Lets a content provider resolve names through getProperty, with the same exceptions for
   * unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {if (Boolean.FALSE) System.out.println(Hack.class);}

    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };
}
