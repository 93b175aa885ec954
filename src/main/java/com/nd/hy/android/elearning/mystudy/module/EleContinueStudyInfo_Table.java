/*
 * Holds one typed column property for each column of ele_continue_study_info and resolves column
 * names back to those properties. getAllColumnProperties lists them in the same order the adapter
 * binds insert values. getProperty is the name lookup used by the adapter and by
 * PROPERTY_CONVERTER.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleContinueStudyInfo_Table {
  /**
   * The four counters use IntProperty; the list and text columns use the generic Property.
   */
  public static final IntProperty totalStudyDay = new IntProperty(EleContinueStudyInfo.class, "totalStudyDay");

  public static final IntProperty totalStudyTime = new IntProperty(EleContinueStudyInfo.class, "totalStudyTime");

  public static final IntProperty totalCompleteCourse = new IntProperty(EleContinueStudyInfo.class, "totalCompleteCourse");

  public static final IntProperty totalReceiveStar = new IntProperty(EleContinueStudyInfo.class, "totalReceiveStar");

  /**
   * items is typed as a list, but the column itself holds the converter's TEXT form.
   */
  public static final Property<List<CourseVos>> items = new Property<List<CourseVos>>(EleContinueStudyInfo.class, "items");

  public static final Property<String> user_id = new Property<String>(EleContinueStudyInfo.class, "user_id");

  public static final Property<String> type = new Property<String>(EleContinueStudyInfo.class, "type");

  public static final Property<String> display_name = new Property<String>(EleContinueStudyInfo.class, "display_name");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller that changes it does not affect other callers.
    return new IProperty[]{totalStudyDay,totalStudyTime,totalCompleteCourse,totalReceiveStar,items,user_id,type,display_name};
  }

  public EleContinueStudyInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Lets a content provider turn a column name into its property by delegating to getProperty.
   * Unknown names therefore throw the same exception here.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() { {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return EleContinueStudyInfo_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted first, so "user_id" and "`user_id`" reach the same case. Any name outside
    // these eight throws IllegalArgumentException instead of returning null.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`totalStudyDay`": {
        return totalStudyDay;
      }
      case "`totalStudyTime`": {
        return totalStudyTime;
      }
      case "`totalCompleteCourse`": {
        return totalCompleteCourse;
      }
      case "`totalReceiveStar`": {
        return totalReceiveStar;
      }
      case "`items`": {
        return items;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`type`": {
        return type;
      }
      case "`display_name`": {
        return display_name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
