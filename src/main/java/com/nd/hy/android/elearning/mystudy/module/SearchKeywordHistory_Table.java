/*
 * Holds the typed column properties of ele_search_keyword and resolves a column name to its
 * property. The property array follows the adapter's insert column order, and getProperty backs
 * both the adapter and PROPERTY_CONVERTER.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SearchKeywordHistory_Table {
  public static final Property<String> userId = new Property<String>(SearchKeywordHistory.class, "userId");

  public static final Property<String> keyword = new Property<String>(SearchKeywordHistory.class, "keyword");

  /**
   * Typed Long to match the model's boxed id field, which may be null.
   */
  public static final Property<Long> id = new Property<Long>(SearchKeywordHistory.class, "id");

  public SearchKeywordHistory_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, ordered userId, keyword, id as in the insert query.
    return new IProperty[]{userId, keyword, id};
  }

  public static BaseProperty getProperty(String columnName) {
    // A bare name such as "keyword" becomes "`keyword`", so quoted and unquoted names reach the
    // same case.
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
        // An unknown name throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Delegates so that content-provider lookups get the same quoting and the same exception.
      return getProperty(name);
    }
  };
}
