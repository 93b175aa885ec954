/*
 * Declares one typed DBFlow property per persisted TrainCourse column and looks them up by name.
 * The adapter uses getAllColumnProperties and getProperty, and PROPERTY_CONVERTER exposes the same
 * lookup to a content provider. Only the ten stored columns have properties; in-memory fields of
 * TrainCourse have none.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainCourse_Table {
  /**
   * Converts a column name through getProperty, so an unknown name throws rather than returning
   * null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return TrainCourse_Table.getProperty(name);
    }
  };

  /**
   * Each name matches the column name used in the adapter's SQL strings and cursor lookups.
   */
  public static final Property<String> trainCourseId = new Property<String>(TrainCourse.class, "trainCourseId");

  public static final Property<String> trainId = new Property<String>(TrainCourse.class, "trainId");

  public static final Property<String> courseId = new Property<String>(TrainCourse.class, "courseId");

  /**
   * Typed int and double properties give numeric comparisons for courseType, hour and finishHour;
   * the rest are string properties.
   */
  public static final IntProperty courseType = new IntProperty(TrainCourse.class, "courseType");

  public static final Property<String> title = new Property<String>(TrainCourse.class, "title");

  public static final Property<String> frontCoverObjectId = new Property<String>(TrainCourse.class, "frontCoverObjectId");

  public static final Property<String> frontCoverUrl = new Property<String>(TrainCourse.class, "frontCoverUrl");

  public static final Property<String> summary = new Property<String>(TrainCourse.class, "summary");

  public static final DoubleProperty hour = new DoubleProperty(TrainCourse.class, "hour");

  public static final DoubleProperty finishHour = new DoubleProperty(TrainCourse.class, "finishHour");

  public TrainCourse_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the adapter's insert query.
    return new IProperty[]{trainCourseId,trainId,courseId,courseType,title,frontCoverObjectId,frontCoverUrl,summary,hour,finishHour};
  }

  public static BaseProperty getProperty(String columnName) {
    // Brings the name to its backquoted form so that title and `title` both reach the same case
    // label.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`trainCourseId`": {
        return trainCourseId;
      }
      case "`trainId`": {
        return trainId;
      }
      case "`courseId`": {
        return courseId;
      }
      case "`courseType`": {
        return courseType;
      }
      case "`title`": {
        return title;
      }
      case "`frontCoverObjectId`": {
        return frontCoverObjectId;
      }
      case "`frontCoverUrl`": {
        return frontCoverUrl;
      }
      case "`summary`": {
        return summary;
      }
      case "`hour`": {
        return hour;
      }
      case "`finishHour`": {
        return finishHour;
      }
      default:
        // Any other name ends here, including fields such as progress that are not stored.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
