/*
 * Holds one typed DBFlow property per column of `course_query_list` and resolves column names to
 * those properties, for query building and for the adapter. String columns use Property<String>,
 * and the two integer columns use IntProperty. getAllColumnProperties and getProperty cover the
 * same eleven columns, and the array keeps the order in which the adapter binds them.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class CourseQueryItem_Table {
  public static final Property<String> _id = new Property<>(CourseQueryItem.class, "_id");

  public static final Property<String> title = new Property<>(CourseQueryItem.class, "title");

  public static final Property<String> pic_id = new Property<>(CourseQueryItem.class, "pic_id");

  public static final Property<String> pic_url = new Property<>(CourseQueryItem.class, "pic_url");

  public static final Property<String> video_id = new Property<>(CourseQueryItem.class, "video_id");

  public static final Property<String> video_url = new Property<>(CourseQueryItem.class, "video_url");

  public static final Property<String> user_suit = new Property<>(CourseQueryItem.class, "user_suit");

  public static final Property<String> description = new Property<>(CourseQueryItem.class, "description");

  public static final IntProperty total_time = new IntProperty(CourseQueryItem.class, "total_time");

  public static final Property<String> create_time = new Property<>(CourseQueryItem.class, "create_time");

  public static final IntProperty total = new IntProperty(CourseQueryItem.class, "total");

  public CourseQueryItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public final static IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same order as the columns of the adapter's insert
    // SQL.
    return new IProperty[]{_id,title,pic_id,pic_url,video_id,video_url,user_suit,description,total_time,create_time,total};
  }

  /**
   * Lets a content provider turn a column name into its property by delegating to getProperty, so
   * both share the same matching rules and the same exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }
    @Override
    public IProperty fromName(String s) {
      return CourseQueryItem_Table.getProperty(s);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" reach the same case.
    // The switch is case-sensitive, so "Title" falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`" :
        return _id;
      case "`title`" :
        return title;
      case "`pic_id`" :
        return pic_id;
      case "`pic_url`" :
        return pic_url;
      case "`video_id`" :
        return video_id;
      case "`video_url`" :
        return video_url;
      case "`user_suit`" :
        return user_suit;
      case "`description`" :
        return description;
      case "`total_time`" :
        return total_time;
      case "`create_time`" :
        return create_time;
      case "`total`" :
        return total;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
