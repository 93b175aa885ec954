/*
 * Describes the columns of the EleMyStudyData table as DBFlow Property objects and maps a column
 * name back to its Property. getProperty quotes the name first, so plain and backtick-quoted names
 * both match, and PROPERTY_CONVERTER hands content-provider lookups to that same method.
 * getAllColumnProperties lists the six columns in their declaration order.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EleMyStudyData_Table {
  /**
   * Lets DBFlow's content provider turn a column name into a property; an unknown name throws
   * through getProperty instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // Keeps a reference to Hack so the hotfix loader can patch this class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return EleMyStudyData_Table.getProperty(columnName);
    }

  };

  /**
   * Each field pairs the model class with a raw column name; the generic type is the value type
   * used when building typed conditions on that column.
   */
  public static final Property<String> project_id = new Property(EleMyStudyData.class, "project_id");

  public static final Property<Integer> total_study_day = new Property(EleMyStudyData.class, "total_study_day");

  public static final Property<Integer> total_complete_course = new Property(EleMyStudyData.class, "total_complete_course");

  public static final Property<Integer> total_study_time = new Property(EleMyStudyData.class, "total_study_time");

  public static final Property<String> rank = new Property(EleMyStudyData.class, "rank");

  public static final Property<String> user_id = new Property(EleMyStudyData.class, "user_id");

  public EleMyStudyData_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so a caller may change the array without touching the shared
   * static fields.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{project_id,total_study_day,total_complete_course,total_study_time,rank,user_id
    };
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks, so "rank" and "`rank`" both reach the
    // "`rank`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`project_id`":{
        return project_id;
      }
      case "`total_study_day`":{
        return total_study_day;
      }
      case "`total_complete_course`":{
        return total_complete_course;
      }
      case "`total_study_time`":{
        return total_study_time;
      }
      case "`rank`":{
        return rank;
      }
      case "`user_id`":{
        return user_id;
      }
      // Matching is exact after quoting, so a misspelled name or a column of another table fails
      // here.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
