/*
 * Defines typed DBFlow column descriptors for the UserPlanEnrollInfo table, to be used when
 * building queries, and maps a column name back to its descriptor. getProperty quotes the name
 * with backticks if it is not already quoted and then matches it, so "did" and "`did`" both
 * resolve to the same field. PROPERTY_CONVERTER hands names to getProperty, which lets a
 * BaseContentProvider turn column names into properties.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class UserPlanEnrollInfo_Table {
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> did = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UserPlanEnrollInfo.class, "did");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> node_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UserPlanEnrollInfo.class, "node_id");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> user_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UserPlanEnrollInfo.class, "user_id");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> specialty_plan_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UserPlanEnrollInfo.class, "specialty_plan_id");

  /**
   * start_year is the only IntProperty; every other column uses the generic Property type.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty start_year = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(UserPlanEnrollInfo.class, "start_year");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> have_enrolled = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(UserPlanEnrollInfo.class, "have_enrolled");

  public UserPlanEnrollInfo_Table() {
    // Boolean.FALSE unboxes to false, so the println never runs; the block only makes the
    // constructor refer to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a fresh array on each call, in declaration order, so a caller that changes it does not
   * affect later callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,node_id,user_id,specialty_plan_id,start_year,have_enrolled};
  }

  public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
    // Quoting first is what lets bare names match the backticked case labels, e.g. user_id becomes
    // `user_id`.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`node_id`": {
        return node_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`specialty_plan_id`": {
        return specialty_plan_id;
      }
      case "`start_year`": {
        return start_year;
      }
      case "`have_enrolled`": {
        return have_enrolled;
      }
      default: {
        // Any name not among the six columns ends here, e.g. "title" or a misspelled "nodeid".
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // Never runs, for the same reason as in the constructor.
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Any name getProperty rejects throws IllegalArgumentException to the provider.
      return UserPlanEnrollInfo_Table.getProperty(name);
    }
  };
}
