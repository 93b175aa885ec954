/*
 * Declares one typed column property per CollegeInfo column, for building queries and for
 * resolving column names back to properties. getAllColumnProperties lists them in the same order
 * the adapter binds them, and getProperty maps a name, quoted or not, to its property, throwing
 * for unknown names.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CollegeInfo_Table {
  /**
   * Lets a content provider resolve a property by name; it forwards to getProperty, so the same
   * quoting and exception apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String propertyName) {
    return CollegeInfo_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> did = new Property<String>(CollegeInfo.class, "did");

  public static final Property<String> userId = new Property<String>(CollegeInfo.class, "userId");

  public static final Property<String> describe = new Property<String>(CollegeInfo.class, "describe");

  public static final Property<String> collegeNameId = new Property<String>(CollegeInfo.class, "collegeNameId");

  public static final Property<String> collegeName = new Property<String>(CollegeInfo.class, "collegeName");

  /**
   * IntProperty, not Property, because sortNum is a primitive int column.
   */
  public static final IntProperty sortNum = new IntProperty(CollegeInfo.class, "sortNum");

  /**
   * Typed as the model's list, though the column itself holds the converter's TEXT form.
   */
  public static final Property<java.util.List<com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo.Specialty>> specialtys = new Property<java.util.List<com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo.Specialty>>(CollegeInfo.class, "specialtys");

  public CollegeInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so callers may modify it without affecting the shared
   * properties.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{
        did,userId,describe,collegeNameId,collegeName,sortNum,specialtys};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both did and `did` reach the same case;
    // names are matched case-sensitively.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`describe`": {
        return describe;
      }
      case "`collegeNameId`": {
        return collegeNameId;
      }
      case "`collegeName`": {
        return collegeName;
      }
      case "`sortNum`": {
        return sortNum;
      }
      case "`specialtys`": {
        return specialtys;
      }
      // Any other name, including one from a different table, ends here.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
