/*
 * Declares typed DBFlow Property objects for the userId, keyword and id columns of
 * SearchKeywordHistory and resolves a column name to one of them. getAllColumnProperties lists
 * them in the same order as the adapter's insert columns, and PROPERTY_CONVERTER exposes the name
 * lookup to a content provider.
 */
package com.nd.hy.ele.android.search.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class SearchKeywordHistory_Table {
  public SearchKeywordHistory_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final Property<String> userId = new Property<String>(SearchKeywordHistory.class, "userId");

  public static final Property<String> keyword = new Property<String>(SearchKeywordHistory.class, "keyword");

  public static final Property<Long> id = new Property<Long>(SearchKeywordHistory.class, "id");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller can reorder or change it without affecting the
    // next caller, though the property objects themselves are shared.
    return new IProperty[] {userId,keyword,id};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases compare backtick-quoted names, so the input is quoted first when needed; "id" and
    // "`id`" both return the id property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`": {
        return userId;
      }
      case "`keyword`": {
        return keyword;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * The instance initializer holds the same never-taken branch, and fromName just forwards to
   * getProperty, throwing for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return SearchKeywordHistory_Table.getProperty(columnName);
    }
  };
}
