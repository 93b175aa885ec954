/*
 * Lists the seven column properties of course_user_display_list for building DBFlow queries and
 * looks them up by name. getProperty matches backtick-quoted names and throws on anything else,
 * and PROPERTY_CONVERTER exposes the same lookup.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseUserDisplayItem_Table {
  public static final Property<String> course_id = new Property<String>(CourseUserDisplayItem.class, "course_id");

  public static final LongProperty user_id = new LongProperty(CourseUserDisplayItem.class, "user_id");

  /**
   * Typed by the entity class, but named after the TEXT column that holds its converted string.
   */
  public static final Property<CourseUserDisplayItem.UcUserDisplayEntity> uc_user_display = new Property<CourseUserDisplayItem.UcUserDisplayEntity>(CourseUserDisplayItem.class, "uc_user_display");

  public static final Property<CourseUserDisplayItem.AccessEntity> access = new Property<CourseUserDisplayItem.AccessEntity>(CourseUserDisplayItem.class, "access");

  public static final Property<CourseUserDisplayItem.ProgressEntity> progress = new Property<CourseUserDisplayItem.ProgressEntity>(CourseUserDisplayItem.class, "progress");

  public static final IntProperty rank = new IntProperty(CourseUserDisplayItem.class, "rank");

  public static final IntProperty total = new IntProperty(CourseUserDisplayItem.class, "total");

  public CourseUserDisplayItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the insert columns.
    return new IProperty[]{course_id,user_id,uc_user_display,access,progress,rank,total};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Uses the same lookup as getProperty, so an unknown name throws here as well.
      return CourseUserDisplayItem_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both rank and `rank` reach the same case.
    // Java matches switch strings exactly, so Rank falls through to default.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`course_id`":
        return course_id;
      case "`user_id`":
        return user_id;
      case "`uc_user_display`":
        return uc_user_display;
      case "`access`":
        return access;
      case "`progress`":
        return progress;
      case "`rank`":
        return rank;
      case "`total`":
        return total;
      default:
        // Any name outside these seven columns ends here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
