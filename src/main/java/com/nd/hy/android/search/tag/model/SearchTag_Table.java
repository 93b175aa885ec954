/*
 * Generated column constants for the search_tag table, each bound to SearchTag, plus a lookup from
 * a column name to its constant. getProperty backs both the adapter's getProperty and
 * PROPERTY_CONVERTER, so every name-based lookup goes through the same switch.
 */
package com.nd.hy.android.search.tag.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class SearchTag_Table {
  /**
   * Lets a content provider resolve column names to properties through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return SearchTag_Table.getProperty(columnName);
    }
  };

  /**
   * 唯一标识id.
   */
  public static final Property<String> _id = new Property<>(SearchTag.class, "_id");

  /**
   * -- PrimaryKey
   */
  public static final Property<String> custom_id = new Property<>(SearchTag.class, "custom_id");

  /**
   * 父id.
   */
  public static final Property<String> parent_id = new Property<>(SearchTag.class, "parent_id");

  /**
   * 索引.
   */
  public static final IntProperty sort_number = new IntProperty(SearchTag.class, "sort_number");

  /**
   * 标签名称.
   */
  public static final Property<String> title = new Property<>(SearchTag.class, "title");

  /**
   * 子标签.
   */
  public static final Property<List<SearchTag.SearchTagChild>> children = new Property<>(SearchTag.class, "children");

  public SearchTag_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the column list of the insert and create queries: _id, custom_id,
    // parent_id, sort_number, title, children.
    return new IProperty[]{_id, custom_id, parent_id, sort_number, title, children};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted first, so the switch matches either form: both title and `title`
    // return the title property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`custom_id`": {
        return custom_id;
      }
      case "`parent_id`": {
        return parent_id;
      }
      case "`sort_number`": {
        return sort_number;
      }
      case "`title`": {
        return title;
      }
      case "`children`": {
        return children;
      }
      default: {
        // Only column names match, not Java or JSON names: tagId and id both throw here, while _id
        // works.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
