/*
 * Holds the DBFlow column property for the CollegeInfo table and resolves column names to it. The
 * adapter calls getAllColumnProperties and getProperty, and PROPERTY_CONVERTER sends its name
 * lookups to the same getProperty.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class CollegeInfo_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return CollegeInfo_Table.getProperty(name);
    }
  };

  /**
   * Column name did must match the `did` case in getProperty and the adapter's queries.
   */
  public static final Property<String> did = new Property<>(CollegeInfo.class, "did");

  public CollegeInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call, holding the table's single column.
    return new IProperty[]{did};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets both did and `did` reach the `did` case below, and any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`":
        return did;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
