/*
 * Holds typed column handles for the course_vr_progress table, which the container class uses for
 * conditions such as the _id match. getProperty resolves a column name to its handle after quoting
 * it with backticks, and PROPERTY_CONVERTER exposes the same lookup to DBFlow's content provider
 * layer.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseVRProgress_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter()
  {
        {
            if (Boolean.FALSE) { System.out.println(Hack.class); }
        }

    @Override
    public IProperty fromName(String columnName) {
      // Delegates to getProperty, so unknown names throw here as well.
      return getProperty(columnName);
    }
  };

  public static final Property<String> vr_id = new Property<>(CourseVRProgress.class, "vr_id");

  public static final LongProperty _id = new LongProperty(CourseVRProgress.class, "_id");

  public static final Property<String> course_id = new Property<>(CourseVRProgress.class, "course_id");

  public static final Property<String> user_id = new Property<>(CourseVRProgress.class, "user_id");

  public static final Property<ProgressData> progress_data = new Property<>(CourseVRProgress.class, "progress_data");

  public CourseVRProgress_Table() {
    if (Boolean.FALSE) { System.out.println(Hack.class); }
  }

  /**
   * Builds a new array on each call, with the columns in the order vr_id, _id, course_id, user_id,
   * progress_data.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{vr_id,_id,course_id,user_id,progress_data};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first sends both vr_id and `vr_id` to the same case. For example, "user_id" becomes
    // "`user_id`" and returns the user_id handle.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`vr_id`": {
        return vr_id;
      }
      case "`_id`": {
        return _id;
      }
      case "`course_id`": {
        return course_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`progress_data`": {
        return progress_data;
      }
      // Any name other than the five columns throws instead of returning null, so callers never
      // receive a null handle.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
